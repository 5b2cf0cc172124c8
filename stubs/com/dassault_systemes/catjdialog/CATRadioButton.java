// Stand-in for the web dialog framework's radio button: the group it belongs to.
package com.dassault_systemes.catjdialog;

public class CATRadioButton extends CATDialog {
    private CATRadioButtonGroup _group;

    public void setGroup(CATRadioButtonGroup group) {
        _group = group;
    }

    public String toString() {
        return _group != null && _group.getSelection() == this ? "(*)" : "( )";
    }
}
