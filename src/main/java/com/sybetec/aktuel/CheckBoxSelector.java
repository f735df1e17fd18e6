/*
 * Makes three check boxes act as a single choice: a click checks the box picked by the mode and
 * unchecks the other two.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.CheckBox;

public final class CheckBoxSelector implements View.OnClickListener {
    /**
     * This is fixed at construction, so a given listener always selects the same box.
     */
    public final int mode;

    public final CheckBox first;

    public final CheckBox second;

    public final CheckBox third;

    @Override
    public final void onClick(View view) {
        // Mode 0 selects the first box and 1 the second. Any other value, negative ones included,
        // selects the third.
        switch (this.mode) {
            case 0:
                this.first.setChecked(true);
                this.second.setChecked(false);
                this.third.setChecked(false);
                return;

            case 1:
                this.first.setChecked(false);
                this.second.setChecked(true);
                this.third.setChecked(false);
                return;

            default:
                this.first.setChecked(false);
                this.second.setChecked(false);
                this.third.setChecked(true);
                return;
        }
    }

    public CheckBoxSelector(CheckBox first, CheckBox second, CheckBox third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
