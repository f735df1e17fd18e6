package com.sybetec.aktuel;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

public class Widget_Medium extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        for (int widgetId : appWidgetIds) {
            // The mapping is kept both ways. For example, id 7 adopting lastWidgetKey m2 stores
            // 7widgetKey = m2 and m2appWidgetId = 7.
            String mediumWidgetKey = prefs.getString(widgetId + "widgetKey", null);
            String lastWidgetKey = prefs.getString("lastWidgetKey", null);

            // lastWidgetKey is read inside the loop, so two new ids updated in one call both adopt
            // the same key, and the later id overwrites the reverse mapping.
            if (mediumWidgetKey == null) {
                mediumWidgetKey = lastWidgetKey;
                editor.putString(widgetId + "widgetKey", mediumWidgetKey);
                editor.putInt(mediumWidgetKey + "appWidgetId", widgetId);
                editor.apply();
            }

            // Keys never configured get a white tint, a hidden icon and no content type.
            int bgColor = prefs.getInt(mediumWidgetKey + "bgColor", Color.WHITE);
            int attachInt = prefs.getInt(mediumWidgetKey + "attach", 0);
            String type = prefs.getString(mediumWidgetKey + "type", null);

            Intent intent = new Intent(context, ToDoList.class);
            intent.putExtra("widgetKey", mediumWidgetKey);
            // The widget id serves as the request code, so each instance owns a separate
            // PendingIntent whose key extra FLAG_UPDATE_CURRENT refreshes.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setOnClickPendingIntent(R.id.attachImageView, pendingIntent);
            views.setOnClickPendingIntent(R.id.relativeLayout, pendingIntent);
            views.setInt(R.id.bgImageView, "setColorFilter", bgColor);

            // Values 1 and 2 pick one of two icons; other values leave the layout's own icon.
            if (attachInt == 0) {
                views.setViewVisibility(R.id.attachImageView, View.INVISIBLE);
            } else if (attachInt == 1) {
                views.setViewVisibility(R.id.attachImageView, View.VISIBLE);
                views.setImageViewResource(R.id.attachImageView, R.drawable.raptiye);
            } else if (attachInt == 2) {
                views.setViewVisibility(R.id.attachImageView, View.VISIBLE);
                views.setImageViewResource(R.id.attachImageView, R.drawable.widget_attach);
            }

            Intent listIntent = new Intent(context, WidgetService.class);
            listIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // Extras do not count in Intent.filterEquals, so the intent's own URI as data keeps
            // each widget's service intent separate.
            listIntent.setData(Uri.parse(listIntent.toUri(Intent.URI_INTENT_SCHEME)));

            if (type != null) {
                if (type.equals("NOTE")) {
                    views.setPendingIntentTemplate(R.id.noteListView, pendingIntent);
                    views.setViewVisibility(R.id.noteListView, View.VISIBLE);
                    views.setRemoteAdapter(R.id.noteListView, listIntent);
                }
            }

            if (type != null) {
                if (type.equals("LIST")) {
                    views.setPendingIntentTemplate(R.id.widgetListView, pendingIntent);
                    views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
                    views.setRemoteAdapter(R.id.widgetListView, listIntent);
                }
            }

            appWidgetManager.updateAppWidget(widgetId, views);
            editor.putBoolean(mediumWidgetKey + "widget", true).apply();
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        for (int widgetId : appWidgetIds) {
            String mediumWidgetKey = prefs.getString(widgetId + "widgetKey", null);
            // Only the on-screen flag is cleared; the key mappings remain stored.
            editor.putBoolean(mediumWidgetKey + "widget", false).apply();
        }

    }
}
