// Stand-in for the web dialog framework's hookup: one per session, it passes notifications between dialogs.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.util.Map;
import java.util.WeakHashMap;

public class CATHookup extends CATDialog {
    private static final Map<CATSession, CATHookup> HOOKUPS = new WeakHashMap<>();

    private CATHookup(CATSession session) {
        super("hookup", session);
    }

    public static synchronized CATHookup getHookup(CATSession session) {
        return HOOKUPS.computeIfAbsent(session, CATHookup::new);
    }
}
