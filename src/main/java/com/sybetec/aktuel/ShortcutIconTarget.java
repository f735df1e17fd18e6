package com.sybetec.aktuel;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ShortcutIconTarget extends CustomTarget<Bitmap> {

    public final AppCompatActivity target;
    public final int mode;

    public ShortcutIconTarget(AppCompatActivity target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {}

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Every mode forwards to createShortcut, which does the mode-specific work.
        switch (mode) {
            case 0:
                // Pharmacy mode
                createShortcut(resource);
                break;
            case 1:
                // Store mode
                createShortcut(resource);
                break;
            default:
                // ToDoList mode
                createShortcut(resource);
                break;
        }
    }

    public final void createShortcut(Bitmap iconBitmap) {
        switch (mode) {
            case 0:
                // Pharmacy mode
                Pharmacy pharmacy = (Pharmacy) target;
                ShortcutManager pharmacyShortcutManager = pharmacy.activity.getSystemService(ShortcutManager.class);
                // On launchers without pin support the request is skipped without any message.
                if (pharmacyShortcutManager.isRequestPinShortcutSupported()) {
                    Intent shortcutIntent = new Intent(pharmacy.activity, Pharmacy.class);
                    // The shortcut intent needs an action, and the shortcut extra lets the
                    // activity know it was opened from the home screen.
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    shortcutIntent.putExtra("shortcut", true);
                    // The fixed id "pharmacy" means repeat requests refer to the same shortcut,
                    // not new ones.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(pharmacy.activity, "pharmacy").setIcon(Icon.createWithBitmap(iconBitmap)).setShortLabel(pharmacy.getString(R.string.app_s50)).setLongLabel(pharmacy.getString(R.string.app_s50)).setIntent(shortcutIntent).build();
                    // The immutable broadcast carries the result intent, which the system sends
                    // once the user has pinned the shortcut.
                    pharmacyShortcutManager.requestPinShortcut(pinShortcutInfo, PendingIntent.getBroadcast(pharmacy.activity, 19895993, pharmacyShortcutManager.createShortcutResultIntent(pinShortcutInfo), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
                break;
            case 1:
                // Store mode
                Store store = (Store) target;
                ShortcutManager storeShortcutManager = store.activity.getSystemService(ShortcutManager.class);
                if (storeShortcutManager.isRequestPinShortcutSupported()) {
                    Intent shortcutIntent = new Intent(store.activity, Store.class);
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    shortcutIntent.putExtra("shortcut", true);
                    shortcutIntent.putExtra("name", store.storeName);
                    // The id includes the store name, so each store gets its own shortcut. The
                    // "name" extra tells Store which one to open.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(store.activity, "id:"+store.storeName).setIcon(Icon.createWithBitmap(iconBitmap)).setShortLabel(store.storeName).setLongLabel(store.storeName).setIntent(shortcutIntent).build();
                    storeShortcutManager.requestPinShortcut(pinShortcutInfo, PendingIntent.getBroadcast(store.activity, 19891993, storeShortcutManager.createShortcutResultIntent(pinShortcutInfo), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
                break;
            default:
                // ToDoList mode
                ToDoList toDoList = (ToDoList) target;
                ShortcutManager listShortcutManager = toDoList.self.getSystemService(ShortcutManager.class);
                if (listShortcutManager.isRequestPinShortcutSupported()) {
                    Intent shortcutIntent = new Intent(toDoList.self, ToDoList.class);
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    shortcutIntent.putExtra("shortcut", true);
                    // The fixed id "shoppingList" gives a single list shortcut, labelled with the
                    // same string as its short and long labels.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(toDoList.self, "shoppingList").setIcon(Icon.createWithBitmap(iconBitmap)).setShortLabel(toDoList.getString(R.string.shopping_s67)).setLongLabel(toDoList.getString(R.string.shopping_s67)).setIntent(shortcutIntent).build();
                    listShortcutManager.requestPinShortcut(pinShortcutInfo, PendingIntent.getBroadcast(toDoList.self, 19891993, listShortcutManager.createShortcutResultIntent(pinShortcutInfo), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
                break;
        }
    }

}
