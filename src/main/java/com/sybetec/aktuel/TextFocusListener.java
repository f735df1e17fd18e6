package com.sybetec.aktuel;

import android.view.View;

public final class TextFocusListener implements View.OnFocusChangeListener {
    public final ShoppingAdapter owner;
    public final int action;

    public TextFocusListener(ShoppingAdapter owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (action) {
            case 0:
                if (hasFocus) {
                    ToDoList toDoList = owner.todoList;
                    // Action 0 refreshes both the body and the title; any other code refreshes
                    // only the body, and losing focus does nothing.
                    toDoList.noteEditText.setText(toDoList.noteEditText.getText().toString());
                    toDoList.noteTitle.setText(toDoList.noteTitle.getText().toString());
                }
                break;
            default:
                if (hasFocus) {
                    ToDoList toDoList = owner.todoList;
                    toDoList.noteEditText.setText(toDoList.noteEditText.getText().toString());
                }
                break;
        }
    }
}
