/*
 * On a click, does the same bookkeeping as cancelling the vote dialog: it saves the current time
 * as lastTime and twice the given time as voteTime, then closes the dialog.
 */
package com.sybetec.aktuel;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class VoteClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final long time;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.activity.prefsEditor.putLong("lastTime", System.currentTimeMillis());
        this.activity.prefsEditor.putLong("voteTime", this.time * 2L);
        this.activity.prefsEditor.apply();
        this.dialog.dismiss();
    }

    public VoteClickListener(MainActivity activity, long time, AlertDialog dialog) {
        this.activity = activity;
        this.time = time;
        this.dialog = dialog;
    }
}
