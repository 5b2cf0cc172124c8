package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATLabel;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * Dialog that binds an activity parameter to an application parameter. Both combos are filled when
 * the document changes, and onOK sends the chosen pair to ParameterBindCmd.
 */
public class WFAddApplParamBindController extends LCABaseDialogController {

    /** Activity Param Box label **/
    public  CATLabel _activityParamName;

    /** Appl Param name label **/
    public  CATLabel _applParameterName;

    /** Activity parameters combo list **/
    public  CATComboBox _activityParamVal;

    /** Appl Param Value combo list **/
    public  CATComboBox _applParamVal;
    
    /** The root widget for this dialog **/
    public CATDialogBox _dialogBox;

    private static final String TRACE_NAME =
       "lcajwfcommon.lcajwfcmncmds.WFAddApplParamBindController";
    
    /**
     * called when the active document changes
     *
     * @param caller       the component that issued the notification
     * @param notification the notification sent by the sender
     * @param data         the optional notification data
     */
    public void onDocumentChanged(CATDialog caller, CATNotification notification,
                                  final Object data) {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplParamBindController::onDocumentChanged");

        try {                                    
            // call base class implementation
            super.onDocumentChanged(caller, notification, data);

            ENOVIDataObject selectedObject = this.getDataObject(_document);
            if (null == selectedObject) {
                trace.println("Object is null");
                return;
            }

            String commandName = _lcaCmdObject.getName();
            if (null == commandName) {
                trace.println("Creation mode not available");
                return;
            }

            String type = "ActivityInput";
            String mode = "IN";
            // A command name containing "out" (case-sensitive) switches to output parameters and
            // OUT mode; everything else uses input and IN.
            if (commandName.indexOf("out") != -1) {
                type ="ActivityOutput";
                mode = "OUT";
            } else {
                type = "ActivityInput";
                mode = "IN";
            }
            ENOVIDataObject[] activityParams = selectedObject.getRelatedObjects(type);
            
            // The activity combo is emptied first, so a null or empty relation result leaves it
            // empty.
            _activityParamVal.setItems(new String[0]);
            int nParam = (null != activityParams  && activityParams.length > 0) ? activityParams.length : 0;
            for(int jj = 0; jj < nParam; jj++) {
                ENOVIDataObject oParam = activityParams[jj];
                
                if(null != oParam) {
                    String label = (String)oParam.getAttrValue("V_name");
                    _activityParamVal.addItem(label);
                }
            }

            // The value of the "Entity" parameter for this mode is sent as TYPE when fetching
            // application parameters.
            String entityType = (String) getParameter("Entity", mode);
            String[] applParams = getApplParam(getLogonToken(), entityType, selectedObject, mode);

            if(null != applParams) {
                this._applParamVal.setItems(applParams);
            }
        } catch (  Throwable ex) {
            trace.printError(ex);
        } finally {
            trace.endMethod();
        }
    }

    /**
     * called when the command Add Parameters is launched
     *
     * @param caller       the component that issued the notification
     * @param notification the notification sent by the sender
     * @param data         the optional notification data
     */
    public void onOK( CATDialog caller, CATNotification notification, Object data) {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddApplParamController::onOK");
        try {
            ENOVIDataObject selectedObject = this.getDataObject(_document);
            if (null == selectedObject) {
                trace.println("Object is null");
                return;
            }
            String actParam = this._activityParamVal.getSelection();
            String applParam = this._applParamVal.getSelection();
            // Both combos need a selection. Otherwise an error is pushed and nothing is executed.
            if(null == actParam || null == applParam) {
                String jdgMessageDomain = "LCAJWfCommonMsgs";
                String jdgMessageKey = "Message.InputValidationFailed";
                String jdgMessageDefaultValue = JdgResourceManager.getStringValue(
                        _session, "LCAJWfCommonMsgs", "Message.InputValidationFailed.Title",
                        "Input Validation Failed");

                MessageStack.pushErrorMessage(jdgMessageDomain, jdgMessageKey, _session);
                this.showStatusMessage(false);
                return;
            }

            String commandName = "ParameterBindCmd";
            ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(commandName,
                                                                            this.getLogonToken());
            if (null != cmd) {  // Command is created

                // MODE is the "Entity" parameter, else the in/out mode of the command name, as in
                // onDocumentChanged.
                String mode = (String)getParameter("Entity", _lcaCmdObject.getName().indexOf("out") != -1 ? "OUT" : "IN");

                cmd.setParameter("object", selectedObject);
                cmd.setParameter("Parameter",  applParam);
                cmd.setParameter("Input", actParam);
                cmd.setParameter("MODE", mode);

                boolean ok = cmd.execute();   // Execute command
                // Messages are pushed whether or not the command succeeded, so failures show in
                // the status.
                MessageStack.pushMessages(cmd, _session); // extract command messages and push them to the MessageStack

                trace.println(commandName+"ok = "+ok);
                this.showStatusMessage(ok);

                // If command successful raise update notification
                if (true == ok) {
                    raiseObjectUpdatedNotification(cmd.getObjectResult("object"));
                    this.unstack();
                }
            }
        } catch (  Exception ex) {
            trace.printError(ex);
        } finally {
            trace.endMethod();
        }
    }


    /**
     * Returns null if the command cannot be created or its execution fails, and callers then leave
     * the combo as it was.
     */
    public static String[] getApplParam(ENOVILogonToken loginToken, String entityType, ENOVIDataObject selectedObject, String mode) {
        String[] applParams = null;
        String cmdName = "GetApplicationParametersCmd";
        ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName, loginToken);
        
        if (null == cmd) {
            return null;
        } else {
            cmd.setParameter("object", selectedObject);
            cmd.setParameter("TYPE", entityType);
            cmd.setParameter("MODE", mode);

            if(cmd.execute()) {
                applParams = cmd.getStringResults("ApplicationParams");
            }
            return applParams;
        }
    }
    
    /**
     * called when the command Add Parameters Cancel is launched
     *
     * @param caller       the component that issued the notification
     * @param notification the notification sent by the sender
     * @param data         the optional notification data
     */
    public void onCancel(CATDialog caller, CATNotification notification, Object data) {
        super.onCancel(caller, notification, data);
    }
}
