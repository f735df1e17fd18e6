/*
 * Handles clicks on the account screen, and the mode given at construction chooses the action: 0
 * and 1 highlight one of two gender labels, 2 shows a toast, 3 switches the form between its two
 * states, and any other value opens the card pair. Every branch reads and writes fields of the
 * shared Account instance, so its views and the flags signUpFormShown and cardsExpanded must be
 * set up before a click arrives.
 */
package com.sybetec.aktuel;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

public final class AccountOptionClickListener implements View.OnClickListener {
  public final int mode;
  public final Account account;

  public AccountOptionClickListener(Account account, int mode) {
    this.mode = mode;
    this.account = account;
  }

  @Override
  public void onClick(View view) {
    // Modes 0 and 1 mirror each other: the chosen label gets the accent color and pressed
    // background and the other is reset, so after either click exactly one label is marked.
    switch (mode) {
      case 0:
        {
          account.womanTextView.setTextColor(account.getResources().getColor(R.color.colorAccent));
          account.manTextView.setTextColor(account.getResources().getColor(R.color.gnt_black));
          account.womanTextView.setBackgroundResource(R.drawable.gender_bg_pressed);
          account.manTextView.setBackgroundResource(R.drawable.gender_bg);
          break;
        }
      case 1:
        {
          account.manTextView.setTextColor(account.getResources().getColor(R.color.colorAccent));
          account.womanTextView.setTextColor(account.getResources().getColor(R.color.gnt_black));
          account.manTextView.setBackgroundResource(R.drawable.gender_bg_pressed);
          account.womanTextView.setBackgroundResource(R.drawable.gender_bg);
          break;
        }
      case 2:
        {
          // The toast text follows signUpFormShown the same way mode 3 sets loginTextView:
          // account_s8 while the sign-up form is shown, account_s4 otherwise.
          int messageId = account.signUpFormShown ? R.string.account_s8 : R.string.account_s4;
          String message = account.getString(messageId);
          Toast.makeText(account.activity, message, Toast.LENGTH_SHORT).show();
          break;
        }
      case 3:
        {
          // signUpFormShown is flipped together with the views, so a second click returns every
          // view and label to its state before the first.
          if (account.signUpFormShown) {
            account.privacyPolicyLayout.setVisibility(View.GONE);
            account.signUpHeaderLayout.setVisibility(View.GONE);
            account.forgotTextView.setVisibility(View.VISIBLE);
            account.signUpFormShown = false;

            account.questionMemberTextView.setText(account.getString(R.string.account_s7));
            account.loginTextView.setText(account.getString(R.string.account_s4));
            account.signUpTextView.setText(account.getString(R.string.account_s8));
          } else {
            account.privacyPolicyLayout.setVisibility(View.VISIBLE);
            account.signUpHeaderLayout.setVisibility(View.VISIBLE);
            account.forgotTextView.setVisibility(View.GONE);
            account.signUpFormShown = true;

            account.questionMemberTextView.setText(account.getString(R.string.account_s21));
            account.loginTextView.setText(account.getString(R.string.account_s8));
            account.signUpTextView.setText(account.getString(R.string.account_s4));
          }
          break;
        }
      default:
        {
          // On newer platforms the lower card is shown and the two cards slide by slideDistance in
          // opposite directions over 500 ms. AccountAnimationRunnable runs in mode 2 after 1000 ms
          // and in mode 3 when the lower card stops. Older platforms only hide the upper card.
          account.belowCardView.setVisibility(View.VISIBLE);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Run after 1 sec
            new Handler().postDelayed(new AccountAnimationRunnable(account, 2), 1000);

            // Slide the cards in opposite directions
            account.aboveCardView
                .animate()
                .setDuration(500)
                .setInterpolator(account.overshootInterpolator)
                .translationY(account.slideDistance)
                .start();
            account
                .belowCardView
                .animate()
                .setDuration(500)
                .setInterpolator(account.overshootInterpolator)
                .translationY(account.slideDistance * -1)
                .withEndAction(new AccountAnimationRunnable(account, 3))
                .start();
          } else {
            // Simple display (without animations)
            account.aboveCardView.setVisibility(View.INVISIBLE);
          }
          // cardsExpanded is toggled at once on both paths, before any animation has finished.
          account.cardsExpanded = !account.cardsExpanded;
          break;
        }
    }
  }
}
