// Stand-in for the dialog framework's table model: a table shows the model's titles and cells.
package com.dassault_systemes.pprnblcabase.model;

public abstract class TableModelBase {
    public abstract int getRowCount();

    public abstract String getCell(int row, int column);

    public abstract int getColumnCount();

    public abstract String getColumnTitle(int column);

    /** The stand-in table reads its model each time it is shown, so there is nothing to redraw. */
    public void refreshContent() {
    }
}
