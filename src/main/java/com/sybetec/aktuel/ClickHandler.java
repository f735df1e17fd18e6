/*
 * Handles two unrelated clicks, using untyped slots that are cast according to the mode. Mode 0
 * saves an edited list name and any chosen text and background colors under the item's key,
 * refreshes the row and its widget, then closes the dialog. Any other mode toggles a video between
 * muted and full volume, briefly shows the volume icon and applies the volume to the player.
 * Callers must pass objects of exactly the types each mode casts to, or onClick throws
 * ClassCastException.
 */
package com.sybetec.aktuel;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    public final Object extra;

    public final Object owner;

    public final Object first;

    public final Object second;

    public final Object third;

    public final int mode;

    /**
     * The five object slots are stored as given. Their meaning depends entirely on the mode.
     */
    public ClickHandler(Object owner, Object first, Object second, Object third, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ToDoList todoList = (ToDoList) this.owner;
                TextInputEditText nameEditText = (TextInputEditText) this.first;
                String oldName = (String) this.second;
                String key = (String) this.third;
                AlertDialog dialog = (AlertDialog) this.extra;
                Editable text = nameEditText.getText();
                Objects.requireNonNull(text);
                String newName = text.toString();
                // These are non-short-circuit ORs. Saving happens if the name changed or if a text
                // or background color was picked, where a color of zero means none was chosen.
                if (!oldName.equals(newName) | todoList.selectedTextColor != 0 | todoList.editBgColor != 0) {
                    if (todoList.selectedTextColor != 0) {
                        todoList.prefsEditor.putInt(key + "textColor", todoList.selectedTextColor);
                    }

                    if (todoList.editBgColor != 0) {
                        todoList.prefsEditor.putInt(key + "bgColor", todoList.editBgColor);
                    }

                    // Every save stamps the key with the current time, and the list adapter reads
                    // that stamp back to show the last update.
                    todoList.prefsEditor.putLong(key + "update", System.currentTimeMillis());
                    todoList.prefsEditor.putString(key, newName);
                    todoList.prefsEditor.apply();
                    todoList.listAdapter.notifyItemChanged(todoList.selectedIndex);
                    todoList.refreshWidget(key);
                    // Only when the item is placed as a widget and a new background was picked is
                    // the widget's background image tinted directly, using the widget id stored
                    // under the key.
                    if (todoList.prefs.getBoolean(key + "widget", false) && todoList.editBgColor != 0) {
                        Context context = todoList.self;
                        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
                        views.setInt(R.id.bgImageView, "setColorFilter", todoList.editBgColor);
                        widgetManager.partiallyUpdateAppWidget(todoList.prefs.getInt(key + "appWidgetId", 0), views);
                    }
                }

                // The dialog closes whether or not anything was saved.
                dialog.dismiss();
                return;
            }

            default: {
                InListAdapter adapter = (InListAdapter) this.owner;
                VideoViewHolder holder = (VideoViewHolder) this.first;
                Handler handler = (Handler) this.second;
                Runnable runnable = (Runnable) this.third;
                ExoPlayer player = (ExoPlayer) this.extra;
                holder.volumeImage.setVisibility(View.VISIBLE);
                Video video = (Video) adapter.host;
                // Volume is a two-state toggle. Exactly 1.0 goes to 0.0, and any other value, 0.0
                // included, goes to 1.0.
                if (video.volume == 1.0F) {
                    holder.volumeImage.setImageResource(R.drawable.volume_off);
                    video.volume = 0.0F;
                } else {
                    holder.volumeImage.setImageResource(R.drawable.volume_on);
                    video.volume = 1.0F;
                }

                // Removing the pending runnable before posting it again restarts the 1.5 second
                // delay, so it runs once, 1.5 seconds after the last tap.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1500L);
                player.setVolume(video.volume);
                return;
            }
        }
    }
}
