// Stand-in for the web dialog framework's text field: its text, empty at first.
package com.dassault_systemes.catjdialog;

public class CATTextField extends CATDialog {
    private String _text = "";

    public String getText() {
        return _text;
    }

    public void setText(String text) {
        _text = text;
    }

    public String toString() {
        return "\"" + _text + "\"";
    }
}
