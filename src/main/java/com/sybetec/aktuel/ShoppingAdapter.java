/*
 * Binds the to-do list's rows from a list of keys, reading most shown values from the list's
 * SharedPreferences by key plus a suffix. A key is a note (type NOTE, view type 0) or a checklist
 * (any other type, view type 1). The view type picks both the inflated grid or list layout and
 * what onBindViewHolder fills in. Binding masks locked text, shows an alarm icon when one is set,
 * applies the stored colors, highlights search matches, formats the last update time, and attaches
 * the row's click and touch listeners.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import util.PrefsUtil;

public final class ShoppingAdapter extends RecyclerView.Adapter {

    /**
     * Keys of the rows, in display order. The list may be null, which getItemCount treats as
     * empty.
     */
    public final ArrayList items;
    public final Context context;
    public final ToDoList todoList;

    public ShoppingAdapter(ToDoList todoList, ToDoList context, ArrayList items) {
        super();
        this.todoList = todoList;
        this.items = items;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlarmItemViewHolder holder = (AlarmItemViewHolder) viewHolder;
        String key = (String) this.items.get(position);
        String name = this.todoList.prefs.getString(key, "");
        String content = PrefsUtil.getString(key, "content", this.todoList.prefs, "");
        int request = this.todoList.prefs.getInt(key + "request", 0);
        // A non-null lock password marks the item as locked. Here its value is only passed on to
        // the listeners.
        String lockPassword = PrefsUtil.getString(key, "lockPassword", this.todoList.prefs, null);
        if (lockPassword == null) {
            holder.lockImage.setVisibility(View.GONE);
            holder.nameText.setText(name);
        } else {
            holder.lockImage.setVisibility(View.VISIBLE);
            // Names of two characters or fewer are shown unmasked even when locked. A longer name
            // keeps its spaces, so "Milk list" becomes "Mi** ****".
            if (name.length() > 2) {
                // A locked item only shows its first two characters
                StringBuilder masked = new StringBuilder(name.substring(0, 2));

                for (int index = 2; index < name.length(); ++index) {
                    if (!String.valueOf(name.charAt(index)).equals(" ")) {
                        masked.append("*");
                    } else {
                        masked.append(" ");
                    }
                }

                holder.nameText.setText(masked);
            } else {
                holder.nameText.setText(name);
            }
        }

        ArrayList alarms = new ArrayList();
        // Repeating alarms are stored as a JSON string list under everyList plus the request
        // number. A missing entry parses to null and leaves the list empty.
        String alarmsJson = this.todoList.prefs.getString("everyList" + request, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        if (new Gson().fromJson(alarmsJson, type) != null) {
            alarms.addAll((Collection) new Gson().fromJson(alarmsJson, type));
        }

        ImageView alarmImage;
        int visibility;
        // The icon shows if the one-time alarm stored under the bare request number is still in
        // the future, or if any repeating alarm exists. The single | evaluates both sides.
        if (this.todoList.prefs.getLong(String.valueOf(request), 0L) > System.currentTimeMillis() | alarms.size() > 0) {
            alarmImage = holder.alarmImage;
            visibility = View.VISIBLE;
        } else {
            alarmImage = holder.alarmImage;
            visibility = View.GONE;
        }

        alarmImage.setVisibility(visibility);
        // The text color defaults to the theme's colorTxt when none was saved. The same color also
        // tints the date, the dot icon, and below, the size text and note content.
        int textColor = this.todoList.prefs.getInt(PrefsUtil.join(key, "textColor"), this.todoList.getResources().getColor(R.color.colorTxt));
        holder.dateText.setTextColor(textColor);
        holder.nameText.setTextColor(textColor);
        // Image tinting needs API 21, so older devices keep the dot's own color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.dotImage.setImageTintList(ColorStateList.valueOf(textColor));
            holder.dotImage.setAlpha(0.5F);
        }

        String search = this.todoList.searchEditText.getText().toString();
        // Highlighting is case-insensitive and marks every non-overlapping match, each search
        // starting just past the previous match. For search "ab" in "Abcab", spans cover 0-2 and
        // 3-5, then the rest is empty and the loop stops. It runs on the text already set, so for
        // a locked item the masked form is searched.
        if (!search.equals("")) {
            boolean searching = true;
            SpannableString highlighted = new SpannableString(holder.nameText.getText().toString());

            for (int offset = 0; searching; ) {
                String rest = holder.nameText.getText().toString().substring(offset);
                if (rest.toLowerCase().contains(search.toLowerCase())) {
                    int start = rest.toLowerCase().indexOf(search.toLowerCase()) + offset;
                    offset = start + search.length();
                    highlighted.setSpan(new ForegroundColorSpan(this.todoList.getResources().getColor(R.color.colorAccent)), start, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    searching = false;
                }
            }

            holder.nameText.setText(highlighted);
        }

        // The background defaults to white when no color was saved.
        int bgColor = this.todoList.prefs.getInt(key + "bgColor", Color.WHITE);
        ConstraintLayout layout = holder.constraintLayout;
        layout.setBackgroundColor(bgColor);
        long updateTime = this.todoList.prefs.getLong(key + "update", 0L);

        // Days are compared as formatted strings in the default locale, and yesterday is taken as
        // exactly 24 hours before now.
        String yesterday = (new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())).format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
        String today = (new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())).format(new Date(System.currentTimeMillis()));
        String updateDay = (new SimpleDateFormat("dd MMM yyyy", Locale.getDefault())).format(new Date(updateTime));
        String thisYear = (new SimpleDateFormat("yyyy", Locale.getDefault())).format(new Date(System.currentTimeMillis()));
        String updateYear = (new SimpleDateFormat("yyyy", Locale.getDefault())).format(new Date(updateTime));
        // Today and yesterday show a label plus the time, other dates this year show day, month
        // and time, and older ones show the full date. An update time of 0, used when none is
        // stored, formats as a 1970 date and so falls to the last branch.
        if (updateDay.equals(today)) {
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(this.todoList.getString(R.string.shopping_s26));
            SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm", Locale.getDefault());
            dateBuilder.append(timeFormat.format(new Date(updateTime)));
            holder.dateText.setText(dateBuilder.toString());
        } else if (updateDay.equals(yesterday)) {
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(this.todoList.getString(R.string.shopping_s60));
            SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm", Locale.getDefault());
            dateBuilder.append(timeFormat.format(new Date(updateTime)));
            holder.dateText.setText(dateBuilder.toString());
        } else if (thisYear.equals(updateYear)) {
            holder.dateText.setText((new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault())).format(new Date(updateTime)));
        } else {
            holder.dateText.setText(updateDay);
        }

        // Checklist rows count entries whose key plus check is true. The entries come from the
        // string list stored under in plus the key.
        if (this.getItemViewType(position) == 1) {
            ArrayList entries = new ArrayList();
            if (this.todoList.loadStringList("in" + key) != null) {
                entries.addAll(this.todoList.loadStringList("in" + key));
            }

            int checkedCount = 0;

            for (int index = 0; index < entries.size(); ++index) {
                if (this.todoList.prefs.getBoolean((String) entries.get(index) + "check", false)) {
                    ++checkedCount;
                }
            }

            holder.sizeText.setTextColor(textColor);
            holder.sizeText.setText(checkedCount + "/" + entries.size());
            // Progress is the whole percent checked, and requiring a positive count also avoids
            // dividing by zero for an empty list. For 2 of 3 checked, 200/3 gives 66.
            if (checkedCount > 0) {
                holder.progressBar.setProgress(checkedCount * 100 / entries.size());
            } else {
                holder.progressBar.setProgress(0);
            }

            // A full bar turns green and anything less uses the accent color. Tinting again needs
            // API 21.
            if (holder.progressBar.getProgress() == 100) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(this.todoList.getResources().getColor(R.color.gnt_ad_green)));
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(this.todoList.getResources().getColor(R.color.colorAccent)));
            }

            // Checklist rows open through ItemClickListener, while notes use
            // SearchResultClickListener below.
            layout.setOnClickListener(new ItemClickListener(this, lockPassword, bgColor, holder, name, search, key));
        }

        // Notes rewrite the row's constraints. With an empty name, one constraint is cleared and
        // more content lines are shown: four in grid mode and two in list mode. With a name, grid
        // mode shows three lines and list mode one.
        if (this.getItemViewType(position) == 0) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(layout);
            if (name.equals("")) {
                if (this.todoList.isGridView) {
                    constraintSet.clear(R.id.h07, ConstraintSet.BOTTOM);
                    holder.contentText.setLines(4);
                } else {
                    constraintSet.clear(R.id.constraintLayout, ConstraintSet.TOP);
                    holder.contentText.setLines(2);
                }

                constraintSet.applyTo(layout);
                layout.setConstraintSet(null);
                layout.requestLayout();
            } else if (this.todoList.isGridView) {
                constraintSet.clear(R.id.nameTxt, ConstraintSet.BOTTOM);
                constraintSet.applyTo(layout);
                holder.contentText.setLines(3);
            } else {
                constraintSet.clear(R.id.h50, ConstraintSet.BOTTOM);
                constraintSet.applyTo(layout);
                holder.contentText.setLines(1);
            }

            holder.contentText.setTextColor(textColor);
            // Content is masked the same way as the name, keeping the first two characters and
            // every space.
            if (lockPassword != null && content.length() > 2) {
                StringBuilder masked = new StringBuilder(content.substring(0, 2));

                for (int index = 2; index < content.length(); ++index) {
                    if (!String.valueOf(content.charAt(index)).equals(" ")) {
                        masked.append("*");
                    } else {
                        masked.append(" ");
                    }
                }

                holder.contentText.setText(masked);
            } else {
                holder.contentText.setText(content);
            }

            // Applies the same case-insensitive highlighting as for the name, over the content as
            // displayed, masked or not.
            if (!search.equals("")) {
                boolean searching = true;
                SpannableString highlighted = new SpannableString(holder.contentText.getText().toString());

                for (int offset = 0; searching; ) {
                    String rest = holder.contentText.getText().toString().substring(offset);
                    if (rest.toLowerCase().contains(search.toLowerCase())) {
                        int start = rest.toLowerCase().indexOf(search.toLowerCase()) + offset;
                        offset = start + search.length();
                        highlighted.setSpan(new ForegroundColorSpan(this.todoList.getResources().getColor(R.color.colorAccent)), start, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        searching = false;
                    }
                }

                holder.contentText.setText(highlighted);
            }

            layout.setOnClickListener(new SearchResultClickListener(this, lockPassword, bgColor, textColor, name, holder, content, search));
        }

        // Every row, of either type, gets the dot's click listener and the row's touch listener.
        holder.dotImage.setOnClickListener(new ClickActionListener2(this, lockPassword, holder, 8));
        layout.setOnTouchListener(new ResultTouchListener(this, holder));
    }

    /**
     * Picks one of four layouts by grid mode and view type. All four are wrapped in the same
     * AlarmItemViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.todoList.isGridView) {
            if (viewType == 0) {
                view = LayoutInflater.from(this.context).inflate(R.layout.model_shopping_note_gridview, parent, false);
            } else {
                view = LayoutInflater.from(this.context).inflate(R.layout.model_shopping_gridview, parent, false);
            }
        } else if (viewType == 0) {
            view = LayoutInflater.from(this.context).inflate(R.layout.model_shopping_note, parent, false);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.model_shopping, parent, false);
        }

        return new AlarmItemViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * A key with no stored type, or with any type other than NOTE, counts as a checklist.
     */
    @Override
    public final int getItemViewType(int position) {
        String type = this.todoList.prefs.getString((String) this.items.get(position) + "type", null);
        if (type != null && type.equals("NOTE")) {
            return 0;
        }

        return 1;
    }
}
