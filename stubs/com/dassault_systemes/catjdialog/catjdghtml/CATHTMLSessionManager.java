// Stand-in for the web dialog framework's HTML session manager: the browser's properties and the
// frame that shows a dialog.
package com.dassault_systemes.catjdialog.catjdghtml;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjsystem.CATBrowserProperties;
import com.dassault_systemes.catjsystem.CATServletManager;
import com.dassault_systemes.catjsystem.CATSession;

public class CATHTMLSessionManager extends CATSessionManager {
    private final CATSession _session;

    private CATHTMLSessionManager(CATSession session) {
        _session = session;
    }

    public static CATHTMLSessionManager getSessionManager(CATSession session) {
        return new CATHTMLSessionManager(session);
    }

    public CATBrowserProperties getBrowser() {
        return new CATBrowserProperties();
    }

    public CATHTMLFrame getJdgFrame(CATDialog dialog) {
        return new CATHTMLFrame(CATServletManager.getURI(_session, "dialog") + "?name=" + dialog.getName());
    }
}
