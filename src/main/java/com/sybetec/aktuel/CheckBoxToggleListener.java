package com.sybetec.aktuel;

import android.view.View;
import android.widget.CheckBox;

/**
 * Makes two check boxes act as a pair: a click always clears the first and checks the second.
 */
public final class CheckBoxToggleListener implements View.OnClickListener
{
    public final CheckBox firstBox;
    public final int mode;
    public final CheckBox secondBox;

    /**
     * @param firstBox The new value of the {@code firstBox} field.
     * @param secondBox The new value of the {@code secondBox} field.
     */
    public CheckBoxToggleListener(CheckBox firstBox, CheckBox secondBox, int mode )
    {
        this.mode = mode;
        this.firstBox = firstBox;
        this.secondBox = secondBox;
    }

    @Override
    public final void onClick( View view )
    {
        // Both modes currently do the same thing, so the value of mode does not change the result.
        switch( mode )
        {
            case 0:
                this.firstBox.setChecked( false );
                this.secondBox.setChecked( true );
                return;
            default:
                this.firstBox.setChecked( false );
                this.secondBox.setChecked( true );
                return;
        }
    }
}
