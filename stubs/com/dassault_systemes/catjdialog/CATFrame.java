// Stand-in for the web dialog framework's frame: its children and their constraints, one child a cell.
package com.dassault_systemes.catjdialog;

import java.util.LinkedHashMap;
import java.util.Map;

public class CATFrame extends CATDialog {
    private final Map<CATDialog, GC> _children = new LinkedHashMap<>();
    private boolean _shown;

    public void setConstraints(CATDialog child, GC constraints) {
        _children.values().removeIf(gc -> gc.toString().equals(constraints.toString()));
        _children.put(child, constraints);
    }

    public void show() {
        _shown = true;
    }

    public Map<CATDialog, GC> getChildren() {
        return _children;
    }

    public String toString() {
        return _children.size() + " child(ren)" + (_shown ? ", shown" : "");
    }
}
