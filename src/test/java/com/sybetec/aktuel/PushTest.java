/*
 * Tests for MyFirebaseMessagingService. A push with a notification part must post exactly one
 * notification with id 1071, whose content PendingIntent opens Start with the message's data as
 * string extras. A data-only push must post nothing. The message helper builds a RemoteMessage
 * from a Bundle using the Firebase wire keys, and tapIntent reads back the intent saved in the
 * posted notification.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push messages from Firebase Cloud Messaging become notifications that reopen Start with the message's data. */
public class PushTest extends AppTestBase
{
    /**
     * When notification is true, the "gcm.n.e" flag and the title and body keys give the message a
     * notification part. The data arrives as alternating keys and values, so an odd count would
     * index past the end of the array.
     */
    private static RemoteMessage message(boolean notification,String... data)
    {
        Bundle b=new Bundle();
        if(notification)
        {
            b.putString("gcm.n.e","1");
            b.putString("gcm.n.title","New catalog");
            b.putString("gcm.n.body","Megamart has a new catalog");
        }
        for(int i=0;i<data.length;i+=2) b.putString(data[i],data[i+1]);
        return new RemoteMessage(b);
    }


    private static Intent tapIntent()
    {
        // The shadow returns the notification posted under id 1071, and the PendingIntent's shadow
        // holds the intent it would launch.
        android.app.Notification n=shadowOf(notifications()).getNotification(1071);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void notificationMessageOpensStartWithItsData()
    {
        MyFirebaseMessagingService service=Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message(true,"c","tr","t","2","n","Megamart","k","-Nb1"));
        assertEquals(1,shadowOf(notifications()).size());
        android.app.Notification n=shadowOf(notifications()).getNotification(1071);
        assertEquals("New catalog",n.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Megamart has a new catalog",n.extras.getString(android.app.Notification.EXTRA_TEXT));
        // The notification's channel id is the service's class name.
        assertEquals("MyFirebaseMessagingService",n.getChannelId());
        assertTrue(shadowOf(n.contentIntent).isActivity());
        Intent tap=tapIntent();
        assertEquals(Start.class.getName(),tap.getComponent().getClassName());
        assertEquals("tr",tap.getStringExtra("c"));
        assertEquals("2",tap.getStringExtra("t"));
        assertEquals("Megamart",tap.getStringExtra("n"));
        assertEquals("-Nb1",tap.getStringExtra("k"));

        // A second push replaces the notification, and its tap opens the second message's catalog.
        service.onMessageReceived(message(true,"c","tr","t","1","n","Marketim","k","-Nb3"));
        assertEquals(1,shadowOf(notifications()).size());
        tap=tapIntent();
        assertEquals("Marketim",tap.getStringExtra("n"));
        assertEquals("-Nb3",tap.getStringExtra("k"));
    }

    @Test
    public void dataOnlyMessagePostsNothing()
    {
        MyFirebaseMessagingService service=Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message(false,"c","tr","n","Megamart"));
        assertEquals(0,shadowOf(notifications()).size());
        assertNull(shadowOf(notifications()).getNotification(1071));
    }
}
