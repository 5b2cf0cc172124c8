package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * The search is limited to RscPerson and single selection, and the chosen person is sent to the
 * "setperformer" command with the participant type read from the session.
 */
public class WFSearchPerformerController extends SearchWizardController {

	/**
	 * Performer person search Wizard Controller
	 * 
	 * - Overrides getSearchTypes, canMultiSelectResults and runCommand.
	 * - The selected person's id, name and description are passed to the
	 * "setperformer" command together with the participant type stored in the session.
	 * 
	 * When a person is selected and run, runCommand is called, which calls setPersonPerformer.
	 */	    
	
	// Fields
	// --------------------------------------------------
	private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSearchPerformerController";
	
	/**
	 * Constructor
	 */
	public WFSearchPerformerController() {
		// for traceability purposes
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSearchPerformerController::WFSearchPerformerController");
		trace.endMethod();
	}

	/**
	 * Returns the supported search type, returns only person.
	 * 
	 * @return String[] the supported search type
	 */
	protected String[] getSearchTypes() {
		// Only RscPerson results can be picked, so a role or organization is never handed to the
		// performer command.
		String supportedTypes[] = {"RscPerson"}; //$NON-NLS-1$
		return supportedTypes;
	}

	/**
	 * Returns false which means the perfomer must be a single person.
	 * 
	 * @return boolean indicating that the multiselection of person is not allowed
	 */
	protected boolean canMultiSelectResults() {
		// A performer is one person, and runCommand would only ever use the first selected object
		// anyway.
		return false;
	}

	/**
	 * Retrieves the selected object and sets it as performer.
	 * 
	 * @param dataObjects The returned dataObjects (selected)
	 */
	public void runCommand(final ENOVIDataObject[] dataObjects) {
		// for traceability purposes
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSearchPerformerController::runCommand");
		try {
			// An empty or null selection is only traced, so closing the wizard without a pick
			// changes nothing.
			if (null == dataObjects || 0 >= dataObjects.length)
			{
				// no object to set
				trace.println("No performer to set"); //$NON-NLS-1$
				return;
			}
			// Only the first object is used; any others in the array are ignored.
			setPersonPerformer(dataObjects[0]);
		} catch (Exception ex) {
			trace.printError(ex);
		} finally {
			trace.endMethod();
		}
	}

    /**
     * This is where we set the person as performer.
     */
    private void setPersonPerformer(final ENOVIDataObject dataObject)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFSearchPerformerController::setPersonPerformer"); //$NON-NLS-1$
		try {
			if (null == dataObject) {
				trace.println("No person to set"); //$NON-NLS-1$
				return;
			}
			// V_id goes to the "Id" parameter, V_name to "Name" and V_desc to "LastName".
			String personId = (String)(dataObject.getAttrValue("V_id")); //$NON-NLS-1$
			String participantName = (String)(dataObject.getAttrValue("V_name")); //$NON-NLS-1$
			String lastName = (String)(dataObject.getAttrValue("V_desc")); //$NON-NLS-1$

			// This type is written by the set activity performer dialog before it stacks this
			// wizard; if it is absent, no "Type" parameter is sent.
			String type = (String)_session.getProperty("setperformer.participantType");
			
			ENOVIDataObject dataObj = getDataObject(_document);

			String cmdName = null;
			// When the document object has no web type, cmdName stays null and the command factory
			// is asked for a null name.
			if (null != dataObj.getWebType()) {
				cmdName = dataObj.getWebType().getCommandName("setperformer"); //$NON-NLS-1$
			}

			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName, getLogonToken());
			if (null != cmd) {
				trace.println("execute command "+cmdName); //$NON-NLS-1$

				// Null attributes are skipped rather than sent, so the command only sees
				// parameters it can use.
				if (null != dataObj) cmd.setParameter("object", dataObj); //$NON-NLS-1$
				if (null != personId) cmd.setParameter("Id", personId); //$NON-NLS-1$
				if (null != type) cmd.setParameter("Type", type); //$NON-NLS-1$
				if (null != participantName) cmd.setParameter("Name", participantName); //$NON-NLS-1$
				if (null != lastName) cmd.setParameter("LastName", lastName); //$NON-NLS-1$

				boolean result = cmd.execute();
				// Command messages are pushed to the session whether or not execution succeeded,
				// so failures still reach the status area.
				MessageStack.pushMessages(cmd, _session);

				trace.println(cmdName+" ok = "+result); //$NON-NLS-1$
				showStatusMessage(result);
				if (result) {
					ENOVIDataObject dataObjs[] = cmd.getObjectResult("object"); //$NON-NLS-1$
					raiseObjectUpdatedNotification(dataObjs);
					// The wizard closes only on success, which leaves the search open so the user
					// can pick again after a failure.
					unstack();
				}
			}
		}
		catch (Exception ex) {
			trace.printError(ex);
		}
		finally {
			trace.endMethod();
		}
	}
}
