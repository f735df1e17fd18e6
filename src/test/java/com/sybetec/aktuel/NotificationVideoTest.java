/*
 * Robolectric tests for two screens: Notification, which lists one switch per store, and Video,
 * which pages through videos. Each test first calls the inherited chooseIstanbul, which fills the
 * preferences that hold the saved "response". The Notification tests cover the intro dialog shown
 * on the first visit, the per-store switches saved to preferences, the route to system settings
 * when notifications are blocked, and the search filter. The Video test adds a second video to the
 * saved response, then follows each page's player through paging, muting, rebinding, recreation
 * and leaving. The last test removes the response and checks that both screens still open.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NotificationVideoTest extends AppTestBase
{
    @Test
    public void introDialogThenASwitchPerStoreSavesTheChoice() throws Exception
    {
        chooseIstanbul();
        Notification screen=Robolectric.buildActivity(Notification.class).setup().get();
        Dialog intro=ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        ((CheckBox)intro.findViewById(R.id.checkbox)).setChecked(true);
        intro.findViewById(R.id.tryCardView).performClick();
        assertFalse(intro.isShowing());
        assertFalse(prefs().getBoolean("tryDialogNotification",true));

        assertEquals(4,screen.recyclerView.getAdapter().getItemCount());
        SwitchViewHolder megamart=(SwitchViewHolder)row(screen.recyclerView,0);
        assertEquals("Megamart",megamart.titleView.getText().toString());
        assertFalse(megamart.switchView.isChecked());
        // Three clicks turn the switch on, off and on again. The key is checked after each of the
        // first two, and the third leaves Megamart on so the next visit can read it back.
        megamart.switchView.performClick();
        assertTrue(prefs().getBoolean("trMegamart",false));
        megamart.switchView.performClick();
        assertFalse(prefs().getBoolean("trMegamart",true));
        megamart.switchView.performClick();

        // The next visit shows the saved switch and no intro.
        Notification again=Robolectric.buildActivity(Notification.class).setup().get();
        // The latest dialog is still the first intro, which shows that the second visit opened no
        // new dialog.
        assertSame(intro,ShadowDialog.getLatestDialog());
        assertTrue(((SwitchViewHolder)row(again.recyclerView,0)).switchView.isChecked());
    }

    @Test
    public void withNotificationsBlockedTheSwitchStaysOffAndExplains() throws Exception
    {
        chooseIstanbul();
        // Turning the intro off here means the latest dialog later in this test can only be the
        // rationale.
        prefs().edit().putBoolean("tryDialogNotification",false).commit();
        // The NotificationManager shadow now reports that notifications are disabled for the app.
        shadowOf((NotificationManager)context().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Notification screen=Robolectric.buildActivity(Notification.class).setup().get();
        // Either no dialog was ever created in this run, or the last one is closed.
        assertTrue(ShadowDialog.getLatestDialog()==null || !ShadowDialog.getLatestDialog().isShowing());
        SwitchViewHolder row=(SwitchViewHolder)row(screen.recyclerView,1);
        // With notifications blocked, the click leaves the switch off and writes no key at all:
        // contains is checked, not just the value.
        row.switchView.performClick();
        assertFalse(row.switchView.isChecked());
        assertFalse(prefs().contains("trMarketim"));
        Dialog rationale=ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // allowTxt opens the app's notification settings page for this package and closes the
        // rationale.
        rationale.findViewById(R.id.allowTxt).performClick();
        android.content.Intent settings=shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS",settings.getAction());
        assertEquals(screen.getPackageName(),settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertFalse(rationale.isShowing());
    }

    @Test
    public void searchFiltersTheStores() throws Exception
    {
        chooseIstanbul();
        prefs().edit().putBoolean("tryDialogNotification",false).commit();
        Notification screen=Robolectric.buildActivity(Notification.class).setup().get();
        View search=screen.findViewById(R.id.searchImageView);
        search.performClick();
        assertEquals(View.VISIBLE,screen.searchEditText.getVisibility());
        // Typing "MAR" leaves two rows, with Marketim second.
        screen.searchEditText.setText("MAR");
        RecyclerView.Adapter filtered=screen.recyclerView.getAdapter();
        assertEquals(2,filtered.getItemCount());
        assertEquals("Marketim",((SwitchViewHolder)row(screen.recyclerView,1)).titleView.getText().toString());
        // A second tap on the search icon hides the field, clears its text and brings back all
        // four rows.
        search.performClick();
        assertEquals(View.GONE,screen.searchEditText.getVisibility());
        assertEquals("",screen.searchEditText.getText().toString());
        assertEquals(4,screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void videoPagerPlaysTheCurrentPageAndTogglesSound() throws Exception
    {
        chooseIstanbul();
        // A second video besides the sample one, so that there is a page to swipe to.
        JSONObject response=new JSONObject(prefs().getString("response",null));
        // The sample entry is copied through toString into a new JSONObject so that renaming the
        // copy to Megamart leaves the original untouched. The copy is stored under tr-disc-video2.
        response.getJSONObject("discover").put("tr-disc-video2",new JSONObject(response.getJSONObject("discover").getJSONObject("tr-disc-video").toString()).put("n","Megamart"));
        prefs().edit().putString("response",response.toString()).commit();
        ActivityController<Video> controller=Robolectric.buildActivity(Video.class).setup();
        Video video=controller.get();
        // Only the video entries of "discover" are pages, the last first; they are marked as seen.
        assertEquals(2,video.viewPager.getAdapter().getItemCount());
        assertEquals("tr-disc-video2",video.videoItems.get(0).catalogId);
        assertEquals("tr-disc-video",video.videoItems.get(1).catalogId);
        assertFalse(prefs().getBoolean("trtr-disc-video",true));
        // The players list is indexed by page and filled later than setup, so the test polls until
        // page 0's player is set to play.
        waitUntil(() -> video.players.get(0)!=null && video.players.get(0).getPlayWhenReady());

        // Passing false jumps to page 1 without a smooth scroll. Moving there pauses page 0 and
        // starts page 1.
        video.viewPager.setCurrentItem(1,false);
        waitUntil(() -> video.players.get(1)!=null && video.players.get(1).getPlayWhenReady());
        ExoPlayer player=video.players.get(1);
        assertFalse(video.players.get(0).getPlayWhenReady());
        // The media address is built from the server base, the country, the catalog id and the
        // file name "a (1).mp4", with the space left as is.
        assertEquals(server.baseUrl()+"/avm/countries/tr/catalog/tr-disc-video/a (1).mp4",
                player.getCurrentMediaItem().localConfiguration.uri.toString());

        // ViewPager2 holds its pages in an inner RecyclerView, which is its first child.
        RecyclerView pages=(RecyclerView)video.viewPager.getChildAt(0);
        VideoViewHolder page=(VideoViewHolder)pages.findViewHolderForAdapterPosition(1);
        assertEquals("Teknoshop",page.nameText.getText().toString());
        // One tap mutes the player to volume 0 and shows the volume_off icon. Advancing the main
        // looper 1600 ms hides the icon again, and a second tap restores volume 1.
        page.playerView.performClick();
        assertEquals(0f,player.getVolume(),0f);
        assertEquals(View.VISIBLE,page.volumeImage.getVisibility());
        assertEquals(R.drawable.volume_off,shadowOf(page.volumeImage.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.INVISIBLE,page.volumeImage.getVisibility());
        page.playerView.performClick();
        assertEquals(1f,player.getVolume(),0f);

        // A page bound again gets a new player; the one it replaces is released.
        assertTrue(player.getPlaybackState()!=Player.STATE_IDLE);
        // Rebinding page 1 makes the adapter build a new player for that position. The replaced
        // player falls back to STATE_IDLE.
        pages.getAdapter().notifyItemChanged(1);
        waitUntil(() -> video.players.get(1)!=player);
        assertEquals(Player.STATE_IDLE,player.getPlaybackState());

        // Built again on its second page, the screen holds that page's player alone; leaving still pauses and releases it.
        controller.recreate();
        Video again=controller.get();
        waitUntil(() -> again.players.get(1)!=null && again.players.get(1).getPlayWhenReady());
        assertEquals(null,again.players.get(0));
        // Pausing the activity clears play-when-ready. Back then leaves the player in STATE_IDLE.
        controller.pause();
        assertFalse(again.players.get(1).getPlayWhenReady());
        again.onBackPressed();
        assertEquals(Player.STATE_IDLE,again.players.get(1).getPlaybackState());
    }

    @Test
    public void withNoSavedDataNotificationAndVideoOpenEmpty() throws Exception
    {
        chooseIstanbul();
        // Removing "response" leaves both screens with no data. The intro is turned off so it
        // cannot be confused with anything else.
        prefs().edit().remove("response").putBoolean("tryDialogNotification",false).commit();
        Notification screen=Robolectric.buildActivity(Notification.class).setup().get();
        // Without data the list never gets an adapter.
        assertEquals(null,screen.recyclerView.getAdapter());
        Video video=Robolectric.buildActivity(Video.class).setup().get();
        assertTrue(video.videoItems.isEmpty());
        // Video shows the app_s35 toast when it has nothing to play.
        assertEquals(video.getString(R.string.app_s35),ShadowToast.getTextOfLatestToast());
    }
}
