/*
 * Searches for workflow templates and copies the single chosen template into the current object.
 * The search is limited to WFTemplate, and only one result may be selected. runCommand hands the
 * first result to copyFromTemplate. copyFromTemplate finds the real command name by asking the
 * current object's web type to map the name of the invoking command. It then sends the object UUID
 * and the template, and on success raises an object-updated notification and unstacks.
 * internalSetDialogBoxButtons relabels the OK and Apply buttons, using search labels in mode 0 and
 * copy labels in mode 1.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

public class WFCopyFromTemplateController extends SearchWizardController {
    private final static String TRACE_NAME = "LCAJWfCommon.LCAJWfCmnCmds.WFCopyFromTemplateController";


    public WFCopyFromTemplateController() {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetSubflowTemplateController::WFCopyFromTemplateController");

        trace.endMethod();
    }

    /**
     * Restricts the search to the WFTemplate type.
     */
    protected String[] getSearchTypes() {
        String types[] = { "WFTemplate" };
        return types;
    }

    /**
     * Single selection means results[0] in runCommand is the user's only pick.
     */
    protected boolean canMultiSelectResults() {
        return false;
    }

    public void runCommand(ENOVIDataObject[] results) {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFCopyFromTemplateController::runCommand");

        try {
	        // A null or empty result array stops before any command is built.
	        if (null == results || 0 >= results.length) {
	            trace.println("No template selected");
	            return;
	        }
	        
	        copyFromTemplate(results[0]);
        } catch (Exception exception) {
        	trace.printError(exception);
        } finally {
        	trace.endMethod();
        }
    }

    private  void copyFromTemplate(ENOVIDataObject subflowTemplate) {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFCopyFromTemplateController::copyFromTemplate");

        try {
        	if (null == subflowTemplate) {
        		trace.println("Template is null");
        		return;
        	}

            String attachCMD = _lcaCmdObject.getName();

            if (null == attachCMD) {
                trace.println("Copy Command not available");
                return;
            }

            String copyCMD = _dataObj.getWebType().getCommandName(attachCMD);

            if (null == copyCMD) {
                trace.println("Copy command is null");
                return;
            }

			ENOVIClientCommand icmd = ENOVCommandFactory.createClientCommand(copyCMD, getLogonToken());

            icmd.setUUIDParameter("object", getObjectUUID());
            // The template is passed as a data object; the meaning of the third argument is not
            // shown here.
            icmd.setParameter("template",subflowTemplate, true);

            boolean isOK = icmd.execute();
			MessageStack.pushMessages(icmd, _session);
            trace.println(copyCMD + " ok = " + isOK);

            // If no current command is set, the invoking command is registered for the object's
            // type, whether or not the copy succeeded.
            if (noCurrentCommand())
                setCurrentCommand(_dataObj.getObjectType(), attachCMD);

			showStatusMessage(isOK);
            
            if(isOK) {
            	// Listeners receive the object returned under "object" before the dialog is
            	// unstacked.
            	raiseObjectUpdatedNotification(icmd.getObjectResult("object"));
                unstack();
            }
        } catch (Exception exception) {
        	trace.printError(exception);
        } finally {
        	trace.endMethod();
        }
    }

    protected void internalSetDialogBoxButtons(int mode)
    {
        String value;
        // In mode 0 the buttons read Search and Count by default, taken from the lcaSearch
        // resources.
        if(mode == 0)
        {

			value = JdgResourceManager.getStringValue(_session, "lcaSearch", "ButtonArea.OK.Title", "Search");
            _dialogBox.setOKTitle(value);
			value = JdgResourceManager.getStringValue(_session, "lcaSearch", "ButtonArea.Apply.Title", "Count");
            _dialogBox.setAPPLYTitle(value);
        } else
        if(mode == 1)
        {

            // In mode 1 the OK title comes from a key built with the command name and falls back
            // to "Copy"; Apply falls back to "Criteria". Any other mode leaves both titles
            // unchanged.
            value = getStringValue("CommandButton." + _lcaCmdObject.getName() + ".Title", "Copy");
            _dialogBox.setOKTitle(value);
            value = getStringValue("CriteriaButton.Title", "Criteria");
            _dialogBox.setAPPLYTitle(value);
        }
    }   
}
