// Stand-in for the server's access masks.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

public class ENOVTypeMask {
    public static final int READ_MASK = 1;
}
