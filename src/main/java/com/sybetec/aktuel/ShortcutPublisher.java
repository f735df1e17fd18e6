/*
 * Turns a Glide-loaded bitmap into a launcher shortcut for a store. Once the image is ready, it
 * builds an intent that opens Store with the store's name. It wraps that intent in a shortcut with
 * the bitmap as icon and the name as both short and long label, then pushes it as a dynamic
 * shortcut. The id comes from the constructor, so pushing again with the same id updates that
 * shortcut instead of adding a second one.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Objects;

public final class ShortcutPublisher extends CustomTarget<Bitmap> {
    public final StoreFragment owner;
    public final String shortcutLabel;
    public final String shortcutId;

    public ShortcutPublisher(StoreFragment storeFragment, String shortcutName, String shortcutUuid) {
        this.owner = storeFragment;
        this.shortcutLabel = shortcutName;
        this.shortcutId = shortcutUuid;

    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intent intent = new Intent(owner.context, Store.class);
        // Shortcut intents must carry an action, so ACTION_VIEW is set even though Store is named
        // explicitly.
        intent.setAction(Intent.ACTION_VIEW);
        // Store receives this boolean flag and the store's name as extras; the same name also
        // fills both labels below.
        intent.putExtra("notification", true);
        final String tagName = shortcutLabel;
        intent.putExtra("name", tagName);
        final Context context = owner.context;
        ShortcutInfoCompat.Builder shortcutBuilder = new ShortcutInfoCompat.Builder(context, shortcutId);
        shortcutBuilder.setIcon(IconCompat.createWithBitmap(resource));
        shortcutBuilder.setShortLabel(tagName);
        shortcutBuilder.setLongLabel(tagName);
        shortcutBuilder.setIntents(new Intent[]{intent});
        final ShortcutInfoCompat shortcutInfoCompat = shortcutBuilder.build();
        Objects.requireNonNull(context);
        Objects.requireNonNull(shortcutInfoCompat);
        // Publishes the shortcut; when the launcher's list is full, the shortcut of lowest rank
        // makes room for it, and the use of the shortcut is reported.
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcutInfoCompat);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {

    }
}
