/*
 * Lets the user choose a process's responsible among its fixed participants. onDocumentChanged
 * reads the objects related to the document's object under "Participants", drops those of type
 * "EXPRESSION" and loads the remaining V_name values into a combo box. onOk takes the combo
 * selection and sends it as Responsible through the command that the object's web type maps to
 * "wfsetprocessresponsible". Both handlers log any exception through the trace instead of letting
 * it escape, and they close the trace in finally.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATWebPartFrame;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Vector;

public class WFSetProcessResponsibleController extends LCABaseDialogController {

  /**
   * Trace section name shared by both handlers.
   */
  String TRACE_NAME = "LCAJWfCommon.LCAJWfCmdCmds.WFSetProcessResponsibleController";

   public CATWebPartFrame _frame;
   /**
    * Filled by onDocumentChanged and read by onOk, so the choices reflect the document as it was
    * at the last change.
    */
   public CATComboBox _participants;


  public WFSetProcessResponsibleController() {
    super();
  }

  public void onDocumentChanged(CATDialog d, CATNotification n, Object c) {
    WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetProcessResponsibleController::onDocumentChanged");
    try
    {
             ENOVIDataObject object = getDataObject(_document);

             if (null == object) {
                 t.println("Object is null");
                 return;
             }

			// On a null result the early return leaves the combo with whatever items it held
			// before.
			ENOVIDataObject[] result = object.getRelatedObjects("Participants");

            if (null == result) {
                 t.println("No participants is null");
                 return;
             }


			// Extraction des participants autres que les expressions
			String sParticipantID="";
			String sParticipantType="";


			// An empty array leaves len at 0, giving an empty Vector and then an empty combo.
			int len = 0;
			if (result.length > 0) {
				len = result.length;
			}

			Vector l = new Vector(len);

			for (int i = 0; i < len; i++) {
				object = result[i];

				// A participant whose V_name is null is still added when its type isn't
				// EXPRESSION.
				sParticipantID = (String) object.getAttrValue("V_name");
				sParticipantType  = (String) object.getAttrValue("V_type");

				t.println("sParticipantID = " + sParticipantID);
				t.println("sParticipantType = " + sParticipantType);

				// Participants of type "EXPRESSION" are left out, so the combo holds only fixed
				// participants; one with no type is kept.
				if (!"EXPRESSION".equals(sParticipantType)) {

				l.addElement(sParticipantID);
				}

            }

			// fin extraction


      String [] sParticipants = new String [l.size()];

      // copyInto keeps order, so the combo lists names in the order the related objects were
      // returned; with three participants, one of them an expression, it shows two names.
      l.copyInto(sParticipants);

      // setItems replaces the previous list instead of appending to it.
      _participants.setItems(sParticipants);

    }
    catch (Exception e) {t.printError(e);}
    finally {
      // Because endMethod is in finally, the early returns above still close the trace section.
      t.endMethod();
    }

   }

  /**
   * interception of Ok button
   *
   * @param d
   * @param n
   * @param c
   */
  public void onOk(CATDialog d, CATNotification n, Object c) {
    WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetProcessResponsibleController::onOK");

   String commandString = null;


    try
    {
      ENOVIDataObject object = getDataObject(_document);

      if (null == object) {
        t.println("Object is null");
        return;
      }


      // When this is null, no Responsible parameter is sent and the command runs with the object
      // alone.
      String responsible = _participants.getSelection();

      t.println("Process Responsible = " + responsible);

      // The noun is only traced and does not affect which command is chosen.
      String aNoun = object.getWebType().getNoun();

      t.println("Object webtype = " + aNoun);

	commandString = object.getWebType().getCommandName("wfsetprocessresponsible");


      // A web type with no mapping for this action ends the handler silently, with no status
      // message and the dialog still open.
      if (null == commandString) {
        t.println("Command String is null");
        return;
      }

      ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(commandString, getLogonToken());
      if (null != command) {
        if (null != object)
          command.setParameter("object", object);
        if (null != responsible)
          command.setParameter("Responsible", responsible);

		// Runs the same way as the other controllers: execute, push messages, show status, and
		// notify and close only on success.
		boolean ok = command.execute();
		MessageStack.pushMessages(command, _session);

        t.println(commandString + "ok = " + ok );

        showStatusMessage(ok);

        if (ok) {
          // notification others frames
          raiseObjectUpdatedNotification(command.getObjectResult("object"));

          // on ferme ce dialog
          unstack();
        }
      }
    }
    catch (Exception e) {t.printError(e);}
    finally {
      t.endMethod();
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
