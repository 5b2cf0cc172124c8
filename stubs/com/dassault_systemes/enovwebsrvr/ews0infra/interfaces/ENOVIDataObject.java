// Stand-in for the server's data object interface.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;

public interface ENOVIDataObject {
    ENOVIDataObject[] getRelatedObjects(String relationship);

    Object getAttrValue(String name);

    String getAttrString(String name);

    ENOVWebType getWebType();

    String getObjectType();

    String getRelationshipWebType(String relationship);

    String getObjectUUID();
}
