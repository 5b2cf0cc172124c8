package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATRadioButton;
import com.dassault_systemes.catjdialog.CATRadioButtonGroup;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;

/**
 * Controller for the "set activity performer" dialog
 */
public class WFSetActivityPerformerController extends LCABaseDialogController {

    /** Trace identifier */
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetActivityPerformerController";

	/**
	 * All four buttons must be bound before onDocumentChanged runs, since they are added to the
	 * group there without null checks.
	 */
	public CATRadioButton _rb0; 
    public CATRadioButton _rb1;
    public CATRadioButton _rb2;
    public CATRadioButton _rb3;
	
    /**
     * The group makes the four performer kinds mutually exclusive.
     */
    public CATRadioButtonGroup    _rbg = new CATRadioButtonGroup();

    /**
     * This method is called when the dialog is created.
     * @param iDialog CATDialog
     * @param iNotification CATNotification
     * @param iInData input data
     */
    public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iInData)
    {
        super.onCreate(iDialog, iNotification, iInData);
    }

    /**
     * This method is called when the document has changed.
     * @param iDialog CATDialog
     * @param iNotification CATNotification
     * @param iInData input data
     */
    public void onDocumentChanged(CATDialog iDialog, CATNotification iNotification, Object iInData)
    {
        // The base onCreate runs again on every document change, so the dialog is reinitialized
        // for each new object.
        super.onCreate(iDialog,iNotification, iInData);
        
        if (null != iDialog) {
        	if (null != iDialog.getSession()) {
	            // Performer values left over from an earlier selection are cleared so that a stale
	            // type or person cannot reach the next command.
	            iDialog.getSession().removeProperty("setperformer.personId");
				iDialog.getSession().removeProperty("setperformer.projId");
				iDialog.getSession().removeProperty("setperformer.orgId");
				iDialog.getSession().removeProperty("setperformer.participantName");
				iDialog.getSession().removeProperty("setperformer.participantType");
				iDialog.getSession().removeProperty("setperformer.participantLastName");
			}
		}

        _rb0.setGroup(_rbg);
        _rb1.setGroup(_rbg);
        _rb2.setGroup(_rbg);
		_rb3.setGroup(_rbg);
        // Person is the default choice, so getTypeSelection normally has a selection to work with.
        _rbg.setSelection(_rb0);
    }

    /**
     * This method is called when the dialog's OK button is pressed.
     * @param iDialog CATDialog
     * @param iNotification CATNotification
     * @param iData input data
     */
    public void onOk(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,"WFSetActivityPerformerController::onOK");
		try {

			// Choosing a button also writes the participant type to the session, which the
			// follow-up wizard reads.
			String cmdName = getTypeSelection();
			if (null == cmdName) {
				trace.println("No performer to set");
				return;
			}

			// This dialog is removed before the chosen follow-up command is stacked, so the new
			// one takes its place.
			unstack();
			stack(cmdName);
		} catch (Exception ex) {
			trace.printError(ex);
		} finally {
			trace.endMethod();
		}
    }

    /**
     * This method is called when the dialog's Cancel button is pressed.
     * @param iDialog CATDialog
     * @param iNotification CATNotification
     * @param iData input data
     */
    public void oncancel(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
        super.onCancel(iDialog,iNotification, iData);
    }

    private String getTypeSelection() {


        // Get the selected radio button.
        //
		String cmdName = null;
        // With no selection, null is returned and onOk returns without stacking anything.
        CATRadioButton selected = _rbg.getSelection();
        if (selected == null)
          return null;

		// Each choice pairs a follow-up command with the type it expects; for example, the second
		// button opens wfSetPerformerContext with type ROLE.
		if (_rb0 == selected) {
			cmdName = "wfSearchPerformer";
			_session.setProperty("setperformer.participantType", "HUMAN");
		}
        else if (_rb1 == selected) {
			cmdName = "wfSetPerformerContext";
			_session.setProperty("setperformer.participantType", "ROLE");
		}
		else if (_rb2 == selected) {
			cmdName = "wfSetPerformerExpression";
			_session.setProperty("setperformer.participantType", "EXPRESSION");
		}
		else if (_rb3 == selected) {
			cmdName = "wfSetParticipantPerformer";
			_session.setProperty("setperformer.participantType", "PARTICIPANT");
		}

		return cmdName;
    }
}
