/*
 * Runs the account screen, which switches between a login form and a sign-up form and animates two
 * stacked cards. onCreate binds the views into public fields and gives the activity itself to
 * indexed helper listeners and runnables, so they can reach these fields and flags. cardsExpanded
 * and signUpFormShown are the shared state that onBackPressed reads. A back press undoes one step
 * at a time: it collapses expanded cards first, then closes the sign-up form, and only then leaves
 * the screen.
 */
package com.sybetec.aktuel;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public class Account extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Self-reference, so that inner code and the helpers can use the activity as a Context without
     * writing Account.this.
     */
    public final Account activity = this;
    /**
     * Both flags start false. onBackPressed reads them to decide which step to undo.
     */
    public boolean cardsExpanded = false, signUpFormShown = false;
    public TextView forgotTextView, loginTextView, signUpTextView, questionMemberTextView, manTextView, womanTextView;
    public CardView aboveCardView, belowCardView;
    public ConstraintLayout privacyPolicyLayout, signUpHeaderLayout;
    /**
     * The upper card moves down by this amount and the lower card moves up by it when the cards
     * collapse. It stays 0 until something assigns it.
     */
    public int slideDistance;
    public final OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
    public static final int INITIAL_STATE = 0;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The status bar colour can only be set from API 21 on, so older devices keep the
            // theme's colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }
    @Override
    public final void onBackPressed() {
        // Expanded cards win over the sign-up form. One press collapses the cards and leaves
        // signUpFormShown unchanged, so a second press is needed to close the form.
        if (cardsExpanded) {
            // The upper card is made visible before it slides, so the animation is seen.
            aboveCardView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later, both cards slide for 500 ms with an overshoot. One runnable
                // is posted to run 1000 ms later, after the slides end, and another runs as the
                // lower card's end action.
                new Handler().postDelayed(new AccountAnimationRunnable(this, 0), 1000);
                aboveCardView.animate().setDuration(500).setInterpolator(overshootInterpolator).translationY(slideDistance).start();
                belowCardView.animate().setDuration(500).setInterpolator(overshootInterpolator).translationY(slideDistance * -1).withEndAction(new AccountAnimationRunnable(this,1)).start();
            } else {
                // Below API 21 there is no animation, and the lower card is simply hidden.
                belowCardView.setVisibility(View.INVISIBLE);
            }
            // This branch is only entered when the flag is true, so the toggle always clears it.
            cardsExpanded = !cardsExpanded;

        } else if (signUpFormShown) {
            // Restores the login layout: the privacy policy and sign-up header are hidden and the
            // forgot link is shown again. Clearing the flag lets the next press fall through to
            // leaving the screen.
            privacyPolicyLayout.setVisibility(View.GONE); signUpHeaderLayout.setVisibility(View.GONE); forgotTextView.setVisibility(View.VISIBLE); signUpFormShown = false;
            questionMemberTextView.setText(getString(R.string.account_s7));
            loginTextView.setText(getString(R.string.account_s4));
            signUpTextView.setText(getString(R.string.account_s8));
        } else {
            // Leaves with a fade instead of the default window transition.
            super.onBackPressed(); activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account);

        // These stay local because only their click listeners need them.
        final ConstraintLayout loginFacebookConstraintLayout = findViewById(R.id.loginFacebookConstraintLayout), loginGoogleConstraintLayout = findViewById(R.id.loginGoogleConstraintLayout);
        privacyPolicyLayout = findViewById(R.id.privacyPolicyConstraintLayout);
        signUpHeaderLayout = findViewById(R.id.singUpHeaderConstraintLayout);

        TextView genderTitleTxt = findViewById(R.id.genderTitleTxt);
        questionMemberTextView = findViewById(R.id.questionMemberTxt);
        forgotTextView = findViewById(R.id.forgotTextView);
        loginTextView = findViewById(R.id.loginTextView);

        belowCardView = findViewById(R.id.belowCardView);
        aboveCardView = findViewById(R.id.aboveCardView);

        signUpTextView =        findViewById(R.id.signUpTxt);
        final TextView refreshTxt =             findViewById(R.id.refreshTextView);
        womanTextView =         findViewById(R.id.womanTxt);
        manTextView =           findViewById(R.id.manTxt);
        final TextView warningTitleTxt =        findViewById(R.id.warningTitleTxt);
        final TextView oneWarningDot =          findViewById(R.id.oneWarningDot);
        final TextView twoWarningDot =          findViewById(R.id.twoWarningDot);
        final TextView threeWarningDot =        findViewById(R.id.threeWarningDot);

        warningTitleTxt.setText(getString(R.string.account_s11)+";");
        // Html.fromHtml turns the numeric entity into a bullet glyph for each of the three warning
        // lines.
        oneWarningDot.setText(Html.fromHtml("&#8226"));
        twoWarningDot.setText(Html.fromHtml("&#8226"));
        threeWarningDot.setText(Html.fromHtml("&#8226"));
        // Produces the first string followed by the second in parentheses, for example "Gender
        // (optional)" if those are the resource texts.
        genderTitleTxt.setText(getString(R.string.account_s17)+" ("+ getString(R.string.account_s20)+")");

        // The index selects the action: 0 on the woman option, 1 on man, 2 on login, 3 on sign-up
        // and 4 on the forgot link.
        womanTextView.setOnClickListener(new AccountOptionClickListener(this, 0));
        manTextView.setOnClickListener(new AccountOptionClickListener(this, 1));
        // Refresh and the two third-party login buttons get placeholder listeners with indexes 0,
        // 1 and 2.
        refreshTxt.setOnClickListener(new PlaceholderClickListener(0));
        loginTextView.setOnClickListener(new AccountOptionClickListener(this, 2));
        loginFacebookConstraintLayout.setOnClickListener(new PlaceholderClickListener(1));
        loginGoogleConstraintLayout.setOnClickListener(new PlaceholderClickListener(2));
        signUpTextView.setOnClickListener(new AccountOptionClickListener(this, 3));
        // The global layout listener runs after the upper card has been laid out, when its
        // measured size is known.
        aboveCardView.getViewTreeObserver().addOnGlobalLayoutListener(new AccountLayoutListener(this));
        forgotTextView.setOnClickListener(new AccountOptionClickListener(this, 4));
    }
}
