// Stand-in for the web host's browser properties: its type and user agent are settings
// (browser.type, browser.userAgent).
package com.dassault_systemes.catjsystem;

public class CATBrowserProperties {
    public int getType() {
        return Integer.getInteger("browser.type", 1);
    }

    public String getUserAgent() {
        return System.getProperty("browser.userAgent", "Mozilla/5.0 (X11; Linux x86_64)");
    }
}
