/*
 * First step of adding a role participant: choosing the role. onDocumentChanged runs
 * WFLUtil_GetRoleList and shows the returned "RoleNames" in a one-column table. onOk takes the
 * role from the text field, or from the selected table row when the field is blank. It stores that
 * role in the session under "pr_defn_addparticipant.participantRole" and replaces this dialog with
 * "wfSetRoleParticipantOrg", whose controller reads the key to build the participant.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;

public class WFSetRoleParticipantRoleController extends LCABaseDialogController {
  private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetRoleParticipantRoleController";
  private static final String MSG_FILE   = "wfSetRoleParticipantRole";

  // ----------------------------------- attribut CATWin ------------------------------//

  public CATTextField               _newRoleID;

  /**
   * Single-selection table whose row keys are read back as row numbers in onOk.
   */
  public CATTable                   _contextTable;

  // ----------------------------------- attribut for the dialog ------------------------------//

  private PvtContextTableModel      _contextTableModel;

  public WFSetRoleParticipantRoleController() {
    super();
  }



  // ---------- [ public methods ] -------- //
  public void onDocumentChanged(CATDialog d, CATNotification n, Object c) {
    WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetRoleParticipantRoleController::onDocumentChanged");
    t.println("WFSetRoleParticipantRoleController::onDocumentChanged");

  	super.init(d, n, c);

  	String commandString = "WFLUtil_GetRoleList";

    ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(commandString, getLogonToken());
    if (null != command) {
 			boolean ok = command.execute();
 			if (ok) {
 				// Each role name becomes one table row; when the command fails or returns null,
 				// the table keeps its previous model.
 				String[] result = command.getStringResults("RoleNames");
 			  if(null != result) {
          for (int i=0; i < result.length; i++) {
            t.println(i + " - " + result[i]);
          }

          String[] sTitleColumn = {JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Role", "Role")};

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
  	WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetRoleParticipantRoleController::onOk");
  	t.println("WFSetRoleParticipantRoleController::onOk");

    String roleID = null;

    // The typed role is upper-cased and then trimmed, so " designer " becomes "DESIGNER".
    roleID = _newRoleID.getText().toUpperCase();
    t.println("roleID = " + roleID);
    if (null != roleID) {
      roleID = roleID.trim();
    }

    // A blank field falls back to the table, so a typed value takes precedence over any selected
    // row.
    if (null == roleID || (roleID.equalsIgnoreCase(""))) {

      // Recuperation des donnees
      String caKeyContext = _contextTable.getSelection()._key;

      if (caKeyContext == null) {

        t.println("No Context to select");
        return;
      }

      // The selection key holds the row number as text; a key of " 2 " is trimmed to "2", and the
      // role is read from row 2, column 0.
      String szCAKeyContext = caKeyContext.trim();
      int rowContext = new Integer(szCAKeyContext).intValue();

      roleID = _contextTableModel.getModelData().getCell(rowContext, 0);
    }

    // This session key is the only channel by which the chosen role reaches the organisation step.
    _session.setProperty("pr_defn_addparticipant.participantRole", roleID);

    // This dialog is unstacked before the organisation dialog is stacked, so that dialog replaces
    // this one instead of opening above it.
    unstack();
		stack("wfSetRoleParticipantOrg");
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
