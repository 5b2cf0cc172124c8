/*
 * Lets the user pick the workflow template that a subflow uses, through the shared search wizard.
 * The overrides limit the search to "WFTemplate" objects and to single selection. runCommand takes
 * the V_ID of the first chosen result and passes it to setSubprocessTemplate. That method runs
 * UpdateAttrCmd to write the ID into V_generatorId of the current object, then shows the status
 * and, on success, notifies other frames and closes.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFSetSubflowTemplateController extends SearchWizardController {
  private static final String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFSetSubflowTemplateController";

  public WFSetSubflowTemplateController() {
    super();

    WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetSubflowTemplateController::WFSetSubflowTemplateController");
    t.endMethod();
  }

  // zone de surcharge SearchWizardController
  protected String[] getSearchTypes() {
    // The wizard searches this one type only.
    String[] s = new String[1];
    s[0] = "WFTemplate";
    return s;
  }

  /**
   * With multiple selection off, runCommand receives at most the one result it uses.
   */
  protected boolean canMultiSelectResults() {
    return false;
  }

  public void runCommand(ENOVIDataObject[] selectedObjects) {
    WSTrace t = WSTraceMgr.startMethod(TRACE_NAME, "WFSetSubflowTemplateController::runCommand");

    try {
      // A null or empty selection ends the call with only a trace line and nothing updated.
      if (null == selectedObjects || 0 >= selectedObjects.length) {
        t.println("No template to set");
        return;
      }

      // The template's V_ID is what ends up in V_generatorId of the subflow.
      String docId = (String) selectedObjects[0].getAttrValue("V_ID");
      t.println("selectsubprocess::docId: " + docId);

      setSubprocessTemplate(docId);
    } catch (Exception e) {
      t.printError(e);
    } finally {
      t.endMethod();
    }
  }

  // fin de la zone de surcharge SearchWizardController

  private void setSubprocessTemplate(String iDocId) {
    WSTrace t =
      WSTraceMgr.startMethod(TRACE_NAME, "WFSetSubflowTemplateController::setResourceProject");

    try {
      t.println("iDocId = " + iDocId);

      String commandString = "UpdateAttrCmd";

      ENOVIClientCommand command = ENOVCommandFactory.createClientCommand(commandString, getLogonToken());

      // The target is addressed by the UUID of the wizard's current object, not by a data object,
      // and V_generatorId is the only attribute changed.
      command.setUUIDParameter("object", getObjectUUID());
      command.setParameter("V_generatorId", iDocId);
      boolean ok = command.execute();
      MessageStack.pushMessages(command, _session);
      t.println(commandString + " ok = " + ok);


	  // When no current command is registered, "wfsetsubflowtemplate" is recorded for the object's
	  // type before the status is shown.
	  if (noCurrentCommand())
          setCurrentCommand(_dataObj.getObjectType(), "wfsetsubflowtemplate");


      showStatusMessage(ok);

      if (ok) {
        // notification others frames
        raiseObjectUpdatedNotification(command.getObjectResult("object"));

        // on ferme ce dialog
        unstack();
      }
    } catch (Exception e) {
      t.printError(e);
    } finally {
      t.endMethod();
    }
  }//end of function

}
