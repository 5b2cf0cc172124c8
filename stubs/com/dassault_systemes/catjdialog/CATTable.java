// Stand-in for the web dialog framework's table: a key model, the selected rows (a row's key is its
// row number), the multiple-selection flag and the last column sort.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.pprnblcabase.model.TableModelBase;

import java.util.Arrays;

public class CATTable extends CATDialog {
    private final CATNotification _columnSort = new CATNotification();
    private TableModelBase _model;
    private int[] _selected = new int[0];
    private boolean _multiple = true;
    private CATColumnSort _lastSort;

    public CATColumnSort getLastSort() {
        return _lastSort;
    }

    public int[] getAllRowSelected() {
        return _selected.clone();
    }

    public void setKeyModel(TableModelBase model) {
        _model = model;
        _selected = new int[0];
    }

    public CATNotification getColumnSortNotification() {
        return _columnSort;
    }

    public void setMultipleSelection(boolean multiple) {
        _multiple = multiple;
    }

    public CATTableSelection getSelection() {
        return new CATTableSelection(_selected.length > 0 ? String.valueOf(_selected[0]) : null);
    }

    /** The user selects rows; a single-selection table keeps the first. */
    public void select(int[] rows) {
        _selected = !_multiple && rows.length > 1 ? new int[] {rows[0]} : rows.clone();
    }

    /** The user clicks a column header. */
    public void sort(int col, boolean ascending) {
        _lastSort = new CATColumnSort(col, ascending);
        sendNotification(_columnSort);
    }

    public String toString() {
        if (_model == null) {
            return "(no rows)";
        }
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < _model.getColumnCount(); c++) {
            sb.append(c == 0 ? "" : " | ").append(_model.getColumnTitle(c));
        }
        for (int r = 0; r < _model.getRowCount(); r++) {
            sb.append("\n    ").append(r).append(Arrays.binarySearch(_selected, r) >= 0 ? "*" : "").append(": ");
            for (int c = 0; c < _model.getColumnCount(); c++) {
                sb.append(c == 0 ? "" : " | ").append(_model.getCell(r, c));
            }
        }
        return sb.toString();
    }
}
