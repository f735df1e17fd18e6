package com.sybetec.aktuel;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.IconCompat;

import notification.NotificationBuilder;
import notification.NotificationPerson;
import target.ImageTargetBase;
import transition.ImageRequestCallback;

/**
 * Image target that shows a notification with the loaded bitmap as both large icon and picture
 * once the bitmap is ready.
 */
public final class NotificationIconTarget extends ImageTargetBase {
    public final MyService service;
    public final NotificationBuilder builder;
    public final NotificationManager notificationManager;
    public final String notificationTag;

    public NotificationIconTarget(MyService service, NotificationBuilder builder, NotificationManager notificationManager, String notificationTag) {
        super();
        this.service = service;
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.notificationTag = notificationTag;

    }

    @Override
    public final void onResourceReady(Object resource, ImageRequestCallback transition) {
        Bitmap bm = (Bitmap) resource;
        final NotificationBuilder notificationBuilder = builder;
        notificationBuilder.setLargeIcon(bm);
        NotificationPerson notificationPerson = new NotificationPerson();
        IconCompat i = new IconCompat(1);
        i.b = bm;
        notificationPerson.picture = i;
        notificationPerson.largeIcon = null;
        notificationPerson.largeIconSet = true;
        notificationBuilder.setStyle(notificationPerson);
        // The id is raised before notify so every notification gets a new id and does not replace
        // the previous one; the new value is saved so the counter survives a restart.
        int cd = ++service.notificationId;
        android.app.Notification notif = notificationBuilder.build();
        notificationManager.notify(cd, notif);
        service.editor.putInt("notificationId", service.notificationId);
        service.editor.putInt("requestCode", service.requestCode);
        // Clears the flag stored under keyPrefix plus tag, so this tag is marked as handled once
        // its notification has been posted.
        service.editor.putBoolean(service.keyPrefix + notificationTag, false);
        service.editor.apply();
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {

    }
}
