package com.sybetec.aktuel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;

public final class SearchResultClickListener implements View.OnClickListener {

    public final ShoppingAdapter adapter;
    /**
     * A null value takes the direct-open path, and any non-null value takes the dialog path.
     */
    public final String lockCode;
    public final int backgroundColor;
    public final int textColor;
    public final String title;
    public final AlarmItemViewHolder viewHolder;
    public final String text;
    /**
     * This must be non-null, because equals is called on it when the note opens.
     */
    public final String query;

    public SearchResultClickListener(ShoppingAdapter adapter, String lockCode, int backgroundColor, int textColor, String title, AlarmItemViewHolder viewHolder, String text, String query) {
        this.adapter = adapter;
        this.lockCode = lockCode;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.title = title;
        this.viewHolder = viewHolder;
        this.text = text;
        this.query = query;
    }

    @Override
    public final void onClick(View view) {
        int backgroundColor = this.backgroundColor;
        int textColor = this.textColor;
        AlarmItemViewHolder viewHolder = this.viewHolder;
        String text = this.text;
        String query = this.query;
        ShoppingAdapter adapter = this.adapter;
        ToDoList toDoList = adapter.todoList;
        // This is only the loop flag for the title search further down.
        int titleSearching = 1;
        String lockCode = this.lockCode;
        if (lockCode == null) {
            // The open keyboard resizes the note editor instead of covering it.
            toDoList.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            toDoList.notesLayout.setBackgroundColor(backgroundColor);
            toDoList.noteEditText.setTextColor(textColor);
            String title = this.title;
            toDoList.noteTitle.setText(title);
            toDoList.listLayout.setVisibility(View.INVISIBLE);
            toDoList.notesLayout.setVisibility(View.VISIBLE);
            // The index is -1 when the holder is not bound.
            toDoList.selectedIndex = viewHolder.getBindingAdapterPosition();
            toDoList.closeKeyboard(viewHolder.constraintLayout);
            toDoList.noteEditText.setText(text);
            toDoList.noteText = null;
            toDoList.noteContent = null;
            toDoList.isNoteOpen = true;
            // The emptiness check keeps both loops finite. With an empty query, contains is always
            // true and the offset would never advance.
            if (!query.equals("")) {
                // Highlight every case-insensitive match of the query in the note text
                SpannableString textSpan = new SpannableString(text);
                int textSearching = 1;
                int textOffset = 0;
                // Each pass searches only after the end of the previous match, so matches never
                // overlap. For example, with text "Apple apple" and query "app", the first pass
                // matches at 0 and sets the offset to 3, giving span [0,3). The second pass finds
                // index 3 in "le apple", so matchStart is 6 and the span is [6,9). The third pass,
                // on "le", finds nothing and stops.
                while (textSearching != 0) {
                    String rest = text.substring(textOffset);
                    if (rest.toLowerCase().contains(query.toLowerCase())) {
                        int matchStart = rest.toLowerCase().indexOf(query.toLowerCase()) + textOffset;
                        // The offset becomes the exclusive end of the match, which is also where
                        // the next search starts.
                        textOffset = query.length() + matchStart;
                        // A span object can be attached only once per Spannable, so each match
                        // gets a new one.
                        ForegroundColorSpan span = new ForegroundColorSpan(toDoList.getResources().getColor(R.color.colorAccent));
                        // Text typed at either edge of a match is not coloured.
                        textSpan.setSpan(span, matchStart, textOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        textSearching = 0;
                    }
                }
                // This replaces the plain text set earlier with the highlighted version. The focus
                // listener is installed only on this path.
                toDoList.noteEditText.setText(textSpan);
                toDoList.noteEditText.setOnFocusChangeListener(new TextFocusListener(adapter, 0));
                // Same highlighting for the title
                SpannableString titleSpan = new SpannableString(title);
                int titleOffset = 0;
                while (titleSearching != 0) {
                    String rest = title.substring(titleOffset);
                    if (rest.toLowerCase().contains(query.toLowerCase())) {
                        int matchStart = rest.toLowerCase().indexOf(query.toLowerCase()) + titleOffset;
                        titleOffset = query.length() + matchStart;
                        ForegroundColorSpan span = new ForegroundColorSpan(toDoList.getResources().getColor(R.color.colorAccent));
                        titleSpan.setSpan(span, matchStart, titleOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        titleSearching = 0;
                    }
                }
                toDoList.noteTitle.setText(titleSpan);
            }
        } else {
            // Locked note: nothing in the editor changes until the dialog is handled.
            Context context = adapter.context;
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_lock_login, null);
            TextInputEditText lockEditText = dialogView.findViewById(R.id.lockTextInputEditText);
            TextView cancelText = dialogView.findViewById(R.id.cancelTextView);
            TextView okText = dialogView.findViewById(R.id.okTextView);
            CheckBox checkBox = dialogView.findViewById(R.id.checkBox);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog is cancelable, so back or a tap outside can dismiss it.
            builder.setView(dialogView).setCancelable(true);
            AlertDialog dialog = builder.create();
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            // The window is made not focusable while it is shown, and the flag is cleared
            // right after show(). Copying the activity's system UI visibility in between keeps the
            // dialog from showing the system bars.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The transparent window background lets the inflated layout's own shape show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The animation style is set before show() so that it applies to the opening.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(toDoList.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The dialog root, the cancel text and the OK text each get a listener holding the
            // dialog.
            dialogView.setOnClickListener(new DialogDismissListener(dialog, 13));
            // The check box listener gets both the box and the lock input field.
            checkBox.setOnClickListener(new PasswordToggleListener(checkBox, lockEditText, 2));
            // The OK listener receives the expected lockCode, the entered field and every row
            // value captured here.
            okText.setOnClickListener(new EditTextConfirmListener(adapter, lockEditText, lockCode, okText, backgroundColor, textColor, viewHolder, text, query, dialog));
            cancelText.setOnClickListener(new DialogDismissListener(dialog, 14));
        }
    }
}
