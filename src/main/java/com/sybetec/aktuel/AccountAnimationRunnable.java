/*
 * Runs one of four card steps for an Account, chosen by the action code given at construction, to
 * be posted as a Runnable. Codes 0 and 2 hide the lower or the upper card. Code 1 and any other
 * code slide both cards back to translationY 0 over 500 ms with the account's overshoot
 * interpolator; they differ only in which card is lifted on top.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AccountAnimationRunnable implements Runnable {
    public final Account account;
    public final int action;

    public AccountAnimationRunnable(Account account, int action) {
        this.action = action;
        this.account = account;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                account.belowCardView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // Lifting the upper card one unit of Z before both animations start keeps it drawn
                // over the lower card while they slide home together.
                account.belowCardView.setTranslationZ(0f);
                account.aboveCardView.setTranslationZ(1f);

                ViewPropertyAnimator aboveAnimator = account.aboveCardView.animate();
                aboveAnimator.setDuration(500).
                        setInterpolator(account.overshootInterpolator).
                        translationY(0f).
                        start();

                ViewPropertyAnimator belowAnimator = account.belowCardView.animate();
                belowAnimator.setDuration(500).
                        setInterpolator(account.overshootInterpolator).
                        translationY(0f).
                        start();
                break;
            case 2:
                account.aboveCardView.setVisibility(View.INVISIBLE);
                break;
            default:
                // Mirror of case 1: the lower card is lifted instead, so it stays in front once
                // both cards settle.
                account.aboveCardView.setTranslationZ(0f);
                account.belowCardView.setTranslationZ(1f);

                ViewPropertyAnimator aboveBackAnimator = account.aboveCardView.animate();
                aboveBackAnimator.setDuration(500).
                        setInterpolator(account.overshootInterpolator).
                        translationY(0f).
                        start();

                ViewPropertyAnimator belowFrontAnimator = account.belowCardView.animate();
                belowFrontAnimator.setDuration(500).
                        setInterpolator(account.overshootInterpolator).
                        translationY(0f).
                        start();
                break;
        }
    }
}
