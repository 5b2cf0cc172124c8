package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

/**
 * The chosen person is both stored in the session under the addparticipant keys and passed to the
 * "wfcreateparticipant" command.
 */
public class WFSearchPersonController extends SearchWizardController {

	/**
	 * Person search Wizard Controller
	 * 
	 * - 3 functions: getSearchTypes, canMultiSelectResults and runCommand.
	 * - addPersonParticipant gets the person Id, name and last name,
	 * saves them as properties of the session and passes them to the
	 * "wfcreateparticipant" command.
	 * 
	 * When a person is selected and run, runCommand is called, which calls addPersonParticipant.
	 */
	
	// Fields
	// --------------------------------------------------
	private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSearchPersonController";
	
	/**
	 * Constructor
	 */
	public WFSearchPersonController() {
		// for traceability purposes
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSearchPersonController::WFSearchPersonController");
		trace.endMethod();
	}

	/**
	 * For this operation, the supported search type is person.
	 * 
	 * @return String[] the supported search type
	 */
	protected String[] getSearchTypes() {
		// Only RscPerson results are offered because the created participant stands for one
		// person.
		String supportedTypes[] = {"RscPerson"}; //$NON-NLS-1$
		return supportedTypes;
	}

	/**
	 * Returning false which means we can't multi selec the results.
	 * 
	 * @return boolean indicating whether multiselection is allowed
	 */
	protected boolean canMultiSelectResults() {
		// Only the first selected object is processed, so a multi-selection would lose entries
		// without any notice.
		return false;
	}

	/**
	 * Retrieves the selected object.
	 * 
	 * @param dataObjects The returned dataObjects (selected)
	 */
	public void runCommand(final ENOVIDataObject[] dataObjects) {
		// for traceability purposes
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSearchPersonController::runCommand");
		try {
			// A null or empty selection is only traced and returns without touching the session.
			if (null == dataObjects || 0 >= dataObjects.length)
			{
				// no object to add
				trace.println("No participant to add"); //$NON-NLS-1$
				return;
			}
			// Any further selected objects are ignored.
			addPersonParticipant(dataObjects[0]);
		} catch (Exception ex) {
			trace.printError(ex);
		} finally {
			trace.endMethod();
		}
	}

    /**
     * This is where we add a person's participant.
     */
    private void addPersonParticipant(final ENOVIDataObject dataObject)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFSearchPersonController::addPersonParticipant"); //$NON-NLS-1$
		try {
			if (null == dataObject) {
				trace.println("Participant is null"); //$NON-NLS-1$
				return;
			}
			String personId = (String)(dataObject.getAttrValue("V_id")); //$NON-NLS-1$
			String participantName = (String)(dataObject.getAttrValue("V_name")); //$NON-NLS-1$
			String lastName = (String)(dataObject.getAttrValue("V_desc")); //$NON-NLS-1$

			// These properties are set before the command runs, so they persist even when the
			// command fails or cannot be created.
			_session.setProperty("addparticipant.personId", personId); //$NON-NLS-1$
			_session.setProperty("addparticipant.participantName", participantName); //$NON-NLS-1$
			// The V_desc value is stored as the participant's last name and is sent as "LastName"
			// below.
			_session.setProperty("addparticipant.participantLastName", lastName); //$NON-NLS-1$

			// The type must already be in the session; if it is null, the "Type" parameter is not
			// sent.
			String type = (String)_session.getProperty("addparticipant.participantType");

			ENOVIDataObject dataObj = getDataObject(_document);

			String cmdName = null;
			// Without a web type, cmdName stays null and is still passed to the command factory.
			if (null != dataObj.getWebType()) {
				cmdName = dataObj.getWebType().getCommandName("wfcreateparticipant"); //$NON-NLS-1$
			}

			ENOVIClientCommand cmd = ENOVCommandFactory.createClientCommand(cmdName, getLogonToken());
			if (null != cmd) {
				trace.println("execute command "+cmdName); //$NON-NLS-1$

				if (null != dataObj) cmd.setParameter("object", dataObj); //$NON-NLS-1$
				if (null != personId) cmd.setParameter("Id", personId); //$NON-NLS-1$
				if (null != participantName) cmd.setParameter("Name", participantName); //$NON-NLS-1$
				if (null != lastName) cmd.setParameter("LastName", lastName); //$NON-NLS-1$
				if (null != type) cmd.setParameter("Type", type); //$NON-NLS-1$

				boolean result = cmd.execute();
				// Messages are pushed after every execution, so an error message is shown even
				// when the result is false.
				MessageStack.pushMessages(cmd, _session);

				trace.println(cmdName+" ok = "+result); //$NON-NLS-1$
				showStatusMessage(result);
				if (result) {
					ENOVIDataObject dataObjs[] = cmd.getObjectResult("object"); //$NON-NLS-1$
					raiseObjectUpdatedNotification(dataObjs);
					// The wizard is left only after a successful create, and listeners get the
					// updated object first.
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
