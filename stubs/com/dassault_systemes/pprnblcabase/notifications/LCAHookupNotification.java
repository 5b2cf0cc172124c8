// Stand-in for the dialog framework's hookup notification: an object sent under a name; it equals
// another of the same name.
package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.catjdialog.CATNotification;

public class LCAHookupNotification extends CATNotification {
    private final Object _object;
    private final String _name;

    public LCAHookupNotification(Object object, String name) {
        _object = object;
        _name = name;
    }

    public Object getObject() {
        return _object;
    }

    public boolean equals(Object other) {
        return other instanceof LCAHookupNotification && _name.equals(((LCAHookupNotification) other)._name);
    }

    public int hashCode() {
        return _name.hashCode();
    }
}
