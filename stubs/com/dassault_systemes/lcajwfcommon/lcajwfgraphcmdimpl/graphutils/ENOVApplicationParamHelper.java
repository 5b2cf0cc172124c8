// Stand-in for the graph library's id and name pair.
package com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.graphutils;

public class ENOVApplicationParamHelper {
    private String _id;
    private String _name;

    public void setId(String id) {
        _id = id;
    }

    public void setName(String name) {
        _name = name;
    }

    String getId() {
        return _id;
    }

    String getName() {
        return _name;
    }
}
