// Stand-in for the host's handle on one opened command: its name, object and parameters (UUIDs holds
// the object picked), and what the controller asked of the host: the status shown, the objects raised
// as updated, whether it unstacked and the commands it stacked.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCACmdObject {
    private final String _name;
    public final String uuid;
    public final Map<String, Object> parameters = new HashMap<>();
    public Boolean status;
    public boolean unstacked;
    public final List<ENOVIDataObject> updated = new ArrayList<>();
    public final List<LCACmdObject> stacked = new ArrayList<>();

    public LCACmdObject(String name, String uuid) {
        _name = name;
        this.uuid = uuid;
        parameters.put("UUIDs", new String[] {uuid});
    }

    public String getName() {
        return _name;
    }
}
