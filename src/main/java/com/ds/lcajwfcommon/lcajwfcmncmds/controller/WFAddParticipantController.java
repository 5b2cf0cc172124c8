/*
 * Offers a choice of participant kind among up to four radio buttons and hands off to the command
 * for that kind. onDocumentChanged clears the addparticipant session properties, groups the
 * buttons and selects the first one. onOK maps the selected button to a command name and records
 * the participant type in the session for the next command. It then unstacks this dialog and
 * stacks that command.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATRadioButton;
import com.dassault_systemes.catjdialog.CATRadioButtonGroup;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;

/**
 * 
 * The Controller lets the user choose the kind of participant to add
 * and stacks the matching command.
 * 
 */
@SuppressWarnings("all")
public class WFAddParticipantController extends LCABaseDialogController {
	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddParticipantController";
	
	public CATRadioButton      _rb0;
	public CATRadioButton      _rb1;
	public CATRadioButton      _rb2;
  /**
   * This button may be null; it is then left out of the group and never matched as a selection.
   */
  public CATRadioButton      _rb3;
	public CATRadioButtonGroup _rbg = 
    new CATRadioButtonGroup();
	

	public void onDocumentChanged (CATDialog iSource, CATNotification iAction,Object iObject)
	{
		super.onCreate(iSource, iAction, iObject);
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddParticipantController::onDocumentChanged");
		
		trace.println("WFAddParticipantController::onDocumentChanged");
		
		try 
		{
      // Clearing these keys first stops values from an earlier add-participant run from reaching
      // the next command.
      if( null != iSource && null != iSource.getSession())
      {
        iSource.getSession().removeProperty("addparticipant.personId");
        iSource.getSession().removeProperty("addparticipant.projId");
        iSource.getSession().removeProperty("addparticipant.orgId");
        iSource.getSession().removeProperty("addparticipant.participantName");
        iSource.getSession().removeProperty("addparticipant.participantType");
        iSource.getSession().removeProperty("addparticipant.participantLastName");
      }
			_rb0.setGroup(_rbg);	
			_rb1.setGroup(_rbg);
			_rb2.setGroup(_rbg);
      if( null != _rb3 )
        _rb3.setGroup(_rbg);
			
			// The first button is preselected, so OK with no change by the user picks the person
			// search.
			_rbg.setSelection(_rb0);
		}
		catch (Exception ex)
		{
			trace.printError(ex);
		}
		finally 
		{
			trace.endMethod();
		}
	}
	
	public void onOK(CATDialog iSource, CATNotification iAction, Object iObject) 
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddParticipantController::onOK");
		
		try 
		{
			
			// This call also writes the participant type into the session, so it must run before
			// the next command is stacked.
			String commandToStackOnOK = getTypeSelection();
			
			if( null == commandToStackOnOK )
			{
				trace.println("No participant to add");
				return;
			}
			// This dialog is unstacked before the chosen command is stacked.
			unstack();
			stack(commandToStackOnOK);
		}
		catch (Exception ex) 
		{
			trace.printError(ex);
		}
		finally 
		{
			trace.endMethod();
		}
			
	}
	
  public void onCancel( CATDialog iSource, CATNotification iAction, Object iObject) {
    super.onCancel(iSource, iAction, iObject);
  }
	public void onCreate( CATDialog iSource, CATNotification iAction, Object iObject)
	{
		super.onCreate(iSource, iAction, iObject);
	}

	/**
	 * Maps _rb0 to wfSearchPerson with HUMAN, _rb1 to wfSetContext with ROLE, _rb2 to
	 * wfSetParticipantExpression with EXPRESSION, and _rb3 to wfSetRoleParticipantRole with ROLE.
	 * Because _rb1 and _rb3 both store ROLE, only the stacked command tells them apart. No
	 * selection returns null and leaves the session untouched.
	 */
	private String getTypeSelection()
	{
		String commandName = null;
		CATRadioButton selectedButton = _rbg.getSelection();
		if( null == selectedButton )
		{
			return null;
		}
    if( _rb0 == selectedButton)
    {
      commandName = "wfSearchPerson";
      _session.setProperty("addparticipant.participantType", "HUMAN");
    }
    else if( _rb1 == selectedButton)
    {
      commandName = "wfSetContext";
      _session.setProperty("addparticipant.participantType", "ROLE");
    }
    else if( _rb2 == selectedButton)
    {
      commandName = "wfSetParticipantExpression";
      _session.setProperty("addparticipant.participantType", "EXPRESSION");
    } 
    else if ( _rb3 == selectedButton )
    {
      commandName = "wfSetRoleParticipantRole";
      _session.setProperty("addparticipant.participantType", "ROLE");

    }
		
		return commandName;

	}
}
