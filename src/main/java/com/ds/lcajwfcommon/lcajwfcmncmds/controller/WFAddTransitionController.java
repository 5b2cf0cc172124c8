/*
 * Lets the user add a transition between two activities of the process in the current document.
 * onDocumentChanged fills three combos. The from-list is BEGIN plus each activity's V_name, the
 * to-list is END plus the same names, and the type list holds the TransitionType names from
 * WFBTTransitionTypes.xml under the install path. onOK reads that file again to turn the chosen
 * type name into its Id. It then creates the command from the web type of the process's
 * Transitions relationship, passes the process, both activity names, the type Id and the condition
 * text, and runs it. The dialog is unstacked only when the command succeeds.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATServletManager;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Enumeration;

public class WFAddTransitionController extends LCABaseDialogController {
    private String TRACE_NAME = "LCAJWfCommon.LCAJWfCmdCmds.WFAddTransitionController";

    /**
     * Holds BEGIN followed by activity names; the selected string is sent as From.
     */
    public com.dassault_systemes.catjdialog.CATComboBox _fromActivity;
    /**
     * Holds END followed by activity names; the selected string is sent as To.
     */
    public com.dassault_systemes.catjdialog.CATComboBox _toActivity;
    /**
     * Shows TransitionType names; onOK sends the matching Id, not the name.
     */
    public com.dassault_systemes.catjdialog.CATComboBox _transitionType;
    /**
     * Free text sent unchanged as the Condition parameter.
     */
    public com.dassault_systemes.catjdialog.CATTextField _condition;
    public com.dassault_systemes.catjdialog.CATLabel _fromActLabel;
    public com.dassault_systemes.catjdialog.CATLabel _toActLabel;
    public com.dassault_systemes.catjdialog.CATLabel _transTypeLabel;
    public com.dassault_systemes.catjdialog.CATLabel _conditionLabel;

    public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object object)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddTransitionController::onDocumentChanged");

        try {
            ENOVIDataObject dataObj = getDataObject(_document);
            
            // Without a data object no combo is filled, so the user has nothing to select.
            if (null == dataObj) {
                trace.println("dataObj is null");
                return;
            }
            
            // The process's related objects under "Activities" are the candidates for both ends of
            // the transition.
            ENOVIDataObject activities[] = dataObj.getRelatedObjects("Activities");
            
            int activitiesCount = activities.length > 0 ? activities.length : 0;
            // BEGIN is offered only as a source and END only as a target, so BEGIN cannot be
            // chosen as the target of a transition.
            _fromActivity.addItem("BEGIN");
            _toActivity.addItem("END");
            
            for(int i = 0; i < activitiesCount; i++) {
                
            	// Each activity appears in both lists under its V_name attribute, and that name is
            	// what onOK sends.
            	String activityName = activities[i].getAttrString("V_name");
                _fromActivity.addItem(activityName);
                _toActivity.addItem(activityName);
            	
            }
            
            String filePath = CATServletManager.getURI(_session, "file") + "/docs/javacommon/WFBTTransitionTypes.xml";
            
    		// The same install-path file is read again in onOK, so the names listed here are the
    		// keys used for the Id lookup there.
    		java.io.InputStream is = CATUtilities.searchFile(_session.getEnv().getValue("CATInstallPath", null), "/docs/javacommon/WFBTTransitionTypes.xml");
    		SimpleXmlNode xml = SimpleXmlNode.createNode(is);
    		
            int count = xml.getChildCount("TransitionType");
            Enumeration enumData = xml.getAttrValues("TransitionType", "Name");
            
            // A null enumeration leaves the type combo empty.
            if(enumData != null) {
            	
            	while(enumData.hasMoreElements()) {
		            String value = (String) enumData.nextElement();
		            _transitionType.addItem(value);
            	}
            }

        } finally {
            
        	trace.endMethod();
        }
        
    }

    /**
     * Only delegates to the base controller.
     */
    public void onCreate(CATDialog dialog, CATNotification notification, Object object)
    {
        super.onCreate(dialog, notification, object);
    }

    /**
     * Only delegates to the base controller.
     */
    public void onCancel(CATDialog dialog, CATNotification notification, Object object)
    {
        super.onCancel(dialog, notification, object);
    }

    /**
     * The sequence is: check the process, resolve the type Id, build the command from the
     * relationship web type, set its parameters, run it, then report the result.
     */
    public void onOK(CATDialog dialog, CATNotification notification, Object object)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddTransitionController::onOK");

        try {
        	
            ENOVIDataObject dataObj = getDataObject(_document);
            if (null == dataObj) {
                trace.println("Process is null");
                return;
            }
            
            java.io.InputStream is = CATUtilities.searchFile(_session.getEnv().getValue("CATInstallPath", null), "/docs/javacommon/WFBTTransitionTypes.xml");
    		SimpleXmlNode xml = SimpleXmlNode.createNode(is);           
    		// Example: if the selected Name matches a TransitionType element, that element's Id
    		// attribute is the value later sent as Type.
    		String transNumber = xml.getAttrFromAnother("TransitionType", "Name", _transitionType.getSelection(), "Id");
            
            // The create command depends on the web type the process uses for its Transitions
            // relationship.
            ENOVWebType subtype = ENOVWebType.getWebType(dataObj.getRelationshipWebType("Transitions"));
            String scmd = subtype.getCreateCommand();
            
            trace.println("Ctreate command String = " + scmd);
            
            ENOVIClientCommand icmd = ENOVCommandFactory.createClientCommand(scmd, getLogonToken());
            
            if (null != icmd) {
            	
                // The process object itself is passed here, not its UUID.
                icmd.setParameter("object", dataObj);
                icmd.setParameter("From", _fromActivity.getSelection());
                icmd.setParameter("To", _toActivity.getSelection());
                icmd.setParameter("Type", transNumber);
                icmd.setParameter("Condition", _condition.getText());
                
                boolean isOK = icmd.execute();
                
                MessageStack.pushMessages(icmd, _session);
                trace.println(icmd + " ok = " + isOK);
                showStatusMessage(isOK);
                
                // The dialog is unstacked only on success, so after a failure it stays open with
                // the user's selections.
                if (isOK) {
                    unstack();
                }
                
            } else {
                // When no client command can be built, an error message from the lcaAttachWizard
                // resources is pushed, a failed status is shown and the dialog stays stacked.
                MessageStack.pushErrorMessage("lcaAttachWizard", "Message.NoCreateMethod.Msg", _session);
                showStatusMessage(false);
            }

        } finally {
            trace.endMethod();
        }
    	
    }

}
