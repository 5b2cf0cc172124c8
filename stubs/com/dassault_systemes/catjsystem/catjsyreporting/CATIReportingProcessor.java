// Stand-in for the web host's reporting processor: the reporting servlet creates one with the session
// and the URL's parameters, then asks for its MIME type and its report.
package com.dassault_systemes.catjsystem.catjsyreporting;

import com.dassault_systemes.catjsystem.CATSession;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

public abstract class CATIReportingProcessor {
    private final CATSession _session;
    private final Hashtable _parameters;

    public CATIReportingProcessor(CATSession session, Hashtable parameters) {
        _session = session;
        _parameters = parameters;
    }

    public CATSession getSession() {
        return _session;
    }

    public Hashtable getParameters() {
        return _parameters;
    }

    public abstract String getReportMIMEType();

    public abstract void makeReport(OutputStream out) throws IOException;
}
