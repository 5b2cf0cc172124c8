package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATComboBox;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.JdgResourceManager;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This dialog box allows the user to define the condition attribute of a
 * workflow loop or transition. The condition is set on the loop or
 * transition object, and can be either assigned directly, or built using
 * the rows of the dialog box, then appended to any pre-existing value with
 * an AND or OR connector.
 */

public class WFSetConditionController extends LCABaseDialogController {

	public CATTextField _condition;
	private static final String MSG_FILE = "wfSetCondition";
	String TRACE_NAME = "LCAJWfCommon.LCAJWfCmdCmds.WFSetConditionController";	
	
	// Declaration of the dialog box objects
	public CATComboBox _andor0;
	public CATComboBox _andor1;
	public CATComboBox _andor2;
	public CATComboBox _leftparen0;
	public CATComboBox _leftparen1;
	public CATComboBox _leftparen2;
	public CATComboBox _rightparen0;
	public CATComboBox _rightparen1;
	public CATComboBox _rightparen2;
	public CATComboBox _oper0;
	public CATComboBox _oper1;
	public CATComboBox _oper2;
	public CATTextField _val0;
	public CATTextField _val1;
	public CATTextField _val2;
	public CATComboBox _attr0;
	public CATComboBox _attr1;
	public CATComboBox _attr2;
	// Declaration of lists of possible values for the above combos
	private String[] _aConnectors = new String[3];
	private String[] _aLParens = new String[2];
	private String[] _aRParens = new String[2];
	private String[] _aOperators = new String[6];
	private String[] _aAttrList;
	// Attribute to store the current full condition value
	private String _conditionValue;

	/**
	 * Name : Constructor Description : Constructor of the class. Initialise the
	 * lists of values used by the dialog box
	 */
	public WFSetConditionController() {
		super();
		// Index 0 of both parenthesis lists is a single space, so a row without parentheses still
		// concatenates a blank into the condition text rather than nothing.
		_aLParens[0] = " ";
		_aLParens[1] = "(";
		_aRParens[0] = " ";
		_aRParens[1] = ")";
		// Operators are inserted verbatim between attribute and value with no surrounding spaces,
		// so a row gives text such as "attr==5".
		_aOperators[0] = "==";
		_aOperators[1] = "!=";
		_aOperators[2] = "<";
		_aOperators[3] = ">";
		_aOperators[4] = "<=";
		_aOperators[5] = ">=";
	}

	/**
	 * Name : onCreate Description : Method called when the dialog box is created
	 * 
	 * @param iDialog
	 *            the dialog
	 * @param iNotification
	 *            the notification generated when this method is called
	 * @param iUsrData
	 *            the user data
	 */
	public void onCreate(CATDialog iDialog, CATNotification iNotification,
			Object iUsrData) {
		super.onCreate(iDialog, iNotification, iUsrData);
	}

	/**
	 * Name : onCancel Description : Method called when the "Cancel" button is
	 * clicked
	 * 
	 * @param iDialog
	 *            the dialog
	 * @param iNotification
	 *            the notification generated when this method is called
	 * @param iUsrData
	 *            the user data
	 */
	public void onCancel(CATDialog iDialog, CATNotification iNotification,
			Object iUsrData) {
		super.onCancel(iDialog, iNotification, iUsrData);
	}

	/**
	 * Name : onApply Description : Method called when the "Apply" button is
	 * clicked
	 * 
	 * @param iDialog
	 *            the dialog
	 * @param iNotification
	 *            the notification generated when this method is called
	 * @param iUsrData
	 *            the user data
	 */
	public void onApply(CATDialog iDialog, CATNotification iNotification,
			Object iUsrData) {
	}

	/**
	 * Name : onOk Description : Method called when the "Ok" button is clicked
	 * 
	 * @param iDialog
	 *            the dialog
	 * @param iNotification
	 *            the notification generated when this method is called
	 * @param iUsrData
	 *            the user data
	 */
	public void onOk(CATDialog iDialog, CATNotification iNotification,
			Object iUsrData) {

		WSTrace methodTrace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetConditionController::onOK");

		try {
			// Extract the object to be updated
			ENOVIDataObject dataObject = getDataObject(_document);
			if (null == dataObject) {
				methodTrace.println("Object is null");
				return;
			}
			
			//For generic conditions with no fix condition attribute....
 			String conditionAttr = ( String ) getParameter("condattr");
 			// When no "condattr" parameter is given, only the three known command names fall back
 			// to V_condition; any other command name aborts without updating. If the command name
 			// itself is null, conditionAttr stays null and is passed on as the parameter name.
 			if ( conditionAttr == null && null != _lcaCmdObject.getName() ) {
 				if ( _lcaCmdObject.getName().equals( "wfsetloopcondition" ) || 
				    _lcaCmdObject.getName().equals( "wfsettransitioncondition" ) ||
				    _lcaCmdObject.getName().equals( "wfsetcondition" ) ) {
 					conditionAttr = "V_condition";
 				}
 				else {
 					methodTrace.println("No condition attribute to set");
 					return;
 				}
 			}
			
			// Get the updated condition from the fields in the dialog box
			_conditionValue = getUpdatedCondition();

			// Create and execute the command to update the Condition
			// attribute with the updated value
			ENOVIClientCommand command = ENOVCommandFactory
					.createClientCommand("UpdateAttrCmd", getLogonToken());
			if (null != command) {
				command.setParameter("object", dataObject);
				command.setParameter(conditionAttr, _conditionValue);
				boolean res = command.execute();
				MessageStack.pushMessages(command, _session);
				methodTrace.println("UpdateAttrCmd ok = " + res);
				showStatusMessage(res);
				// On failure the dialog stays open so the user can correct the condition; only on
				// success is it unstacked and the ID card of the same object reopened.
				if (true == res) {
					// Update the Cache and notify the UI for UI refresh if required
					raiseObjectUpdatedNotification(command.getObjectResult("object"));
					// Return to the ID card
					unstack();
					stack("lcaIDCardOpen",dataObject.getObjectUUID());
				}
			}

		} catch (Exception iExp) {
			methodTrace.printError(iExp);
		} finally {
			methodTrace.endMethod();
		}
	}

	/**
	 * Name : onDocumentChanged Description : Method called when the document
	 * of the dialog box is set.
	 * 
	 * @param iDialog
	 *            the dialog
	 * @param iNotification
	 *            the notification generated when this method is called
	 * @param iUsrData
	 *            the user data
	 */
	public void onDocumentChanged(CATDialog iDialog,
			CATNotification iNotification, Object iUsrData) {

		// Declare an ENOVIDataObject for the object being updated by the
		// command
		ENOVIDataObject dataObject = null;
		// Declare an ENOVIDataObject for the process
		ENOVIDataObject process = null;

		WSTrace methodTrace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetConditionController::onDocumentChanged");

		// Define the defined list of values for the Boolean connectors
		_aConnectors[0] = " ";
		CATSession iSession = iDialog.getSession();
		// Connectors are localised for display; getUpdatedCondition maps them back to the literal
		// AND and OR, so the stored condition never holds a translated keyword.
		_aConnectors[1] = JdgResourceManager.getStringValue(iSession, MSG_FILE,
				"ChooseCondition.AND", "AND");
		_aConnectors[2] = JdgResourceManager.getStringValue(iSession, MSG_FILE,
				"ChooseCondition.OR", "OR");

		try {
			// Extract the object to be updated
			dataObject = getDataObject(_document);
			if (null == dataObject) {
				methodTrace.println("Object is null");
				return;
			}
			
			//For generic conditions with no fix condition attribute....
 			String conditionAttr = ( String ) getParameter("condattr");
 			// This must resolve the same attribute as onOk, otherwise the dialog would show one
 			// attribute and write another.
 			if ( conditionAttr == null && null != _lcaCmdObject.getName() ) {
 				if ( _lcaCmdObject.getName().equals( "wfsetloopcondition" ) || 
				    _lcaCmdObject.getName().equals( "wfsettransitioncondition" ) ||
				    _lcaCmdObject.getName().equals( "wfsetcondition" ) ) {
 					conditionAttr = "V_condition";
 				}
 				else {
 					methodTrace.println("No condition attribute to set");
 					return;
 				}
 			}

			// Extract the currently defined value of the condition attribute and update the
			// condition text field
			String conditionText = (String) dataObject.getAttrValue(conditionAttr);
			// A missing attribute value is shown as an empty field, which later makes the
			// row-built condition be used as is, with no leading connector.
			if (null != conditionText) {
				_conditionValue = conditionText;
			} else {
				_conditionValue = "";
			}
			// Set the text field
			_condition.setText(_conditionValue);
			methodTrace.println("Current condition = " + _conditionValue);

			// Extract the type of object being updated
			String webtype = dataObject.getWebType().getNoun();
			methodTrace.println("Object webtype = " + webtype);

			// Extract the appropriate command to be used to get the available
			// condition attributes
			String command = dataObject.getWebType().getCommandName("wfgetcondattr");
			
			// With no attribute-list command, or no process below, the method returns before any
			// combo is filled, so all combos keep their previous or empty lists.
			if ( null == command ) {
				methodTrace.println("Attribute command is null");
				return;
			}
			methodTrace.println("Attribute command = " + command);

			// Extract the Process associated with this object if appropriate
			process = getProcessObject(dataObject);
			if ( null == process ) {
				methodTrace.println("Process is null");
				return;
			}		
			
			// Create the command to be used to get the available attributes
			ENOVIClientCommand conditionAttrListCmd = ENOVCommandFactory
					.createClientCommand(command, getLogonToken());
			// Execute the command if it exists
			if (null != conditionAttrListCmd) {
				// Condition attributes are requested for the process, not for the loop or
				// transition itself.
				conditionAttrListCmd.setParameter("object", process);
				boolean cmdExecuted = conditionAttrListCmd.execute();
				if (true == cmdExecuted) {
					_aAttrList = conditionAttrListCmd
							.getStringResults("Attrlist");
					// Build the usable attribute names from the returned
					// fully qualified attribute list
					_aAttrList = getTrimmedAttrList(_aAttrList); 
				}
			}

			// If we have a non-empty list of available condition attributes, assign
			// it to the combobox list of values
			if (null != _aAttrList && 0 < _aAttrList.length) { 
				_attr0.setItemList(_aAttrList);
				_attr1.setItemList(_aAttrList);
				_attr2.setItemList(_aAttrList);
			} else {
				// A single empty item keeps the attribute combos selectable; an empty selection
				// then makes getUpdatedCondition skip that row.
				_attr0.setItemList(new String[]{ "" });
				_attr1.setItemList(new String[]{ "" });
				_attr2.setItemList(new String[]{ "" });
			}
			
			// Assign the lists of values to all the comboboxes in the dialog box
			_andor0.setItemList(_aConnectors);
			_andor1.setItemList(_aConnectors);
			_andor2.setItemList(_aConnectors);
			_leftparen0.setItemList(_aLParens);
			_leftparen1.setItemList(_aLParens);
			_leftparen2.setItemList(_aLParens);
			_rightparen0.setItemList(_aRParens);
			_rightparen1.setItemList(_aRParens);
			_rightparen2.setItemList(_aRParens);
			_oper0.setItemList(_aOperators);
			_oper1.setItemList(_aOperators);
			_oper2.setItemList(_aOperators);

		} catch (Exception iExp) {
			methodTrace.printError(iExp);
		} finally {
			methodTrace.endMethod();
		}
	}

	/**
	 * Name : getUpdatedCondition
	 * Description : This method is used to build the text for the updated condition
	 * 
	 * @return the updated condition
	 */
	private String getUpdatedCondition() {
		String conditionExtn = "";
		
		String conditionText = _condition.getText();
		// Extract the values of the dialog box fields
		String connector0 = _andor0.getSelection();
		String conditionLParen0 = _leftparen0.getSelection();
		String conditionAttr0 = _attr0.getSelection();
		String conditionOper0 = _oper0.getSelection();
		String conditionValue0 = _val0.getText();
		String conditionRParen0 = _rightparen0.getSelection();
		String connector1 = _andor1.getSelection();
		String conditionLParen1 = _leftparen1.getSelection();
		String conditionAttr1 = _attr1.getSelection();
		String conditionOper1 = _oper1.getSelection();
		String conditionValue1 = _val1.getText();
		String conditionRParen1 = _rightparen1.getSelection();
		String connector2 = _andor2.getSelection();
		String conditionLParen2 = _leftparen2.getSelection();
		String conditionAttr2 = _attr2.getSelection();
		String conditionOper2 = _oper2.getSelection();
		String conditionValue2 = _val2.getText();
		String conditionRParen2 = _rightparen2.getSelection();

		// Comparison is against the localised display strings, so this mapping must run after
		// onDocumentChanged has filled _aConnectors.
		if (connector0.equals(_aConnectors[1])) {
			connector0 = "AND";
		} else if (connector0.equals(_aConnectors[2])) {
			connector0 = "OR";
		}
		if (connector1.equals(_aConnectors[1])) {
			connector1 = "AND";
		} else if (connector1.equals(_aConnectors[2])) {
			connector1 = "OR";
		}

		if (connector2.equals(_aConnectors[1])) {
			connector2 = "AND";
		} else if (connector2.equals(_aConnectors[2])) {
			connector2 = "OR";
		}
		
		// Now create the condition text string to the desired format
		if (0 < conditionAttr0.length() && 0 < conditionOper0.length()
				&& 0 < conditionValue0.length()) {
			conditionExtn = conditionLParen0 + conditionAttr0 + conditionOper0
					+ conditionValue0 + conditionRParen0;
			// The connector of row 0 is not used here; it only joins the new part to the existing
			// condition below.
			if (((connector1.equals("AND")) || (connector1.equals("OR")))
					&& (0 < conditionAttr1.length())
					&& (0 < conditionOper1.length())
					&& (0 < conditionValue1.length())) {
				conditionExtn = conditionExtn + " " + connector1 + " "
						+ conditionLParen1 + conditionAttr1 + conditionOper1
						+ conditionValue1 + conditionRParen1;
				if (((connector2.equals("AND")) || (connector2.equals("OR")))
						&& (0 < conditionAttr2.length())
						&& (0 < conditionOper2.length())
						&& (0 < conditionValue2.length())) {
					conditionExtn = conditionExtn + " " + connector2 + " "
							+ conditionLParen2 + conditionAttr2
							+ conditionOper2 + conditionValue2
							+ conditionRParen2;
				}
			}
		}
		
		// If we already have a condition
		if (null != conditionText && 0 < conditionText.trim().length()) {
			// append the new condition extension part to the existing
			// condition with the appropriate connector
			if (((connector0.equals("AND")) || (connector0.equals("OR")))
					&& 0 < conditionExtn.length()) {
				conditionExtn = conditionText + " " + connector0 + " " + conditionExtn;
			} else { // Else the existing condition is kept
				conditionExtn = conditionText;
			}
		}
		return conditionExtn;
	}

	/**
	 * Name : getProcessObject
	 * Description : This method will extract a process object from the specified object.
	 * 
	 * @param iDataObject
	 *            the specified object
	 * @return The ENOVIDataObject for the process
	 */
	private ENOVIDataObject getProcessObject ( ENOVIDataObject iDataObject ) {
		ENOVIDataObject dataObject = null;
		if ( null != iDataObject && null != iDataObject.getWebType() ) {
			//If the ENOVIDataObject is actually a process return it
			String webType = iDataObject.getWebType().getNoun();
			// A process object is returned as is; any other object yields its first related
			// "Process", or null when it has none.
			if ( webType.equals("WFD_Process") || webType.equals("WFProcess")) {
				dataObject = iDataObject;
			}
			else {
				//Else check if there are any processes related to the ENOVIDataObject
				ENOVIDataObject[] processes = iDataObject.getRelatedObjects("Process");
				if ( null != processes && 0 < processes.length ) {
					//Take the first related process
					dataObject = processes[0];
				}			
			}
		}
		return dataObject;
	}
	
	/**
	 * Name : getTrimmedAttrList
	 * Description : This method builds the attribute names from the returned
	 * fully qualified attribute list ("type%name[%objectType]"). Object
	 * attributes are expanded with the attributes defined for their type in
	 * WFBTAttributes.xml.
	 * 
	 * @param iAttrList
	 *            the list of fully qualified attributes
	 * @return The attribute list without any header material
	 */

	private String[] getTrimmedAttrList(String[] iAttrList) {
		WSTrace methodTrace = WSTraceMgr.startMethod(TRACE_NAME, "WFSetConditionController::function");
		String[] prunedAttrList = null;
		// Null is returned for an empty input or missing session, which the caller treats like an
		// empty list.
		if (null == iAttrList || 0 >= iAttrList.length || null == _session) {
			methodTrace.println("Session is null");
			return prunedAttrList;
		}
		String attrName = null;
		String attrType = null;
		String attrDefFileName = "/docs/javacommon/WFBTAttributes.xml";
		java.io.InputStream attrDefXmlDoc = null;
		String objAttrStr = "Object";
		String objAttrName = "Attribute";
		SimpleXmlNode xmlNode = null;
		SimpleXmlNode objNode = null;
		SimpleXmlNode aNode = null;
		SimpleXmlNode xnode = null;

		Vector<String> values = new Vector<String>();
		StringTokenizer strtok = null;
		String typeName = null;
		String attrStr = null;
		try {
			String installPath = _session.getEnv().getValue(
					"CATInstallPath", null);
			attrDefXmlDoc = CATUtilities.searchFile(installPath,
					attrDefFileName);
			if (null == attrDefXmlDoc) {
				methodTrace.println("Couldn't get Attribute File");
				return null;
			}
			xmlNode = SimpleXmlNode.createNode(attrDefXmlDoc);
			if (null == xmlNode) {
				methodTrace.println("Couldn't get xmlNode");
				return null;
			}
			objNode = xmlNode.getChildNode("Objects");
			if (null == objNode) {
				methodTrace.println("Couldn't get childNode");
				return null;
			}

			// loop through the Attributes String...
			for (int att = 0; att < iAttrList.length; att++) {
				attrStr = iAttrList[att];
				methodTrace.println("attrStr  = " + attrStr);
				// Each entry has the form "type%name" or, for type "Object",
				// "Object%name%objectType"; an entry with fewer tokens throws
				// NoSuchElementException and stops the loop in the catch below.
				strtok = new StringTokenizer(attrStr, "%");
				attrType = strtok.nextToken();
				methodTrace.println("attrType  = " + attrType);
				attrName = strtok.nextToken();
				methodTrace.println("attrName  = " + attrName);
				// if this is a specific Object...
				if( null != attrType && attrType.equals(objAttrStr) ) {
					typeName = strtok.nextToken();
					methodTrace.println("attrType  = " + typeName);
					// The object type is looked up first by LateType, then by Name, and only the
					// first matching Object element is used.
					Vector objVec = objNode.getChildren("Object",
							"LateType", typeName);
					if (null == objVec || objVec.size() <= 0) {
						objVec = objNode.getChildren("Object", "Name",
								typeName);
					}
					if (null != objVec && objVec.size() > 0) {
						// just get the first one...
						xnode = (SimpleXmlNode) objVec.elementAt(0);
						if (null != xnode) {
							int attrCount = xnode.getChildCount("Attributes");
							methodTrace.println("attrCount  = " + attrCount);
							if (attrCount > 0) {
								aNode = xnode.getChildNode("Attributes");
								if (null != aNode) {
									Vector attrVec = aNode
											.getChildren("Attribute");
									attrCount = aNode
											.getChildCount("Attribute");
									for (int an = 0; an < attrCount; an++) {
										xnode = (SimpleXmlNode) attrVec
												.elementAt(an);
										if (null != xnode) {
											objAttrName = xnode.getAttr(
													"Id", null);
											methodTrace
													.println("objAttrName = "
															+ objAttrName);
											// Each object attribute is listed as the object
											// attribute name directly followed by the Id from the
											// XML, with no separator; for example "Doc" and
											// "Title" give "DocTitle".
											values.addElement(attrName
													+ objAttrName);
										}
									}
								}
							}
						}
					}
				} else {
					// Non-object entries keep only their name; the type prefix is dropped.
					values.addElement(attrName);
				}
			}
		} catch (Exception e) {
			methodTrace.printError(e);
		} finally {
			// Whatever happened, the attributes collected so far are returned
			methodTrace.endMethod();
			// Returning from finally means entries gathered before an exception are still
			// returned, and the exception is not propagated. The early returns for a missing file
			// or node also pass through here, so they yield an empty array rather than null.
			prunedAttrList = new String[values.size()];
			values.copyInto(prunedAttrList);
			return prunedAttrList;
		}
	}
}
