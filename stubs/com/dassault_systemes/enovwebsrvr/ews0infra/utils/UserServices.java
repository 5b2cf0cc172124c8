// Stand-in for the server's user services: whether the logged-on user of the data file is an administrator.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import server.Server;

public class UserServices {
    public static boolean isAdmin(ENOVILogonToken token) {
        return token instanceof Server && ((Server) token).isAdmin();
    }
}
