// Stand-in for the server's document utilities: opens the stored document of an object (the file its
// entry in the data file names), null when it has none.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import server.DataObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DocumentUtilities {
    public static VaultDocInputStream getVaultDocInputStream(ENOVIDataObject object, ENOVILogonToken token) throws IOException {
        File file = object instanceof DataObject ? ((DataObject) object).getDocument() : null;
        return file == null ? null : new VaultDocInputStream(new FileInputStream(file));
    }
}
