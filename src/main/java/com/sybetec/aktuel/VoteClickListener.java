package com.sybetec.aktuel;

import android.view.View;

import app.AppDialog;

/**
 * Closing the vote dialog stores now as lastTime and doubles the waiting interval, so each refusal
 * waits twice as long as the last.
 */
public final class VoteClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final long time;
    public final AppDialog dialog;

    @Override
    public final void onClick(View view) {
        // editor changes reach storage only on the apply below.
        this.activity.editor.putLong("lastTime", System.currentTimeMillis());
        this.activity.editor.putLong("voteTime", this.time * 2L);
        this.activity.editor.apply();
        this.dialog.dismiss();
    }

    public VoteClickListener(MainActivity activity, long time, AppDialog dialog) {
        this.activity = activity;
        this.time = time;
        this.dialog = dialog;
    }
}
