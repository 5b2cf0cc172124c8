// Stand-in for the web dialog framework's combo box: its items and its selection (the first item once
// items are set).
package com.dassault_systemes.catjdialog;

import java.util.ArrayList;
import java.util.List;

public class CATComboBox extends CATDialog {
    private final List<String> _items = new ArrayList<>();
    private int _selection = -1;

    public void addItem(String item) {
        _items.add(item);
        if (_selection < 0) {
            _selection = 0;
        }
    }

    public void setItems(String[] items) {
        _items.clear();
        _selection = -1;
        for (int i = 0; items != null && i < items.length; i++) {
            addItem(items[i]);
        }
    }

    public void setItemList(String[] items) {
        setItems(items);
    }

    public String getSelection() {
        return _selection < 0 ? null : _items.get(_selection);
    }

    public int getSelectionIndex() {
        return _selection;
    }

    /** The user picks the item with this text; none when no item has it. */
    public void select(String item) {
        _selection = _items.indexOf(item);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < _items.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(i == _selection ? "*" : "").append(_items.get(i));
        }
        return sb.append("]").toString();
    }
}
