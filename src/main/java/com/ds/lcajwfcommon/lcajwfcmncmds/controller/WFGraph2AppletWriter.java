package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.PPRNBJdialog.component.HTMLWriter;
import com.dassault_systemes.catjdialog.CATDialog;

import java.io.Writer;

/**
 * 
 * <b>Role:</b> Action taken to write applet in HTML format inside browser page<br>
 */
public class WFGraph2AppletWriter extends HTMLWriter
{

    /**
     * The trace name differs from the class name.
     */
    private final static String TRACE_NAME = "LCAJWfCommon.LCAJWfBase.WFGraph2Writer";

    private ENOVBldAppletWriter _appWriter;

	private boolean _subgraph;

	private String _start;

    public WFGraph2AppletWriter(CATDialog dialog, ENOVBldAppletWriter appWriter)
    {
        super(dialog);
        _appWriter = appWriter;
    }

    /**
     * Set the parameter start
     * 
     * @param start
     *            the start value
     */
    public void setStart(String start)
    {
        _start = start;
    }

    /**
     * Writes nothing when no applet writer was supplied; otherwise all output is delegated to it,
     * and _start and _subgraph play no part.
     */
    public void writeHTML(Writer writer)
    {
        if(_appWriter != null)
        {
            _appWriter.writeAppletHtml(writer);
        }
    }
}
