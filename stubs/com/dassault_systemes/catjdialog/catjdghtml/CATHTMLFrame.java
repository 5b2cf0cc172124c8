// Stand-in for the web dialog framework's HTML frame: the address it is shown at.
package com.dassault_systemes.catjdialog.catjdghtml;

public class CATHTMLFrame {
    private final String _url;

    public CATHTMLFrame(String url) {
        _url = url;
    }

    public String getFullURL() {
        return _url;
    }
}
