// Stand-in for the web host's servlet manager: the web application's address (setting webapp.url,
// this machine by default) followed by the kind of servlet.
package com.dassault_systemes.catjsystem;

public class CATServletManager {
    public static String getURI(CATSession session, String kind) {
        return System.getProperty("webapp.url", "http://localhost:8080/lca") + "/" + kind;
    }
}
