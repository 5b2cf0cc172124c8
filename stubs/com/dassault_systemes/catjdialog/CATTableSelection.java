// Stand-in for the web dialog framework's table selection: the key of the first selected row, or null.
package com.dassault_systemes.catjdialog;

public class CATTableSelection {
    public String _key;

    public CATTableSelection(String key) {
        _key = key;
    }
}
