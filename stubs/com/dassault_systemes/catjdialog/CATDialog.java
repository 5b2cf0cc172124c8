// Stand-in for the web dialog framework's dialog element: a named part of a session that calls back
// the methods registered for a notification.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.util.ArrayList;
import java.util.List;

public class CATDialog {
    private String _name;
    private CATSession _session;
    private final List<Object[]> _callbacks = new ArrayList<>();

    public CATDialog() {
    }

    public CATDialog(String name, CATSession session) {
        _name = name;
        _session = session;
    }

    public CATSession getSession() {
        return _session;
    }

    public String getName() {
        return _name;
    }

    /** No resource file exists, so the default text is the translation. */
    public String getNLS(String key, String defaultText) {
        return defaultText;
    }

    public void addCallback(CATNotification notification, Object target, String method, Object data) {
        _callbacks.add(new Object[] {notification, target, method, data});
    }

    public void removeCallback(CATNotification notification, Object target, String method, Object data) {
        _callbacks.removeIf(c -> c[0].equals(notification) && c[1] == target && c[2].equals(method));
    }

    /** Calls method(CATDialog, CATNotification, Object) on each target registered for an equal notification. */
    public void sendNotification(CATNotification notification) {
        for (Object[] c : new ArrayList<>(_callbacks)) {
            if (!c[0].equals(notification)) {
                continue;
            }
            try {
                c[1].getClass().getMethod((String) c[2], CATDialog.class, CATNotification.class, Object.class)
                        .invoke(c[1], this, notification, c[3]);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
