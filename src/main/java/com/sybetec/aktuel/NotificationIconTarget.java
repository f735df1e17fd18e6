/*
 * Finishes a notification once Glide has loaded its picture. The bitmap becomes both the large
 * icon and the expanded big picture, then the notification is posted. After that the service's
 * counters and a per-tag flag are written to its preferences. The builder, manager and tag arrive
 * through the constructor, so each image load gets its own instance.
 */
package com.sybetec.aktuel;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class NotificationIconTarget extends CustomTarget<Bitmap> {
    public final MyService service;
    public final NotificationCompat.Builder builder;
    public final NotificationManager notificationManager;
    public final String notificationTag;

    public NotificationIconTarget(MyService service, NotificationCompat.Builder builder, NotificationManager notificationManager, String notificationTag) {
        super();
        this.service = service;
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.notificationTag = notificationTag;

    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        final NotificationCompat.Builder notificationBuilder = builder;
        notificationBuilder.setLargeIcon(resource);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(resource);
        // The large icon is hidden while the picture is expanded.
        bigPictureStyle.bigLargeIcon(null);
        notificationBuilder.setStyle(bigPictureStyle);
        // The pre-increment gives each notification a new id and keeps the service field in step
        // with it: a stored 5 is posted as 6 and 6 is saved, so the next one becomes 7.
        int notificationId = ++service.notificationId;
        notificationManager.notify(notificationId, notificationBuilder.build());
        service.editor.putInt("notificationId", service.notificationId);
        service.editor.putInt("requestCode", service.requestCode);
        // The key is keyPrefix followed by the tag, so each tag has its own flag, and it is set to
        // false once that notification is posted.
        service.editor.putBoolean(service.keyPrefix + notificationTag, false);
        service.editor.apply();
    }

    /**
     * Left empty, because no view holds the bitmap and so there is nothing to clear.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {

    }
}
