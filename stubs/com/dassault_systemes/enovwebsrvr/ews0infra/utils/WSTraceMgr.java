// Stand-in for the server's trace manager, handing on to java.util.logging.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WSTraceMgr {
    private static final Logger LOG = Logger.getLogger("WSTrace");

    public static WSTrace startMethod(String category, String method) {
        return new WSTrace(Logger.getLogger(category), method);
    }

    public static void printError(Throwable error) {
        LOG.log(Level.WARNING, String.valueOf(error), error);
    }

    public static void println(String message) {
        LOG.fine(message);
    }
}
