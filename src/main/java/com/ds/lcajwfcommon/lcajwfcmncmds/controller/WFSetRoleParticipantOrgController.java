/*
 * Second step of adding a role participant: picking the organisation. onDocumentChanged runs
 * WFLUtil_GetOrganizationList and shows the returned "OrgIDs" as a one-column table. onOk combines
 * the selected organisation with participant details kept in the session, including the role that
 * WFSetRoleParticipantRoleController stores under "pr_defn_addparticipant.participantRole". It
 * then creates the participant in the private context through the object's "wfcreateparticipant"
 * command. When that command exists, the dialog is closed and the role key removed whatever the
 * result.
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

public class WFSetRoleParticipantOrgController extends LCABaseDialogController {
  private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetRoleParticipantOrgController";
  /**
   * Resource file in which the table's column title is looked up.
   */
  private static final String MSG_FILE   = "wfSetRoleParticipantRole";

  // ----------------------------------- attribut CATWin ------------------------------//

  public CATTable                   _contextTable;


  // ----------------------------------- attribut for the dialog ------------------------------//

  private PvtContextTableModel      _contextTableModel;

  public WFSetRoleParticipantOrgController() {
    super();
  }



  // ---------- [ public methods ] -------- //

  public void onDocumentChanged(CATDialog d, CATNotification n, Object c) {
    WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetRoleParticipantOrgController::onDocumentChanged");
    t.println("WFSetRoleParticipantOrgController::onDocumentChanged");

 	  // Fixed command name, not taken from the object's web type, because the list does not depend
 	  // on the document's object.
 	  String commandString = "WFLUtil_GetOrganizationList";

    ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(commandString, getLogonToken());
    if (null != command) {
 			boolean ok = command.execute();
 			if (ok) {
 				// Each returned string becomes one table row; a null result leaves the table
 				// without a new model.
 				String[] result = command.getStringResults("OrgIDs");
 			  if(null != result) {
          for (int i=0; i < result.length; i++) {
            t.println(i + " - " + result[i]);
          }

          String[] sTitleColumn = {JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Organisation", "Organisation")};

          _contextTableModel = new PvtContextTableModel(d, result, sTitleColumn);
          _contextTable.setKeyModel(_contextTableModel);
        }
 			}
    }

    // ------ Configuration of CATTable -----
    _contextTable.setMultipleSelection(false);

  }

  /**
   * interception of Ok button
   *
   * @param d
   * @param n
   * @param c
   */
  public void onOk(CATDialog d, CATNotification n, Object c) {
  	WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetRoleParticipantOrgController::onOk");
  	t.println("WFSetRoleParticipantOrgController::onOk");

    String selectedOrg = null;

//============================================================================================//
    // Recuperation des donnees
    int[] selectionData = _contextTable.getAllRowSelected();

    // With no selected row the handler returns without closing the dialog or clearing the session
    // keys.
    if (null != selectionData && selectionData.length > 0) {
      selectedOrg = _contextTableModel.getModelData().getCell(selectionData[0], 0);
    }
    else {
      t.println("No Context to select");
      return;
    }
//============================================================================================//

		String sParticipantRole = (String) _session.getProperty("pr_defn_addparticipant.participantRole");
		// These keys are expected to have been filled by earlier steps; a missing one simply means
		// its parameter is not sent.
		String sParticipantType = (String) _session.getProperty("addparticipant.participantType");
		String sPersonId = (String) _session.getProperty("addparticipant.personId");
		String sParticipantName = (String) _session.getProperty("addparticipant.participantName");
		String sParticipantLastName = (String) _session.getProperty("addparticipant.participantLastName");

		// For a role, the Id and Name become role and organisation joined by a dot: role "R1" with
		// organisation "O1" gives "R1.O1"; other types keep the person id and name from the
		// session.
		if ( sParticipantType.equals("ROLE") && (sParticipantRole  != null) && (selectedOrg != null)) {
			sPersonId= sParticipantRole + "." + selectedOrg;
			sParticipantName = sPersonId;
		}

		// creation du participant

		ENOVIDataObject object = getDataObject(_document);

		// A missing web type leaves the command name null, and no participant is created unless
		// the factory still returns a command.
		String aCommandName = null;
		if (null != object.getWebType()) {
			aCommandName = object.getWebType().getCommandName("wfcreateparticipant");
		}

		ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(aCommandName, getLogonToken());
		if (null != command) {
			t.println("execute command " + aCommandName);
			if (null != object) {
		  	command.setParameter("object", object);
		  }
			if (null != sPersonId) {
			  command.setParameter("Id", sPersonId);
			}

			if (null != sParticipantType) {
				command.setParameter("Type", sParticipantType);
			}
			if (null != sParticipantName) {
				command.setParameter("Name", sParticipantName);
			}
			if (null != sParticipantLastName) {
				command.setParameter("LastName", sParticipantLastName);
			}
			if (null != selectedOrg) {
		  	command.setParameter("Org", selectedOrg);
		  }
			if (null != sParticipantRole) {
		  	command.setParameter("Role", sParticipantRole);
		  }
			// on precise que le participant est dans le contexte prive
			command.setParameter("PrivateContext", "true");

			boolean ok = command.execute();
			MessageStack.pushMessages(command, _session);

			WSTraceMgr.println(aCommandName + " ok = " + ok);

			showStatusMessage(ok);

			// Unlike the other controllers, this dialog is closed on failure as well as on
			// success, so the user must restart the flow to retry.
			if (ok) {
		  		// notification others frames
			 	 	raiseObjectUpdatedNotification(command.getObjectResult("object"));

			  	// on ferme ce dialog
        unstack();

      }
   		else {
    		// on ferme le dialogue
    		unstack();
    	}


      // dans tous les cas on supprime les infos de la table de session
      _session.removeProperty("addparticipant.roleId");
      // These removals sit inside the command branch, so when no command is created the role
      // chosen in the first step stays in the session.
      _session.removeProperty("pr_defn_addparticipant.participantRole");
    }

  }

  /**
   * initialization
   */
  public void onCreate(CATDialog d, CATNotification n, Object c) {
	super.onCreate(d, n, c);

  }

  public void onCancel(CATDialog d, CATNotification n, Object c) {
    super.onCancel(d, n, c);
  }
}
