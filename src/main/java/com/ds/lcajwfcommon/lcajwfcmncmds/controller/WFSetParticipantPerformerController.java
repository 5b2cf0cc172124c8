/*
 * Lets the user choose a performer from the participants of the workflow object's parent process.
 * onDocumentChanged takes the current object's first related "Process" and lists that process's
 * "Participants". It builds a two-column table of V_resourceName ids and V_name labels with single
 * selection. onOk reads the id from the first selected row, sends it as Id, Name, Role, Org and
 * Project with the type from session property "setperformer.participantType", and runs the command
 * the web type maps to "setperformer". onOk reads _participantsTableModel, which is set only by
 * onDocumentChanged, so that handler must have run before OK is pressed.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFSetParticipantPerformerController extends LCABaseDialogController {

	private static final String MSG_FILE = "wfSetParticipantPerformer";	
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetParticipantPerformerController";	
	/**
	 * Table showing the process participants; onOk reads its selected row.
	 */
	public CATTable _participantsTable;	
	/**
	 * Null until onDocumentChanged has built the model; onOk reads the chosen id from it.
	 */
	private ParticipantsTableModel _participantsTableModel = null;

	/**
	 * onOk
	 * 
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onOk(CATDialog dialog, CATNotification notification, Object controller) {
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetParticipantPerformerController::OK");

		// only the first selected row is used
		
		String participantType = (String) _session.getProperty("setperformer.participantType");
		//get all the values for the different fields
		String participantId = null;
		String participantName=null;
		String roleId = null;
		String orgId = null;
		String projId = null;		
		
		int[] selectedRows = _participantsTable.getAllRowSelected();
		// An empty or missing selection ends the handler without running any command or closing
		// the dialog.
		if ((null == selectedRows) || (selectedRows.length <= 0)) {
			methTrace.println("Selection is null");
			return;
		}
		// Column 0 of the first selected row is read as the participant id; single selection is
		// set in onDocumentChanged, so there is at most one row.
		participantId = _participantsTableModel.getModelData().getCell(selectedRows[0], 0);
		// The one id fills every participant field, so a row with id "r1" sends Id, Name, Role,
		// Org and Project all as "r1".
		participantName = participantId;
		roleId = participantId;
		orgId = participantId;
		projId = participantId;	
		
		ENOVIDataObject loObject = this.getDataObject(_document);
		if(loObject == null) {
			methTrace.println("Current Object is Null");
			return;
		}
		String commandName = null;
		if(loObject.getWebType() != null)
			commandName = loObject.getWebType().getCommandName("setperformer");
		// With no web type or no "setperformer" mapping there is no command to run, so the handler
		// returns and the dialog stays open.
		if(commandName == null) {
			methTrace.println("Current Object is Null");
			return;
		}

		ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(commandName, this.getLogonToken());
		if ( null != command ) {
			WSTraceMgr.println("execute command " + commandName);
			
			if ( null != loObject ) {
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
			methTrace.println(commandName + " ok = " + success);
			showStatusMessage(success);

			// Only a successful assignment raises the update notification and closes the dialog;
			// on failure the user can choose another row.
			if (success) {
				raiseObjectUpdatedNotification(command.getObjectResult("object"));
				unstack();
			}

		}	
	}

	/**
	 * onCancel
	 * 
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onCancel(CATDialog dialog, CATNotification notification, Object controller) {
		super.onCancel(dialog, notification, controller);
	}

	/**
	 * onCreate
	 */
	public void onCreate(CATDialog dialog, CATNotification notification, Object controller) {
		super.onCreate(dialog, notification, controller);
	}

	/**
	 * onDocumentChanged
	 * 
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object controller) {
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetParticipantPerformerController::onDocumentChanged");

		try {
			
			ENOVIDataObject loObject = this.getDataObject(_document);
			if(loObject == null) {
				methTrace.println("Current Object is Null");
				return;
			}
			
			ENOVIDataObject processParticipants[] = null;
			ENOVIDataObject participants[] = null;
			
			ENOVIDataObject[] relatedobjs = loObject.getRelatedObjects("Process");
			// participants stays null when there is no related process or the process has no
			// participants, which leads to an empty table below.
			if (null != relatedobjs) {
				if (relatedobjs.length > 0 ) {
					// Only the first related process supplies the participant list.
					processParticipants = relatedobjs[0].getRelatedObjects("Participants");
				}
			}
			
			if (null != processParticipants) {
				if (processParticipants.length > 0) {
					participants = processParticipants;
				}
			}
			
			// Participant list
			// participants[] contains all the participants
			int nbParticipants = 0;

			if (participants != null) {
				// nbParticipants ends up as the participant count, or 0 when there are none, so
				// two participants give two-entry id and label arrays.
				nbParticipants = participants.length > 0 ? participants.length : 0;
			}
			
			methTrace.println("nbParticipants = " + nbParticipants);

			String[] listIds = new String[nbParticipants];
			String[] listLabels = new String[nbParticipants]; 
			
			for (int i = 0; i < nbParticipants; i++) {
				// Ids and labels are cast to String from the attribute values V_resourceName and
				// V_name.
				listIds[i] = (String) participants[i].getAttrValue("V_resourceName");
				listLabels[i] = (String) participants[i].getAttrValue("V_name");
				
				// A participant with no V_name shows its id as the label, so id "r1" with no name
				// displays "r1" twice.
				if (listLabels[i] == null) {
					listLabels[i] = listIds[i];
				}
				
				WSTraceMgr.println(i + " - " + listIds[i] +"-"+ listLabels[i]);
			}
			
			String[] columnTitles = new String[2];
			// Each title is read from the "wfSetParticipantPerformer" message file, with the given
			// default when the key is missing.
			columnTitles[0] = JdgResourceManager.getStringValue(this._session, MSG_FILE, "ColumnTitle.Id", "Id");
			columnTitles[1] = JdgResourceManager.getStringValue(this._session, MSG_FILE, "ColumnTitle.Name", "Name");

			_participantsTableModel = new ParticipantsTableModel(dialog, listIds,listLabels,columnTitles);
			_participantsTable.setKeyModel(_participantsTableModel);
			// Single selection matches onOk, which uses only the first selected row.
			_participantsTable.setMultipleSelection(false);

			
		} catch (Exception e) {
			// Any exception is only traced, so the table can be left without a new model.
			methTrace.printError(e);
		} finally {
			methTrace.endMethod();
		}
	}
}
