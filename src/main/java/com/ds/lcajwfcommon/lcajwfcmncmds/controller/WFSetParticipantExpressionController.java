/*
 * Creates a workflow participant on the current document from two text fields. onOK takes the
 * participant type from the session property "addparticipant.participantType", the id field as Id
 * and the expression field as Name. It runs the command that the object's web type maps to
 * "wfcreateparticipant". Messages go to the session and the status is shown. Only on success does
 * it raise an object-updated notification with the command's "object" result and unstack the
 * dialog; the other handlers defer to the base class.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFSetParticipantExpressionController extends LCABaseDialogController {

	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetParticipantExpressionController";	
	/**
	 * Text field whose value becomes the participant's Id and also its Role, Org and Project.
	 */
	public CATTextField _participantId;
	/**
	 * Text field whose value is sent as the participant's Name.
	 */
	public CATTextField _participantExpression;
	
	
	public void onOK(CATDialog dialog, CATNotification notification, Object controller) {
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
			"WFSetParticipantExpressionController::onOK");

		methTrace.println("WFSetParticipantExpressionController::onOK");

		String participantType = (String) _session.getProperty("addparticipant.participantType");
		//get all the values for the different fields
		String participantId = _participantId.getText();
		String participantName=_participantExpression.getText();
		// The same id is copied into role, organisation and project, so an id of "R1" sends Id,
		// Role, Org and Project all as "R1".
		String roleId = participantId;
		String orgId = participantId;
		String projId = participantId;		
		
		
		// The data object comes from the dialog's document rather than from an object UUID.
		ENOVIDataObject loObject = this.getDataObject(_document);
		String commandName = null;
		// commandName stays null when there is no object or it has no web type, and the factory is
		// then called with null.
		if(loObject != null && loObject.getWebType() != null)
			commandName = loObject.getWebType().getCommandName("wfcreateparticipant");

		ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(commandName, this.getLogonToken());
		// When no command is created, nothing runs and the dialog stays open with no status
		// message.
		if ( null != command ) {
			methTrace.println("execute command " + commandName);
			
			if ( null != loObject ) {
				// The whole data object is passed as "object", not its UUID.
				command.setParameter("object", loObject);
			}
			
			if ( null != participantId ) {
				command.setParameter("Id", participantId);
			}
			
			if ( null != participantType ) {
				command.setParameter("Type", participantType);
			}
			
			if ( null != participantName) {
				command.setParameter("Name", participantName);
			}
		
			
			// Project, Org and Role hold the same value as participantId, so these three checks
			// pass or fail together with the Id check.
			if ( null != projId ) {
				command.setParameter("Project", projId);
			}
			
			if ( null != orgId ) { 
				command.setParameter("Org", orgId);
			}
			
			if ( null != roleId ) {
				command.setParameter("Role",roleId);
			}			
					
			boolean success = command.execute();
			MessageStack.pushMessages(command, _session);
			WSTraceMgr.println(commandName + " ok = " + success);
			showStatusMessage(success);

			// On failure the dialog stays open, so the user can change the fields and press OK
			// again.
			if (success) {
				raiseObjectUpdatedNotification(command.getObjectResult("object"));
				unstack();
			}

		}
		methTrace.endMethod();
	}

	/**
	 * onDocumentChanged
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object controller) {
		super.onDocumentChanged(dialog,notification,controller);
	}

	/**
	 * onCancel
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onCancel(CATDialog dialog, CATNotification notification, Object controller) {
		super.onCancel(dialog,notification,controller);
	}

	/**
	 * onCreate
	 */
	public void onCreate(CATDialog dialog, CATNotification notification, Object controller) {
		super.onCreate(dialog,notification,controller);
	}
}
