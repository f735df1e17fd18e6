/*
 * Turns each incoming push message that has a notification part into a local system notification,
 * and ignores data-only messages. The data fields "c", "t", "n" and "k" are copied as extras onto
 * an intent for Start, which opens when the notification is tapped. New registration tokens are
 * only written to the log.
 */
package com.sybetec.aktuel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    public final MyFirebaseMessagingService self=this;

    @Override
    public final void onNewToken(final String token)
    {
        Log.d("InAppMessaging",token);
    }

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage)
    {
        // A message with only a data part skips everything below, so nothing is shown for it.
        if(remoteMessage.getNotification()!=null)
        {
            String title=remoteMessage.getNotification().getTitle();
            String message=remoteMessage.getNotification().getBody();

            String country=remoteMessage.getData().get("c");
            String total=remoteMessage.getData().get("t");
            String name=remoteMessage.getData().get("n");
            String key=remoteMessage.getData().get("k");

            Intent intent=new Intent(getApplicationContext(),Start.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only keys present in the data map become extras, so Start gets null for any field
            // the message did not carry.
            if(country!=null) intent.putExtra("c",country);
            if(total!=null) intent.putExtra("t",total);
            if(name!=null) intent.putExtra("n",name);
            if(key!=null) intent.putExtra("k",key);
            // The fixed request code combined with FLAG_UPDATE_CURRENT means a newer message
            // overwrites the extras of the earlier pending intent instead of adding a second one.
            // FLAG_ONE_SHOT lets it fire once.
            PendingIntent pendingIntent=PendingIntent.getActivity(self,1453,intent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

            String channelId="MyFirebaseMessagingService";
            Uri soundUri=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder builder=new NotificationCompat.Builder(self,channelId);
            builder.setSmallIcon(R.drawable.firebase_icon);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setOnlyAlertOnce(true);
            builder.setAutoCancel(true);
            builder.setSound(soundUri);
            builder.setContentIntent(pendingIntent);

            NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from API 26, and there a notification posted to a channel that
            // was never created is not shown, so the channel is created before notify.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,"Cloud Messaging",NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The fixed id 1071 makes each new message replace the previous notification rather
            // than stack beside it.
            notificationManager.notify(1071,builder.build());
        }
    }
}
