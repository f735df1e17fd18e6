/*
 * Routes a popup's dismissal by kind. Kind 0 calls onDismissed on a PopupController target. Any
 * other kind passes the target PopupHolder's popupState to c_2.handleDismiss.
 */
package app.popup;

import android.widget.PopupWindow;

import a3.c_2;

import widgets.PopupHolder;

/**
 * PopupWindow dismissal listener.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Object target;
    public final int kind;

    public PopupDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 0:
                ((PopupController) target).onDismissed();
                break;
            default:
                c_2.handleDismiss(((PopupHolder) target).popupState);
                break;
        }
    }
}
