/*
 * Presents one array of ids as a read-only single-column table; a null array gives zero rows, and
 * the title comes from the supplied column names when there is one.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;

public class PvtContextTableModel extends TableModelBase
{
    private String[] _columnName = null;
    private String[] _ids        = null;
    
    public PvtContextTableModel(CATDialog caller, String[] ids, String [] columnName)
    {
        _ids = ids;
        _columnName = columnName;
    }
    
    public int getRowCount()
    {
        int size = 0;
        if (_ids != null)
        {
            size = _ids.length;
        }
        return size;
    }
        
    public String getCell(int rowIndex, int columnIndex)
    {
        String s = null;
        
        switch(columnIndex)
        {
        // Every column index falls through to this branch, so the row's id is returned whatever
        // column is asked.
        case 0:
        default:
            s = _ids[rowIndex];
            break;
        }
        
        return s;
    }
    
    public int getColumnCount()
    {
        return 1;
    }
    
    public String getColumnTitle(int columnIndex)
    {
        // A null name array, or an index past its end, gives an empty title.
        if (_columnName != null && _columnName.length > columnIndex)
        {
            return _columnName[columnIndex];
        }
        return "";
    }
       
    public PvtContextTableModel getModelData()
    {
        return this;
    }
}
