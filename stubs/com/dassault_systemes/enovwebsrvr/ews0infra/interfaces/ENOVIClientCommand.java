// Stand-in for the server's client command interface.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

public interface ENOVIClientCommand {
    void setParameter(String name, Object value);

    void setParameter(String name, Object value, boolean flag);

    void setUUIDParameter(String name, String uuid);

    boolean execute();

    ENOVIDataObject[] getObjectResult(String name);

    String[] getStringResults(String name);
}
