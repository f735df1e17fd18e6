/*
 * Robolectric tests for the Account, Contact, Grocers and Brochure screens. The Account test moves
 * between the login, sign-up and forgot cards and checks that back unwinds them one step at a time
 * before finishing. The Contact test checks the request-type toggle and that the send card follows
 * the message text. The Grocers tests load a store's brochures, pull to refresh, open Brochure
 * with the tapped brochure's extras and wait for its page images; they also check a store with no
 * brochures and a screen destroyed before its data comes back. Animations are covered by advancing
 * the paused main looper with later.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerDrawable;
import com.google.android.material.textfield.TextInputEditText;
import com.sybetec.aktuel.refresh.PullRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Account, Contact, and a store's brochures from the realtime database (Grocers) opened page by page (Brochure). */
public class OtherScreensTest extends AppTestBase
{
    /**
     * Advancing the main looper's clock by ms runs every task and animation frame due within that
     * time. later(0) runs only what is already due.
     */
    private static void later(long ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void accountSwitchesBetweenLoginSignUpAndForgotCards()
    {
        Account a=Robolectric.buildActivity(Account.class).setup().get();
        // The login and sign-up texts trade places between loginTextView and signUpTextView as the
        // form changes, so both are captured once here.
        String login=a.getString(R.string.account_s4), signUp=a.getString(R.string.account_s8);
        assertEquals(login,a.loginTextView.getText().toString());

        a.signUpTextView.performClick();
        assertEquals(View.VISIBLE,a.privacyPolicyLayout.getVisibility());
        assertEquals(View.VISIBLE,a.signUpHeaderLayout.getVisibility());
        assertEquals(View.GONE,a.forgotTextView.getVisibility());
        assertEquals(signUp,a.loginTextView.getText().toString());
        assertEquals(login,a.signUpTextView.getText().toString());
        assertEquals(a.getString(R.string.account_s21),a.questionMemberTextView.getText().toString());
        // The toast carries the sign-up text while that form is shown, and the login text after
        // back, which tells which form handled the tap.
        a.loginTextView.performClick();
        assertEquals(signUp,ShadowToast.getTextOfLatestToast());

        // Back first leaves the sign-up form for the login form.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE,a.privacyPolicyLayout.getVisibility());
        assertEquals(View.VISIBLE,a.forgotTextView.getVisibility());
        assertEquals(login,a.loginTextView.getText().toString());
        a.loginTextView.performClick();
        assertEquals(login,ShadowToast.getTextOfLatestToast());

        // "Forgot" slides the lower card in and hides the upper one; back slides them back.
        a.forgotTextView.performClick();
        assertEquals(View.VISIBLE,a.belowCardView.getVisibility());
        // 1100 ms lets the slide run to its end, after which the upper card is INVISIBLE rather
        // than GONE.
        later(1100);
        assertEquals(View.INVISIBLE,a.aboveCardView.getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE,a.aboveCardView.getVisibility());
        later(1100);
        assertEquals(View.INVISIBLE,a.belowCardView.getVisibility());

        // A third back, with no sign-up or forgot card open, finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void contactFormTogglesRequestTypeAndSendCardFollowsMessage()
    {
        Contact c=Robolectric.buildActivity(Contact.class).setup().get();
        // The title joins contact_s6 and account_s20, with the second in parentheses.
        assertEquals(c.getString(R.string.contact_s6)+" ("+c.getString(R.string.account_s20)+")",c.titleLabel.getText().toString());

        // Each label takes the pressed background and resets the other, so exactly one of the two
        // looks selected.
        c.corporateLabel.performClick();
        assertEquals(R.drawable.gender_bg_pressed,shadowOf(c.corporateLabel.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gender_bg,shadowOf(c.individualLabel.getBackground()).getCreatedFromResId());
        c.individualLabel.performClick();
        assertEquals(R.drawable.gender_bg_pressed,shadowOf(c.individualLabel.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gender_bg,shadowOf(c.corporateLabel.getBackground()).getCreatedFromResId());

        TextInputEditText message=c.findViewById(R.id.mTextInputEditText);
        message.setText("Hello");
        assertTrue(c.sendCard.isEnabled());
        assertEquals(1f,c.sendCard.getAlpha(),0f);
        // A message of spaces alone disables the send card and halves its alpha, as an empty one
        // would.
        message.setText("   ");
        assertFalse(c.sendCard.isEnabled());
        assertEquals(0.5f,c.sendCard.getAlpha(),0f);

        c.findViewById(R.id.backImageView).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void grocersListsBrochuresExpiredLastRefreshesAndOpensBrochurePages() throws Exception
    {
        chooseIstanbul();
        Intent start=new Intent(context(),Grocers.class).putExtra("name","Megamart");
        Grocers g=Robolectric.buildActivity(Grocers.class,start).setup().get();
        RecyclerView list=g.findViewById(R.id.recyclerView);
        // The list gets its adapter only once the brochures arrive, so the test polls for it.
        waitUntil(() -> list.getAdapter()!=null);
        assertEquals("Megamart",((TextView)g.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(2,list.getAdapter().getItemCount());
        // The current brochure comes first, the expired one (also of Megamart) last.
        List<String> dates=texts(list,R.id.dateTxt);
        assertTrue(dates.get(0).endsWith(g.getString(R.string.grocers_s10)));
        assertEquals(g.getString(R.string.app_s9),dates.get(1));
        assertEquals(View.GONE,g.findViewById(R.id.progressBar).getVisibility());
        // With rows present the empty-state text is INVISIBLE and the progress bar is GONE.
        assertEquals(View.INVISIBLE,g.findViewById(R.id.textView).getVisibility());

        // Pulling the list down reloads it and says so.
        PullRefreshLayout refresh=g.findViewById(R.id.refreshLayout);
        // The old adapter is kept because a finished refresh is detected by a different adapter
        // instance being set.
        RecyclerView.Adapter<?> before=list.getAdapter();
        pull(refresh);
        waitUntil(() -> list.getAdapter()!=before);
        // The finished refresh shows app_s22 and stops the spinner, and the same two brochures are
        // listed.
        assertEquals(g.getString(R.string.app_s22),ShadowToast.getTextOfLatestToast());
        assertFalse(refresh.isRefreshing());
        assertEquals(2,list.getAdapter().getItemCount());

        // Tapping the current brochure opens its pages.
        waitUntil(() -> row(list,0)!=null);
        // The click goes to cardView inside the row rather than to the row's itemView.
        row(list,0).itemView.findViewById(R.id.cardView).performClick();
        Intent open=shadowOf(g).getNextStartedActivity();
        assertEquals(Brochure.class.getName(),open.getComponent().getClassName());
        // Brochure receives the page count 2, the store name and the brochure key "-Nb1".
        assertEquals(2,open.getIntExtra("total",0));
        assertEquals("Megamart",open.getStringExtra("name"));
        assertEquals("-Nb1",open.getStringExtra("key"));

        Brochure b=Robolectric.buildActivity(Brochure.class,open).setup().get();
        assertEquals("Megamart",((TextView)b.findViewById(R.id.titleTxt)).getText().toString());
        RecyclerView pages=b.findViewById(R.id.recyclerView);
        assertEquals(2,pages.getAdapter().getItemCount());
        // Both pages come from <url>/countries/tr/-Nb1/a (N).jpg; a wrong address leaves the shimmer placeholder.
        // Both rows are taken before any loads: a loaded page grows and may push the other out of view.
        ImageView[] both={(ImageView)row(pages,0).itemView,(ImageView)row(pages,1).itemView};
        for(ImageView page:both)
        {
            // Each page is polled until its drawable is set and is no longer the ShimmerDrawable
            // placeholder.
            waitUntil(() -> page.getDrawable()!=null&&!(page.getDrawable() instanceof ShimmerDrawable));
        }
    }

    @Test
    public void grocersShowsEmptyTextForStoreWithoutBrochures() throws Exception
    {
        chooseIstanbul();
        Grocers g=Robolectric.buildActivity(Grocers.class,new Intent(context(),Grocers.class).putExtra("name","Nowhere")).setup().get();
        RecyclerView list=g.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter()!=null);
        assertEquals(0,list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE,g.findViewById(R.id.textView).getVisibility());

        // A screen left before its brochures come back is not filled after it is gone.
        Grocers left=Robolectric.buildActivity(Grocers.class,new Intent(context(),Grocers.class).putExtra("name","Megamart")).create().destroy().get();
        Grocers stays=Robolectric.buildActivity(Grocers.class,new Intent(context(),Grocers.class).putExtra("name","Megamart")).setup().get();
        waitUntil(() -> ((RecyclerView)stays.findViewById(R.id.recyclerView)).getAdapter()!=null);
        // 300 ms of real time lets the background load finish, and later(0) runs whatever it
        // posted. The destroyed screen must still have no adapter.
        Thread.sleep(300);
        later(0);
        assertEquals(null,((RecyclerView)left.findViewById(R.id.recyclerView)).getAdapter());
    }
}
