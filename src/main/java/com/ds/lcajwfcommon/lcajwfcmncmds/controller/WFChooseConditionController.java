/*
 * Lets the user choose whether an entry or an exit condition is edited, then hands that choice to
 * the wfSetCondition command. onDocumentChanged turns the two attribute names into NLS labels for
 * the combo and builds a translator between labels and names. onOk depends on that translator, so
 * onDocumentChanged must have run first. onOk turns the selected label back into its attribute
 * name and stacks wfSetCondition with the object UUID and that name.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.LCACATTranslator;

public class WFChooseConditionController extends LCABaseDialogController
{

    private final static String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFChooseConditionController";
    /**
     * Shows the translated labels, not the attribute names.
     */
    public com.dassault_systemes.catjdialog.CATComboBox _conditiontype;
    public com.dassault_systemes.catjdialog.CATLabel _label;
    /**
     * Null until onDocumentChanged creates it.
     */
    public LCACATTranslator _NLStranslator;
    /**
     * The internal attribute names, in the same order as the labels built from them.
     */
    private String _conditionTypes[] = {"V_entryCondition", "V_exitCondition"};

    public WFChooseConditionController()
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFChooseConditionController::WFChooseConditionController");
        trace.endMethod();
    }

    public void onCancel(CATDialog dialog, CATNotification notification, Object object)
    {
        super.onCancel(dialog, notification, object);
    }

    public void onCreate(CATDialog dialog, CATNotification notification, Object object)
    {
        super.onCreate(dialog, notification, object);
    }

    public void onOk(CATDialog dialog, CATNotification notification, Object object)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFChooseConditionController::onOK");

        try {

			String conditionAttribute = _conditiontype.getSelection();
			// With nothing selected, no command is stacked.
			if (null == conditionAttribute) {
				trace.println("No condition to set");
				return;
			}
        	
        	// Example: if the user picks the label built for V_exitCondition, the translator
        	// returns "V_exitCondition".
        	conditionAttribute = _NLStranslator.external2internal(dialog, conditionAttribute);
			StringBuffer buffer = new StringBuffer();
			buffer.append("UUID=");
			buffer.append(getObjectUUID());
	        // The parameter string starts with the object's UUID, and the chosen attribute name is
	        // added to it as condattr.
	        addParameter("condattr", conditionAttribute, buffer);
    		stack("wfSetCondition", buffer.toString());
	        
        } catch (Exception exception) {
        	trace.printError(exception);
        } finally {
        	trace.endMethod();
        }
    }

    public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object object)
    {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFChooseConditionController::onDocumentChanged");

        try {
        	
            String conditionLabels[] = new String[_conditionTypes.length];
            
            for(int l = 0; l < _conditionTypes.length; l++)
            {
                // The attribute name is also passed as the second argument of getNLS, and the
                // label at index l stays paired with the name at index l.
                conditionLabels[l] = dialog.getNLS(_conditionTypes[l], _conditionTypes[l]);
            }

            _NLStranslator = new LCACATTranslator(_conditionTypes, conditionLabels, true);
            _conditiontype.setItems(conditionLabels);
            
        } catch (Exception exception) {
        	trace.printError(exception);
        } finally {
        	trace.endMethod();
        }
    }

}
