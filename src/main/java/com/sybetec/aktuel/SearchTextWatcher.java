package com.sybetec.aktuel;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

// TextWatchers for ToDoList, selected by code.
// Only afterTextChanged does work; the other callbacks are no-ops.
public final class SearchTextWatcher implements TextWatcher {
    public final int code; // 0=search filter, 1=add/mic icon toggle, other=note save
    public final ToDoList list;
    public SearchTextWatcher(ToDoList list, int code) {
        this.code = code;
        this.list = list;
    }
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (code) {
            case 0:
                // keyList is the full stored order; list.keys is the visible subset, kept in
                // keyList order by the insertion below.
                ArrayList<String> keysList = new ArrayList<>();
                if (list.loadStringList("keyList") != null) keysList.addAll(list.loadStringList("keyList"));
                RecyclerView.ItemAnimator itemAnimator = list.recyclerView.getItemAnimator();
                // requireNonNull throws if the RecyclerView has no animator. Change animations are
                // switched off so the many range-change notifications below do not flash rows.
                Objects.requireNonNull(itemAnimator);
                ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                for (int i = 0; i < keysList.size(); i++) {
                    // A key matches on its title (stored under the key), its content (key +
                    // "content") or any inner entry listed under "in" + key. Matching is a
                    // case-insensitive substring test, so an empty search matches every key.
                    String title = list.prefs.getString(keysList.get(i), "");
                    String content = list.prefs.getString(keysList.get(i) + "content", "");
                    boolean noteMatch = false;
                    if (list.loadStringList("in" + keysList.get(i)) != null) {
                        ArrayList<String> innerKeys = new ArrayList<>(list.loadStringList("in" + keysList.get(i)));
                        for (int j = 0; j < innerKeys.size(); j++) {
                            if (list.prefs.getString(innerKeys.get(j), "").toLowerCase().contains(editable.toString().toLowerCase())) {
                                noteMatch = true;
                                break;
                            }
                        }
                    }

                    boolean found = false;
                    if (title.toLowerCase().contains(editable.toString().toLowerCase()) | content.toLowerCase().contains(editable.toString().toLowerCase()) | noteMatch) {
                        found = true;
                    }
                    if (found) {
                        if (!list.keys.contains(keysList.get(i))) {
                            // The new key's keyList index is sorted with the indexes of the
                            // visible keys, and its rank becomes the insert position. Example:
                            // keyList [a,b,c,d] with visible [a,d]; adding c sorts [2,0,3] to
                            // [0,2,3], so c goes in at 1, giving [a,c,d].
                            ArrayList<Integer> positions = new ArrayList<>();
                            positions.add(keysList.indexOf(keysList.get(i)));
                            for (int k = 0; k < list.keys.size(); k++) {
                                positions.add(keysList.indexOf(list.keys.get(k)));
                            }
                            Collections.sort(positions);
                            list.keys.add(positions.indexOf(keysList.indexOf(keysList.get(i))), keysList.get(i));
                            list.listAdapter.notifyItemInserted(positions.indexOf(keysList.indexOf(keysList.get(i))));
                        }
                    } else if (list.keys.contains(keysList.get(i))) {
                        // The position in keys is taken before removal so the adapter removes the
                        // matching row.
                        int position = list.keys.indexOf(keysList.get(i));
                        list.keys.remove(position);
                        list.listAdapter.notifyItemRemoved(position);
                    }
                    // Runs on each pass of the loop so every visible row rebinds with its current
                    // position after inserts and removals.
                    list.listAdapter.notifyItemRangeChanged(0, list.keys.size());
                }
                // The list scrolls back to the top after filtering.
                list.recyclerView.scrollToPosition(0);
                break;
            case 1: boolean hasText = false;
                String text = editable.toString();
                // Only the space character counts as blank, so tabs or newlines count as text.
                // Example: "  " shows mic, " a" shows add.
                for (int cIndex=0; cIndex<text.length(); cIndex++) {
                    if (String.valueOf(text.charAt(cIndex)).equals(" ")) {
                    } else {
                        hasText = true;
                        break;
                    }
                }

                // If there is text
                if (hasText) {
                    list.addImage.setImageResource(R.drawable.add);
                    // The drawable id is also stored as the tag, since an ImageView cannot report
                    // which resource it shows.
                    list.addImage.setTag(R.drawable.add);
                } else {
                    list.addImage.setImageResource(R.drawable.mic);
                    list.addImage.setTag(R.drawable.mic);
                }
                break;
            // selectedIndex must point into keys, or get throws IndexOutOfBoundsException.
            default: String selectedKey = list.keys.get(list.selectedIndex);
                // Putting the stored text into the field (opening the note, dropping the search
                // highlight) is no edit: the update time stays.
                if (editable.toString().equals(list.prefs.getString(selectedKey + "content", ""))) break;
                list.noteText = editable.toString();
                list.prefsEditor.putLong(selectedKey + "update", System.currentTimeMillis());
                list.prefsEditor.putString(selectedKey + "content", list.noteText);
                list.prefsEditor.apply();
                list.dataChanged = true;
                break;
        }
    }
}
