// Stand-in for the server's resource manager: no resource file exists, so the default text is the translation.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.util.Locale;

public class ResourceManager {
    public static String getStringValue(Locale locale, String catalog, String key, String defaultValue) {
        return defaultValue;
    }
}
