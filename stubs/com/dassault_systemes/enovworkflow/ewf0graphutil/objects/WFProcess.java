// Stand-in for the workflow library's process of a template: its activities (id, name, type) and
// transitions (from, to, type).
package com.dassault_systemes.enovworkflow.ewf0graphutil.objects;

import java.util.ArrayList;
import java.util.List;

public class WFProcess {
    public final List<String[]> activities = new ArrayList<>();
    public final List<String[]> transitions = new ArrayList<>();
}
