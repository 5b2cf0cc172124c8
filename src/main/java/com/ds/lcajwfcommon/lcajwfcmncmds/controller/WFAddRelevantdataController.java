/*
 * Lets the user add one relevant-data entry (name, type, default value) to the process object in
 * the current document. When the document changes, onDocumentChanged refills the type combo from
 * getRelDataTypes. getRelDataTypes reads WFBTAttributes.xml under the install path and lists the
 * primitive names first, then the object names. onOK reads the same file again to turn the chosen
 * name into the Type to send. It then builds the create command from the web type of the process's
 * RelevantData relationship, runs it, unstacks the dialog and, on success, opens the ID card of
 * the same object.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.CATUtilities;
import com.dassault_systemes.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.controller.LCABaseDialogController;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;

import java.util.Enumeration;
import java.util.Vector;

public class WFAddRelevantdataController extends LCABaseDialogController
{

	private final static String TRACE_NAME = "lcajwfcommon.lcajwfcmncmds.WFAddRelevantdataController";
	/**
	 * Its text is sent unchanged as the Name parameter of the create command.
	 */
	public com.dassault_systemes.catjdialog.CATTextField _RelDataNameVal;
	/**
	 * Items are the display names from getRelDataTypes; the selected name is not always the Type
	 * that gets sent, because onOK may swap it for an object's LateType.
	 */
	public com.dassault_systemes.catjdialog.CATComboBox _RelDataTypeVal;
	/**
	 * Its text is sent unchanged as the Value parameter, including when it is empty.
	 */
	public com.dassault_systemes.catjdialog.CATTextField _RelDataDefaultValue;

	public WFAddRelevantdataController()
	{
		super();
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME,
				"WFAddRelevantdataController::WFAddRelevantdataController");
		trace.endMethod();
	}

	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object object)
	{
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddRelevantdataController::onDocumentChanged");

        try {
        	// Rebuilt from the install-path XML each time the document changes; a null result
        	// leaves the combo empty.
        	Vector relDataTypes = getRelDataTypes(_session);
        	// Clearing first keeps repeated document changes from appending the same type names
        	// again.
        	_RelDataTypeVal.setItems(new String[0]);

	        for (int n = 0; (relDataTypes != null) && (n < relDataTypes.size()); n++) {
	            _RelDataTypeVal.addItem((String) relDataTypes.elementAt(n));
	        }
        } finally {
            trace.endMethod();
        }
	}

	/**
	 * Static, so it reads only the session it is given. Example: a file with two Primitive names
	 * and three Object names yields five strings, the two primitives first.
	 */
	public static Vector getRelDataTypes(CATSession jsession) {
        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddRelevantdataController::getRelDataTypes");

        Vector result = null;
        try
        {
            // A null session returns null, but the finally block still closes the trace.
            if (null == jsession)
            {
                return null;
            }

            // Located relative to the CATInstallPath environment value; onOK reads the same file,
            // so both places see the same list.
            java.io.InputStream is = CATUtilities.searchFile(jsession.getEnv().getValue("CATInstallPath", null), "/docs/javacommon/WFBTAttributes.xml");

    		SimpleXmlNode xml = SimpleXmlNode.createNode(is);

    		SimpleXmlNode attRoot = xml.getChildNode("Objects");
    		
    		SimpleXmlNode primitivesRoot = xml.getChildNode("Primitives");
    	
	        int rdObjectsCount = attRoot.getChildCount("Object");
	        int rdPrimitivesCount = attRoot.getChildCount("Primitive");
	    	// The count is only the starting capacity; Vector grows as elements are added, so this
	    	// sum never limits how many names are kept.
	    	result = new Vector(rdObjectsCount+rdPrimitivesCount); 
	    	
	    	Enumeration primitives = primitivesRoot.getAttrValues("Primitive", "Name");
	        Enumeration enumData = attRoot.getAttrValues("Object", "Name");

	        // Primitives are appended before objects, and this order is the order shown in the
	        // combo.
	        while(primitives.hasMoreElements())
	        {
	        	result.addElement(primitives.nextElement());
	        }
	        
	        while(enumData.hasMoreElements())
	        {
	        	result.addElement(enumData.nextElement());
	        }
        

        } catch (Throwable throwable)
        {
        	// returns whatever was collected so far
        }
        finally {
            trace.endMethod();
        }
        // If the failure happens before the Vector is created, null is returned, and
        // onDocumentChanged then leaves the combo empty.
        return result;
	}

	public void onOK(CATDialog dialog, CATNotification notification, Object object)
	{

        WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "WFAddRelevantdataController::onOK");
        try {
			// The same UUID is sent as the object parameter and later used to reopen that object's
			// ID card.
			String objectUUIDString = getObjectUUID();
			trace.println("wf-Relevantdata-uuid->"+objectUUIDString);
			String relDname = _RelDataNameVal.getText();
			String relDType = _RelDataTypeVal.getSelection().toString();
			trace.println("wf-Relevantdata-type->"+relDType);
            java.io.InputStream is = CATUtilities.searchFile(_session.getEnv().getValue("CATInstallPath", null), "/docs/javacommon/WFBTAttributes.xml");

    		SimpleXmlNode xml = SimpleXmlNode.createNode(is);
    		SimpleXmlNode attRoot = xml.getChildNode("Objects");
    		// An object's displayed name is mapped to its LateType attribute, which is sent as the
    		// Type parameter; a primitive has none and is sent by its name.
    		String rdtypevalue = attRoot.getAttrFromAnother("Object", "Name", relDType, "LateType");
    		if (null == rdtypevalue) rdtypevalue = relDType;
    		String relDValue = _RelDataDefaultValue.getText();
			ENOVIDataObject dao = getDataObject(_document);
			// Returning here creates no command and skips unstack, so the dialog stays open.
			if(dao == null)
			{
				trace.println("Process is null");
				return;
			}
			// The create command depends on which web type the process uses for its RelevantData
			// relationship.
			ENOVWebType subtype = ENOVWebType.getWebType(dao.getRelationshipWebType("RelevantData"));
			String scmd =subtype.getCreateCommand();
			
			trace.println("Ctreate command String = " + scmd);
			
            ENOVIClientCommand icmd = ENOVCommandFactory.createClientCommand(scmd, getLogonToken());
            icmd.setUUIDParameter("object", objectUUIDString);
            icmd.setParameter("Name", relDname);
            icmd.setParameter("Type", rdtypevalue);
            icmd.setParameter("Value", relDValue);
			trace.println("name,type,value-->"+relDname+" "+relDType+" "+relDValue);
            boolean result = icmd.execute();
            // Messages are pushed to the session before the status is shown, so the command's own
            // messages go with that status.
            MessageStack.pushMessages(icmd, _session);

            trace.println("Create RelevantDataCmd = " + result);
			
            showStatusMessage(result);
            // The dialog is unstacked whether or not creation succeeded; only on success is the ID
            // card for the same UUID stacked in its place.
            unstack();
            if(result)
            {
            	stack("lcaIDCardOpen", objectUUIDString);
            }
        }
        finally {
            trace.endMethod();
        }	
	}

	/**
	 * Only delegates to the base controller.
	 */
	public void onCreate(CATDialog dialog, CATNotification notification, Object object)
	{
		super.onCreate(dialog,notification,object);
	}
}
