package com.sybetec.aktuel;

public final class ToDoListHolder extends androidx.recyclerview.widget.z_2 {

    public final ToDoList list;

    public ToDoListHolder(ToDoList list) {
        super();
        this.list = list;
    }

}
