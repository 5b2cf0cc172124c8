// Stand-in for the dialog framework's base controller: the host hands it the session, the dialog and
// the command (name, object, parameters) at init, and reads back what it stacks and unstacks.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

public abstract class LCABaseController {
    protected CATSession _session;
    protected CATDialog _dialog;
    LCACmdObject _command;

    protected void init(CATDialog dialog, CATNotification notification, Object data) {
        _dialog = dialog;
        _session = dialog.getSession();
        if (data instanceof LCACmdObject) {
            _command = (LCACmdObject) data;
        }
    }

    protected ENOVIDataObject getDataObject(String uuid) {
        return LCAJDialogUtils.getDataObject(_session, uuid, ENOVTypeMask.READ_MASK);
    }

    protected Object getParameter(String name) {
        return _command.parameters.get(name);
    }

    protected ENOVILogonToken getLogonToken() {
        return LCAJDialogUtils.getLogonToken(_session);
    }

    /** Opens the next command on the UUID s, or on "UUID=uuid&name=value..." with those parameters. */
    protected void stack(String name, String s) {
        String[] parts = s == null ? new String[] {null} : s.split("&");
        boolean withParameters = parts[0] != null && parts[0].startsWith("UUID=");
        LCACmdObject next = new LCACmdObject(name, withParameters ? parts[0].substring(5) : s);
        for (int i = 1; withParameters && i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            next.parameters.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
        }
        _command.stacked.add(next);
    }

    protected void unstack() {
        _command.unstacked = true;
    }
}
