// Stand-in for the portal's object id.
package com.dassault_systemes.PPRNBbase.uid;

public class PortalUID {
    private final String _id;

    public PortalUID(String id) {
        _id = id;
    }

    public String getID() {
        return _id;
    }
}
