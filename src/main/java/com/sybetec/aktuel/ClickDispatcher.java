package com.sybetec.aktuel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import inputfield.CollapsibleSection;
import inputfield.PasswordFieldHolder;
import inputfield.SearchEditHolder;
import playercore.ExoPlayerImpl;
import playercore.MediaPlayer;
import playercore.PlayerCapabilities;
import playerui.PlayerSettingsHolder;
import playerui.TrackSelectionDialog;
import playerui.TrackViewHolder;
import todo.ToDoDialog;
import trackselection.TrackSelectionParameters;
import trackselection.TrackSelectionParametersBuilder;

/**
 * One click listener shared by many views; kind picks the action and target must be of the type
 * that action casts it to, or onClick throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Category Category = (Category) target;
                Category.onBackPressed();
                break;
            }

            case 1: {
                MixedContentAdapter mc = (MixedContentAdapter) target;
                City City = (City) mc.City;
                // An empty selection never saves or navigates; it only shows a toast, so at least
                // one city must be chosen before MainActivity opens.
                final int finsize = City.selectCities.size();
                if (finsize > 0) {
                    // The selection is copied into a new HashSet before it is stored, so later
                    // changes to selectCities do not touch the set handed to the editor, and
                    // duplicates collapse into one entry.
                    Set<String> set = new HashSet<>(City.selectCities);
                    City.editor.putStringSet("selectCityList", set);
                    City.editor.putString("city", City.city);
                    City.editor.apply();
                    City.startActivity(new Intent(mc.mContext, MainActivity.class));
                    ((Activity) mc.mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else
                    Toast.makeText(mc.mContext, City.getString(R.string.app_s26), Toast.LENGTH_SHORT).show();
                break;
            }

            case 2: {
                Favorite Favorite = (Favorite) target;
                Favorite.onBackPressed();
                break;
            }

            case 3: {
                MainActivity mActivity = (MainActivity) target;
                // Requests POST_NOTIFICATIONS through the activity's launcher; the result arrives
                // in that launcher's callback, not here.
                mActivity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                break;
            }

            case 4: {
                CategoryListFragment cFragment = (CategoryListFragment) target;
                // Setting empty text clears the search field; any text watcher on searchEdit sees
                // the change like a typed edit.
                cFragment.searchEdit.setText("");
                break;
            }

            case 5: {
                ToDoDialog ToDoDialog = (ToDoDialog) target;
                ToDoDialog.dismiss();
                break;
            }

            case 6: {
                PlayerSettingsHolder pSettingsHolder = (PlayerSettingsHolder) target;
                TrackSelectionDialog ts = pSettingsHolder.controlView;
                // Track parameters change only when a player exists and reports command 29 as
                // available; otherwise the click does nothing and the settings window stays open.
                if (ts.player != null && ((PlayerCapabilities) ts.player).isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = ((ExoPlayerImpl) ts.player).getTrackSelectionParameters();
                    final MediaPlayer trackPlayer = ts.player;
                    TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(parameters);
                    // Overrides of type 1 are cleared before that type is enabled, so the
                    // selection goes back to automatic for type 1 and the subtitle shown in the
                    // settings list is set to match.
                    builder.clearOverridesOfType(1);
                    builder.enableTrackType(1);
                    ((ExoPlayerImpl) trackPlayer).setTrackSelectionParameters(new TrackSelectionParameters(builder));
                    ts.settingsAdapter.subTexts[1] = ts.getResources().getString(R.string.exo_track_selection_auto);
                    ts.settingsWindow.dismiss();
                }
                break;
            }

            case 7: {
                TrackViewHolder trackViewHolder = (TrackViewHolder) target;
                // The adapter position picks the submenu: 0 opens the playback speed list, 1 the
                // audio track list, any other row just closes the window.
                switch (trackViewHolder.getAdapterPosition()) {
                    case 0: {
                        TrackSelectionDialog td = trackViewHolder.controlView;
                        td.displaySettingsWindow(td.playbackSpeedAdapter, td.settingsButton);
                        break;
                    }

                    case 1: {
                        TrackSelectionDialog CTD = trackViewHolder.controlView;
                        CTD.displaySettingsWindow(CTD.audioTrackAdapter, CTD.settingsButton);
                        break;
                    }

                    default:
                        trackViewHolder.controlView.settingsWindow.dismiss();
                }
                break;
            }

            case 8: {
                PlayerSettingsHolder exTd1 = (PlayerSettingsHolder) target;
                TrackSelectionDialog tsDialog = exTd1.controlView;
                if (tsDialog.player != null && ((PlayerCapabilities) tsDialog.player).isCommandAvailable(29)) {
                    TrackSelectionParameters parameters = ((ExoPlayerImpl) tsDialog.player).getTrackSelectionParameters();
                    final MediaPlayer trackD = tsDialog.player;
                    TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(parameters);
                    builder.clearOverridesOfType(3);
                    // Sets the ignored text selection flags to -3, leaving type 3 with no
                    // overrides once they are cleared just above; the window closes only when the
                    // update was applied.
                    builder.ignoredTextSelectionFlags = -3;
                    ((ExoPlayerImpl) trackD).setTrackSelectionParameters(new TrackSelectionParameters(builder));
                    tsDialog.settingsWindow.dismiss();
                }
                break;
            }

            case 9: {
                com.google.android.material.datepicker.l_2 MaterialDatePicker = (com.google.android.material.datepicker.l_2) target;
                MaterialDatePicker.U();
                // This branch always ends by throwing after U() returns, so nothing after it runs.
                throw null;
            }

            case 10: {
                SearchEditHolder sHolder = (SearchEditHolder) target;
                // A holder without an edit text does nothing; a null Editable skips the clear but
                // still refreshes the icon.
                if (sHolder.editText != null) {
                    Editable editable = sHolder.editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    sHolder.refreshIconState();
                }
                break;
            }

            case 11: {
                CollapsibleSection CSection = (CollapsibleSection) target;

                CSection.toggle();
                break;
            }

            // Every kind not listed above lands here, so target must be a PasswordFieldHolder for
            // any unknown kind.
            default: {
                PasswordFieldHolder pHolder = (PasswordFieldHolder) target;
                TextView editText = pHolder.editText;
                if (editText != null) {
                    // The cursor position is read before the transformation method is swapped,
                    // because the swap can reset the selection; it is put back afterwards.
                    final int selectionEnd = editText.getSelectionEnd();
                    // Hidden means the field currently masks its text; the toggle then shows plain
                    // text, and otherwise masks it.
                    boolean hidden = (editText = pHolder.editText) != null && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
                    editText = pHolder.editText;
                    if (hidden) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative selectionEnd means there is no cursor, so setSelection is
                    // skipped.
                    if (selectionEnd >= 0) {
                        pHolder.editText.setSelection(selectionEnd);
                    }
                    pHolder.refreshIconState();
                }
                break;
            }

        }
    }
}
