package com.sybetec.aktuel;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

import util.PrefsUtil;

/**
 * RemoteViewsFactory implementation to instantiate the RemoteViews for the appearance of the
 * widget.
 */
public final class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public final Context context; // Context used for the package name
    public final ArrayList items; // Rows shown in the widget
    public final String widgetKey; // Key associated with this widget instance
    public final WidgetService service; // Service that owns the widget preferences
    public String noteContent; // Content of the note within the widget
    public final String widgetType; // Widget type, NOTE or LIST

    public WidgetViewsFactory(WidgetService service , WidgetService context , Intent intent) {
        super();
        this.service = service;
        items = new ArrayList <> ();
        this.context = context;
        // A missing extra gives id 0, which is then used as is in the preference key.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        widgetKey = service.prefs.getString(appWidgetId + "widgetKey", null);
        // widgetType is read with a null default; onCreate and onDataSetChanged call equals on it,
        // so a widget without a stored type throws there.
        widgetType = PrefsUtil.getString(widgetKey, "type", service.prefs, null);
    }

    /**
     * Fill the list with the header, the widget content and the footer.
     */
    @Override
    public void onCreate() {
        // The list always starts with "header" and ends with "footer"; getViewAt relies on these
        // first and last positions.
        items.clear();
        items.add("header");
        // Either the note content or the item keys, depending on the widget type
        if (widgetType.equals("NOTE")) {
            noteContent = service.prefs.getString(widgetKey + "content", null);
            // A missing note adds a null entry, so the row still exists and shows empty text.
            items.add(noteContent);
        }
        if (widgetType.equals("LIST")) {
            // A missing list leaves only the header and footer.
            if (service.loadList("in" + widgetKey) != null) {
                items.addAll(service.loadList("in" + widgetKey));
            }
        }
        items.add("footer");
    }

    /**
     * When notifyWidgetDataSetChanged() is called, refresh the ArrayList so that the ListView in the
     * widget is updated.
     */
    @Override
    public void onDataSetChanged() {
        // Rebuilds exactly as onCreate does, so the list reflects the current preferences after
        // each refresh.
        items.clear();
        items.add("header");
        // Either the note content or the item keys, depending on the widget type
        if (widgetType.equals("NOTE")) {
            noteContent = service.prefs.getString(widgetKey + "content", null);
            items.add(noteContent);
        }
        if (widgetType.equals("LIST")) {
            if (service.loadList("in" + widgetKey) != null) {
                items.addAll(service.loadList("in" + widgetKey));
            }
        }
        items.add("footer");
    }

    /**
     * No-op override since this factory does not have any resources to wind down.
     */
    @Override
    public void onDestroy() {
        // No-op
    }

    /**
     * Calculate the number of items in the list based on the list of item resources.
     *
     * @return The number of items in the ListView
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Produces item View given the View's position in the list.
     * Does not use any RecyclerView concepts like ViewHolder.
     *
     * @param position View's position in the list
     *
     * @return RemoteViews corresponding to the view's position
     */
    @SuppressWarnings("deprecation")
    @Override
    public RemoteViews getViewAt(int position) {
        // Find the color preference
        int textColor = service.prefs.getInt(PrefsUtil.concat(new StringBuilder(), widgetKey, "textColor"), service.getResources().getColor(R.color.colorTxt));
        // Position 0 is always the header, whatever the widget type.
        if (position == 0) {
            RemoteViews header = new RemoteViews(context.getPackageName(), R.layout.widget_header);
            String headerText = service.prefs.getString(widgetKey, null);
            header.setTextColor(R.id.titleTxt, textColor);
            header.setTextViewText(R.id.titleTxt, headerText);
            Intent fillInIntent = new Intent();
            header.setOnClickFillInIntent(R.id.titleTxt, fillInIntent);
            // An empty title hides the title view; a missing (null) title keeps it visible with no
            // text.
            if (headerText != null && headerText.equals("")) {
                header.setViewVisibility(R.id.titleTxt, View.GONE);
            }
            else {
                header.setViewVisibility(R.id.titleTxt, View.VISIBLE);
            }
            return header;
        }
        else if (position == items.size() - 1) {
            return new RemoteViews(context.getPackageName(), R.layout.widget_footer);
        }
        else if (widgetType.equals("NOTE")) {
            RemoteViews noteItem = new RemoteViews(context.getPackageName(), R.layout.widget_note_item);
            noteItem.setTextColor(R.id.contentTxt, textColor);
            noteItem.setTextViewText(R.id.contentTxt, noteContent);
            Intent fillInIntent = new Intent();
            noteItem.setOnClickFillInIntent(R.id.contentTxt, fillInIntent);
            return noteItem;
        }
        else if (widgetType.equals("LIST")) {
            // Create a new RemoteViews and set corresponding data as necessary on the view elements
            RemoteViews dataItem = new RemoteViews(context.getPackageName(), R.layout.widget_item);
            // For LIST widgets every middle entry is a preference key, whose value is the item
            // text.
            String itemKey = (String) items.get(position);
            String text = service.prefs.getString(itemKey, null);
            dataItem.setTextColor(R.id.widgetTextView, textColor);
            dataItem.setTextViewText(R.id.widgetTextView, text);

            // The checked state is shown as an icon
            dataItem.setImageViewResource(R.id.widgetImageView, service.prefs.getBoolean(itemKey + "check", false)
                    ?R.drawable.ic_stat_check
                    :R.drawable.ic_stat_uncheck);
            // Other views, including the quantity and unit
            int itemQuantity = service.prefs.getInt(itemKey + "quantity", 0);
            String itemUnit = PrefsUtil.getString(itemKey, "unit", service.prefs, "");
            String noteText = PrefsUtil.getString(itemKey, "note", service.prefs, "");
            if (noteText.equals("")) {
                dataItem.setViewVisibility(R.id.noteTxt, View.GONE);
            }
            else {
                dataItem.setViewVisibility(R.id.noteTxt, View.VISIBLE);
            }
            dataItem.setTextViewText(R.id.noteTxt, noteText);
            String quantityText = itemQuantity + " " + itemUnit;
            // A quantity of 0 shows nothing instead of "0 unit", for example 3 and "kg" give "3
            // kg".
            if (itemQuantity == 0) dataItem.setTextViewText(R.id.quantityTxt, "");
            else dataItem.setTextViewText(R.id.quantityTxt, quantityText);

            // Set the intent for clicks on the entire item view. Note that the intent has no extras
            Intent fillInIntent = new Intent();
            dataItem.setOnClickFillInIntent(R.id.inRelativeLayout, fillInIntent);
            return dataItem;
        }
        else {
            // Reached only when the type is neither NOTE nor LIST.
            return null;
        }
    }

    /**
     * Specifies how many item layouts are used in the ListView: header, item and footer.
     *
     * @return Number of View types used by the ListView
     */
    @Override
    public int getViewTypeCount() {
        // Header, note or list item, and footer use distinct layouts, giving three view types.
        return 3;
    }

    /**
     * Stable IDs are used so that the ListView can recognize the Views rearranged in the list.
     *
     * @param position Position of the item that has stable ID
     *
     * @return That same position, since the positions can act as stable IDs.
     */
    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so rows that move keep no identity across refreshes.
        return position;
    }

    /**
     * Stable IDs are used so that the ListView can recognize the Views rearranged in the list.
     *
     * @return True, since the positions act as stable IDs.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Loading not used for this RemoteViewsFactory, so this just returns null.
     *
     * @return The loading view, which is null
     */
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }
}
