// Stand-in for the web host's environment: each value is a setting (a Java system property).
package com.dassault_systemes.catjsystem;

public class CATEnv {
    public String getValue(String name, String defaultValue) {
        return System.getProperty(name, defaultValue);
    }
}
