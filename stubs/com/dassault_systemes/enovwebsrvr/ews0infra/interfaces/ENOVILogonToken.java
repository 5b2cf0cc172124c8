// Stand-in for the server's logon token interface.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import java.util.Locale;

public interface ENOVILogonToken {
    Locale getLocale();
}
