/*
 * Controls the dialog that shows a workflow process graph in an applet and points that applet at
 * server-side reporting processors. onCreate initializes the controller, registers two hookup
 * callbacks and displays the first UUID it was given. Later "show graph" notifications redisplay
 * another object, "open" notifications stack an ID card command, and onClose removes the
 * callbacks. displayProcessGraph loads the data object and fills the applet writer with locale,
 * URL, edit-mode and status parameters, then places the applet in _frame and titles the dialog.
 * Edit mode and status come from WFGraph2CmdImpl's designer-process check and the object's status
 * attribute.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.PPRNBregistry.action.PPRActionManager;
import com.dassault_systemes.PPRNBregistry.dialog.interfaces.PPRFocusInterface;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATFrame;
import com.dassault_systemes.catjdialog.CATHookup;
import com.dassault_systemes.catjdialog.CATHookupNotification;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATSessionManager;
import com.dassault_systemes.catjdialog.GC;
import com.dassault_systemes.catjdialog.catjdghtml.CATHTMLFrame;
import com.dassault_systemes.catjdialog.catjdghtml.CATHTMLSessionManager;
import com.dassault_systemes.catjsystem.CATServletManager;
import com.dassault_systemes.catweb.tools.browser.BrowserServices;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.UserServices;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;

import java.util.Locale;

/**
 * This class is the Controller for the Workflow Process Graph dialog in
 * LCAJ format.
 */

public class WFProcessGraph2Controller extends LCABaseController
{
  private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFProcessGraph2Controller";
  
  /**
   * Also the key of the hookup notifications: used plain for show graph, and with the suffix
   * "onopen" for open.
   */
  private static final String PGRAPH2_XMLDLG = "wfProcessGraph2";
      
  protected String getCommandName() { return PGRAPH2_XMLDLG; }
  
  /**
   * These must be set before displayProcessGraph runs, because it places the applet in _frame and
   * titles _dialogBox.
   */
  public CATFrame _frame;
  public CATDialogBox _dialogBox;

  /**
   * The object last displayed; getEditMode and getProcessStatus read it, so displayProcessGraph
   * assigns it before calling them.
   */
  protected ENOVIDataObject   _dataObj;  
  protected ENOVBldAppletWriter _appWriter;
  protected WFGraph2AppletWriter _applet;
    
  private void displayProcessGraph(String uuid)
  {
    WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "WFProcessGraph2Controller::onDocumentChanged");
    try
    {
      _dataObj = getDataObject(uuid);
      if( null == _dataObj )
      {
        // A missing object pops this command off the stack and stops before any applet parameter
        // is set.
        unstack();
        tr.printError("Failed to get data object");
        return;
      }
      
      String start = (String)getParameter("start");
      tr.println("start = " + start);
      
      String codebase = CATServletManager.getURI(_session, "file") + "/docs/java/";
      tr.println("codebase = " + codebase);
      
      // Applet code is loaded from the web application's file URI plus /docs/java/, with a 600 by
      // 400 size.
      _appWriter = new ENOVBldAppletWriter(codebase,600, 400);
      
      // add language, country

      Locale locale = getLogonToken().getLocale();
      _appWriter.setParameter("language", locale.getLanguage());
      _appWriter.setParameter("country", locale.getCountry());
      
      // add SERVERDATAURL
      
      String cmdClass = "com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl";
      
      // Computed before the URLs but emitted later as a separate EDITMODE parameter; the data URL
      // itself carries only the processor and the UUID.
      boolean isEditable = getEditMode();
      _appWriter.setParameter("UUID" , uuid);
      // For a reporting URI "R" and UUID "U" this gives
      // "R?processor=com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl&UUID=U", which
      // WFGraph2CmdImpl reads as its UUID parameter.
      StringBuffer SERVERDATAURL = new StringBuffer();
      SERVERDATAURL.append(CATServletManager.getURI(_session, "reporting") );
      SERVERDATAURL.append("?processor=" + cmdClass);
      SERVERDATAURL.append("&UUID=" + uuid);
      tr.println("SERVERDATAURL = " + SERVERDATAURL);
      _appWriter.setParameter("SERVERDATAURL", SERVERDATAURL.toString());
    
      
      
      // add WEBAPPURL
      String webappURL = CATServletManager.getURI(_session, "");
      tr.println("WEBAPPURL= " + webappURL);
      _appWriter.setParameter("WEBAPPURL", webappURL);
      
      // The "true"/"false" strings match the case-insensitive check that WFGraph2CmdImpl makes on
      // EDITMODE.
      if(!isEditable)
      {
        _appWriter.setParameter("EDITMODE","false");
      }
      else
      {
        _appWriter.setParameter("EDITMODE","true");
      }
      
      String dataObjectType = _dataObj.getObjectType(); 
      tr.println("Data object Type : " + dataObjectType);
      
      if ( (null != dataObjectType)
        && (dataObjectType.equals("WFTemplate")) )
      {
        //WFTemplate, Graph should not be Editable and Process Status should Not be set
        
        _appWriter.setParameter("ISEDITABLE","false");
        
      }  
      else
      {
        // Non-template objects get PROCESSSTATUS only when getProcessStatus is non-null; it is
        // null for designer processes.
        _appWriter.setParameter("ISEDITABLE","true");
        
        String processStatus = getProcessStatus();
        if (null != processStatus)
        {
          _appWriter.setParameter("PROCESSSTATUS", processStatus);
        } 
      }
        
      
      if (BrowserServices.get() != null )
      {
        String curNlsTest = BrowserServices.get().getenv("CATNlsTest");
        // Any non-empty CATNlsTest value in the browser environment turns on the CATNlsTest applet
        // parameter.
        if( (null != curNlsTest) && (curNlsTest.length() > 0) )
        {
          _appWriter.setParameter("CATNlsTest", "true");
        }
      }
      
      // The five action URLs share the reporting URI and differ only in the processor class, each
      // handed to the applet under its own parameter.
      StringBuffer addActivityURL = new StringBuffer();
      addActivityURL.append(CATServletManager.getURI(_session, "reporting"));
      addActivityURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2AddActivityCmdImpl");
      _appWriter.setParameter("ADDACTIVITYURL",addActivityURL.toString());
      
      StringBuffer addTransitionURL = new StringBuffer();
      addTransitionURL.append(CATServletManager.getURI(_session, "reporting"));
      addTransitionURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2AddTransitionCmdImpl"); 
      _appWriter.setParameter("ADDTRANSITIONURL",addTransitionURL.toString());
      
      StringBuffer addSplitJoinURL = new StringBuffer();
      addSplitJoinURL.append(CATServletManager.getURI(_session, "reporting"));
      addSplitJoinURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2AddSplitJoinCmdImpl"); 
      _appWriter.setParameter("ADDSPLITJOINURL",addSplitJoinURL.toString());
      
      StringBuffer deleteURL = new StringBuffer();
      deleteURL.append(CATServletManager.getURI(_session, "reporting"));
      deleteURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2DeleteCmdImpl");
      _appWriter.setParameter("DELETEURL",deleteURL.toString());
      
      StringBuffer openObjectURL = new StringBuffer();
      openObjectURL.append(CATServletManager.getURI(_session, "reporting"));
      openObjectURL.append("?processor=com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.command.WFGraph2OpenActivityDetailsCmdImpl");
      _appWriter.setParameter("OPENOBJECTURL",openObjectURL.toString());
      
      StringBuffer sbuffFrameURL = new StringBuffer();
      
      // FRAMEURL is set only when the session manager, the dialog's frame and its full URL are all
      // available; otherwise the parameter is omitted.
      CATHTMLSessionManager sessionManager =
        (CATHTMLSessionManager) CATSessionManager.getSessionManager(_session);
      if (null != sessionManager)
      {
        CATHTMLFrame frameJDg = sessionManager.getJdgFrame(_dialog);
        if (null != frameJDg)
        {
          String strUrl = frameJDg.getFullURL();
          if (null != strUrl)
          {
            _appWriter.setParameter("FRAMEURL",strUrl);
          }
        }
      }
      _applet  = new WFGraph2AppletWriter(_frame, _appWriter);
      
      _frame.setConstraints( _applet,   new GC( 0, 0,  1, 1, 9, 3) );
      
      // call setStart on the applet
      _applet.setStart(start);
      
      if( (null != _dataObj) && (null != _dialog) )
      {
        // The title comes from the dialog's "Title" resource with a default text. It gets a suffix
        // of V_ID for templates and V_name otherwise, for example "Workflow Process Graph - P1".
        String strTitle = JdgResourceManager.getStringValue(_dialog, _dialog.getName(), "Title", "Workflow Process Graph");
        
        String strNomenId = null;
        if ( (null != dataObjectType)
          && (dataObjectType.equals("WFTemplate")) )
        {
          strNomenId = (String)(_dataObj.getAttrValue("V_ID"));
        }
        else
        {
          strNomenId = (String)(_dataObj.getAttrValue("V_name"));
        }
        
        if(null != strNomenId)
        {
          _dialogBox.setTitle( strTitle + " - " + strNomenId);  
        }        
        else
        {
          _dialogBox.setTitle( strTitle );
        }
      }
    }
    catch(Exception ex)
    {
      // Failures are only logged, so the dialog may be left partly built.
      tr.printError(ex);
    }
    finally
    {
      tr.endMethod();
    }
      
  }
  
  public void onOK(CATDialog db, CATNotification evt, Object o)
  {
      // OK and Cancel deliberately do nothing.
      return;
  }
  
  /**
   * Designer processes are always editable. Other processes are editable only for an admin user
   * and only while the status is "Suspended" or "Created"; any other status or a non-admin user
   * gives false.
   */
  private boolean getEditMode()
  {
    boolean isEditMode = false;
    
    if (WFGraph2CmdImpl.isProcessADesignerProcess(_dataObj))
    {
      return true;
    }
    if( null != _dataObj)
    {
      String processStatus =  (String)_dataObj.getAttrValue("V_status");
      boolean isAdmin = false;
      if(getLogonToken() != null)
        isAdmin = UserServices.isAdmin(getLogonToken());
      if ( (null != processStatus) && isAdmin &&
        (processStatus.equals("Suspended")
      || processStatus.equals("Created")) )
      {
        isEditMode = true;
      }
    }
    return isEditMode;
  }
  
  /**
   * Null for designer processes or a missing object; otherwise the raw V_status attribute.
   */
  private String getProcessStatus()
  {
    String processStatus = null;
    
    if (WFGraph2CmdImpl.isProcessADesignerProcess(_dataObj))
    {
      return processStatus;
    }
    
    if( null != _dataObj)
    {
      processStatus =  (String)_dataObj.getAttrValue("V_status");
    }
  
    
    
    return processStatus;
  }
  
  public void onCancel(CATDialog db, CATNotification evt, Object o)
  {
      return;
  }
  
  public void onClose(CATDialog db, CATNotification evt, Object o)
  {
    WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "WFProcessGraph2Controller::onClose");
    try
    {
      // Mirrors installCallbacks from onCreate, so the hookup stops invoking this controller once
      // the dialog closes.
      uninstallCallbacks();
    }
    finally
    {
      tr.endMethod();
    }
  }
  
  public void onCreate(CATDialog db, CATNotification evt, Object o)
  {
    WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "WFProcessGraph2Controller::onCreate");
    
    // starts the PPRActionManager.
    
    PPRActionManager.startPPRActionManager(db.getSession());
    
    // send hookup notification
    CATHookup.getHookup(db.getSession()).sendNotification(new CATHookupNotification(this));
   
    try
    {
      // The callbacks are installed only after init succeeds; an exception here leaves them
      // uninstalled and is only logged.
      init(db, evt, o);
      
      installCallbacks();
            
      String[] uuids = (String[])getParameter("UUIDs");
      // Only the first UUID is displayed; a null or empty array shows no graph.
      if( (null != uuids) && (uuids.length > 0) )
      {
        displayProcessGraph(uuids[0]);
      }
    }
    catch(Exception ex)
    {
      tr.printError(ex);
    }
    finally
    {
      tr.endMethod();
    }
  }
  
  // For Actions on Process Graph. Install callbacks for show graph and open.
  private void installCallbacks()
  {
    CATHookup hookup = CATHookup.getHookup(_session);
    if( null == hookup )
      return;
    // Each callback pairs a notification key with a method name on this controller invoked through
    // the hookup.
    hookup.addCallback(new LCAHookupNotification(null, PGRAPH2_XMLDLG), this, "onShowGraph", null);
    hookup.addCallback(new LCAHookupNotification(null, PGRAPH2_XMLDLG+"onopen"), this, "onOpenIdCard", null);
  }
  
  // For Actions on Process Graph. Uninstall callbacks for show graph and open.
  private void uninstallCallbacks()
  {
    CATHookup hookup = CATHookup.getHookup(_session);
    if( null == hookup )
      return;
    // The notification, target and method name must equal those used in installCallbacks for the
    // removal to match.
    hookup.removeCallback(new LCAHookupNotification(null, PGRAPH2_XMLDLG), this, "onShowGraph", null);
    hookup.removeCallback(new LCAHookupNotification(null, PGRAPH2_XMLDLG+"onopen"), this, "onOpenIdCard", null);
  }
  
  public void onShowGraph(
    CATDialog db,
    CATNotification evt,
    Object o)
  {
    WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "WFProcessGraph2Controller::onShowGraph");
    try
    {
      // The frame is brought forward before the notification is handled.
      processFocusNotification();
      
      // An event that is not an LCAHookupNotification throws ClassCastException, which the catch
      // below logs.
      LCAHookupNotification notif = (LCAHookupNotification) evt;
      if (null != notif)
      {
        PortalUID[] uids = (PortalUID[])notif.getObject();
        // Only the first UID is used; the early return still ends the trace through finally.
        if( (null == uids) || (uids.length <= 0) )
          return;
        
        String uid = uids[0].getID();
        displayProcessGraph(uid);
      }
    }
    catch (Exception e)
    {
      tr.printError(e);
    }
    finally
    {
      tr.endMethod();
    }
  }
  
  public void onOpenIdCard(
    CATDialog db,
    CATNotification evt,
    Object o)
  {
    WSTrace tr = WSTraceMgr.startMethod(TRACE_NAME, "WFProcessGraph2Controller::onOpenIdCard");
    try
    {
      processFocusNotification();
      
      LCAHookupNotification  notif = (LCAHookupNotification )  evt;
      if (null != notif)
      {
        PortalUID[] uids = (PortalUID[])notif.getObject();
        if( (null == uids) || (uids.length <= 0) )
          return;
        
        String uid = uids[0].getID();
        // Instead of redrawing the graph, this opens the ID card command for the first UID.
        stack("lcaIDCardOpen", uid);
      }
    } catch (Exception e)
    {
      tr.printError(e);
    } finally
    {
      tr.endMethod();
    }
  }
  
  /**
   * Do request the focus of the Frame.
   */
  public void processFocusNotification()
  {
    // Does nothing when the frame has not been set.
    if (null != _frame)
    {
      _frame.show(); // to bring it to front
      _frame.sendNotification(PPRFocusInterface.focusNotification);
    }
  }
}
