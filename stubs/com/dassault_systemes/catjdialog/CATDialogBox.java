// Stand-in for the web dialog framework's dialog box: its title and its OK and Apply button titles.
package com.dassault_systemes.catjdialog;

public class CATDialogBox extends CATDialog {
    private String _title;
    private String _okTitle;
    private String _applyTitle;

    public void setTitle(String title) {
        _title = title;
    }

    public void setOKTitle(String title) {
        _okTitle = title;
    }

    public void setAPPLYTitle(String title) {
        _applyTitle = title;
    }

    public String toString() {
        return "title=" + _title + ", OK=" + _okTitle + ", Apply=" + _applyTitle;
    }
}
