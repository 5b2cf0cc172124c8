/*
 * Sets the performer expression of the current document's object through a server command. onOk
 * reads a participant id and an expression from two text fields, plus a participant type that an
 * earlier step left in the session under "setperformer.participantType". It asks the object's web
 * type which command implements "setperformer", fills that command's parameters and runs it. On
 * success it notifies other frames and closes the dialog; the other handlers only defer to the
 * base controller.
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

public class WFSetPerformerExpressionController extends LCABaseDialogController {
  private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetPerformerExpressionController";

  /**
   * Its text is sent four times: as Id, Project, Org and Role.
   */
  public CATTextField _id;
  /**
   * Its text is sent as the Name parameter.
   */
  public CATTextField _exp;

 public WFSetPerformerExpressionController() {
    super();
  }

   public void onOk(CATDialog d, CATNotification n, Object c) {
    WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetPerformerExpressionController::onOK");
    t.println("WFSetPerformerExpressionController::onOK");

    // Taken from the session, not from this dialog; when the key holds nothing, the Type parameter
    // is simply left off the command.
    String participantType = (String) _session.getProperty("setperformer.participantType");

    String id = _id.getText();
    String expression = _exp.getText();

    String role = null;
    String org = null;
    String project = null;

    if (null != id) {
      // on passe toute la chaine pour le projet, l'organisation et le role
      project = role = org = id;
    }

	ENOVIDataObject object = getDataObject(_document);

	String aCommandName = null;
	// When the object or its web type is null the command name stays null and is still handed to
	// the factory; nothing is sent unless the factory returns a command.
	if (null != object && null != object.getWebType()) {
		aCommandName = object.getWebType().getCommandName("setperformer");
	}

    // When the factory returns null (for instance for a null name), the handler shows no status
    // and only closes the trace.
    ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(aCommandName, getLogonToken());
    if (null != command) {
      t.println("execute command " + aCommandName);

      // Parameters are set only when non-null, so the command receives no entry at all rather than
      // a null value.
      if (null != object)
        command.setParameter("object", object);
      if (null != id)
        command.setParameter("Id", id);
      if (null != participantType)
        command.setParameter("Type", participantType);
      if (null != expression)
        command.setParameter("Name", expression);
      if (null != project)
        command.setParameter("Project", project);
      if (null != org)
        command.setParameter("Org", org);
      if (null != role)
        command.setParameter("Role", role);

	  boolean ok = command.execute();
	  // Server messages are pushed to the session whatever the result, so failures still surface
	  // to the user.
	  MessageStack.pushMessages(command, _session);

      t.println(aCommandName + " ok = " + ok);

      showStatusMessage(ok);

      // On failure the dialog stays on the stack, so the user can correct the fields and press OK
      // again.
      if (ok) {
        // notification others frames
        raiseObjectUpdatedNotification(command.getObjectResult("object"));

        // on ferme ce dialog
        unstack();
      }
    }
    t.endMethod();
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


  public void onDocumentChanged(CATDialog d, CATNotification n, Object c) {
    super.onDocumentChanged(d, n, c);
  }

}
