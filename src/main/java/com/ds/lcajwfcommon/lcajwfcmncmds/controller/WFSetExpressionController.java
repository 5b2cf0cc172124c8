/*
 * Lets the user pick an expression for the current workflow object and saves it on that object.
 * onDocumentChanged clears the web part frame title and fills the combo box from
 * getExpressionList. getExpressionList finds the object's first related "Process" object, runs the
 * command its web type maps to "getexpressioncmd" on it, and puts an empty entry in front of the
 * results. onOK sends the combo selection as V_expression through an "UpdateAttrCmd" command on
 * the object's UUID, pushes the command's messages to the session, shows the status and unstacks
 * the dialog.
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

public class WFSetExpressionController extends LCABaseDialogController {

	private static final String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFSetExpressionController";	

	/**
	 * Frame whose title onDocumentChanged resets to an empty string; it is skipped when null.
	 */
	public CATWebPartFrame _webPartFrame;	
	/**
	 * Combo box holding the expression choices; onDocumentChanged fills it and onOK reads its
	 * selection.
	 */
	public CATComboBox _expressionList;	
	
	/**
	 * Constructor
	 */
	public WFSetExpressionController()
	{
		super();
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetExpressionController::WFSetExpressionController");
		methTrace.endMethod();
	}

	/**
	 * onDocumentChanged
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object controller)
	{
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetExpressionController::onDocumentChanged");

		try
		{
			// Both widget checks let this handler run on a dialog where either widget is absent.
			if ( null != _webPartFrame) {
				_webPartFrame.setTitle("");
			}

			if ( null != _expressionList ) {
				// May be null when there is no object, no command, no related process or no
				// results, and that null is passed on to setItems.
				String[] expressions = getExpressionList();
				_expressionList.setItems(expressions);
			}
		}
		finally
		{
			methTrace.endMethod();
		}
	}


	/**
	 * onOK
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onOK(CATDialog dialog, CATNotification notification, Object controller)
	{
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFSetExpressionController::onOK");
		try
		{
			String expression = _expressionList.getSelection();
			methTrace.println("expression = " + expression);
			String wfUUID = getObjectUUID();
			methTrace.println("wf-main-object-uuid->" + wfUUID);
			// The attribute update uses the fixed command name "UpdateAttrCmd" rather than one
			// looked up from the object's web type.
			ENOVIClientCommand loCmd = ENOVCommandFactory.createClientCommand("UpdateAttrCmd", getLogonToken());
			loCmd.setUUIDParameter("object", wfUUID);
			loCmd.setParameter("V_expression", expression);
			boolean bOk = loCmd.execute();
		    // Messages are pushed before the status is shown, so the session holds any errors the
		    // command raised.
		    MessageStack.pushMessages(loCmd, _session);			    
		    
			methTrace.println("UpdateAttrCmd ok = " + bOk);
			showStatusMessage(bOk);
			// The dialog is unstacked whether or not the update succeeded, unlike the other
			// controllers, which unstack only on success.
			unstack();
		}
		finally
		{
			methTrace.endMethod();
		}
	}

	/**
	 * onCreate
	 */
	public void onCreate(CATDialog dialog, CATNotification notification, Object controller)
	{
		super.onCreate(dialog,notification,controller);
	}


	/**
	 * onCancel
	 * @param dialog
	 * @param notification
	 * @param controller
	 */
	public void onCancel(CATDialog dialog, CATNotification notification, Object controller) {
		super.onCancel(dialog,notification,controller);
	}
	
	
	/**get the list of the expressions, headed by an empty entry
	 * 
	 * @return
	 */
	private String[] getExpressionList() {
		WSTrace methTrace = WSTraceMgr.startMethod(TRACE_NAME,
				"ChangeStatusController::getTransitions");
		
		try
		{
			String commandName = null;
			String wfUUID = getObjectUUID();
			// Stays null when the object has no related process or the expression command fails,
			// and the method then returns null at the end.
			String expressions[] = null; // no expression: this is the default
			
			// Get current object
			ENOVIDataObject curObject = this.getDataObject(wfUUID);
			// Without a current object there is nothing to query, so the combo gets null rather
			// than a list with only the empty entry.
			if(curObject == null) {
				methTrace.println("curObject is null");
				return null;
			}
			
			// Get the get expression command
			if(curObject.getWebType() != null) {
				commandName = curObject.getWebType().getCommandName("getexpressioncmd");
			}
			// A null command name stops here; it stays null when the object has no web type.
			if (commandName == null) {
				methTrace.println("Could not get get Expression command");
				return null;
			}
			methTrace.println("Invoking Command for GetExpression..->" +commandName) ;
			
			//Get the related objects and find "Parent Process"
			ENOVIDataObject[] relatedobjs = curObject.getRelatedObjects("Process");
			
			int proL = 0;
			if (relatedobjs.length > 0 ) {
				proL = relatedobjs.length;								
			}
			
			methTrace.println("Number of Related Objects(Parent Process) = " + proL);
			if ( proL > 0 ) { 
				// Only the first related process is queried; any other related processes are
				// ignored.
				String parentUUID = relatedobjs[0].getObjectUUID();
				
				// Get the expressions of the parent process
				ENOVIClientCommand loCmd = ENOVCommandFactory.createClientCommand(commandName, getLogonToken());
				loCmd.setUUIDParameter("object", parentUUID);
				// The expressions come from the parent process's UUID, not from the current
				// object's.
				boolean bOk = loCmd.execute();
				methTrace.println("GetExpression command ok = " + bOk);
				if(bOk) {
					Object results = loCmd.getStringResults("AttrList");
					methTrace.println("GetExpression = " + results);
					// A null result is accepted here and leads to the null return below; any type
					// other than String[] is traced and returns null at once.
					if (results == null || results instanceof String[]) {
						expressions = (String[])results;
					} else {
						methTrace.printError("No results from GetTransitions command");
						return null;
					}
				} else {
					// some messages may have been raised
				    MessageStack.pushMessages(loCmd, _session);
				}
			}
			
			int nbEntries = 0;
			if (expressions != null) { 
				// One extra slot holds the empty leading entry, so three expressions "A", "B", "C"
				// give four entries "", "A", "B", "C".
				nbEntries = expressions.length + 1;	
			} else {
				return null;				
			}
			String[] menuList = new String[nbEntries];
			menuList[0] = "";
			for (int i = 0; i < expressions.length;i++){
				menuList[i+1] = expressions[i];
			}
			
			return menuList;
		}
		finally
		{
			methTrace.endMethod();
		}
	}

}
