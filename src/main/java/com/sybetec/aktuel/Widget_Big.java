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

public class Widget_Big extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        for (int widgetId : appWidgetIds) {
            // The mapping is two-way. For example, id 42 adopting lastWidgetKey k7 stores
            // 42widgetKey = k7 and k7appWidgetId = 42.
            String bigWidgetKey = prefs.getString(widgetId + "widgetKey", null);
            String lastWidgetKey = prefs.getString("lastWidgetKey", null);

            if (bigWidgetKey == null) {
                bigWidgetKey = lastWidgetKey;
                editor.putString(widgetId + "widgetKey", bigWidgetKey);
                editor.putInt(bigWidgetKey + "appWidgetId", widgetId);
                editor.apply();
            }

            // A key that was never configured gets a white tint, a hidden attachment icon and no
            // content type.
            int bgColor = prefs.getInt(bigWidgetKey + "bgColor", Color.WHITE);
            int attachInt = prefs.getInt(bigWidgetKey + "attach", 0);
            String type = prefs.getString(bigWidgetKey + "type", null);

            Intent intent = new Intent(context, ToDoList.class);
            intent.putExtra("widgetKey", bigWidgetKey);
            // Using the widget id as the request code gives each instance its own PendingIntent.
            // FLAG_UPDATE_CURRENT then refreshes the key extra of that instance's existing intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setOnClickPendingIntent(R.id.attachImageView, pendingIntent);
            views.setOnClickPendingIntent(R.id.relativeLayout, pendingIntent);
            views.setInt(R.id.bgImageView, "setColorFilter", bgColor);

            // Values 1 and 2 pick one of two icons; any other value leaves the icon as the layout
            // declares it.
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
            // Intent.filterEquals ignores extras, so writing the intent into its own data URI
            // keeps each widget's service intent distinct.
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
            editor.putBoolean(bigWidgetKey + "widget", true).apply();
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        for (int widgetId : appWidgetIds) {
            String bigWidgetKey = prefs.getString(widgetId + "widgetKey", null);
            // Only the on-screen flag changes; both key mappings stay stored.
            editor.putBoolean(bigWidgetKey + "widget", false).apply();
        }

    }

}
