package com.sybetec.aktuel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;

public final class EditTextConfirmListener implements View.OnClickListener {
  public final ShoppingAdapter host;

  public final TextInputEditText input;
  public final String expectedText;
  public final TextView messageView;
  public final int backgroundColor;
  public final int textColor;
  public final AlarmItemViewHolder holder;
  public final String text;
  public final String query;
  public final AlertDialog dialog;

  public EditTextConfirmListener(
      ShoppingAdapter host,
      TextInputEditText input,
      String expectedText,
      TextView messageView,
      int backgroundColor,
      int textColor,
      AlarmItemViewHolder holder,
      String text,
      String query,
      AlertDialog dialog) {
    this.host = host;
    this.input = input;
    this.expectedText = expectedText;
    this.messageView = messageView;
    this.backgroundColor = backgroundColor;
    this.textColor = textColor;
    this.holder = holder;
    this.text = text;
    this.query = query;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // requireNonNull throws if the field returns no Editable, so a missing text ends the click
    // before any toast.
    final String user_input = Objects.requireNonNull(input.getText()).toString(), toastMessage;
    final ToDoList todoList = host.todoList;
    if (user_input.equals(""))
      toastMessage = todoList.getString(R.string.shopping_s38);
    else {
      if (!user_input.equals(expectedText))
        toastMessage = todoList.getString(R.string.shopping_s39);
      else {
        todoList.closeKeyboard(messageView);
        todoList.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        todoList.notesLayout.setBackgroundColor(backgroundColor);
        todoList.noteEditText.setTextColor(textColor);
        todoList.listLayout.setVisibility(View.INVISIBLE);
        todoList.notesLayout.setVisibility(View.VISIBLE);
        // selectedIndex is taken from the row's current adapter position and then picks the key
        // whose stored preference value becomes the note title, or empty if none is stored.
        todoList.selectedIndex = holder.getBindingAdapterPosition();
        todoList.noteTitle.setText(todoList.prefs.getString(todoList.keys.get(todoList.selectedIndex), ""));
        todoList.noteEditText.setText(text);
        // noteText and noteContent are cleared so the opened note starts with no carried-over
        // state.
        todoList.noteText = null;
        todoList.noteContent = null;
        todoList.isNoteOpen = true;
        if (!query.equals("")) {
          // Highlight every case-insensitive occurrence of the query
          SpannableString spannableString = new SpannableString(text);
          // offset marks where the next search begins in text; it starts at 0 and moves to each
          // match's end.
          int offset = 0, start, end;
          boolean searching = true;
          while (searching) {
            String rest = text.substring(offset);
            if (rest.toLowerCase().contains(query.toLowerCase())) {
              // The index found in the suffix is shifted back by offset to be absolute. For example,
              // text "abcab" and query "ab" give spans [0,2) and [3,5).
              start = rest.toLowerCase().indexOf(query.toLowerCase()) + offset;
              end = start + query.length();
              spannableString.setSpan(
                  new ForegroundColorSpan(todoList.getResources().getColor(R.color.colorAccent)),
                  start,
                  end,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              // Resuming at end keeps matches from overlapping and makes every pass move forward,
              // so the loop ends once the suffix holds no match.
              offset = end;
              continue;
            }
            searching = false;
          }
          todoList.noteEditText.setText(spannableString);
          // The highlighted text replaces the plain text set above, and the focus listener is
          // attached only when a query was given.
          todoList.noteEditText.setOnFocusChangeListener(new TextFocusListener(host, 1));
        }
        // The dialog is dismissed only on a match, so after an empty or wrong entry it stays open
        // for another try.
        dialog.dismiss();
        toastMessage = todoList.getString(R.string.shopping_s40);
      }
    }
    Toast.makeText(host.context, toastMessage, Toast.LENGTH_SHORT).show();
  }
}
