// Stand-in for the dialog framework's dialog controller: the callbacks the host calls, and the status,
// update notifications and parameters a dialog hands back to the host.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Arrays;

public abstract class LCABaseDialogController extends LCABaseController {
    protected String _document;
    protected LCACmdObject _lcaCmdObject;

    protected void init(CATDialog dialog, CATNotification notification, Object data) {
        super.init(dialog, notification, data);
        _lcaCmdObject = _command;
        _document = _command.uuid;
    }

    public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
        init(dialog, notification, data);
    }

    public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object data) {
        init(dialog, notification, data);
    }

    public void onCancel(CATDialog dialog, CATNotification notification, Object data) {
        unstack();
    }

    /** Opens the next command on the same object. */
    protected void stack(String name) {
        stack(name, _document);
    }

    protected Object getParameter(String name, String defaultValue) {
        Object value = getParameter(name);
        return value != null ? value : defaultValue;
    }

    protected String getObjectUUID() {
        return _document;
    }

    protected void showStatusMessage(boolean ok) {
        _lcaCmdObject.status = ok;
    }

    protected void raiseObjectUpdatedNotification(ENOVIDataObject[] objects) {
        if (objects != null) {
            _lcaCmdObject.updated.addAll(Arrays.asList(objects));
        }
    }

    protected void addParameter(String name, String value, StringBuffer buffer) {
        buffer.append('&').append(name).append('=').append(value);
    }
}
