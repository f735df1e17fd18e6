/*
 * When the vote dialog is cancelled, saves the current time as lastTime and twice the given time
 * as voteTime, so 1000 becomes 2000.
 */
package com.sybetec.aktuel;

import android.content.DialogInterface;

public final class VoteCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;
    public final long time;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.prefsEditor.putLong("lastTime", System.currentTimeMillis());
        this.activity.prefsEditor.putLong("voteTime", this.time * 2L);
        this.activity.prefsEditor.apply();
    }

    public VoteCancelListener(MainActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }
}
