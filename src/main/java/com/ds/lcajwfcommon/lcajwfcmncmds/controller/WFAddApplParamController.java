/*
 * Backs a dialog that adds an application parameter to the process related to the current object.
 * onDocumentChanged fills the type combo from type names read from an XML file under the install
 * path. It keeps the untranslated names in _rdTypesString at the same indices as the translated
 * combo items. onOK reads the typed name and the selected type, and resolves a command from the
 * object's web type and the dialog command's name. It runs that command against the first related
 * process, and on success it notifies listeners of the updated object and unstacks the dialog.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Add Application Parameter controller
 */
@SuppressWarnings("all")
public class WFAddApplParamController extends LCABaseDialogController {
  public CATLabel           _name    ;
  public CATTextField       _nameVal ;
  public CATLabel           _type ;
  public CATComboBox        _typeVal;
  public CATDialogBox       _dialogBox;
  /**
   * Raw type names, index-aligned with the translated combo items, so a selection index maps back
   * to the untranslated value sent as the command's Type.
   */
  private String[]          _rdTypesString;
  private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddApplParamController";
  
  public WFAddApplParamController() 
  {    
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplParamController::WFAddApplParamController");
    trace.endMethod();
  }
 
  /**
   * Each early exit (missing object, command name, web type, command or related process) only
   * writes a trace, and the dialog stays open; any exception is traced rather than thrown.
   */
  public void onOK(CATDialog iSource, CATNotification iAction, Object iObject) 
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplParamController::onOK");
    
    try 
    {
      ENOVIDataObject app = getDataObject(_document);
      if ( null == app ) 
      {
        trace.println("Object is null");
        return;
      }
      
      // Get the input values
      //
      String paramName = _nameVal.getText();
      // Relies on _rdTypesString being filled by onDocumentChanged in the same order as the combo
      // items; an unset array or a selection index of -1 gives no type, refused below.
      String paramType = (null == _rdTypesString || _typeVal.getSelectionIndex() < 0) ? null : _rdTypesString[_typeVal.getSelectionIndex()];
        
      // Checking that mandatory fields are not null or empty
      if ( null == paramName || 0 == paramName.length() || null == paramType)
      {
        final String MESSAGE_SPEC = "LCAJWfCommonMsgs";
       
        final String MESSAGE_KEY = "Message.InputValidationFailed";
        
        final String MESSAGE_KEY_TITLE = MESSAGE_KEY + ".Title";
        final String title = JdgResourceManager.getStringValue(_session, MESSAGE_SPEC, MESSAGE_KEY_TITLE, "Input Validation Failed"); 
        
        // Queues the validation error on the session's message stack and shows a failed status;
        // returning here keeps the dialog open so the input can be corrected.
        MessageStack.pushErrorMessage(MESSAGE_SPEC, MESSAGE_KEY, _session);
        showStatusMessage(false);
        return;
      } 
    
      String commandName = _lcaCmdObject.getName();
      if ( null == commandName ) 
      {
        trace.println("Creation mode not available");
        return;
      }    
      
      if ( null == app.getWebType()) 
      {
        trace.println("Current object's webtype not available");
        return;
      }
      
      // The command actually run is looked up by the dialog command's name in the object's web
      // type, so this controller serves whatever command name that web type maps.
      String createCommand = app.getWebType().getCommandName(commandName);
      if ( null == createCommand ) 
      {
        trace.println("Command is null");
        return;
      }
      
      ENOVIClientCommand oCommand = ENOVCommandFactory.createClientCommand(createCommand, getLogonToken());
      if ( null != oCommand ) 
      {
        // Only the first related Process is used; with none, no command runs and no message is
        // shown.
        ENOVIDataObject[] oObjs = app.getRelatedObjects("Process");
        ENOVIDataObject pProcess = null;
        if(null !=oObjs && oObjs.length >0)
        	pProcess = oObjs[0];
        if ( null != pProcess )
        {
	        oCommand.setParameter("application", app);
	        oCommand.setParameter("object"     , pProcess);
	        oCommand.setParameter("Name"       , paramName);
	        oCommand.setParameter("Type"       , paramType);
	        
	        String runMode = null;
	        // Mode comes from a substring test on the command name: a name containing lowercase
	        // "in" anywhere, such as "paramin", gives IN, and any other, such as "paramout", gives
	        // OUT.
	        if ( -1 != commandName.indexOf("in")) 
	        {
	          runMode = "IN";
	        } 
	        else 
	        {
	          runMode = "OUT";
	        }
	        
	        oCommand.setParameter("Mode", runMode);
	        boolean ok = oCommand.execute();
	        
	        // The command's messages are pushed whether it succeeded or not, so the status display
	        // shows them in both cases.
	        MessageStack.pushMessages(oCommand, _session);
	        
	        trace.println(createCommand + "ok = " + ok);
	        showStatusMessage(ok);
	        
	        // On failure the dialog stays stacked so the user can change the input and retry.
	        if (ok) 
	        {
	          raiseObjectUpdatedNotification(oCommand.getObjectResult("object"));
	          unstack();
	        }
        }
      }
    }
    catch (Exception ex) 
    {
      trace.printError(ex);
    }
    finally 
    {
      trace.endMethod();
    }
  }

  public void onCancel( CATDialog iSource, CATNotification iAction, Object iObject) {
    super.onCancel(iSource, iAction, iObject);
  }
  
  /**
   * Rebuilds the type list on each document change; if the XML read yields null, the combo keeps
   * its previous items and _rdTypesString keeps its previous array, so the two stay aligned.
   */
  public void onDocumentChanged(CATDialog iSource, CATNotification iAction, Object iObject) 
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplParamController::onDocumentChanged");
    
    try 
    {
      super.onDocumentChanged(iSource, iAction, iObject);
      Vector vRDTypes = WFAddApplParamController.getRelDataTypes(_session);
      if( null != vRDTypes)
      {
        _rdTypesString = new String[vRDTypes.size()];
        vRDTypes.copyInto(_rdTypesString);
        String[] rdTypesTrans = new String[vRDTypes.size()];
        for (int i = 0; i < vRDTypes.size(); i++) 
        {
          // Each label is looked up in the wfAddApplParam resource with the raw name as both key
          // and default, so a type without a translation shows its raw name.
          rdTypesTrans[i] = JdgResourceManager.getStringValue(_session,"wfAddApplParam", _rdTypesString[i], _rdTypesString[i]);
        }
        _typeVal.setItems(rdTypesTrans);
      }
    }
    finally 
    {
      trace.endMethod();
    }    
  }
  
  /**
   * Returns null for a null session or when the Objects or Primitives node is missing; otherwise a
   * vector of names where, for example, two primitives and one object give indices 0 and 1 for the
   * primitives and 2 for the object.
   */
  public static Vector getRelDataTypes(CATSession session ) 
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplParamController::getRelDataTypes");
    Vector vRDTypes = null;
    try 
    {
      // Getting the root node of the WFBTAttributes.xml document
      //
      if (null == session) 
      {
        return null;
      }
                    
      // The XML file is searched for relative to the CATInstallPath value in the session
      // environment.
      String xmlPath = session.getEnv().getValue("CATInstallPath", null);
      
      // Locate and parse the file
      SimpleXmlNode xmlRoot = SimpleXmlNode.createNode(CATUtilities.searchFile(xmlPath, "/docs/javacommon/WFBTAttributes.xml"));
      
      // Both the Objects and Primitives sections must exist; if either is missing the result is
      // null, even when the other holds types.
      SimpleXmlNode xmlTypeRoot = xmlRoot.getChildNode("Objects");
      if ( null == xmlTypeRoot) 
      {
        return null;
      }

        
      SimpleXmlNode xmlPrimRoot = xmlRoot.getChildNode("Primitives");
      if ( null == xmlPrimRoot) {
        return null;
      }
      
      int numElems = xmlTypeRoot.getChildCount("Object");
      int numPrims = xmlTypeRoot.getChildCount("Primitive");
      // The size given here is only the initial capacity; the vector grows with whatever the
      // enumerations return.
      vRDTypes = new Vector(numElems + numPrims);
      
      Enumeration enuPrims = xmlPrimRoot.getAttrValues("Primitive", "Name");
      Enumeration enuElem = xmlTypeRoot.getAttrValues("Object", "LateType");
       
      // Primitive names are added first and object late types after, which fixes the index order
      // shared by the combo and _rdTypesString.
      while (null != enuPrims && enuPrims.hasMoreElements()) 
      {
        vRDTypes.addElement(enuPrims.nextElement());
      }
      
      while (null != enuElem && enuElem.hasMoreElements()) 
      {
        vRDTypes.addElement(enuElem.nextElement());
      }
    }
    catch (Throwable ex)
    {
      // Any failure yields whatever types were collected so far
      return vRDTypes;
    }
    finally
    {
      trace.endMethod();
    }
    
    return vRDTypes;
  }
  
}
