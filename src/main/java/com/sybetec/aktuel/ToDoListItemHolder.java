package com.sybetec.aktuel;

import android.view.View;

/**
 * Captures the list, the row view and its position for use by the base class callbacks.
 */
public final class ToDoListItemHolder extends picker.ColorTarget {
    public final int position;
    public final ToDoList list;
    public final View view;
    public ToDoListItemHolder(ToDoList list, View view, int position) {
        super();
        this.position = position;
        this.list = list;
        this.view = view;
    }
}
