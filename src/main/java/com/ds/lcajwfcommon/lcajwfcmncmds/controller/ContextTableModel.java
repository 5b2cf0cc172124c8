/*
 * Presents three parallel arrays of role, organization and project ids as a read-only three-column
 * table whose rows can be reordered by a column sort. onColumnSort reads the table's last sort,
 * sort picks the matching array, and createSortMap builds a map from displayed row to original
 * row, which getCell consults on every read. Row i of each array describes one context. The row
 * count comes from the project array, so the role and organization arrays must be at least as
 * long. Until a sort runs, rows show in their original order.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATColumnSort;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.pprnblcabase.model.TableModelBase;

import java.util.Hashtable;
import java.util.Vector;

public class ContextTableModel extends TableModelBase
{
	// - For curerent context
    private String []   _projIds    = null;  
    private String []   _orgIds     = null;  
    private String []   _roleIds    = null;  
    private String []   _uuids      = null;  
    private String []   _columnNames= null;
    
    // Sorted index map
    private Hashtable   _indexMap   = null;
    
    /**
     * The arrays are kept as given, not copied, so later changes to them by the caller show in the
     * table; caller is not stored.
     */
    public ContextTableModel(CATDialog caller, String[] projIds, String[] orgIds, String[] roleIds, String[] uuids, String [] columnNames)
    {
        // Keep them;
        _projIds = projIds;
        _orgIds = orgIds;
        _roleIds = roleIds;
        _uuids = uuids;
        _columnNames = columnNames;
    }
    
    public int getRowCount()
    {
        int size = 0;
        // A null project array gives zero rows, whatever the other arrays hold.
        if (_projIds != null)
        {
            size = _projIds.length;
        }
        return size;
    }
        
    public String getCell(int rowIndex, int columnIndex)
    {
        String s = null;
        int originalIndex = rowIndex;
        
        // A row with no entry in the map falls back to itself as the original index.
        if (_indexMap != null)
        {
            Integer i = (Integer) _indexMap.get(new Integer(rowIndex));
            
            if (i != null)
            {
                originalIndex = i.intValue();
            }
        }
        
        // Column 0 is role, 1 organization, 2 project; any other column index yields null.
        switch (columnIndex)
        {
        case 0:
            {
                s = _roleIds[originalIndex];
            }
            break;
            
        case 1:
            {
                s = _orgIds[originalIndex];
            }
            break;
            
        case 2:
            {
                s = _projIds[originalIndex];
            }
            break;
        }
        
        return s;
    }
    
    public int getColumnCount()
    {
        // Fixed at three regardless of how many column names were supplied.
        return 3;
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
       
    public ContextTableModel getModelData()
    {
        return this;
    }
        
    // Sort the array
    public void onColumnSort(CATDialog caller, CATNotification event, Object currentValue)
    {
        // Only a CATTable caller is handled; its last sort supplies the column and direction, and
        // other callers are ignored.
        if (caller instanceof CATTable)
        {
            CATTable table = (CATTable) caller;
            CATColumnSort sort = table.getLastSort();
            
            sort(sort._col, sort._ascending);
        }
    }
    
    private void sort(int col, boolean ascending)
    {
        // Clear the index map
        _indexMap = null;
        
        String [] dataSet = null;
        // A column outside 0-2 leaves dataSet null, so the method returns with the map already
        // cleared: rows go back to original order and no refresh is requested.
        if (col == 0)
        {
            dataSet = _roleIds;
        }
        else if (col == 1)
        {
            dataSet = _orgIds;
        }
        else if (col == 2)
        {
            dataSet = _projIds;
        }
        if (null == dataSet)
        {
            return;
        }
        // refreshContent runs only after the new map is set, so cells re-read afterwards follow
        // the new order.
        _indexMap = createSortMap(dataSet, ascending);
        
        // Need to update the model data now.
        refreshContent();
    }
    
    /**
     * Insertion sort that carries each value's original index alongside it: ascending places a
     * value before the first sorted value not less than it, descending before the first not
     * greater. Example ascending on {"b","a","c"}: [b]/[0], then "a" goes before "b" giving
     * [a,b]/[1,0], then "c" fits nowhere and is appended giving [a,b,c]/[1,0,2], so the map is
     * {0→1, 1→0, 2→2}. A null or empty array returns null, leaving rows unsorted.
     */
    private Hashtable createSortMap(String [] arrayToSort, boolean ascending)
    {
        Hashtable ht = null;
        
        if (arrayToSort != null && arrayToSort.length >= 1)
        {
            // sorted Elements
            Vector sortedElements = new Vector(arrayToSort.length);
            Vector sortedIndices = new Vector(arrayToSort.length);
            
            sortedElements.addElement(arrayToSort[0]);
            sortedIndices.addElement(new Integer(0));
            
            for (int i = 1; i < arrayToSort.length; i++)
            {        
                boolean inserted = false;
                
                int size = sortedElements.size();
                for (int j = 0; j < size && !inserted; j++)
                {
                    int c = ((String) sortedElements.elementAt(j)).compareTo(arrayToSort[i]);                
                    
                    if (ascending)
                    {
                        // c >= 0 places a new value ahead of an equal one, so equal values end up
                        // in reverse of their original order; the descending branch does the same
                        // with c <= 0.
                        if (c >= 0)
                        {
                            // Insert it into the sorted set
                            sortedElements.insertElementAt(arrayToSort[i], j);
                            sortedIndices.insertElementAt(new Integer(i), j);
                            inserted = true;
                        }
                    }
                    else
                    {
                        if (c <= 0)
                        {
                            // Insert it into the sorted set
                            sortedElements.insertElementAt(arrayToSort[i], j);
                            sortedIndices.insertElementAt(new Integer(i), j);
                            inserted = true;
                        }
                    }
                }
                
                // A value that belongs after every sorted element is appended at the end.
                if (!inserted)
                {
                    sortedElements.addElement(arrayToSort[i]);
                    sortedIndices.addElement(new Integer(i));
                }
            }
            
            ht = new Hashtable();
            // Position i of the sorted index list becomes displayed row i.
            for (int i = 0; i < arrayToSort.length; i++)
            {
                Integer index = (Integer) sortedIndices.elementAt(i);
                
                ht.put(new Integer(i), index);
            }
        }
        
        return ht;
    }
}
