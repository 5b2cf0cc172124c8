// Stand-in for the workflow library's package of a template: its processes.
package com.dassault_systemes.enovworkflow.ewf0graphutil.objects;

import java.util.ArrayList;
import java.util.List;

public class WFPackage {
    public final List<WFProcess> processes = new ArrayList<>();

    public WFProcess getProcess(int index) {
        return index < processes.size() ? processes.get(index) : null;
    }
}
