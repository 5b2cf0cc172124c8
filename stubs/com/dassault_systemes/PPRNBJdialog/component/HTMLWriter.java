// Stand-in for the dialog framework's HTML component: an element of a frame that writes its own HTML.
package com.dassault_systemes.PPRNBJdialog.component;

import com.dassault_systemes.catjdialog.CATDialog;

import java.io.Writer;

public abstract class HTMLWriter extends CATDialog {
    public HTMLWriter(CATDialog parent) {
    }

    public abstract void writeHTML(Writer writer);
}
