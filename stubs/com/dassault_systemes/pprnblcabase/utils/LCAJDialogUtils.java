// Stand-in for the dialog framework's server helpers: an object of the server stand-in, and the
// session's logon token, that the host keeps as the session property LOGON_TOKEN.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import server.Server;

public class LCAJDialogUtils {
    public static final String LOGON_TOKEN = "LogonToken";

    public static ENOVIDataObject getDataObject(CATSession session, String uuid, int mask) {
        return Server.current().getObject(uuid);
    }

    public static ENOVILogonToken getLogonToken(CATSession session) {
        return (ENOVILogonToken) session.getProperty(LOGON_TOKEN);
    }
}
