package com.sybetec.aktuel;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;

public final class ItemClickListener implements View.OnClickListener {
  public final int mode;
  public final Object owner;
  public final int color;
  public final String tag;
  public final Object holder;
  public final Object extra;
  public final Serializable names;
  public final Serializable ids;

  public ItemClickListener(
      ToDoList owner,
      int color,
      String tag,
      ArrayList<String> holder,
      AlarmManager extra,
      String[] names,
      String[] ids) {
    mode = 0;
    this.owner = owner;
    this.color = color;
    this.tag = tag;
    this.holder = holder;
    this.extra = extra;
    this.names = names;
    this.ids = ids;
  }

  /**
   * In this mode holder is the row, extra is the item name, names is the search query and ids is
   * the item id.
   */
  public ItemClickListener(
      ShoppingAdapter owner,
      String tag,
      int color,
      AlarmItemViewHolder holder,
      String extra,
      String names,
      String ids) {
    mode = 1;
    this.owner = owner;
    this.tag = tag;
    this.color = color;
    this.holder = holder;
    this.extra = extra;
    this.names = names;
    this.ids = ids;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        {
          // These casts cannot fail, because only the first constructor sets mode 0 and it accepts
          // only these types.
          ToDoList.scheduleAlarm(
              (ToDoList) owner,
              color,
              tag,
              (ArrayList<String>) holder,
              (AlarmManager) extra,
              (String[]) names,
              (String[]) ids);
          break;
        }
      default:
        {
          final ShoppingAdapter adapter = (ShoppingAdapter) owner;
          final String id = (String) ids;
          final AlarmItemViewHolder alarmHolder = (AlarmItemViewHolder) holder;
          final String name = (String) extra;
          final String query = (String) names;
          final ToDoList todoList = adapter.todoList;

          if (this.tag == null) {
            // List is unlocked
            todoList
                .getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            todoList.inListLayout.setBackgroundColor(color);
            todoList.listLayout.setVisibility(View.INVISIBLE);
            todoList.inListLayout.setVisibility(View.VISIBLE);
            // selectedIndex is the row's adapter position read at click time, not when the
            // listener was made.
            todoList.selectedIndex = alarmHolder.getBindingAdapterPosition();

            todoList.closeKeyboard(alarmHolder.constraintLayout);

            todoList.inTitle.setText(name);
            todoList.inEditText.requestFocus();

            ArrayList<String> items = todoList.inItems;
            items.clear();

            todoList.isInListOpen = true;
            if (!query.equals("")) {
              SpannableString spannableString = new SpannableString(name);

              // searchStart is the absolute index where the next search starts, and the index
              // found in the suffix is shifted by it, so name "abab" with query "ab" colors [0,2)
              // and [2,4).
              int searchStart = 0, matchStart, matchEnd;
              boolean searching = true;
              while (searching) {
                String rest = name.substring(searchStart);
                // As in EditTextConfirmListener, matching is case-insensitive and never overlaps.
                // An empty query is excluded, which would otherwise never advance searchStart.
                if (rest.toLowerCase().contains(query.toLowerCase())) {
                  matchStart = rest.toLowerCase().indexOf(query.toLowerCase()) + searchStart;
                  matchEnd = matchStart + query.length();
                  spannableString.setSpan(
                      new ForegroundColorSpan(
                          todoList.getResources().getColor(R.color.colorAccent)),
                      matchStart,
                      matchEnd,
                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  searchStart = matchEnd;
                } else {
                  searching = false;
                }
              }
              todoList.inTitle.setText(spannableString);
            }

            // Stored entries are read under the key "in" plus the item id, so id 7 gives "in7"; a
            // null result leaves the list empty.
            if (todoList.loadStringList("in" + id) != null)
              items.addAll(todoList.loadStringList("in" + id));

            todoList.inRecycler.setAdapter(todoList.inAdapter);

            // inText is shown only for an empty list, that is, when nothing was stored for this
            // item.
            if (items.size() > 0) todoList.inText.setVisibility(View.GONE);
            else todoList.inText.setVisibility(View.VISIBLE);
          } else {
            // List is locked

            Context context = adapter.context;
            View dialogView =
                LayoutInflater.from(context).inflate(R.layout.dialog_lock_login, null);
            TextInputEditText textInputEditText =
                dialogView.findViewById(R.id.lockTextInputEditText);
            TextView cancelTextView = dialogView.findViewById(R.id.cancelTextView);
            TextView okTextView = dialogView.findViewById(R.id.okTextView);
            CheckBox checkBox = dialogView.findViewById(R.id.checkBox);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView).setCancelable(true);
            AlertDialog dialog = builder.create();
            // The window stays non-focusable while it is shown and takes the activity's system UI
            // visibility, and only then becomes focusable again, so the dialog appears with the
            // activity's system UI flags applied.
            Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
            dialog.show();
            dialog.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            todoList.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // A tap on the dialog body and a tap on cancel both go to DialogDismissListener, and
            // modes 15 and 16 choose its action.
            dialogView.setOnClickListener(new DialogDismissListener(dialog, 15));
            checkBox.setOnClickListener(
                new PasswordToggleListener(checkBox, textInputEditText, 3));

            // OK hands the typed text, together with tag, the row, name, id and the dialog, to
            // ActionClickListener4, which decides what happens next.
            okTextView.setOnClickListener(
                new ActionClickListener4(
                    adapter,
                    textInputEditText,
                    tag,
                    alarmHolder,
                    okTextView,
                    name,
                    id,
                    dialog));

            cancelTextView.setOnClickListener(new DialogDismissListener(dialog, 16));
          }
          break;
        }
    }
  }
}
