/*
 * Exercises the Store and Catalog screens against the data server that the base class starts.
 * chooseIstanbul first preloads the prefs of a Turkey, Istanbul, Kadikoy user, with data.json
 * cached. Store tests open the screen by store name and check the listed catalogs, their date
 * labels and colours, favourites, pull-to-refresh and pinned shortcuts. Catalog tests check page
 * URLs, the per-store click counter, the click reports the server records, and the crop-and-share
 * flow. Native graphics mode makes page images and the shared crop real bitmaps that can be
 * decoded and measured.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogStoreTest extends AppTestBase
{
    /**
     * Creates, starts and resumes Store with the intent, and returns it once setup has run.
     */
    private static Store openStore(Intent intent)
    {
        return Robolectric.buildActivity(Store.class,intent).setup().get();
    }

    private static Intent storeIntent(String name)
    {
        // Store reads the store to show from the name extra.
        return new Intent(context(),Store.class).putExtra("name",name);
    }

    /**
     * The server keeps each request as the path, a space and the JSON body; this returns the
     * parsed bodies for one path. For "/avm/countries/tr/click {…}", the substring after path
     * length plus one is the JSON object.
     */
    private static List<JSONObject> reports(String path) throws Exception
    {
        List<JSONObject> found=new ArrayList<>();
        // Server threads append to reports while the test reads it, so iteration holds the list's
        // lock.
        synchronized(server.reports)
        {
            for(String report:server.reports)
                if(report.startsWith(path+" ")) found.add(new JSONObject(report.substring(path.length()+1)));
        }
        return found;
    }

    @Test
    public void storeListsItsCurrentCatalogsAndOpensOne() throws Exception
    {
        chooseIstanbul();
        Store store=openStore(storeIntent("Megamart"));
        assertEquals("Megamart",((TextView)store.findViewById(R.id.titleTxt)).getText().toString());
        // Both Megamart catalogs are for all regions: the running one and the one that starts in 2099.
        assertEquals(2,store.recyclerView.getAdapter().getItemCount());
        // With rows present the empty message stays INVISIBLE; the Teknoshop case shows it VISIBLE
        // when nothing is listed.
        assertEquals(View.INVISIBLE,store.emptyText.getVisibility());
        ArticleViewHolder running=(ArticleViewHolder)row(store.recyclerView,0);
        ArticleViewHolder coming=(ArticleViewHolder)row(store.recyclerView,1);
        // A running catalog shows its remaining days in colorActive, and one that has not yet
        // started uses colorSoon.
        assertTrue(running.dateText.getText().toString().endsWith(" days left"));
        assertEquals(store.getColor(R.color.colorActive),running.dateText.getCurrentTextColor());
        assertEquals(store.getColor(R.color.colorSoon),coming.dateText.getCurrentTextColor());
        // Every catalog of the region is marked as seen, not only Megamart's; Ankara's is not.
        assertFalse(prefs().getBoolean("trtr-market-0401",true));
        // The getBoolean default of true above proves that key was stored as false; the Ankara
        // catalog's key is never written at all.
        assertFalse(prefs().contains("trtr-tekno-0201"));

        // Tapping the card opens Catalog with the page count, store name and catalog key as
        // extras.
        running.card.performClick();
        Intent next=shadowOf(store).getNextStartedActivity();
        assertOpensCatalog(next,3,"Megamart","tr-mega-0501");
    }

    @Test
    public void storeKeepsOnlyCatalogsOfTheChosenDistrictsAndMarksEndedOnes() throws Exception
    {
        chooseIstanbul();
        Store yesilbakkal=openStore(storeIntent("Yesilbakkal"));
        // An ended catalog reads "Ended" in colorPassive.
        ArticleViewHolder ended=(ArticleViewHolder)row(yesilbakkal.recyclerView,0);
        assertEquals("Ended",ended.dateText.getText().toString());
        assertEquals(yesilbakkal.getColor(R.color.colorPassive),ended.dateText.getCurrentTextColor());
        Store marketim=openStore(storeIntent("Marketim"));
        // Only one Marketim catalog survives the district filter.
        assertEquals(1,marketim.recyclerView.getAdapter().getItemCount());
        // Teknoshop's only catalog is for Ankara: the list is empty and says so with the store's name.
        Store teknoshop=openStore(storeIntent("Teknoshop"));
        // The adapter is empty, so the empty message is shown and names the store.
        assertEquals(0,teknoshop.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE,teknoshop.emptyText.getVisibility());
        assertTrue(teknoshop.emptyText.getText().toString().contains("Teknoshop"));
    }

    @Test
    public void storeFavouriteToggles() throws Exception
    {
        chooseIstanbul();
        // The controller is kept so the test can pause, which is when the favourites set is
        // written to prefs.
        ActivityController<Store> controller=Robolectric.buildActivity(Store.class,storeIntent("Megamart")).setup();
        Store store=controller.get();
        ArticleViewHolder holder=(ArticleViewHolder)row(store.recyclerView,0);
        // Each tap flips the store's membership and toasts the matching message; the re-fetched
        // holder then shows the focused icon.
        holder.favoriteImage.performClick();
        assertEquals("Megamart added to favourites",ShadowToast.getTextOfLatestToast());
        holder=(ArticleViewHolder)row(store.recyclerView,0);
        assertEquals(R.drawable.ic_favorites_focus,shadowOf(holder.favoriteImage.getDrawable()).getCreatedFromResId());
        controller.pause();
        assertTrue(prefs().getStringSet("favoriteList",null).contains("Megamart"));
        // After resume, the same tap removes the store, and the next pause writes the set without
        // it.
        controller.resume();
        holder.favoriteImage.performClick();
        assertEquals("Megamart removed from favourites",ShadowToast.getTextOfLatestToast());
        controller.pause();
        assertFalse(prefs().getStringSet("favoriteList",null).contains("Megamart"));
    }

    @Test
    public void pullToRefreshReloadsTheData() throws Exception
    {
        chooseIstanbul();
        // The cached answer is stale: it has no catalogs yet.
        JSONObject stale=new JSONObject(prefs().getString("response",null));
        // Replacing the cached catalog object with an empty one leaves Megamart with no rows until
        // a reload.
        stale.put("catalog",new JSONObject());
        prefs().edit().putString("response",stale.toString()).commit();
        Store store=openStore(storeIntent("Megamart"));
        assertEquals(0,store.recyclerView.getAdapter().getItemCount());

        // The drag goes from y 10 to 600; releasing it starts a network reload and shows the
        // progress bar at once.
        pull(store.refreshLayout);
        assertEquals(View.VISIBLE,store.progressBar.getVisibility());
        // The answer arrives on another thread, so the looper is pumped until both catalogs are
        // listed; the fresh response is then cached in prefs.
        waitUntil(() -> store.recyclerView.getAdapter().getItemCount()==2);
        assertEquals("Data updated",ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE,store.progressBar.getVisibility());
        assertTrue(prefs().getString("response","").contains("tr-mega-0501"));
    }

    @Test
    public void pinnedStoreShortcutOpensTheStoreWithFreshData() throws Exception
    {
        chooseIstanbul();
        Store store=openStore(storeIntent("Megamart"));
        ShortcutManager shortcuts=store.getSystemService(ShortcutManager.class);
        store.findViewById(R.id.shortcutImageView).performClick();
        // The shortcut button asks ShortcutManager to pin a shortcut whose id is "id:" plus the
        // store name.
        waitUntil(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        ShortcutInfo pinned=shortcuts.getPinnedShortcuts().get(0);
        assertEquals("id:Megamart",pinned.getId());
        assertEquals("Megamart",pinned.getShortLabel().toString());

        // The launcher starts the shortcut's intent; the store loads from the network.
        prefs().edit().remove("response").commit();
        // With the cached response removed, the store opened from the shortcut must fetch its data
        // over the network, and it hides its own shortcut button.
        Store fromShortcut=openStore(pinned.getIntent());
        assertEquals(View.GONE,fromShortcut.findViewById(R.id.shortcutImageView).getVisibility());
        waitUntil(() -> fromShortcut.recyclerView.getAdapter()!=null && fromShortcut.recyclerView.getAdapter().getItemCount()==2);
        fromShortcut.findViewById(R.id.backImageView).performClick();
        // Back from a store opened by a shortcut starts Start and finishes the store.
        assertEquals(Start.class.getName(),shadowOf(fromShortcut).getNextStartedActivity().getComponent().getClassName());
        assertTrue("Start takes the store's place",fromShortcut.isFinishing());

        // A catalog opened from a push goes back to Start in its place as well.
        chooseIstanbul();
        // chooseIstanbul restored the response removed above. The notification extra marks a
        // catalog opened from a push, and back then starts Start and finishes the catalog.
        Catalog pushed=Robolectric.buildActivity(Catalog.class,new Intent(context(),Catalog.class).putExtra("notification",true)
                .putExtra("total",3).putExtra("name","Megamart").putExtra("key","tr-mega-0501")).setup().get();
        pushed.onBackPressed();
        assertEquals(Start.class.getName(),nextStarted(pushed).getComponent().getClassName());
        assertTrue(pushed.isFinishing());
    }

    @Test
    public void catalogShowsThePagesCountsTheClickAndReportsIt() throws Exception
    {
        chooseIstanbul();
        // Clears earlier reports so that only this test's click reports are counted.
        server.reports.clear();
        Intent intent=new Intent(context(),Catalog.class).putExtra("total",3).putExtra("name","Megamart").putExtra("key","tr-mega-0501");
        Catalog catalog=Robolectric.buildActivity(Catalog.class,intent).setup().get();
        assertEquals("Megamart",((TextView)catalog.findViewById(R.id.titleTxt)).getText().toString());
        // Page URLs are the base URL, country path, catalog key and "a (n).jpg", with n running
        // from 1 to total, so index 2 ends in "a (3).jpg".
        assertEquals(3,catalog.imageUrls.size());
        assertEquals(server.baseUrl()+"/avm/countries/tr/catalog/tr-mega-0501/a (3).jpg",catalog.imageUrls.get(2));
        RecyclerView pages=catalog.findViewById(R.id.recyclerView);
        assertEquals(3,pages.getAdapter().getItemCount());
        ImageViewHolder page=(ImageViewHolder)row(pages,0);
        // Glide loads the page off the main thread. The drawable is a BitmapDrawable, or a
        // TransitionDrawable while it cross-fades in.
        waitUntil(() -> page.image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                || page.image.getDrawable() instanceof android.graphics.drawable.TransitionDrawable);
        // Each opening of a catalog adds one to "click" plus the store name.
        assertEquals(1,prefs().getInt("clickMegamart",0));

        waitUntil(() -> !server.reports.isEmpty());
        // The report carries the store as n, the city as c and the catalog key as k.
        JSONObject report=reports("/avm/countries/tr/click").get(0);
        assertEquals("Megamart",report.getString("n"));
        assertEquals("Istanbul",report.getString("c"));
        assertEquals("tr-mega-0501",report.getString("k"));

        // A second opening counts on; a store without a report address sends nothing, and a
        // catalog without a page count shows one page.
        Robolectric.buildActivity(Catalog.class,intent).setup();
        // A second opening of the same catalog takes the counter to 2.
        assertEquals(2,prefs().getInt("clickMegamart",0));
        // With no total extra, Catalog builds a single page URL, yet Teknoshop's click count still
        // rises.
        Catalog teknoshop=Robolectric.buildActivity(Catalog.class,new Intent(context(),Catalog.class)
                .putExtra("name","Teknoshop").putExtra("key","tr-tekno-0201")).setup().get();
        assertEquals(1,teknoshop.imageUrls.size());
        assertEquals(1,prefs().getInt("clickTeknoshop",0));
        waitUntil(() -> server.reports.size()>=2);
        // The short sleep gives any extra report time to arrive. The total of 2, both from
        // Megamart, then shows that Teknoshop sent none.
        Thread.sleep(300);
        for(JSONObject each:reports("/avm/countries/tr/click")) assertEquals("Megamart",each.getString("n"));
        assertEquals(2,server.reports.size());
    }

    @Test
    public void pageIsCroppedToTheChosenRatioAndSharedAsJpeg() throws Exception
    {
        chooseIstanbul();
        Intent intent=new Intent(context(),Catalog.class).putExtra("total",2).putExtra("name","Yesilbakkal").putExtra("key","tr-yesil-0101");
        ActivityController<Catalog> controller=Robolectric.buildActivity(Catalog.class,intent).setup();
        Catalog catalog=controller.get();
        catalog.findViewById(R.id.shareImageView).performClick();
        // The share button hides the top card and the ad, then after its animation shows the
        // cropper and the share text.
        assertEquals(View.GONE,catalog.topCardView.getVisibility());
        assertEquals(View.GONE,catalog.adViewContainer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> catalog.cropImageView.getVisibility()==View.VISIBLE && catalog.cropImageView.getWidth()>0);
        assertEquals(View.VISIBLE,catalog.shareTextView.getVisibility());

        // 2:3 is the starting ratio; the ratio button turns it to 3:2.
        catalog.rotateImageView.performClick();
        // The ratio button swapped 2:3 to 3:2. Sharing writes the crop as JPEG to
        // pictures/my_pictures.jpg in the files dir and sends it as a content URI under the
        // package-name authority, with read permission granted.
        catalog.shareTextView.performClick();
        Intent share=shadowOf(catalog).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND,share.getAction());
        assertEquals("image/*",share.getType());
        assertTrue((share.getFlags()&Intent.FLAG_GRANT_READ_URI_PERMISSION)!=0);
        Uri uri=share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content",uri.getScheme());
        assertEquals(context().getPackageName(),uri.getAuthority());
        byte[] jpeg=Files.readAllBytes(new File(context().getFilesDir(),"pictures/my_pictures.jpg").toPath());
        // A JPEG file starts with the bytes FF D8.
        assertEquals((byte)0xFF,jpeg[0]);
        assertEquals((byte)0xD8,jpeg[1]);
        Bitmap shared=BitmapFactory.decodeByteArray(jpeg,0,jpeg.length);
        assertNotNull(shared);
        // At 3:2, width over height is 1.5; the 0.03 tolerance allows for rounding of pixel sizes.
        assertEquals(1.5,(double)shared.getWidth()/shared.getHeight(),0.03);
        // After sharing, the cropper closes and the top card returns.
        assertEquals(View.GONE,catalog.cropImageView.getVisibility());
        assertEquals(View.VISIBLE,catalog.topCardView.getVisibility());

        // Cancel leaves the cropper without sharing.
        catalog.findViewById(R.id.shareImageView).performClick();
        // The cropper is opened again to test cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> catalog.cropImageView.getVisibility()==View.VISIBLE);
        // Cancel closes the cropper and restores the ad without starting any activity.
        catalog.cancelTextView.performClick();
        assertEquals(View.GONE,catalog.cropImageView.getVisibility());
        assertEquals(View.VISIBLE,catalog.adViewContainer.getVisibility());
        assertEquals(null,shadowOf(catalog).getNextStartedActivity());

        // Pausing stores the last chosen ratio as aspectRatioX 3 and aspectRatioY 2.
        controller.pause();
        assertEquals(3,prefs().getInt("aspectRatioX",0));
        assertEquals(2,prefs().getInt("aspectRatioY",0));
    }
}
