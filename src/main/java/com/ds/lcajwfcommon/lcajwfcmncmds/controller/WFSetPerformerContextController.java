/*
 * Lets the user choose the role, organisation and project context for a performer assignment.
 * onDocumentChanged runs "GetRscContextStrings" on the current object, adding Person and Project
 * when the dialog parameters "setperformer.personId" and "setperformer.projectId" are set. It
 * loads the parallel result arrays into a three-column ContextTableModel. onOk reads role,
 * organisation and project from the first selected row. It merges them with participant data from
 * "setperformer.*" session properties and runs the web type's "setperformer" command. onOk depends
 * on the model that onDocumentChanged builds.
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

public class WFSetPerformerContextController extends LCABaseDialogController {

	private static final String MSG_FILE = "wfSetPerformerContext";	
	private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSetPerformerContextController";

	public CATTable _contextTable;	
	/**
	 * Null until GetRscContextStrings succeeds in onDocumentChanged; onOk reads the selected
	 * context from it.
	 */
	private ContextTableModel _contextTableModel = null;

	/**
	 * onCreate
	 * 
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onCreate(CATDialog dialog, CATNotification notification, Object controller) {
		super.onCreate(dialog, notification, controller);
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
	 * 
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object controller) {
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetPerformerContextController::onDocumentChanged");

		try {
			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand("GetRscContextStrings", this.getLogonToken());
			if ( null != command ) {
				ENOVIDataObject loObject = this.getDataObject(_document);
				// These values come from dialog parameters, while onOk reads the participant id
				// from the session property with the same key.
				String pUUID = (String) this.getParameter("setperformer.personId");
				String projName = (String) this.getParameter("setperformer.projectId");
				
				command.setParameter("object", loObject);
				
				if ( null != pUUID ) {
					command.setParameter("Person",pUUID);
				}
				
				if ( null != projName ) {
					command.setParameter("Project",projName);
				}				
				boolean success = command.execute();
				
				if ( success ) {
					// The four result arrays are parallel: index i in each describes one context,
					// so the loop reads all four with the same index up to projIds.length.
					String projIds[] = command.getStringResults("projectIDs");
					String orgIds[] = command.getStringResults("orgIDs");
					String roleIds[] = command.getStringResults("roleIDs");
					String personIds[] = command.getStringResults("UUIDs");
					
					for (int i = 0; i < projIds.length; i++) {
						methTrace.println(i + " - " + projIds[i]+"."+orgIds[i]+"."+roleIds[i] +"-"+personIds[i]);
					}
					
					String[] columnTitles = new String[3];
					columnTitles[0] = JdgResourceManager.getStringValue(this._session, MSG_FILE, "ColumnTitle.Role", "Role");
					columnTitles[1] = JdgResourceManager.getStringValue(this._session, MSG_FILE, "ColumnTitle.Organisation", "Organisation");
					columnTitles[2] = JdgResourceManager.getStringValue(this._session, MSG_FILE, "ColumnTitle.Project", "Project");

					// The column titles run Role, Organisation, Project, which matches onOk
					// reading cell 0 as role, 1 as organisation and 2 as project.
					_contextTableModel = new ContextTableModel(dialog, projIds,orgIds,roleIds,personIds,columnTitles);
					_contextTable.setKeyModel(_contextTableModel);
				} 
			}
		
			// Single selection is set even when the command is missing or fails, keeping onOk to
			// one row.
			_contextTable.setMultipleSelection(false);
			
		} catch (Exception e) {
			methTrace.printError(e);
		} finally {
			methTrace.endMethod();
		}
	}

	/**
	 * onOk
	 * 
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onOk(CATDialog dialog, CATNotification notification, Object controller) {
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetPerformerContextController::onOk");

		try {
			// only one object is selected
			int[] selectedRows = _contextTable.getAllRowSelected();
			// This needs a selected row and a model built by onDocumentChanged; otherwise the
			// exception is caught below and only traced.
			String rsc2assign = _contextTableModel.getModelData().getCell(selectedRows[0], 0);
			String orgName = _contextTableModel.getModelData().getCell(selectedRows[0], 1);
			String projName = _contextTableModel.getModelData().getCell(selectedRows[0], 2);

			// Now execute the assignment
			String participantType = (String) _session.getProperty("setperformer.participantType");
			
			String participantId = (String) _session.getProperty("setperformer.personId");
			String participantName = (String) _session.getProperty("setperformer.participantName");
			String participantLastName = (String) _session.getProperty("setperformer.participantLastName");
		
			// For a ROLE participant the id and name become role and organisation joined by a dot,
			// so role "Designer" with organisation "Eng" gives "Designer.Eng"; participantType
			// must be non-null here.
			if(participantType.equals("ROLE") && null!=rsc2assign && null!=orgName)
			{				
				participantId = rsc2assign + "." + orgName;
				participantName = participantId;
			}			
		
			ENOVIDataObject loObject = this.getDataObject(_document);
			String commandName = null;
			if(loObject.getWebType() != null)
				commandName = loObject.getWebType().getCommandName("setperformer");

			// commandName stays null when the object has no web type, and the factory is then
			// called with null.
			ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(commandName, this.getLogonToken());
			if ( null != command ) {
				methTrace.println("execute command " + commandName);
				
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
			
				if ( null != participantLastName) {
					command.setParameter("LastName", participantLastName);
				}
				
				if ( null != projName ) {
					command.setParameter("Project", projName);
				}
				
				if ( null != orgName ) { 
					command.setParameter("Org", orgName);
				}
				
				if ( null != rsc2assign ) {
					command.setParameter("Role", rsc2assign);
				}			
						
				// The chosen role, organisation and project are sent as Role, Org and Project.
				boolean success = command.execute();
				MessageStack.pushMessages(command, _session);
				methTrace.println(commandName + " ok = " + success);

				showStatusMessage(success);

				// On failure the dialog stays open with the messages pushed to the session.
				if (success) {
					raiseObjectUpdatedNotification(command.getObjectResult("object"));
					unstack();
				}
				
				// The property is removed after every command run, whether it succeeded or failed,
				// but not when no command was created.
				_session.removeProperty("setperformer.roleId");
			}	
		} catch (Exception e) {
			methTrace.printError(e);
		} finally {
			methTrace.endMethod();
		}
	}
}
