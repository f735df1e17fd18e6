/*
 * Shows a contact form with name, email, confirm-email and message fields, a title, two tappable
 * labels and a send card. onCreate inflates the layout, keeps the message field, card and labels
 * in fields, and hands the back arrow, the two labels and the message field to listener objects
 * built from this activity and a numeric code. Each time the window gains focus on API 23 or
 * later, it switches to sticky immersive mode with a white status bar and dark icons.
 */
package com.sybetec.aktuel;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.TextChangeWatcher;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Color;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class Contact extends AppCompatActivity {
    /**
     * Alias of this instance, used where the code names the activity explicitly, as in the
     * transition call in onBackPressed.
     */
    public final Contact activity = this;

    public TextInputEditText messageEditText;
    public CardView sendCard;

    public TextView titleLabel;
    public TextView individualLabel;
    public TextView corporateLabel;

    public static final int INITIAL_STATE = 0;

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain so the flags are set again once the window is back in front;
        // below API 23 nothing changes, because the light status bar flag exists only from M on.
        if(hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() so the fade pair replaces the default exit animation
        // of the finishing activity.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contact);

        ImageView backImageView = findViewById(R.id.backImageView);

        TextInputEditText nameEditText = findViewById(R.id.nTextInputEditText);
        TextInputEditText emailEditText = findViewById(R.id.oTextInputEditText);
        TextInputEditText confirmEmailEditText = findViewById(R.id.eTextInputEditText);
        messageEditText = findViewById(R.id.mTextInputEditText);

        TextInputLayout nameTextInputLayout = findViewById(R.id.nTextInputLayout);
        TextInputLayout emailTextInputLayout = findViewById(R.id.oTextInputLayout);
        TextInputLayout confirmEmailTextInputLayout = findViewById(R.id.eTextInputLayout);

        titleLabel = findViewById(R.id.titleRequestTxt);
        individualLabel = findViewById(R.id.individualTxt);
        corporateLabel = findViewById(R.id.corporateTxt);

        sendCard = findViewById(R.id.sendCardView);

        // Each click listener gets this activity and a code for the control it serves: 0 here for
        // back, then 1 for the individual label and 2 for the corporate label.
        backImageView.setOnClickListener(new ContactClickListener(this, 0));

        // The title is contact_s6 followed by account_s20 in parentheses, so strings "A" and "B"
        // give "A (B)".
        titleLabel.setText(getString(R.string.contact_s6) + " (" + getString(R.string.account_s20) + ")");
        individualLabel.setOnClickListener(new ContactClickListener(this, 1));
        corporateLabel.setOnClickListener(new ContactClickListener(this, 2));

        // The message field's watcher is built with code 2, alongside the same activity reference
        // the click listeners get.
        messageEditText.addTextChangedListener(new TextChangeWatcher(this, 2));
    }
}
