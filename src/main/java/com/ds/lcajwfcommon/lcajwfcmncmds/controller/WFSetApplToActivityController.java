/*
 * Lets the user choose an application for the document's data object. onDocumentChanged fills the
 * combo box with the names of the applications related to that object's first related "Process"
 * object. onOK then sends the chosen entry, together with the object, to the "setappltoactivity"
 * command of the object's web type. The dialog closes only when that command succeeds.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/** \brief Workflow SetApplicationToActivity Dialog */
public class WFSetApplToActivityController extends LCABaseDialogController {

	/**
	 * onDocumentChanged fills this list, and onOK passes its current selection unchanged as the
	 * "Application" parameter.
	 */
	public CATComboBox	_applicationList; 

	/** Trace identifier, for debug purposes */
	private String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSetApplToActivityController";
	
	/**
	 * Called when the dialog is cancelled
	 */
	public void onCancel(CATDialog iDialog, CATNotification iNotification, Object iInData)
	{
		super.onCancel(iDialog, iNotification, iInData);
	}

	/** Called at creation time */
	public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iInData)
	{
		super.onCreate(iDialog, iNotification, iInData);
	}
	
	/** Execute the command */
	public void onOK(CATDialog iDialog, CATNotification iNotification, Object iData) {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFSetApplToActivityController::::onOK"); //$NON-NLS-1$
        try {
            ENOVIDataObject dataObj = getDataObject(_document);
            if (null == dataObj) {
                trace.println("dataObj is null");
                return;
            }
            // The web type maps the generic key to the concrete command name; if there is no
            // mapping, the call ends with only a trace line.
            String cmdName = dataObj.getWebType().getCommandName("setappltoactivity");
            if (null == cmdName) {
                trace.println("Attribute command is null"); //$NON-NLS-1$
                return;
            }

    		ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName, getLogonToken());
            if (null != cmd) {
            	cmd.setParameter("object", dataObj); //$NON-NLS-1$
				cmd.setParameter("Application", _applicationList.getSelection());
                boolean result = cmd.execute();
    			MessageStack.pushMessages(cmd, _session);
    			
                trace.println(cmd+" result = "+result); //$NON-NLS-1$
        		showStatusMessage(result);
                // The dialog is unstacked only on success, so after a failure it stays open with
                // the command's messages pushed to the session.
                if (result) {
                    unstack();
                }
            }
            else {
                // Reached when the factory returns no command for the name; an error message is
                // pushed and the failed status is shown.
                MessageStack.pushErrorMessage("lcaAttachWizard", "Message.NoCreateMethod.Msg", _session); //$NON-NLS-1$ //$NON-NLS-2$
                showStatusMessage(false);
            }
        } catch (Exception ex) {
            trace.printError(ex);
        } finally {
            trace.endMethod();
        }
	}

	/** Fills the application list with the applications of the related process */
	public void onDocumentChanged(CATDialog iDialog, CATNotification iNotification, Object iData) {

		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFSetApplToActivityController::onDocumentChanged"); //$NON-NLS-1$
        try {
            ENOVIDataObject dataObj = getDataObject(_document);
            if (null == dataObj) {
                return;
            }
	    	if (null == _applicationList) return;
	    	// Clearing comes first, so repeated document changes do not pile up names; a null data
	    	// object returns earlier and leaves the previous items in place.
	    	_applicationList.setItems(new String[0]);

			ENOVIDataObject objList[] = dataObj.getRelatedObjects("Process");
			// Only the first related process is read; with none, the list stays empty.
			if (null != objList && objList.length > 0) {
				ENOVIDataObject[] applList = objList[0].getRelatedObjects("Applications");
				for (int l=0; applList != null && l < applList.length; l++) {
					ENOVIDataObject appObj = applList[l];

					if (null == appObj) continue;

					String name = (String)appObj.getAttrValue("V_name");
					// Null or empty names are skipped, so three applications, one of them unnamed,
					// give two items.
					if (null == name || name.equals("")) continue;
					_applicationList.addItem(name);
				}
			}
        } catch (Exception ex) {
            trace.printError(ex);
        } finally {
            trace.endMethod();
        }
	}
}
