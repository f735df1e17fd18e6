/*
 * Click listener that closes the dialog it was built with: mode 1 cancels the dialog, which also
 * runs its cancel listener, and every other mode dismisses it, including values above 15 and
 * negative ones.
 */
package com.sybetec.aktuel;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener
{
    /**
     * Chooses between cancel and dismiss; only the value 1 behaves differently.
     */
    public final int mode;
    public final Dialog dialog;

    /**
     * Holding the given dialog ties each listener instance to exactly that one dialog.
     */
    public DialogDismissListener(Dialog dialog, int mode)
    {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        final Dialog dialog = this.dialog;
        // Every mode but 1 ends in dismiss(), so a new mode needs no case of its own.
        switch (this.mode)
        {
            case 0:
            {
                // dismiss() closes the dialog without running its cancel listener; only a dismiss
                // listener, if one is set, is called.
                dialog.dismiss();
                break;
            }
            case 1:
            {
                // The vote prompt: a tap beside the card cancels it, so its cancel listener counts
                // it as declining.
                dialog.cancel();
                break;
            }
            case 2:
            {
                dialog.dismiss();
                break;
            }
            case 3:
            {
                dialog.dismiss();
                break;
            }
            case 4:
            {
                dialog.dismiss();
                break;
            }
            case 5:
            {
                dialog.dismiss();
                break;
            }
            case 6:
            {
                dialog.dismiss();
                break;
            }
            case 7:
            {
                dialog.dismiss();
                break;
            }
            case 8:
            {
                dialog.dismiss();
                break;
            }
            case 9:
            {
                dialog.dismiss();
                break;
            }
            case 10:
            {
                dialog.dismiss();
                break;
            }
            case 11:
            {
                dialog.dismiss();
                break;
            }
            case 12:
            {
                dialog.dismiss();
                break;
            }
            case 13:
            {
                dialog.dismiss();
                break;
            }
            case 14:
            {
                dialog.dismiss();
                break;
            }
            case 15:
            {
                dialog.dismiss();
                break;
            }
            // Values outside 0 to 15, negatives included, land here and dismiss the dialog like
            // the numbered cases.
            default:
            {
                dialog.dismiss();
                break;
            }
        }
    }
}
