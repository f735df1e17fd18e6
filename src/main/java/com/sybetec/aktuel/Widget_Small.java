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

public class Widget_Small extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        for (int widgetId : appWidgetIds) {
            // Ids map to keys through <id>widgetKey, and keys map back through <key>appWidgetId.
            // For example, id 15 adopting lastWidgetKey s3 stores 15widgetKey = s3 and
            // s3appWidgetId = 15.
            String smallWidgetKey = prefs.getString(widgetId + "widgetKey", null);
            String lastWidgetKey = prefs.getString("lastWidgetKey", null);

            // lastWidgetKey is fetched per iteration, so new ids updated together all take the
            // same key, and the last of them holds the reverse mapping.
            if (smallWidgetKey == null) {
                smallWidgetKey = lastWidgetKey;
                editor.putString(widgetId + "widgetKey", smallWidgetKey);
                editor.putInt(smallWidgetKey + "appWidgetId", widgetId);
                editor.apply();
            }

            // An unconfigured key falls back to a white tint, a hidden icon and no content type.
            int bgColor = prefs.getInt(smallWidgetKey + "bgColor", Color.WHITE);
            int attachInt = prefs.getInt(smallWidgetKey + "attach", 0);
            String type = prefs.getString(smallWidgetKey + "type", null);

            Intent intent = new Intent(context, ToDoList.class);
            intent.putExtra("widgetKey", smallWidgetKey);
            // A request code equal to the widget id keeps one PendingIntent per instance, and
            // FLAG_UPDATE_CURRENT updates the key extra it carries.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setOnClickPendingIntent(R.id.attachImageView, pendingIntent);
            views.setOnClickPendingIntent(R.id.relativeLayout, pendingIntent);
            views.setInt(R.id.bgImageView, "setColorFilter", bgColor);

            // Only values 1 and 2 choose an icon; any other value keeps whatever the layout
            // declares.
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
            // Because filterEquals ignores extras, storing the intent's own URI as its data makes
            // each widget's service intent distinct.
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
            editor.putBoolean(smallWidgetKey + "widget", true).apply();
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        for (int widgetId : appWidgetIds) {
            String smallWidgetKey = prefs.getString(widgetId + "widgetKey", null);
            // Only the on-screen flag is cleared; the stored key mappings are left in place.
            editor.putBoolean(smallWidgetKey + "widget", false).apply();
        }
    }
}
