// Stand-in for the web host's utilities: opens a file under an install path.
package com.dassault_systemes.catjsystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class CATUtilities {
    /** The file under the path, or null when the path is unset or the file is absent. */
    public static InputStream searchFile(String path, String file) {
        if (path == null) {
            return null;
        }
        try {
            return new FileInputStream(new File(path, file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
