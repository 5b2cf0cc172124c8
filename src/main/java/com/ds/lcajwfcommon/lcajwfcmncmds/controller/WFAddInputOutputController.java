/*
 * Backs a dialog that adds one of a process's relevant data items as an input or output of the
 * current object. onDocumentChanged sets the dialog title from a resource keyed by the command
 * name and finds the process, which is either the object itself or its first related Process. It
 * then fills the combo with the V_name of each RelevantData object of that process. onOk runs the
 * command that the object's web type maps to the command name, passing the object and the chosen
 * name. On success it notifies listeners of the updated object and unstacks the dialog.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Vector;

public class WFAddInputOutputController extends LCABaseDialogController {

  String TRACE_NAME = "LCAJWfCommon.LCAJWfCmdCmds.WFAddInputOutputController";
  
  public CATLabel             _name;
  public CATComboBox          _relDataNames;
  /**
   * Names collected by getRelDataNames in the order of the related objects; a new vector replaces
   * the old one on each call.
   */
  private Vector              _vRelDataList;
  public CATWebPartFrame      _frame;
  public CATDialogBox         _mainLabel;

  public void onCancel( CATDialog iSource, CATNotification iAction, Object iObject) {
    super.onCancel(iSource, iAction, iObject);
  }
  
  public void onCreate(CATDialog iSource, CATNotification iAction, Object iObject) 
  {
    super.onCreate(iSource, iAction, iObject);
  }

  /**
   * Each missing input ends the method with only a trace, so the dialog stays open; an exception
   * is traced, not rethrown.
   */
  public void onOk(CATDialog iSource, CATNotification iAction, Object iObject) 
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetConditionController::onOK");
    
    try 
    {
      ENOVIDataObject thisObject = getDataObject(_document);
      if ( null == thisObject ) 
      {
        trace.println("Object is null");
        return;
      }
      
      
      // Get the input values
      //
      String paramName = _relDataNames.getSelection();
      if ( null == paramName || 0 >= paramName.length() ) 
      {
        trace.println("Rel Data not available");
        return;
      }
    
      
      // An explicit WFAddInOutCommandName parameter takes precedence over the dialog command's own
      // name, the same order used when the title is set.
      String commandName = (String) getParameter("WFAddInOutCommandName");  
      if ( null == commandName ) 
      {
        commandName = _lcaCmdObject.getName();
      }
          
      if ( null == commandName ) 
      {
        trace.println("Creation mode not available");
        return;
      }    
      
      if ( null == thisObject.getWebType()) 
      {
        trace.println("Current object's webtype not available");
        return;
      }
      
      String webType = thisObject.getWebType().getNoun();
      trace.println("Object webtype = " + webType);
      
      // The command name is resolved through the current object's web type to the command that is
      // actually run.
      String createCommand = thisObject.getWebType().getCommandName(commandName);
      if ( null == createCommand ) 
      {
        trace.println("Command is null");
        return;
      }
      
      ENOVIClientCommand oCommand = ENOVCommandFactory.createClientCommand(createCommand, getLogonToken());
      if ( null != oCommand ) 
      {
        // Only the object and the chosen name are passed; the process used to fill the combo is
        // not sent to the command.
        oCommand.setParameter("object", thisObject);
        oCommand.setParameter("Name"  , paramName);
        
        
        boolean ok = oCommand.execute();
        
        MessageStack.pushMessages( oCommand, _session );
        
        trace.println(createCommand + "ok = " + ok);
        showStatusMessage(ok);
        
        // On failure the dialog stays stacked so another item can be chosen.
        if (ok) 
        {
          raiseObjectUpdatedNotification(oCommand.getObjectResult("object"));
          unstack();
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

  public void onDocumentChanged (CATDialog iSource, CATNotification iAction,Object iObject) 
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddInputOutputController::onDocumentChanged");
    
    try 
    {
      String commandName = (String) getParameter("WFAddInOutCommandName");       
      if ( null == commandName  && null != _lcaCmdObject ) 
      {
        commandName = _lcaCmdObject.getName();
      }

      // The title is looked up under the dialog's own name with key "Title." plus the command
      // name, and falls back to "Add Input/Output".
      _mainLabel.setTitle(JdgResourceManager.getStringValue(iSource,iSource.getName(),"Title."+commandName,"Add Input/Output"));
      _frame.setTitle("");
      // The frame title and combo are cleared before any early return, so a missing object or
      // process leaves an empty list rather than stale names.
      _relDataNames.setItemList(new String[0]);
      ENOVIDataObject thisObject = getDataObject(_document);
      if ( null == thisObject ) 
      {
        trace.println("Object is null");
        return;
      }
      
      String webType = thisObject.getWebType().getNoun();
      trace.println("Object webtype = " + webType);


      // Relevant data is read from the process, not from the object itself.
      ENOVIDataObject process = getProcessObject(thisObject);
      if( null == process)
      {
        trace.println("Process is null");
        return;
      }

      ENOVIDataObject[] oRels = process.getRelatedObjects("RelevantData"); 

      // With no relevant data the combo stays empty, and onOK then refuses an empty selection.
      if( null == oRels || 0 >= oRels.length )
      {
        trace.println("No rel datas in the process");
        return;
      }
      
      getRelDataNames(oRels);
      String[] rdList = new String[_vRelDataList.size()];
      _vRelDataList.copyInto(rdList);
      // Items appear in the order in which getRelatedObjects returned the relevant data.
      _relDataNames.setItemList(rdList);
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
  
  
  /**
   * With null or empty input the list holds a single empty string, which onOk would refuse as a
   * selection; otherwise it holds one V_name value per object, in array order.
   */
  private void getRelDataNames( ENOVIDataObject[] rds )
  {
    _vRelDataList = new Vector();
    if( null == rds || 0 >= rds.length  )  
    {
      _vRelDataList.addElement("");
      return;
    }

    
    for( int i=0; i < rds.length; i++ )
    {
      String name = (String) rds[i].getAttrValue("V_name");
      _vRelDataList.addElement(name);
    }
  }
  
  
  /**
   * An object whose web type noun is WFD_Process or WFProcess is its own process; any other object
   * uses its first related Process. The result is null when there is none or when the web type is
   * missing.
   */
  private ENOVIDataObject getProcessObject( ENOVIDataObject obj ) 
  {
    if ((null == obj) || (null == obj.getWebType())) return null;
    
    ENOVIDataObject retObj = null;
    String webtypeName = obj.getWebType().getNoun();
    if ((webtypeName.equals("WFD_Process")) || 
        (webtypeName.equals("WFProcess"))) 
    {
      retObj = obj;
    } 
    
    else 
    {
      ENOVIDataObject[] objs = obj.getRelatedObjects("Process");
      if ((null != objs)  && (0 < objs.length))  
      {
        retObj = objs[0];
      }
    }
    return retObj;
  }  
}
