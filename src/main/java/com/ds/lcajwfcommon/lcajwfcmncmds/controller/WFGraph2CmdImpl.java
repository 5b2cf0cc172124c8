/*
 * Builds the XML graph of a workflow process for the object named by the UUID request parameter,
 * and writes it to the report stream as UTF-8 text. makeReport branches on the object type. A
 * "WFTemplate" object has its vault document parsed into a WFProcess by getWFProcess and is
 * graphed from node "Start". Any other object goes to the graph writer directly, together with
 * localized activity and transition type lists read from XML files under the install path, and is
 * graphed from "BEGIN". isProcessADesignerProcess is static so the dialog controller can reuse it
 * for edit-mode decisions.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.catjsystem.catjsyreporting.CATIReportingProcessor;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.DocumentUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.ResourceManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.VaultDocInputStream;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.enovworkflow.ewf0graphutil.TemplateReader;
import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFPackage;
import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFProcess;
import com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.graphutils.ENOVApplicationParamHelper;
import com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.graphutils.ENOVWFBldGraphXMLWriter;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class handles the report command for getting the process graph xml.
 */
public class WFGraph2CmdImpl extends CATIReportingProcessor {

  /**
   * Shared trace category for the trace scopes opened in makeReport and getWFProcess.
   */
  private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFGraph2CmdImpl";

  public WFGraph2CmdImpl(CATSession session, Hashtable params)
  { 
    super(session, params);
  }
  
  public String getReportMIMEType()
  {
    return "text/plain";
  }
  
  public void makeReport(OutputStream out) throws IOException
  {
    WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "WFGraph2CmdImpl::makeReport");
    try
    {
      // With no stream or session the report ends silently, without output or a trace error.
      if( null == out || null == getSession() )
        return;
      
      Hashtable parameters = getParameters();
      if( null == parameters )
      {
        tr.printError("parameters is not passed");
        return;
      }

      // UUID is mandatory; EDITMODE below is optional.
      String uuid = (String)parameters.get("UUID");
      if( null == uuid )
      {
        tr.printError("UUID parameter is not passed");
        return;
      }

      // Only a case-insensitive "true" selects edit output; null or any other value gives non-edit
      // output.
      String editModeValue = (String)parameters.get("EDITMODE");
      
      ENOVIDataObject dataObj = LCAJDialogUtils.getDataObject(getSession(), uuid, ENOVTypeMask.READ_MASK);
      if (null == dataObj )
      {
        tr.printError("ENOVIDataObject could not be obtained from the UUID");
        return;
      }

      // Locale stays null when there is no logon token and is passed as is to the resource lookups
      // and the graph writer.
      Locale locale = null;
      if(LCAJDialogUtils.getLogonToken(getSession()) != null)
        locale = LCAJDialogUtils.getLogonToken(getSession()).getLocale();
      
      WFProcess wfProcess = null;

      Vector resActivityType = null;
      Vector resTransitionType = null;
      
      // Start node for non-template objects; the template branch replaces it with "Start".
      String nodeName = "BEGIN";
      
      ENOVIDataObject wfTemplate = dataObj;
      String dataObjectType = dataObj.getObjectType();
      tr.println("Data object Type : " + dataObjectType);
      
      boolean isDesignerProcess = false;
      if ( (null != dataObjectType)
        && (dataObjectType.equals("WFTemplate")) )
      {
        // Process in Library     
        wfProcess = getWFProcess(dataObj);
        nodeName = "Start";
        // The writer then receives the parsed process and no template object; if parsing failed
        // both are null.
        wfTemplate = null;
      }
      else
      {
        // Both type files are searched relative to the install path taken from the session
        // environment.
        String enoviaPath = this.getSession().getEnv().getValue("CATInstallPath", null);
        String activityTypeFile = "/docs/javacommon/WFBTActivityTypes.xml";
        InputStream activityTypeStream = CATUtilities.searchFile(enoviaPath, activityTypeFile);
        SimpleXmlNode activityTypeNode = SimpleXmlNode.createNode(activityTypeStream);
        // When no node is obtained, resActivityType stays null rather than becoming an empty list.
        if ( activityTypeNode != null)
        {
          int activityCount = activityTypeNode.getChildCount("ActivityType");
          resActivityType = new Vector(activityCount);
          Enumeration enumActivity = activityTypeNode.getAttrValues("ActivityType","ID");
          while((enumActivity != null) && (enumActivity.hasMoreElements()) )
          {
            String activityType = (String)enumActivity.nextElement();
            // The display name is looked up in the WFBTActivityTypes resources keyed by the type
            // ID, with the ID also passed as the last argument.
            String activityTypeTrans = ResourceManager.getStringValue(locale, "WFBTActivityTypes", activityType, activityType);
            ENOVApplicationParamHelper appParamHelper = new ENOVApplicationParamHelper();
            appParamHelper.setId(activityType);
            appParamHelper.setName(activityTypeTrans);
            resActivityType.addElement(appParamHelper);

          }
        }
        String transitionTypeFile  = "/docs/javacommon/WFBTTransitionTypes.xml";
        InputStream transitionTypeStream = CATUtilities.searchFile(enoviaPath, transitionTypeFile);
        SimpleXmlNode transitionTypeNode = SimpleXmlNode.createNode(transitionTypeStream);
        
        if (null != transitionTypeNode)
        {
          int transitionCount = transitionTypeNode.getChildCount("TransitionType");
          resTransitionType = new Vector(transitionCount);
          // Transitions are enumerated by the "Id" attribute, while activities use "ID"; each must
          // match its own file.
          Enumeration enumTransition = transitionTypeNode.getAttrValues("TransitionType","Id");
          while((enumTransition != null) && (enumTransition.hasMoreElements()) )
          {
            String transitionType = (String)enumTransition.nextElement();
            String transitionTypeTrans = ResourceManager.getStringValue(locale, "WFBTTransitionTypes", transitionType, transitionType);
            ENOVApplicationParamHelper appParamHelper = new ENOVApplicationParamHelper();
            appParamHelper.setId(transitionType);
            appParamHelper.setName(transitionTypeTrans);
            resTransitionType.addElement(appParamHelper);
          }
        }
        
        // Only non-template objects are checked; templates always reach the writer with the
        // designer flag false.
        isDesignerProcess = isProcessADesignerProcess(dataObj);
      }
      

      // get the XML graph for the Process.
      
      ENOVWFBldGraphXMLWriter graphXmlWrtr = new ENOVWFBldGraphXMLWriter(wfTemplate, wfProcess, isDesignerProcess,
          resActivityType, resTransitionType, locale);
      String strGraph = null;

      if (graphXmlWrtr != null)
      {
        if ( (null != editModeValue)
          && (editModeValue.equalsIgnoreCase("true")) )
        {
          strGraph = graphXmlWrtr.generateXML(nodeName, true);
        }
        else
        {
          strGraph = graphXmlWrtr.generateXML(nodeName, false);
        }
      }

      // A null result from generateXML leaves the stream untouched and raises no error.
      if( null != strGraph )
      {
        // Closing the PrintWriter closes the whole writer chain, including the caller's output
        // stream.
        OutputStreamWriter streamWrtr = new OutputStreamWriter(out, "UTF-8");
        BufferedWriter buffWriter  = new BufferedWriter(streamWrtr);
        PrintWriter writer = new PrintWriter(buffWriter);
        writer.write(strGraph);
        writer.flush();
        writer.close();
        // PrintWriter swallows write failures, so checkError is the only way they surface; they
        // are turned into an IOException here.
        if (writer.checkError())
          throw new IOException("The graph could not be written");
      }
    }
    catch(Throwable t)
    {
      tr.printError(t);
      // Any Throwable, runtime errors included, is logged and then rethrown. Non-IO failures are
      // wrapped, so callers only ever see IOException.
      throw (t instanceof IOException) ? (IOException) t : new IOException(t);
    }
    finally
    {
      // Running in finally closes the trace scope on every path, including the early returns
      // above.
      tr.endMethod();      
    }
  }

  /**
   * True only when the object's web type noun is exactly "WFD_Process". A null object, a null web
   * type or any other noun gives false.
   */
  public static boolean isProcessADesignerProcess(ENOVIDataObject dataObj)
  {
    if (null == dataObj)
    {
      return false;
    }
    
    String nounStr = null;
    if( null != dataObj.getWebType() )
      nounStr = dataObj.getWebType().getNoun();    
    if( (null != nounStr) && "WFD_Process".equals(nounStr) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Reads the template document from the vault with the session's logon token and parses it with
   * TemplateReader. It returns the package's first process, or null on any failure.
   */
  private WFProcess getWFProcess(ENOVIDataObject dataObj)
  {
    WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "WFGraph2CmdImpl::getWFProcess");

    // Declared before the try so the finally block can close it.
    BufferedInputStream bin = null;
    if ( null == dataObj )
    {
      return null;
    }
    try
    {
      VaultDocInputStream vdisIn = DocumentUtilities.getVaultDocInputStream(dataObj, LCAJDialogUtils.getLogonToken(getSession()) );
      
      if( null == vdisIn )
      {
        tr.printError("Failed to get vault input stream");
        return null;
      }
      bin = new BufferedInputStream(vdisIn);
      
      TemplateReader templateReader = new TemplateReader(bin);      
      if (null == templateReader)
      {
        return null;
      }

      WFPackage wfPackage = templateReader.getPackage();
      if (null == wfPackage)
      {
        return null;
      }

      // Only process index 0 of the package is graphed; any further processes are ignored.
      return wfPackage.getProcess(0);
    }
    catch(Exception ex)
    {
      // The failure is printed to standard output only, and the null result makes makeReport build
      // the writer without a process.
      ex.printStackTrace(System.out);
      return null;
    }
    finally
    {
      // Closing the buffered stream also closes the vault stream it wraps; a close failure is only
      // logged.
      try
      { 
        if( null != bin )
          bin.close();
      }
      catch(IOException io)
      { 
        WSTraceMgr.printError(io);
      }
      tr.endMethod();
    }
  }

}
