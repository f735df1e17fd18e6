package com.sybetec.aktuel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import java.util.ArrayList;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Raw list of preference keys for the entry's items. It is a field, so it is cleared at the
     * start of each broadcast.
     */
    public final ArrayList itemKeys = new ArrayList<>();
    public SharedPreferences preferences;
    @Override
    public final void onReceive(Context context, Intent intent) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Nothing is built when the user has turned off notifications for the app.
        if(!NotificationManagerCompat.from(context).areNotificationsEnabled()) return;
        // Falls back to 0 when the extra is missing, so such alarms share one notification slot.
        int alarmId = intent.getIntExtra("id", 0);
        String alarmTitle = intent.getStringExtra("name");
        String widgetKey = intent.getStringExtra("key");
        // An entry with no stored type, or one deleted from the saved entry list (deleting keeps its
        // fields), gets no notification.
        String type = preferences.getString(widgetKey + "type", null);
        // AlarmReceiver$1 supplies the ArrayList<String> type to Gson. A missing "keyList" string
        // yields a null list, and the method returns.
        ArrayList entries = new Gson().fromJson(preferences.getString("keyList", null), new AlarmReceiver$1().getType());
        if (type == null || entries == null || !entries.contains(widgetKey)) return;
        String inKey = "in" + widgetKey;
        // The item key list is stored as JSON under "in" plus the widget key and parsed with a
        // Gson type token. A missing list leaves itemKeys empty: the receiver may be reused, so
        // each reminder starts from its own entry's items only.
        itemKeys.clear();
        ArrayList indexes = new Gson().fromJson(preferences.getString(inKey, null), new AlarmReceiver$1().getType());
        if(indexes != null) {
            String indexKey = "in" + widgetKey;
            itemKeys.addAll((ArrayList) new Gson().fromJson(preferences.getString(indexKey, null), new AlarmReceiver$1().getType()));
        }
        StringBuilder description = new StringBuilder();
        if(type.equals("NOTE")) description.append(preferences.getString(widgetKey + "content", ""));
        if(type.equals("LIST")) {
            // For items "milk" and "eggs" this builds "•milk •eggs". The space goes only between
            // items, so there is no trailing space.
            for (int i = 0; i < itemKeys.size(); i++) {
                String item = preferences.getString((String) itemKeys.get(i), "");
                description.append(Html.fromHtml("&#8226")); description.append(item);
                if(i != itemKeys.size()-1) description.append(" ");
            }
        }
        SpannableString spannableString = new SpannableString(description);
        // Each item is struck where it stands: its bullet starts at itemStart ("•", text, " ").
        int itemStart = 0;
        for(int i=0; i < itemKeys.size(); i++) {
            // Each item's checked state is stored under its key plus "check", with false by
            // default.
            if(preferences.getBoolean((String)itemKeys.get(i)+"check", false)){
                String strikeThroughText = preferences.getString((String) itemKeys.get(i), "");
                // The search starts at itemStart, so text that repeats an earlier item still marks
                // the right one. With "•milk •eggs", itemStart is 6 for "eggs", and indexOf finds
                // it at 7.
                int startPosition = description.indexOf(strikeThroughText, itemStart);
                spannableString.setSpan(new StrikethroughSpan(), startPosition, startPosition+strikeThroughText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Adds the item length plus 2 for the bullet and the following space. For "milk" that
            // is 4 + 2 = 6.
            itemStart += preferences.getString((String) itemKeys.get(i), "").length() + 2;
        }
        Intent alarmIntent = new Intent(context, ToDoList.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        alarmIntent.putExtra("widgetKey", widgetKey);
        // Using alarmId as the request code keeps pending intents for different alarms apart.
        // ONE_SHOT allows it to be used once, and IMMUTABLE stops others from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, alarmId, alarmIntent, PendingIntent.FLAG_ONE_SHOT |PendingIntent.FLAG_IMMUTABLE);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id "myAlarm" must match the channel created below on API 26 and later, or
        // nothing is shown there.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "myAlarm");
        notificationBuilder.setSmallIcon(R.drawable.notification_icon);
        notificationBuilder.setContentTitle(alarmTitle); notificationBuilder.setContentText(spannableString); notificationBuilder.setOnlyAlertOnce(true); notificationBuilder.setAutoCancel(true); notificationBuilder.setSound(alarmSound); notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset the user's settings for
            // it, so repeating this on each broadcast is harmless.
            NotificationChannel channel = new NotificationChannel("myAlarm", "myAlarm", NotificationManager.IMPORTANCE_DEFAULT); notificationManager.createNotificationChannel(channel);
        }
        // A later alarm with the same id replaces this notification instead of adding another.
        notificationManager.notify(alarmId, notificationBuilder.build());
    }
}

/**
 * Subclassing TypeToken keeps the generic type ArrayList<String> at runtime, so Gson can build a
 * typed list from JSON.
 */
class AlarmReceiver$1 extends TypeToken<ArrayList<String>> { public AlarmReceiver$1() { } }
