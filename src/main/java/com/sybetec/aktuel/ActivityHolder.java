package com.sybetec.aktuel;

/**
 * Wraps the activity handed to the consent form.
 */
public final class ActivityHolder {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
