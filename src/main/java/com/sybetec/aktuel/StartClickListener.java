/*
 * Handles the two cards of StartResponseHandler's dialogs, chosen by the action number. Action 0,
 * used by the maintenance dialog, finishes Start and launches it again so that startup runs once
 * more. Any other action, used by the update dialog, opens the app's Play Store page through an
 * ACTION_VIEW intent.
 */
package com.sybetec.aktuel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

public final class StartClickListener implements View.OnClickListener {

    public final int action;
    public final Start start;

    public StartClickListener(Start start, int action) {
        this.action = action;
        this.start = start;
    }

    @Override
    public final void onClick(View view) {
        Start start = this.start;
        switch (action) {
            case 0:
                // The current instance is finished so that the new Start replaces it instead of
                // stacking on top of it.
                start.finish();
                Intent restartIntent = new Intent(start.activity, Start.class);
                start.startActivity(restartIntent);
                return;
            default:
                Objects.requireNonNull(start);
                Intent storeIntent = new Intent("android.intent.action.VIEW");
                // The link is built from the running package name.
                storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + start.activity.getPackageName()));
                start.startActivity(storeIntent);
        }
    }
}
