/*
 * Presents two parallel arrays, participant ids and names, as a read-only two-column table with no
 * sorting. The row count comes from the id array, so the name array must be at least as long, and
 * a null id array gives zero rows.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;

public class ParticipantsTableModel extends TableModelBase
{

	 private String []   _participantsIds  = null;  
	 private String []   _participantsName = null;  
		 
     private String []   _columnNames= null;

    /**
     * Arrays are kept as given, not copied; caller is not stored.
     */
    public ParticipantsTableModel(CATDialog caller, String[] participantsIds, String[] participantsName, String [] columnNames)
    {
        // Keep them;
    	_participantsIds = participantsIds;
    	_participantsName = participantsName;
        _columnNames = columnNames;
    }
    
    public int getRowCount()
    {
        int size = 0;
        if (_participantsIds != null)
        {
            size = _participantsIds.length;
        }
        return size;
    }
        
    public String getCell(int rowIndex, int columnIndex)
    {
        String s = null;
        
        // Column 0 reads the id and column 1 the name, straight by row index; any other column
        // gives null.
        switch (columnIndex)
        {
        case 0:
            {
                s = _participantsIds[rowIndex];
            }
            break;
            
        case 1:
            {
                s = _participantsName[rowIndex];
            }
            break;
            
        }
        
        return s;
    }
    
    public int getColumnCount()
    {
        return 2;
    }
    
    public String getColumnTitle(int columnIndex)
    {
        // A null name array, or an index past its end, gives an empty title.
        if (_columnNames != null && _columnNames.length > columnIndex)
        {
            return _columnNames[columnIndex];
        }
        return "";
    }
       
    public ParticipantsTableModel getModelData()
    {
        return this;
    }
    
}
