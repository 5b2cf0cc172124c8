// Stand-in for the web dialog framework's grid constraints: column, row, width, height and two flags.
package com.dassault_systemes.catjdialog;

public class GC {
    private final int[] _values;

    public GC(int col, int row, int width, int height, int fill, int anchor) {
        _values = new int[] {col, row, width, height, fill, anchor};
    }

    public String toString() {
        return java.util.Arrays.toString(_values);
    }
}
