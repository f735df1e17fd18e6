/*
 * Robolectric tests of MainActivity after chooseIstanbul: tab order and the search toggle on each
 * tab, toolbar and drawer navigation read from the next started intent, and the rate prompt timing
 * kept in "lastTime", "voteTime" and "vote". They also cover the notification permission banner, a
 * billing reply that turns ads back on, and reloads on resume when "dataChange" is set or
 * lastReadingTime is more than 30 minutes old. One test checks that job 123 is scheduled.
 * Preferences are read back through prefs() to see what each action stored.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class MainScreenTest extends AppTestBase
{
    /**
     * Play listing of this package; the share text and the vote intent must both equal it.
     */
    private static final String PLAY="https://play.google.com/store/apps/details?id=com.sybetec.aktuel";

    /**
     * Returns the class name of the next started activity, or null if none. The shadow call takes
     * the intent off the queue, so successive calls see successive starts.
     */
    private static String next(MainActivity main)
    {
        Intent intent=shadowOf(main).getNextStartedActivity();
        return intent==null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void fiveTabsWithCatalogsFirstAndSearchTogglesPerTab() throws Exception
    {
        chooseIstanbul();
        MainActivity main=startMain().get();
        // Expected fragment class for each of the five tabs, in pager order.
        Class<?>[] order={CategoryListFragment.class,DiscoverFragment.class,CatalogFragment.class,DiscoverFragment2.class,StoreFragment.class};
        for(int i=0;i<5;i++) assertEquals(order[i],tab(main,i).getClass());
        // The pager opens on tab 2, titled "Catalogs".
        assertEquals(2,main.viewPager.getCurrentItem());
        assertEquals("Catalogs",main.viewPager.getAdapter().getPageTitle(2));

        EditText[] fields={((CategoryListFragment)tab(main,0)).searchEdit,((DiscoverFragment)tab(main,1)).searchField,
                ((CatalogFragment)tab(main,2)).searchField,((DiscoverFragment2)tab(main,3)).searchField,((StoreFragment)tab(main,4)).searchEditText};
        // For each tab the search item shows only that tab's field; a second click hides it and
        // clears the "x" typed in.
        for(int i=0;i<5;i++)
        {
            main.viewPager.setCurrentItem(i);
            shadowOf(main).clickMenuItem(R.id.search);
            assertEquals("tab "+i,View.VISIBLE,fields[i].getVisibility());
            fields[i].setText("x");
            shadowOf(main).clickMenuItem(R.id.search);
            assertEquals("tab "+i,View.GONE,fields[i].getVisibility());
            assertEquals("tab "+i,"",fields[i].getText().toString());
        }
    }

    @Test
    public void toolbarMenuOpensNotificationsFavoritesAndVideos() throws Exception
    {
        chooseIstanbul();
        MainActivity main=startMain().get();
        shadowOf(main).clickMenuItem(R.id.notification);
        assertEquals(Notification.class.getName(),next(main));
        shadowOf(main).clickMenuItem(R.id.favorite);
        assertEquals(Favorite.class.getName(),next(main));
        shadowOf(main).clickMenuItem(R.id.video);
        assertEquals(Video.class.getName(),next(main));
    }

    @Test
    public void drawerItems() throws Exception
    {
        chooseIstanbul();
        MainActivity main=startMain().get();
        NavigationView nav=main.findViewById(R.id.nav_view);
        // performIdentifierAction with flags 0 runs the drawer item's handler as a tap would.
        nav.getMenu().performIdentifierAction(R.id.navShoppingList,0);
        assertEquals(ToDoList.class.getName(),next(main));

        nav.getMenu().performIdentifierAction(R.id.navChangeRegion,0);
        Intent city=shadowOf(main).getNextStartedActivity();
        assertEquals(City.class.getName(),city.getComponent().getClassName());
        // The region change opens City with "cityChange" set to true.
        assertTrue(city.getBooleanExtra("cityChange",false));

        nav.getMenu().performIdentifierAction(R.id.navChangeCountry,0);
        assertEquals(Country.class.getName(),next(main));

        nav.getMenu().performIdentifierAction(R.id.navPharmacy,0);
        assertEquals(Pharmacy.class.getName(),next(main));

        nav.getMenu().performIdentifierAction(R.id.navShare,0);
        Intent chooser=shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER,chooser.getAction());
        Intent send=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND,send.getAction());
        // The share chooser wraps an ACTION_SEND whose text is exactly the Play link.
        assertEquals(PLAY,send.getStringExtra(Intent.EXTRA_TEXT));

        nav.getMenu().performIdentifierAction(R.id.navVote,0);
        Intent vote=shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW,vote.getAction());
        assertEquals(PLAY,vote.getDataString());
        // Opening the store page from the drawer also clears "vote" (default true), which stops
        // the rate prompt.
        assertFalse(prefs().getBoolean("vote",true));

        // No billing service here: buying is refused with a toast and the banner stays
        nav.getMenu().performIdentifierAction(R.id.navRemoveAd,0);
        // The toast is the purchase_s2 string, and showAd stays true with an AdView still in the
        // container.
        assertEquals(main.getString(R.string.purchase_s2),ShadowToast.getTextOfLatestToast());
        assertTrue(main.showAd);
        assertTrue(main.adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void pharmacyOnlyInTurkey() throws Exception
    {
        chooseIstanbul();
        // Country "de" removes the pharmacy item while the share item stays.
        prefs().edit().putString("country","de").commit();
        MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav=main.findViewById(R.id.nav_view);
        assertNull(nav.getMenu().findItem(R.id.navPharmacy));
        assertNotNull(nav.getMenu().findItem(R.id.navShare));
    }

    @Test
    public void ratePromptLaterRateAndNever() throws Exception
    {
        chooseIstanbul();
        // 3 days is 259,200,000 ms before now.
        long threeDaysAgo=System.currentTimeMillis()-3*24*3600*1000L;
        prefs().edit().putLong("lastTime",threeDaysAgo).commit();
        MainActivity main=startMain().get();
        AlertDialog dialog=(AlertDialog)ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // btn_3 is "later": it closes the dialog, stores a 4-day wait (345,600,000 ms) in
        // "voteTime", moves "lastTime" to now and leaves "vote" true.
        dialog.findViewById(R.id.btn_3).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(4*24*3600*1000L,prefs().getLong("voteTime",0));
        assertTrue(prefs().getLong("lastTime",0)>threeDaysAgo);
        assertTrue(prefs().getBoolean("vote",true));

        // The doubled interval has not passed yet: no prompt
        ShadowDialog.reset();
        // Since lastTime is now and the wait is 4 days, a new start shows no dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // Five days back is past the 4-day wait, so the prompt returns; btn_1 opens the Play page
        // and clears "vote".
        prefs().edit().putLong("lastTime",System.currentTimeMillis()-5*24*3600*1000L).commit();
        main=Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog=(AlertDialog)ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_1).performClick();
        Intent play=shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW,play.getAction());
        assertEquals(PLAY,play.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("vote",true));

        // Once rated, never asked again
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // Setting "vote" back to true brings the prompt back; btn_2 starts nothing but still
        // clears "vote".
        prefs().edit().putBoolean("vote",true).commit();
        main=Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog=(AlertDialog)ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("vote",true));

        // A tap beside the card declines as "later" does: the wait doubles from now
        prefs().edit().putBoolean("vote",true).putLong("lastTime",threeDaysAgo).remove("voteTime").commit();
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        dialog=(AlertDialog)ShadowDialog.getLatestDialog();
        ((View)dialog.findViewById(R.id.btn_3).getParent().getParent()).performClick();
        // Runs queued main-thread work so the dismissal has finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(4*24*3600*1000L,prefs().getLong("voteTime",0));
        assertTrue(prefs().getLong("lastTime",0)>threeDaysAgo);
    }

    @Test
    public void consentShowsBannerAndAsksForNotifications() throws Exception
    {
        chooseIstanbul();
        // With notifications disabled, starting main requests POST_NOTIFICATIONS directly.
        shadowOf((NotificationManager)context().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main=startMain().get();
        // The ad is added after start, so the test polls until the container has a child.
        waitUntil(() -> main.adContainer.getChildCount()>0);
        assertTrue(main.adContainer.getChildAt(0) instanceof AdView);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // After a refusal the app explains first; the user may skip for good
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS,true);
        MainActivity again=startMain().get();
        View banner=again.findViewById(R.id.notifiedConstraintLayout);
        assertEquals(View.VISIBLE,banner.getVisibility());
        again.findViewById(R.id.okTxt).performClick();
        ShadowActivity.PermissionsRequest request=shadowOf(again).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,request.requestedPermissions[0]);
        // The grant is fed in by hand; the banner then hides.
        again.onRequestPermissionsResult(request.requestCode,request.requestedPermissions,new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE,banner.getVisibility());

        MainActivity third=startMain().get();
        // skipTxt hides the banner and stores "skipNotification" false; a later start then shows
        // no banner and makes no request.
        third.findViewById(R.id.skipTxt).performClick();
        assertEquals(View.GONE,third.findViewById(R.id.notifiedConstraintLayout).getVisibility());
        assertFalse(prefs().getBoolean("skipNotification",true));
        MainActivity fourth=startMain().get();
        assertEquals(View.GONE,fourth.findViewById(R.id.notifiedConstraintLayout).getVisibility());
        assertNull(shadowOf(fourth).getLastRequestedPermission());
    }

    @Test
    public void unpaidBillingAnswerTurnsAdsBackOn() throws Exception
    {
        chooseIstanbul();
        // With "showAd" false the container starts with no ad view.
        prefs().edit().putBoolean("showAd",false).commit();
        ActivityController<MainActivity> controller=startMain();
        MainActivity main=controller.get();
        assertEquals(0,main.adContainer.getChildCount());
        // Billing answers that nothing was bought: ads come back and the screen restarts with them
        main.onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.emptyList());
        assertTrue(main.showAd);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(),next(main));
        controller.pause();
        // The stored flag is only checked after pause.
        assertTrue(prefs().getBoolean("showAd",false));
    }

    @Test
    public void resumeRefreshesTabsWhenDataChangedOrOld() throws Exception
    {
        chooseIstanbul();
        JSONObject stale=new JSONObject(prefs().getString("response",null));
        // Empties the catalog, discover and campaign objects in the cached response, so all three
        // tabs start with nothing.
        stale.put("catalog",new JSONObject()).put("discover",new JSONObject()).put("campaign",new JSONObject());
        prefs().edit().putString("response",stale.toString()).commit();
        ActivityController<MainActivity> controller=startMain();
        MainActivity main=controller.get();
        CatalogFragment catalogs=(CatalogFragment)tab(main,2);
        DiscoverFragment discover=(DiscoverFragment)tab(main,1);
        DiscoverFragment2 campaigns=(DiscoverFragment2)tab(main,3);
        assertEquals(0,catalogs.catalogItems.size());

        // "dataChange" true makes the next resume reload; afterwards the flag is false again.
        prefs().edit().putBoolean("dataChange",true).commit();
        controller.pause().resume();
        waitUntil(() -> catalogs.catalogItems.size()>0);
        // Istanbul/Kadikoy sees the three catalogs for "All" and the Kadikoy one, not Ankara's; Discover lists images only
        assertEquals(4,catalogs.recyclerView.getAdapter().getItemCount());
        assertEquals(1,discover.allItems.size());
        assertEquals(1,campaigns.campaigns.size());
        assertFalse(prefs().getBoolean("dataChange",true));

        // 31 minutes is past the 30-minute limit, so resume reloads; the reload sets
        // lastReadingTime to now, checked to within 60 s.
        main.lastReadingTime=System.currentTimeMillis()-31*60*1000L;
        controller.pause().resume();
        waitUntil(() -> System.currentTimeMillis()-main.lastReadingTime<60*1000L);
    }

    @Test
    public void refreshAsksForRegionAgainWhenChosenDistrictIsGone() throws Exception
    {
        chooseIstanbul();
        // District "Moda" is stored as chosen, and "dataChange" forces a refresh, after which main
        // opens City.
        prefs().edit().putStringSet("selectCityList",Collections.singleton("Moda")).putBoolean("dataChange",true).commit();
        MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity()!=null);
        assertEquals(City.class.getName(),next(main));
    }

    @Test
    public void mainScreenSchedulesTheBackgroundJob() throws Exception
    {
        chooseIstanbul();
        startMain();
        JobScheduler scheduler=(JobScheduler)context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job=scheduler.getPendingJob(123);
        assertNotNull(job);
        assertEquals(MyService.class.getName(),job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // Job 123 runs MyService every 15 minutes (900,000 ms).
        assertEquals(15*60*1000L,job.getIntervalMillis());
    }
}
