/*
 * Supplies the collection views of the note widgets. Each bind request creates a
 * WidgetViewsFactory from the request intent, and loadList reads a stored string list back from
 * default preferences.
 */
package com.sybetec.aktuel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViewsService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WidgetService extends RemoteViewsService {
    public final WidgetService service = this;
    public SharedPreferences prefs;

    // reads a JSON string list stored under the given key
    public final ArrayList loadList(String key) {
        Gson gson = new Gson();
        // Requires prefs, which is assigned only in onGetViewFactory. An absent key makes
        // getString return null, and Gson then returns null as well.
        String serializedObject = prefs.getString(key, null);

        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return (ArrayList) gson.fromJson(serializedObject, listType);
    }

    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return new WidgetViewsFactory(this, service, intent);
    }
}
