// Stand-in for the web dialog framework's session manager; the web host's is the HTML one.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjdialog.catjdghtml.CATHTMLSessionManager;
import com.dassault_systemes.catjsystem.CATSession;

public class CATSessionManager {
    public static CATSessionManager getSessionManager(CATSession session) {
        return CATHTMLSessionManager.getSessionManager(session);
    }
}
