// Stand-in for the server's method trace, handing on to java.util.logging.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class WSTrace {
    private final Logger _logger;
    private final String _method;

    WSTrace(Logger logger, String method) {
        _logger = logger;
        _method = method;
        _logger.finer("enter " + method);
    }

    public void println(String message) {
        _logger.fine(_method + ": " + message);
    }

    public void printError(String message) {
        _logger.warning(_method + ": " + message);
    }

    public void printError(Throwable error) {
        _logger.log(Level.WARNING, _method + ": " + error, error);
    }

    public void endMethod() {
        _logger.finer("exit " + _method);
    }
}
