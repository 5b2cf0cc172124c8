// Stand-in for the dialog framework's resource manager: no resource file exists, so the default text is
// the translation.
package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjsystem.CATSession;

public class JdgResourceManager {
    public static String getStringValue(CATSession session, String catalog, String key, String defaultValue) {
        return defaultValue;
    }

    public static String getStringValue(CATDialog dialog, String catalog, String key, String defaultValue) {
        return defaultValue;
    }
}
