/*
 * Checks how the context table model sorts when a real CATTable drives it. The constructor makes
 * the model the table's key model and routes the table's column-sort notification to the model's
 * onColumnSort. After each table.sort call, the tests read column 2 row by row to see the order.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjdialog.CATTable;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

/** The context table's column sort, as a click on a column header reaches it. */
class ContextTableModelTest {
    private final CATTable _table = new CATTable();
    /**
     * The expected orders below show that column 0 holds b, a, b, c and column 1 holds Org, ORG,
     * org, Org for rows p0 to p3, so both columns have duplicates; column 2 holds the project ids
     * the tests read back.
     */
    private final ContextTableModel _model = new ContextTableModel(null,
            new String[] {"p0", "p1", "p2", "p3"}, new String[] {"Org", "ORG", "org", "Org"},
            new String[] {"b", "a", "b", "c"}, new String[] {"u0", "u1", "u2", "u3"}, new String[] {"Role", "Organisation", "Project"});

    ContextTableModelTest() {
        _table.setKeyModel(_model);
        // The callback is named by its method name; this binding is the path by which table.sort
        // reaches the model in these tests.
        _table.addCallback(_table.getColumnSortNotification(), _model, "onColumnSort", null);
    }

    private String[] projectsShown() {
        String[] shown = new String[_model.getRowCount()];
        for (int row = 0; row < shown.length; row++) {
            shown[row] = _model.getCell(row, 2);
        }
        return shown;
    }

    @Test
    void sortsAscendingAndDescendingWithEqualValuesInReverseOrder() {
        _table.sort(0, true);
        // Ascending on column 0 puts a (p1) first, then the two b rows with p2 before p0, then c
        // (p3). Descending reverses the values but still puts p2 before p0.
        assertArrayEquals(new String[] {"p1", "p2", "p0", "p3"}, projectsShown());
        _table.sort(0, false);
        assertArrayEquals(new String[] {"p3", "p2", "p0", "p1"}, projectsShown());
    }

    @Test
    void comparesCaseSensitivelyAndAnUnknownColumnRestoresTheStoredOrder() {
        _table.sort(1, true);
        // The comparison is case-sensitive: ORG sorts before Org, which sorts before org, because
        // 'R' (82) is below 'r' (114). The two Org rows come out p3 then p0.
        assertArrayEquals(new String[] {"p1", "p3", "p0", "p2"}, projectsShown());
        // Only three headers exist, so column 7 matches none, and the rows are expected back in
        // stored order.
        _table.sort(7, true);
        assertArrayEquals(new String[] {"p0", "p1", "p2", "p3"}, projectsShown());
    }
}
