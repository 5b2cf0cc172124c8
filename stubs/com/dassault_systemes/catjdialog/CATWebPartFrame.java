// Stand-in for the web dialog framework's web part frame: its title.
package com.dassault_systemes.catjdialog;

public class CATWebPartFrame extends CATDialog {
    private String _title;

    public void setTitle(String title) {
        _title = title;
    }

    public String toString() {
        return "title=" + _title;
    }
}
