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

import shortcut.ShortcutBuilder;
import shortcut.ShortcutIdExtractor;
import shortcut.ShortcutItem;
import shortcut.ShortcutManagerHelper;
import shortcut.ShortcutRepository;
import shortcut.ShortcutStore;
import target.ImageTargetBase;
import transition.ImageRequestCallback;
import util.PrefsUtil;

/**
 * Image target that publishes a dynamic launcher shortcut for a store, with the loaded bitmap as
 * its icon.
 */
public final class ShortcutPublisher extends ImageTargetBase {
    public final StoreFragment owner;
    public final String shortcutLabel;
    public final String shortcutId;

    public ShortcutPublisher(StoreFragment storeFragment, String shortcutName, String shortcutUuid) {
        this.owner = storeFragment;
        this.shortcutLabel = shortcutName;
        this.shortcutId = shortcutUuid;

    }

    @Override
    public final void onResourceReady(Object resource, ImageRequestCallback transition) {
        final Bitmap bm = (Bitmap) resource;
        Intent intent = new Intent(owner.context, Store.class);
        intent.setAction(Intent.ACTION_VIEW);
        // The notification and name extras tell Store which entry to open when the shortcut is
        // launched.
        intent.putExtra("notification", true);
        final String tagName = shortcutLabel;
        intent.putExtra("name", tagName);
        final Context context = owner.context;
        ShortcutBuilder shortcutBuilder = new ShortcutBuilder(context, shortcutId);
        IconCompat i = new IconCompat(1);
        i.b = bm;
        ShortcutItem shortcutItem = shortcutBuilder.info;
        shortcutItem.icon = i;
        shortcutItem.label = tagName;
        shortcutItem.longLabel = tagName;
        shortcutItem.intents = new Intent[]{intent};
        final ShortcutItem shortcutInfoCompat = shortcutBuilder.build();
        context.getClass();
        shortcutInfoCompat.getClass();
        int maxShortcutCount;
        // Below API 25 ShortcutManager does not exist, so the limit falls back to 5.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            maxShortcutCount = shortcutManager.getMaxShortcutCountPerActivity();
        } else {
            maxShortcutCount = 5;
        }

        // A limit of 0 means no shortcuts can be added, so nothing is published or reported.
        if (maxShortcutCount != 0) {
            // On API 29 and below, icons of kind 6 or 4 are decoded into bitmaps before
            // publishing; kind 6 becomes kind 5 and kind 4 becomes kind 1. If decoding fails the
            // original icon is kept.
            if (Build.VERSION.SDK_INT <= 29 && shortcutInfoCompat.icon != null) {
                int shortcutIconResid = shortcutInfoCompat.icon.a;
                if (shortcutIconResid == 6 || shortcutIconResid == 4) {
                    InputStream ins = shortcutInfoCompat.icon.g(context);
                    if (ins != null) {
                        Bitmap ico = BitmapFactory.decodeStream(ins);
                        if (ico != null) {
                            IconCompat ai;
                            if (shortcutIconResid == 6) {
                                ai = new IconCompat(5);
                                ai.b = ico;
                            } else {
                                ai = new IconCompat(1);
                                ai.b = ico;
                            }
                            shortcutInfoCompat.icon = ai;
                        }
                    }
                }
            }

            // API 30 and later use pushDynamicShortcut, which drops an old shortcut by itself when
            // the list is full.
            if (Build.VERSION.SDK_INT >= 30) {
                ShortcutManager sManager = context.getSystemService(ShortcutManager.class);
                sManager.pushDynamicShortcut(shortcutInfoCompat.toShortcutInfo());
            } else if (Build.VERSION.SDK_INT >= 25) {
                ShortcutManager sManager = context.getSystemService(ShortcutManager.class);
                // While rate limiting is active the method returns at once, so nothing is saved
                // and no usage is reported.
                if (sManager.isRateLimitingActive()) {
                    return;
                }
                List<ShortcutInfo> shortcuts = sManager.getDynamicShortcuts();
                int size = shortcuts.size();
                // When the list is already full, one existing shortcut is removed first so there
                // is room for the new one.
                if (size >= maxShortcutCount) {
                    sManager.removeDynamicShortcuts(Arrays.asList(ShortcutIdExtractor.pickIdToRemove(shortcuts)));
                }
                ShortcutManagerHelper.addDynamicShortcuts(sManager, Arrays.asList(shortcutInfoCompat.toShortcutInfo()));
            }

            ShortcutStore shortcutStore = ShortcutRepository.getShortcutInfoSaver(context);

            try {
                shortcutStore.getClass();
                List<ShortcutItem> saved = new ArrayList<>();
                int shortcutCount = saved.size();
                if (shortcutCount >= maxShortcutCount) {
                    String id = null;
                    int leastUsed = -1;
                    for (ShortcutItem shortcutInfoCompat2 : saved) {
                        shortcutInfoCompat2.getClass();
                        if (leastUsed < 0) {
                            leastUsed = 0;
                            id = shortcutInfoCompat2.id;
                        }
                    }
                    Arrays.asList(id);
                }
                Arrays.asList(shortcutInfoCompat);
            } catch (Exception e) {
                // failures while saving are ignored
            } finally {
                // If any shortcut listener is registered, this throws instead of reporting usage.
                Iterator<?> it = ((ArrayList<?>) ShortcutRepository.getShortcutListeners(context)).iterator();
                if (it.hasNext()) {
                    PrefsUtil.castListener(it.next());
                    Collections.singletonList(shortcutInfoCompat);
                    throw null;
                }
                ShortcutRepository.reportShortcutUsed(context, shortcutInfoCompat.id);
            }
        }

    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {

    }
}
