// Stand-in for the portal's action manager, which the real host runs beside the dialogs; here it only
// records in the session that it was started.
package com.dassault_systemes.PPRNBregistry.action;

import com.dassault_systemes.catjsystem.CATSession;

public class PPRActionManager {
    public static void startPPRActionManager(CATSession session) {
        session.setProperty("PPRActionManager", "started");
    }
}
