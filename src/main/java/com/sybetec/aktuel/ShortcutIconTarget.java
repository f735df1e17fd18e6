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
        switch (mode) {
            case 0:
                // Pharmacy mode please
                createShortcut((Bitmap) resource);
                break;
            case 1:
                // Store mode please
                createShortcut((Bitmap) resource);
                break;
            default:
                // ToDoList mode please
                createShortcut((Bitmap) resource);
                break;
        }
    }

    /**
     * Asks the launcher to pin a shortcut using iconBitmap. If the launcher cannot pin shortcuts,
     * nothing happens and nothing is reported.
     */
    public final void createShortcut(Bitmap iconBitmap) {
        switch (mode) {
            case 0:
                // Pharmacy mode please
                Pharmacy sct0 = (Pharmacy) target;
                ShortcutManager shortcutManager0 = sct0.activity.getSystemService(ShortcutManager.class);
                if (shortcutManager0.isRequestPinShortcutSupported()) {
                    Intent pinnedShortcutCallbackIntent = new Intent(sct0.activity, Pharmacy.class);
                    pinnedShortcutCallbackIntent.setAction(Intent.ACTION_VIEW);
                    // The "shortcut" extra lets the opened screen tell a shortcut launch apart
                    // from normal navigation.
                    pinnedShortcutCallbackIntent.putExtra("shortcut", true);
                    // The fixed id "pharmacy" means there is only ever one pharmacy shortcut;
                    // pinning it again refers to the same id.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(sct0.activity, "pharmacy").setIcon(Icon.createWithBitmap(iconBitmap)).setShortLabel(sct0.getString(R.string.app_s50)).setLongLabel(sct0.getString(R.string.app_s50)).setIntent(pinnedShortcutCallbackIntent).build();
                    shortcutManager0.requestPinShortcut(pinShortcutInfo, PendingIntent.getBroadcast(sct0.activity, 19895993, shortcutManager0.createShortcutResultIntent(pinShortcutInfo), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
                break;
            case 1:
                // Store mode please
                Store sct1 = (Store) target;
                ShortcutManager shortcutManager1 = sct1.activity.getSystemService(ShortcutManager.class);
                if (shortcutManager1.isRequestPinShortcutSupported()) {
                    Intent pinnedShortcutCallbackIntent = new Intent(sct1.activity, Store.class);
                    pinnedShortcutCallbackIntent.setAction(Intent.ACTION_VIEW);
                    pinnedShortcutCallbackIntent.putExtra("shortcut", true);
                    // The store name goes into the intent extra, the shortcut id and both labels,
                    // so each store gets its own shortcut. For example, store "A" gets id "id:A".
                    pinnedShortcutCallbackIntent.putExtra("name", sct1.storeName);
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(sct1.activity, "id:"+sct1.storeName).setIcon(Icon.createWithBitmap(iconBitmap)).setShortLabel(sct1.storeName).setLongLabel(sct1.storeName).setIntent(pinnedShortcutCallbackIntent).build();
                    shortcutManager1.requestPinShortcut(pinShortcutInfo, PendingIntent.getBroadcast(sct1.activity, 19891993, shortcutManager1.createShortcutResultIntent(pinShortcutInfo), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
                break;
            default:
                // ToDoList mode please
                ToDoList sct = (ToDoList) target;
                ShortcutManager shortcutManager = sct.self.getSystemService(ShortcutManager.class);
                if (shortcutManager.isRequestPinShortcutSupported()) {
                    Intent pinnedShortcutCallbackIntent = new Intent(sct.self, ToDoList.class);
                    pinnedShortcutCallbackIntent.setAction(Intent.ACTION_VIEW);
                    pinnedShortcutCallbackIntent.putExtra("shortcut", true);
                    // The fixed id "shoppingList" means there is a single shopping-list shortcut.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(sct.self, "shoppingList").setIcon(Icon.createWithBitmap(iconBitmap)).setShortLabel(sct.getString(R.string.shopping_s67)).setLongLabel(sct.getString(R.string.shopping_s67)).setIntent(pinnedShortcutCallbackIntent).build();
                    shortcutManager.requestPinShortcut(pinShortcutInfo, PendingIntent.getBroadcast(sct.self, 19891993, shortcutManager.createShortcutResultIntent(pinShortcutInfo), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
                break;
        }
    }

}
