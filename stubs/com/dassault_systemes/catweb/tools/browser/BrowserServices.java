// Stand-in for the web host's browser services: the browser's environment variables are settings
// (browser.env.NAME).
package com.dassault_systemes.catweb.tools.browser;

public class BrowserServices {
    private static final BrowserServices INSTANCE = new BrowserServices();

    public static BrowserServices get() {
        return INSTANCE;
    }

    public String getenv(String name) {
        return System.getProperty("browser.env." + name);
    }
}
