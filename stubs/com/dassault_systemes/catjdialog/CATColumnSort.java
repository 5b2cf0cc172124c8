// Stand-in for the web dialog framework's column sort: the column clicked and its direction.
package com.dassault_systemes.catjdialog;

public class CATColumnSort {
    public int _col;
    public boolean _ascending;

    public CATColumnSort(int col, boolean ascending) {
        _col = col;
        _ascending = ascending;
    }
}
