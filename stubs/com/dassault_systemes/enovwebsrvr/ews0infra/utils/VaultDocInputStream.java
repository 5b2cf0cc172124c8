// Stand-in for the server's vault document stream: the stored document's bytes.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import java.io.FilterInputStream;
import java.io.InputStream;

public class VaultDocInputStream extends FilterInputStream {
    public VaultDocInputStream(InputStream in) {
        super(in);
    }
}
