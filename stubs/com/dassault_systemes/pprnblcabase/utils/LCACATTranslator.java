// Stand-in for the dialog framework's translator between internal values and their shown texts.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;

import java.util.Arrays;

public class LCACATTranslator {
    private final String[] _internal;
    private final String[] _external;

    public LCACATTranslator(String[] internal, String[] external, boolean flag) {
        _internal = internal;
        _external = external;
    }

    /** The internal value of a shown text; a text with none is returned as it is. */
    public String external2internal(CATDialog dialog, String external) {
        int i = Arrays.asList(_external).indexOf(external);
        return i < 0 ? external : _internal[i];
    }
}
