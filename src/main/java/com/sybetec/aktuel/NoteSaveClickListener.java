package com.sybetec.aktuel;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import util.StringHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

// This class implements the View.OnClickListener interface and defines the behavior for when a view is clicked
public final class NoteSaveClickListener implements View.OnClickListener {

    // Declare final variables
    public final int mode;
    /**
     * Mode 0 cancels the create panel; any other value saves a new entry.
     */
    public final ToDoList list;
    public final CheckBox noteCheckBox;
    public final CheckBox listCheckBox;

    // Constructor for the NoteSaveClickListener class
    public NoteSaveClickListener(ToDoList list, CheckBox noteCheckBox, CheckBox listCheckBox, int mode) {

        // Assign value to mode
        this.mode = mode;

        // Assign value to list
        this.list = list;

        // Assign value to noteCheckBox
        this.noteCheckBox = noteCheckBox;

        // Assign value to listCheckBox
        this.listCheckBox = listCheckBox;

    }

    /**
     * Both modes close the create panel and reset both checkboxes.
     */
    @Override
    // Overrides onClick() method from View.OnClickListener interface
    public final void onClick(View view) {

        // Switch statement to handle different cases based on the value of mode
        switch (mode) {

            // Case when mode is set to 0
            case 0: {


                // Check if build version is above or equal to Marshmallow
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Set system UI visibility flags
                    list.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                }

                // Check if build version is above or equal to Lollipop
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // The save path further down makes the same call when it
                    // closes the create panel.
                    list.getWindow().setStatusBarColor(Color.WHITE);

                }

                // Hide create layout
                list.createLayout.setVisibility(View.INVISIBLE);

                // Show list layout
                list.listLayout.setVisibility(View.VISIBLE);

                // Clear new text input
                list.newTextInput.setText("");

                // Uncheck note checkbox
                noteCheckBox.setChecked(false);

                // Uncheck list checkbox
                listCheckBox.setChecked(false);

                // Close keyboard
                list.closeKeyboard(list.cancelText);

                // Set is create open to false
                list.isCreateOpen = false;

                // Cancel leaves the stored data unchanged.
                break;
            }

            // Any other mode saves the new entry
            default: {


                // The note box marks a NOTE and the list box marks a LIST.
                boolean noteChecked = noteCheckBox.isChecked();
                boolean listChecked = listCheckBox.isChecked();
                // At least one type must be chosen, or the entry is not saved.
                if (!noteChecked && !listChecked) {
                    String message = list.getString(R.string.shopping_s55);
                    Toast.makeText(list.self, message, Toast.LENGTH_SHORT).show();
                } else {
                    // New unique key for the entry
                    String key = FirebaseDatabase.getInstance().getReference().push().getKey();
                    Editable text = list.newTextInput.getText();
                    Objects.requireNonNull(text);
                    String content = text.toString();
                    // An empty note gets a default title.
                    if (content.equals("") && noteChecked) {
                        content = list.getString(R.string.shopping_s56);
                    }
                    // Runs after the note check, so when both boxes are ticked an empty text keeps
                    // the note default.
                    if (content.equals("") && listChecked) {
                        content = list.getString(R.string.shopping_s2);
                    }
                    // The first save starts from a random base from 1453 to 6452; after that the
                    // base is whatever was last stored.
                    int request = list.prefs.getInt("request", new Random().nextInt(5000) + 1453);
                    // When both boxes are ticked, LIST is written last and wins.
                    if (noteChecked) {
                        list.prefsEditor.putString(key + "type", "NOTE");
                    }
                    if (listChecked) {
                        list.prefsEditor.putString(key + "type", "LIST");
                    }
                    // create and update start out with the same time value.
                    list.prefsEditor.putLong(StringHelper.concat(key, "create"), System.currentTimeMillis());
                    list.prefsEditor.putLong(StringHelper.concat(key, "update"), System.currentTimeMillis());
                    list.prefsEditor.putInt(StringHelper.concat(key, "textColor"), list.selectedTextColor);
                    list.prefsEditor.putInt(StringHelper.concat(key, "bgColor"), list.selectedBgColor);
                    // Each entry stores its own request number.
                    list.prefsEditor.putInt(key + "request", request);
                    SharedPreferences.Editor editor = list.prefsEditor;
                    // The base grows by 10 per entry, so for example 2000 gives one entry 2000 and
                    // the next 2010.
                    request += 10;
                    editor.putInt("request", request);
                    list.prefsEditor.putString(key, content);
                    // One apply writes every field together, including the new request base.
                    list.prefsEditor.apply();
                    ArrayList keyList = list.keyList;
                    // The newest entry goes first, matching notifyItemInserted(0).
                    keyList.add(0, key);
                    // The key list is saved separately from the entry fields.
                    list.saveArrayList("keyList", keyList);
                    list.listAdapter.notifyItemInserted(0);
                    // Scrolls to the new entry at the top.
                    list.recyclerView.smoothScrollToPosition(0);
                    list.newTextInput.setText("");
                    listCheckBox.setChecked(false);
                    noteCheckBox.setChecked(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        list.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        list.getWindow().setStatusBarColor(Color.WHITE);
                    }
                    list.createLayout.setVisibility(View.INVISIBLE);
                    list.listLayout.setVisibility(View.VISIBLE);
                    list.isCreateOpen = false;
                    // The first entry hides the empty-state views and shows the content view.
                    if (list.emptyView.getVisibility() == View.VISIBLE) {
                        list.emptyView.setVisibility(View.INVISIBLE);
                    }
                    if (list.contentView.getVisibility() == View.INVISIBLE) {
                        list.contentView.setVisibility(View.VISIBLE);
                    }
                    if (list.hintView.getVisibility() == View.VISIBLE) {
                        list.hintView.setVisibility(View.INVISIBLE);
                    }
                    list.closeKeyboard(list.saveText);
                }

            }


        }


    }
}
