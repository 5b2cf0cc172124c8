// Stand-in for the web host's session: its properties and environment; the last session made is the current one.
package com.dassault_systemes.catjsystem;

import java.util.HashMap;
import java.util.Map;

public class CATSession {
    private static CATSession _current;
    private final Map<String, Object> _properties = new HashMap<>();

    public CATSession() {
        _current = this;
    }

    public static CATSession getCurrentSession() {
        return _current;
    }

    public CATEnv getEnv() {
        return new CATEnv();
    }

    public Object getProperty(String name) {
        return _properties.get(name);
    }

    public void setProperty(String name, Object value) {
        _properties.put(name, value);
    }

    public void removeProperty(String name) {
        _properties.remove(name);
    }
}
