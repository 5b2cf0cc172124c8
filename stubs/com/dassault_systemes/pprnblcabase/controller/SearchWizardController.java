// Stand-in for the dialog framework's search wizard: OK first searches the server's objects of the
// search types (buttons 0, search), then hands the chosen results to runCommand (buttons 1, results).
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import server.Server;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchWizardController extends LCABaseDialogController {
    protected ENOVIDataObject _dataObj;
    protected CATDialogBox _dialogBox = new CATDialogBox();
    private ENOVIDataObject[] _results;
    private final List<ENOVIDataObject> _chosen = new ArrayList<>();
    private String _currentCommand;

    protected abstract String[] getSearchTypes();

    protected abstract boolean canMultiSelectResults();

    public abstract void runCommand(ENOVIDataObject[] results);

    public void onCreate(CATDialog dialog, CATNotification notification, Object data) {
        super.onCreate(dialog, notification, data);
        _dataObj = getDataObject(_document);
        internalSetDialogBoxButtons(0);
    }

    public void onOK(CATDialog dialog, CATNotification notification, Object data) {
        if (_results == null) {
            _results = Server.current().search(getSearchTypes()).toArray(new ENOVIDataObject[0]);
            internalSetDialogBoxButtons(1);
        } else {
            runCommand(_chosen.toArray(new ENOVIDataObject[0]));
        }
    }

    /** The user picks a result; without multiple selection it replaces the one picked before. */
    public void select(String uuid) {
        if (!canMultiSelectResults()) {
            _chosen.clear();
        }
        for (ENOVIDataObject result : _results) {
            if (result.getObjectUUID().equals(uuid)) {
                _chosen.add(result);
            }
        }
    }

    public ENOVIDataObject[] getResults() {
        return _results;
    }

    protected void internalSetDialogBoxButtons(int mode) {
        _dialogBox.setOKTitle(mode == 0 ? "Search" : "OK");
    }

    protected boolean noCurrentCommand() {
        return _currentCommand == null;
    }

    protected void setCurrentCommand(String type, String command) {
        _currentCommand = type + "/" + command;
    }

    protected String getStringValue(String key, String defaultValue) {
        return JdgResourceManager.getStringValue(_session, _lcaCmdObject.getName(), key, defaultValue);
    }
}
