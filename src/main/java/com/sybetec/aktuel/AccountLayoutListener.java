/*
 * Each layout pass sets the account's slide distance to half the height of aboveCardView, rounded
 * down by integer division.
 */
package com.sybetec.aktuel;

import android.view.ViewTreeObserver;

public final class AccountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Account account;

    public AccountLayoutListener(Account account) {
        this.account = account;
    }

    @Override
    public final void onGlobalLayout() {
        this.account.slideDistance = this.account.aboveCardView.getHeight() / 2;
    }
}
