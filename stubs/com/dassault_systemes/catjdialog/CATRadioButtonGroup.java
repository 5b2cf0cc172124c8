// Stand-in for the web dialog framework's radio button group: its selected button.
package com.dassault_systemes.catjdialog;

public class CATRadioButtonGroup {
    private CATRadioButton _selection;

    public CATRadioButtonGroup() {
    }

    public void setSelection(CATRadioButton button) {
        _selection = button;
    }

    public CATRadioButton getSelection() {
        return _selection;
    }
}
