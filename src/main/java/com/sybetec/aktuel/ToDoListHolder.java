package com.sybetec.aktuel;

public final class ToDoListHolder extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {

    public final ToDoList list;

    public ToDoListHolder(ToDoList list) {
        super();
        this.list = list;
    }

}
