// Stand-in for the web dialog framework's hookup notification: it carries its sender.
package com.dassault_systemes.catjdialog;

public class CATHookupNotification extends CATNotification {
    private final Object _sender;

    public CATHookupNotification(Object sender) {
        _sender = sender;
    }
}
