/*
 * Drives a dialog that creates an application on the current process through the create command of
 * its Applications relationship web type. onDocumentChanged offers the fixed types TOOL and
 * PROCEDURE. onOK sends the selected type, the typed ID and the current object's UUID to that
 * command, and unstacks the dialog. On success it then opens the ID card of the current object.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * 
 * The Controller retrieves the parameters entered by the user in the 
 * Add Application Dialog Box and runs the create command of the
 * "Applications" relationship of the selected process.
 * 
 */
@SuppressWarnings("all")
public class WFAddApplicationController extends LCABaseDialogController 
{
  private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddApplicationController";
  
  public CATTextField _ApplicationID;
  public CATComboBox  _ApplicationTypes;
  public CATLabel     ApplicationIDLabel;  
  public CATLabel     ApplicationTypeLabel;
  
  public WFAddApplicationController()
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplicationController::WFAddApplicationController");
    
    trace.endMethod();
  }
  
  public void onDocumentChanged (CATDialog iSource, CATNotification iAction, Object iObject)
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplicationController::onDocumentChanged");
    
    try 
    {
      // Application types offered in the combo
      String[] value =  {"TOOL","PROCEDURE"};
      // The combo is refilled on every document change, replacing any earlier items.
      _ApplicationTypes.setItems(value);
    }
    finally
    {
      trace.endMethod();
    }

  }
  
  /**
   * Returns a new array holding the same two types the combo is filled with.
   */
  private String[] getappTypes () 
  { 
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplicationController::getappTypes");
    try 
    {
      return new String[] {"TOOL", "PROCEDURE"};
    } 
    finally
    {
      trace.endMethod();
    }
  }
  /**
   * The dialog is unstacked after every executed command, whether it succeeded or failed. It stays
   * open, with an error, only when the command factory returns null. Exceptions are not caught
   * here, and the trace is still ended.
   */
  public void onOK(CATDialog iSource, CATNotification iAction, Object iObject) 
  {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplicationController::onOK");
    
    try 
    {
      // Retrieve the selected Application Type when the "OK" button is clicked by the user. 
      String appType = _ApplicationTypes.getSelection();     
      trace.println("appType = " + appType);
      
      // Retrieve the Application ID when the "OK" button is clicked by the user. 
      String appID = _ApplicationID.getText();
      trace.println("appID = " + appID);
      
      // Retrieve the UUID of the current object.
      String objectId = getObjectUUID();
      // The command receives this UUID, not the data object, as its object parameter, and the ID
      // card is opened on the same UUID.
      trace.println("wf-application-uuid->" + objectId);

      ENOVIDataObject process = getDataObject(_document);
      if ( null == process ) 
      {
        trace.println("process is null");
        return;
      }
      // Retrieve the create command from the web type of the Applications relationship.
      String createCommand = ENOVWebType.getWebType(process
          .getRelationshipWebType("Applications")).getCreateCommand();                                                
      trace.println("Ctreate command String = " + createCommand);
      
      ENOVIClientCommand  theCreateCommand = ENOVCommandFactory.createClientCommand(createCommand, getLogonToken());
      if ( null != theCreateCommand ) 
      {
          theCreateCommand.setUUIDParameter("object", objectId);
          theCreateCommand.setParameter("Id", appID);
          theCreateCommand.setParameter("Type", appType);
          
          boolean ok = theCreateCommand.execute();
          
          MessageStack.pushMessages( theCreateCommand, _session );
          
          trace.println("Create command = " + ok);
          showStatusMessage(ok);
          // Unstacking happens whatever the result; only a successful create then stacks
          // lcaIDCardOpen on the object's UUID.
          unstack();
          if (ok) 
          {
            stack("lcaIDCardOpen", objectId);
          }
      }
      else 
      {
          // When no command can be built, the error is reported from the lcaAttachWizard messages
          // and the dialog remains stacked.
          MessageStack.pushErrorMessage( "lcaAttachWizard", "Message.NoCreateMethod.Msg", _session);
          showStatusMessage(false);
      } 
    }
    finally 
    {
      trace.endMethod();
    }   
  }
 
  public void onCreate(CATDialog iSource, CATNotification iAction, Object iObject) {
    super.onCreate(iSource, iAction, iObject);
  }
}
