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

public class WFSetContextController extends LCABaseDialogController {
	
	private static final String TRACE_NAME =  "lcajwfcommon.lcajwfcmncmds.WFSetContextController";
	private static final String MSG_FILE = "wfSetPerformerContext";
    
    public CATTable _contextTable;
    private ContextTableModel _contextTableModel;
 
    /**
     * Name : onCreate
     *  
     * @param iDialog the dialog
     * @param iNotification the notification generated when this method is called
     * @param iUsrData the user data
     */
    public void onCreate(CATDialog iDialog, CATNotification iNotification, Object iUsrData) {
        super.onCreate(iDialog, iNotification, iUsrData);
    }

    /**
     * Name : onCancel
     *  
     * @param iDialog the dialog
     * @param iNotification the notification generated when this method is called
     * @param iUsrData the user data
     */
    public void onCancel(CATDialog iDialog, CATNotification iNotification, Object iUsrData) {
        super.onCancel(iDialog, iNotification, iUsrData);
    }

    /**
     * Name : onOk
     * Method called when the "Ok" button is clicked
     * @param iDialog the dialog
     * @param iNotification the notification generated when this method is called
     * @param iUsrData the user data
     */
    public void onOk(CATDialog iDialog, CATNotification iNotification, Object iUsrData) {
    	
        WSTrace methodTrace = WSTraceMgr.startMethod(TRACE_NAME,"WFSetContextController::onOk");
        methodTrace.println("WFSetContextController::onOk");
        String role = null ;
        String org  = null;
        String proj = null;
        ENOVIDataObject dataObject = null;
        ENOVIClientCommand command = null;
        String commandName = null;
        
        int[] rows = null;
        int rowToRetrieve = 0;
        String idAffected = null;
        String ptcpntType = null;
        String ptcpntName = null;
        String ptcpntLastName  = null;
        
        //If no context row has been selected, return
        rows = this._contextTable.getAllRowSelected();
        // Only the first selected row is used; the table is set to single selection in
        // onDocumentChanged.
        if ( null != rows && rows.length > 0 ) {
        	rowToRetrieve=rows[0];
        }
        else {
        	methodTrace.println("No Context to select");
        	return;
        }
     
        //Retrieve the current context selection
        role = _contextTableModel.getModelData().getCell(rowToRetrieve, 0);
        org  = _contextTableModel.getModelData().getCell(rowToRetrieve, 1);
        proj = _contextTableModel.getModelData().getCell(rowToRetrieve, 2);
        
        //Set the name of the participant to be added
        ptcpntType = (String) _session.getProperty("addparticipant.participantType");
        idAffected = (String) _session.getProperty("addparticipant.personId");
        ptcpntName = (String) _session.getProperty("addparticipant.participantName");
        ptcpntLastName = (String) _session.getProperty("addparticipant.participantLastName");

        // For a ROLE participant the id and name are replaced by "role.org", for example
        // "Designer.Plant1".
        if ( ptcpntType.equals("ROLE") && null != role && null != org ) {
        	idAffected = role + "." + org ;
        	ptcpntName = idAffected;
        }
      
        //Extract the object on which the participant will be added
        dataObject = getDataObject(_document);
        //Extract the appropriate command to be used to add participants to this object
        if ( null != dataObject && null != dataObject.getWebType()) {
        	commandName = dataObject.getWebType().getCommandName("wfcreateparticipant");
        }
        // commandName stays null when there is no object or it has no web type; the factory result
        // is then checked for null.
        command =  ENOVCommandFactory.createClientCommand(commandName, getLogonToken());
        if ( null != command ) {
        	methodTrace.println("execute command "+commandName);
            if ( null != dataObject) {
                command.setParameter("object",dataObject);
            }
            if ( null != idAffected ) {
                command.setParameter("Id",idAffected);
            }
            if ( null != ptcpntType) {
                command.setParameter("Type",ptcpntType);
            }
            if ( null != ptcpntName) {
                command.setParameter("Name",ptcpntName);
            }
            if ( null != ptcpntLastName ) { 
            	command.setParameter("LastName",ptcpntLastName);
            }
            if ( null != proj) {
                command.setParameter("Project",proj);
            }
            if ( null != org) {
                command.setParameter("Org",org);
            }
            if ( null != role ) { 
            	command.setParameter("Role",role);
            }
            boolean res = command.execute(); 
            MessageStack.pushMessages(command, _session) ;
            WSTraceMgr.println(commandName + " ok = " + res);
            showStatusMessage(res);
            if ( true == res ) {
            	// Update the Cache and notify the UI for UI refresh if required
            	raiseObjectUpdatedNotification(command.getObjectResult("object"));
            	// Close this dialog
            	unstack();
            }
            // Only the roleId property is removed, and only when the command was created; the
            // other addparticipant properties stay in the session.
            _session.removeProperty("addparticipant.roleId");
        }
       
    }

    /**
     * Name : onDocumentChanged
     *  Method called when the document of the dialog box is set
     * 
     * @param iDialog the dialog
     * @param iNotification the notification generated when this method is called
     * @param iUsrData the user data
     */
    public void onDocumentChanged(CATDialog iDialog, CATNotification iNotification, Object iUsrData) {

        WSTrace methodTrace = WSTraceMgr.startMethod(TRACE_NAME,"WFSetContextController::onDocumentChanged");
        methodTrace.println("WFSetContextController::onDocumentChanged");
        String[] proj_list = null;
        String[] org_list  = null;
        String[] role_list = null;
        String[] uuid_list = null;
        String[] titles    = null;
        
        //Get the required context information (Role, Organisation association) for the 
        //selected user
        ENOVIClientCommand command =  ENOVCommandFactory.createClientCommand("GetRscContextStrings", getLogonToken());
        if ( null != command ) {
            //Extract the object on which the user is associated
            ENOVIDataObject dataObject = getDataObject(_document);
            // These ids are read from the command parameters, while onOk reads the participant
            // data from session properties.
            String personId = (String) getParameter("addparticipant.personId");
            String projectId = (String) getParameter("addparticipant.projectId");
            if ( null != dataObject) {
                command.setParameter("object",dataObject);
            }
            if ( null != personId) {
                command.setParameter("Person",personId);
            }
            if ( null != projectId) {
                command.setParameter("Project",projectId);
            }
            
            boolean res = command.execute();
            if ( true == res ) {
            	//First the different columns elements of our table within different vectors
            	proj_list = command.getStringResults("projectIDs");
            	org_list  = command.getStringResults("orgIDs");
            	role_list = command.getStringResults("roleIDs");
            	uuid_list = command.getStringResults("UUIDs");
            	// The four result arrays are indexed together, so they are expected to have the
            	// same length as projectIDs; a shorter one throws ArrayIndexOutOfBoundsException.
            	for ( int i=0;i<proj_list.length;i++ ) {
        			methodTrace.println(i+" - "+proj_list[i]+"."+org_list[i]+"."+role_list[i]+"-"+uuid_list[i]);
            	}
            	titles = new String[3];
            	titles[0] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Role","Role");
            	titles[1] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Organisation","Organisation");
            	titles[2] = JdgResourceManager.getStringValue(_session, MSG_FILE, "ColumnTitle.Project","Project");
            	
                //Now build the table
                _contextTableModel = new ContextTableModel(iDialog, proj_list, org_list, role_list, uuid_list, titles );
                _contextTable.setKeyModel(_contextTableModel);
                _contextTable.addCallback ( _contextTable.getColumnSortNotification(),_contextTableModel, "onColumnSort",null );
            }
        }
        // Only a single context row can be selected
        _contextTable.setMultipleSelection(false);
        
    }

  }
