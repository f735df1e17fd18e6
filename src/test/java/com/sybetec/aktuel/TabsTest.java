/*
 * Exercises every tab of MainActivity under Robolectric once a city has been chosen, reading rows
 * back from each tab's RecyclerView and clicking their views. Tests that need other data rewrite
 * the saved JSON under the "response" preference and commit it before startMain, because the tabs
 * are built from that value. Effects are checked through the next started intent, the latest
 * toast, the fragments' public fields, and the shared preferences read after controller.pause(). A
 * second call to startMain stands for a later visit and shows which choices carried over.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The five tabs of MainActivity: categories, discover slides, catalogs, campaigns and stores. */
public class TabsTest extends AppTestBase
{
    /**
     * A slide is liked and its link tapped. On the next visit the second activity opens the slide
     * on its next image and draws the heart from the liked drawable.
     */
    @Test
    public void discoverListsImageSlidesLikesAndOpensLink() throws Exception
    {
        chooseIstanbul();
        ActivityController<MainActivity> controller=startMain();
        DiscoverFragment discover=tab(controller.get(),1);
        // the video entry is not a slide
        assertEquals(Arrays.asList("Megamart"),texts(discover.recyclerView,R.id.nameTxt));
        SliderViewHolder slide=row(discover.recyclerView,0);
        assertEquals("Fresh fruit and vegetables at half price all week.",slide.infoText.getText().toString());
        // The first slide has two images, and a first visit starts on index 0.
        assertEquals(2,slide.pager.getAdapter().getCount());
        assertEquals(0,slide.pager.getCurrentItem());

        slide.heartImage.performClick();
        assertEquals(Arrays.asList("tr-disc-mega"),discover.likedIds);
        slide.urlText.performClick();
        // The link tap shows up as the next activity started by the first activity: a plain VIEW
        // intent for the slide's address.
        Intent link=nextStarted(controller.get());
        assertEquals(Intent.ACTION_VIEW,link.getAction());
        assertEquals("https://www.example.com/megamart",link.getDataString());
        // The first activity is paused before the second visit so that its like and slide position
        // are saved first; the campaign test shows that likes reach the preferences on pause.
        controller.pause();

        // the next visit starts at the slide not seen yet, and keeps the like
        discover=tab(startMain().get(),1);
        slide=row(discover.recyclerView,0);
        // Index 1 of two pages is shown one-based, as "2/2".
        assertEquals(1,slide.pager.getCurrentItem());
        assertEquals("2/2",slide.selectText.getText().toString());
        assertEquals(R.drawable.like,shadowOf(slide.heartImage.getDrawable()).getCreatedFromResId());
        // A second tap on the liked heart takes the id out again and leaves likedIds empty.
        slide.heartImage.performClick();
        assertTrue(discover.likedIds.isEmpty());
    }

    /**
     * Catalogs are listed only for the region, each with a day text for its state. Tapping a card
     * opens it, and a favourite set from one card applies to every card of that store and to the
     * stores tab.
     */
    @Test
    public void catalogGridShowsRegionCatalogsOpensAndFavours() throws Exception
    {
        chooseIstanbul();
        ActivityController<MainActivity> controller=startMain();
        MainActivity main=controller.get();
        CatalogFragment catalogs=tab(main,2);
        // Teknoshop is for Ankara only; newest JSON entries first
        assertEquals(Arrays.asList("Megamart","Marketim","Megamart","Yesilbakkal"),texts(catalogs.recyclerView,R.id.nameTxt));
        // Row 0 is running, row 2 has not started and row 3 has ended; only the wording around the
        // day counts is checked, not the numbers.
        List<String> dates=texts(catalogs.recyclerView,R.id.dateTxt);
        assertTrue(dates.get(0),dates.get(0).endsWith("days left"));
        assertTrue(dates.get(2),dates.get(2).startsWith("Starts in"));
        assertEquals("Ended",dates.get(3));

        CatalogViewHolder marketim=row(catalogs.recyclerView,1);
        marketim.card.performClick();
        Intent open=nextStarted(main);
        assertOpensCatalog(open,2,"Marketim","tr-market-0401");

        CatalogViewHolder megamart=row(catalogs.recyclerView,0);
        megamart.favoriteImage.performClick();
        assertEquals("Megamart added to favourites",ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Megamart"),catalogs.favoriteIds);
        // Rows 0 and 2 are catalogs of the same store, so marking row 0 also shows the focused
        // icon on row 2. Favourites are held by store name, as favoriteIds shows.
        assertEquals(R.drawable.ic_favorites_focus,shadowOf(((CatalogViewHolder)row(catalogs.recyclerView,2)).favoriteImage.getDrawable()).getCreatedFromResId());
        StoreFragment stores=tab(main,4);
        // The stores tab, never reopened, already lists the same favourite.
        assertEquals(Arrays.asList("Megamart"),stores.favorites);
        controller.pause();
        // The favourite names are written as a string set under favoriteList once the activity
        // pauses.
        assertEquals(new HashSet<>(Arrays.asList("Megamart")),prefs().getStringSet("favoriteList",null));
        // The holder bound before the pause still works; its second tap removes the favourite and
        // says so in a toast.
        megamart.favoriteImage.performClick();
        assertEquals("Megamart removed from favourites",ShadowToast.getTextOfLatestToast());
        assertTrue(catalogs.favoriteIds.isEmpty());
    }

    /**
     * A region is matched by city and by the districts chosen in selectCityList; here only
     * Besiktas is chosen.
     */
    @Test
    public void regionNeedsCityAndSelectedDistrict() throws Exception
    {
        chooseIstanbul();
        JSONObject data=new JSONObject(prefs().getString("response",null));
        // The "r" value holds a city and a district separated by a comma. The slide is moved to
        // Kadikoy, which is not chosen, and the campaign to Besiktas, which is.
        data.getJSONObject("discover").getJSONObject("tr-disc-mega").put("r","Istanbul,Kadikoy");
        data.getJSONObject("campaign").getJSONObject("tr-camp-market").put("r","Istanbul,Besiktas");
        // commit() writes at once, so the activity built next reads the edited JSON and the
        // district set.
        prefs().edit().putString("response",data.toString()).putStringSet("selectCityList",new HashSet<>(Arrays.asList("Besiktas"))).commit();
        MainActivity main=startMain().get();
        CatalogFragment catalogs=tab(main,2);
        // The second store's catalog, which is listed when no district is chosen, is dropped here.
        assertFalse(texts(catalogs.recyclerView,R.id.nameTxt).contains("Marketim"));
        DiscoverFragment discover=tab(main,1);
        assertEquals(0,discover.recyclerView.getAdapter().getItemCount());
        // With its only slide filtered out, the discover tab shows its empty text.
        assertEquals(View.VISIBLE,discover.emptyText.getVisibility());
        DiscoverFragment2 campaigns=tab(main,3);
        assertEquals(Arrays.asList("Marketim"),texts(campaigns.recyclerView,R.id.nameTxt));
    }

    /**
     * Campaign cards like and link the same way slides do, but they keep their likes in a list of
     * their own.
     */
    @Test
    public void campaignCardLikesAndOpensLink() throws Exception
    {
        chooseIstanbul();
        ActivityController<MainActivity> controller=startMain();
        DiscoverFragment2 campaigns=tab(controller.get(),3);
        assertEquals(Arrays.asList("Marketim"),texts(campaigns.recyclerView,R.id.nameTxt));
        PharmacyViewHolder card=row(campaigns.recyclerView,0);
        card.heartImage.performClick();
        // The like is held in likedCampaigns at once, and it is written under campaignLikeList
        // only after the pause.
        assertEquals(Arrays.asList("tr-camp-market"),campaigns.likedCampaigns);
        card.urlText.performClick();
        Intent link=nextStarted(controller.get());
        assertEquals(Intent.ACTION_VIEW,link.getAction());
        assertEquals("https://www.example.com/marketim",link.getDataString());
        controller.pause();
        assertTrue(prefs().getStringSet("campaignLikeList",null).contains("tr-camp-market"));
    }

    /**
     * Stores are listed under a header row with trend arrows; the sort choice and the favourites
     * outlive the visit.
     */
    @Test
    public void storeGridSortsOpensAndFavours() throws Exception
    {
        chooseIstanbul();
        ActivityController<MainActivity> controller=startMain();
        MainActivity main=controller.get();
        StoreFragment stores=tab(main,4);
        // row 0 is the header
        assertEquals(Arrays.asList(null,"Megamart","Marketim","Teknoshop","Yesilbakkal"),texts(stores.recyclerView,R.id.nameTextView));
        // trend t: arrow up, f: arrow down, other: none
        ProductViewHolder megamart=row(stores.recyclerView,1);
        // The arrow is turned by scaleY rather than swapped for another image, so an up arrow
        // reads 1 and a down arrow reads -1.
        assertEquals(1f,megamart.trendIcon.getScaleY(),0);
        assertEquals(-1f,((ProductViewHolder)row(stores.recyclerView,2)).trendIcon.getScaleY(),0);
        assertEquals(View.INVISIBLE,((ProductViewHolder)row(stores.recyclerView,3)).trendIcon.getVisibility());
        // Tapping azText sorts the rows by name while the header stays at row 0; this moves the
        // first store to row 2.
        stores.azText.performClick();
        assertEquals(Arrays.asList(null,"Marketim","Megamart","Teknoshop","Yesilbakkal"),texts(stores.recyclerView,R.id.nameTextView));

        megamart=row(stores.recyclerView,2);
        // Row 2 is read again after sorting. Tapping its container starts the Store screen with
        // the store name as the "name" extra.
        megamart.container.performClick();
        Intent open=nextStarted(main);
        assertEquals(Store.class.getName(),open.getComponent().getClassName());
        assertEquals("Megamart",open.getStringExtra("name"));

        megamart.favoriteIcon.performClick();
        assertEquals("Megamart added to favourites",ShadowToast.getTextOfLatestToast());
        // A favourite set from the stores tab also shows in the catalogs tab's favoriteIds.
        assertEquals(Arrays.asList("Megamart"),stores.favorites);
        CatalogFragment catalogs=tab(main,2);
        assertEquals(Arrays.asList("Megamart"),catalogs.favoriteIds);
        controller.pause();
        // The A-Z choice is saved as popular set to false on pause. The default passed is true, so
        // a missing key would fail the check.
        assertFalse(prefs().getBoolean("popular",true));
        assertTrue(prefs().getStringSet("favoriteList",null).contains("Megamart"));

        // the A-Z choice is kept; Popular gives the JSON order back
        stores=tab(startMain().get(),4);
        assertEquals(Arrays.asList(null,"Marketim","Megamart","Teknoshop","Yesilbakkal"),texts(stores.recyclerView,R.id.nameTextView));
        stores.topText.performClick();
        assertEquals(Arrays.asList(null,"Megamart","Marketim","Teknoshop","Yesilbakkal"),texts(stores.recyclerView,R.id.nameTextView));
    }

    @Test
    public void withNoSavedDataTheTabsShowTheirEmptyText() throws Exception
    {
        chooseIstanbul();
        // Removing the saved JSON before the activity starts leaves every tab without data.
        prefs().edit().remove("response").commit();
        MainActivity main=startMain().get();
        // The expected empty text is two strings joined by a newline.
        String empty=main.getString(R.string.app_s35)+"\n"+main.getString(R.string.app_s31);
        DiscoverFragment discover=tab(main,1);
        CatalogFragment catalogs=tab(main,2);
        DiscoverFragment2 campaigns=tab(main,3);
        StoreFragment stores=tab(main,4);
        // Each pair holds a tab's empty text and its progress bar: the text must show and the bar
        // must be gone.
        for(View[] tab:new View[][]{{discover.emptyText,discover.progressBar},{catalogs.emptyText,catalogs.progressBar},
                {campaigns.emptyText,campaigns.progressBar},{stores.emptyText,stores.progressBar}})
        {
            assertEquals(empty,((android.widget.TextView)tab[0]).getText().toString());
            assertEquals(View.VISIBLE,tab[0].getVisibility());
            assertEquals(View.GONE,tab[1].getVisibility());
        }
    }

    /**
     * Detaching and attaching a fragment builds its view again. The counts afterwards show that
     * the rebuild does not add categories or liked ids a second time.
     */
    @Test
    public void tabsBuiltAgainHoldEachCategoryAndLikeOnce() throws Exception
    {
        chooseIstanbul();
        // The likes are seeded before start so both tabs load them while building.
        prefs().edit().putStringSet("discoverLikeList",new HashSet<>(Arrays.asList("tr-disc-mega")))
                .putStringSet("campaignLikeList",new HashSet<>(Arrays.asList("tr-camp-market"))).commit();
        MainActivity main=startMain().get();
        CategoryListFragment categories=tab(main,0);
        DiscoverFragment discover=tab(main,1);
        DiscoverFragment2 campaigns=tab(main,3);
        for(androidx.fragment.app.Fragment tab:new androidx.fragment.app.Fragment[]{categories,discover,campaigns})
        {
            // commitNow runs each transaction at once, so the rebuild is finished before the
            // checks.
            main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        }
        assertEquals(14,categories.categoryList.getAdapter().getItemCount());
        assertEquals(Arrays.asList("tr-disc-mega"),discover.likedIds);
        assertEquals(Arrays.asList("tr-camp-market"),campaigns.likedCampaigns);
    }

    @Test
    public void recycledSlideCardRecordsOnlyItsNewStore() throws Exception
    {
        chooseIstanbul();
        JSONObject data=new JSONObject(prefs().getString("response",null));
        JSONObject discover=data.getJSONObject("discover");
        // A copy of the first slide is renamed to the second store and stored under a new key,
        // which makes two slides.
        discover.put("tr-disc-two",new JSONObject(discover.getJSONObject("tr-disc-mega").toString()).put("n","Marketim"));
        prefs().edit().putString("response",data.toString()).commit();
        DiscoverFragment tab=tab(startMain().get(),1);
        SliderViewHolder card=row(tab.recyclerView,0);
        // The order of the two slides is not assumed; the name shown on row 0 decides which key
        // comes first.
        String first=card.nameText.getText().toString().equals("Megamart")?"tr-disc-mega":"tr-disc-two";
        String second=first.equals("tr-disc-mega")?"tr-disc-two":"tr-disc-mega";
        // the holder is bound again for the other card, as a recycled one is, and its slide is moved
        tab.recyclerView.getAdapter().bindViewHolder(card,1);
        // Running the main looper lets work posted by the bind finish before the page moves.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        card.pager.setCurrentItem(1,false);
        // Page index 1 is saved one-based, as 2, under the new card's key, while the old card's
        // key keeps its 1. The rebound holder therefore writes only to the card it now shows.
        assertEquals(2,prefs().getInt(second+"discoverLastPosition",0));
        assertEquals(1,prefs().getInt(first+"discoverLastPosition",0));
    }

    /**
     * Stores become launcher shortcuts ordered by their saved click counts, one per store, and
     * shortcuts beyond the store count are removed.
     */
    @Test
    public void mostClickedStoresBecomeLauncherShortcuts() throws Exception
    {
        chooseIstanbul();
        // The third and fourth stores get 7 and 3 clicks and go first; the two stores with no
        // count follow in JSON order.
        prefs().edit().putInt("clickTeknoshop",7).putInt("clickYesilbakkal",3).commit();
        MainActivity main=startMain().get();
        // waitUntil polls until the condition holds, so the test does not assume the shortcuts
        // exist when startMain returns.
        waitUntil(() -> ShortcutManagerCompat.getDynamicShortcuts(main).size()==4);
        String[] order=new String[4];
        for(ShortcutInfoCompat shortcut:ShortcutManagerCompat.getDynamicShortcuts(main))
        {
            // The part of the id after its first three characters is read as the shortcut's rank
            // and used as its index in order.
            order[Integer.parseInt(shortcut.getId().substring(3))]=shortcut.getShortLabel().toString();
            assertEquals(Store.class.getName(),shortcut.getIntent().getComponent().getClassName());
            assertEquals(shortcut.getShortLabel().toString(),shortcut.getIntent().getStringExtra("name"));
        }
        assertEquals(Arrays.asList("Teknoshop","Yesilbakkal","Megamart","Marketim"),Arrays.asList(order));

        // with fewer stores the spare shortcuts go
        JSONObject data=new JSONObject(prefs().getString("response",null));
        // Index 3 is removed before index 2 so that the second removal still hits the intended
        // entry.
        data.getJSONArray("store").remove(3);
        data.getJSONArray("store").remove(2);
        prefs().edit().putString("response",data.toString()).commit();
        startMain();
        // main is reused for the lookup because dynamic shortcuts belong to the app, not to a
        // single activity.
        waitUntil(() -> ShortcutManagerCompat.getDynamicShortcuts(main).size()==2);
    }

    /**
     * Each tab's search filters its rows by name as the text is typed.
     */
    @Test
    public void tabSearchesFilterByName() throws Exception
    {
        chooseIstanbul();
        MainActivity main=startMain().get();
        CatalogFragment catalogs=tab(main,2);
        // The search menu item toggles the catalog search field: the first tap shows it and the
        // second hides it.
        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals(View.VISIBLE,catalogs.searchField.getVisibility());
        catalogs.searchField.setText("MEGA");
        // Matching ignores case, so "MEGA" finds both catalogs of the first store.
        assertEquals(Arrays.asList("Megamart","Megamart"),texts(catalogs.recyclerView,R.id.nameTxt));
        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals(View.GONE,catalogs.searchField.getVisibility());
        // Closing the search sets query to null and brings back all four catalogs.
        assertNull(catalogs.query);
        assertEquals(4,catalogs.recyclerView.getAdapter().getItemCount());

        // a found tile opens its category by its place in the full list
        CategoryListFragment categories=tab(main,0);
        categories.searchEdit.setText("elec");
        ImageViewHolder2 tile=row(categories.categoryList,0);
        assertEquals(1,categories.categoryList.getAdapter().getItemCount());
        tile.rootLayout.performClick();
        // The single match sits at row 0 of the filtered grid, but the category started is number
        // 3, its place in the full list.
        assertEquals(3,nextStarted(main).getIntExtra("categoryNumber",-1));

        DiscoverFragment discover=tab(main,1);
        discover.searchField.setText("xyz");
        assertEquals(0,discover.recyclerView.getAdapter().getItemCount());
        discover.searchField.setText("mEg");
        // "mEg" matches regardless of case and brings the one slide back after "xyz" emptied the
        // list.
        assertEquals(1,discover.recyclerView.getAdapter().getItemCount());

        StoreFragment stores=tab(main,4);
        stores.searchEditText.setText("tek");
        // The stores search keeps the header row and only the third store.
        assertEquals(Arrays.asList(null,"Teknoshop"),texts(stores.recyclerView,R.id.nameTextView));
        // a sort keeps the search
        stores.azText.performClick();
        assertEquals(Arrays.asList(null,"Teknoshop"),texts(stores.recyclerView,R.id.nameTextView));
    }
}
