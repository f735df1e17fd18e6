/*
 * Robolectric tests for the Category and Favorite screens, run against the cached "response" data
 * and the "favoriteList" preference after chooseIstanbul. A Category screen is built either from
 * the intent a tapped tile started or straight from a name and number by the category helper. The
 * tests check the names listed, the date labels, the empty message, toast texts and the stored set
 * after pause. A favourite set on one screen must show up on the main tabs once they resume. The
 * last test strips one catalog from the cached JSON and expects a pull, or a zero "lastReading",
 * to fetch it back.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The Category screen opened from a category tile, and the Favorite screen opened from the toolbar. */
public class CategoryFavoriteTest extends AppTestBase
{
    /**
     * Builds a Category with the same two extras a tile click sends and runs setup (create, start,
     * resume), so tests can open any category without going through MainActivity.
     */
    static Category category(String name,int number)
    {
        Intent intent=new Intent(context(),Category.class).putExtra("category",name).putExtra("categoryNumber",number);
        return Robolectric.buildActivity(Category.class,intent).setup().get();
    }

    @Test
    public void categoryTileListsCatalogsOfThatCategory() throws Exception
    {
        chooseIstanbul();
        ActivityController<MainActivity> mainController=startMain();
        MainActivity main=mainController.get();
        // Tab 0 holds the category grid, which must offer 14 categories.
        CategoryListFragment categories=tab(main,0);
        assertEquals(14,categories.categoryList.getAdapter().getItemCount());
        // Row 1 is Clothing, and its position travels as "categoryNumber" 1 in the started intent.
        ImageViewHolder2 tile=row(categories.categoryList,1);
        assertEquals("Clothing",tile.title.getText().toString());
        tile.rootLayout.performClick();
        Intent open=nextStarted(main);
        assertEquals(1,open.getIntExtra("categoryNumber",-1));
        // Main is paused and stopped before the Category is built, so the start and resume further
        // down act as a real return and have to reload favourites.
        mainController.pause().stop();
        ActivityController<Category> controller=Robolectric.buildActivity(Category.class,open).setup();
        Category category=controller.get();
        assertEquals("Clothing",((android.widget.TextView)category.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(Arrays.asList("Marketim"),texts(category.recyclerView,R.id.nameTxt));

        NewsViewHolder card=row(category.recyclerView,0);
        card.card.performClick();
        Intent catalog=nextStarted(category);
        // Both this test and the Favorite test expect the same arguments (2, name and catalog key)
        // for Marketim's catalog intent.
        assertOpensCatalog(catalog,2,"Marketim","tr-market-0401");

        card.favoriteIcon.performClick();
        assertEquals("Marketim added to favourites",ShadowToast.getTextOfLatestToast());
        // The stored set is only checked after pause, so the click alone is not required to write
        // it.
        controller.pause();
        assertTrue(prefs().getStringSet("favoriteList",null).contains("Marketim"));
        // back on the tabs the star shows there too
        mainController.start().resume();
        // Tab 2 keeps favourite ids and tab 4 a favourites list, and both must now hold Marketim.
        assertEquals(Arrays.asList("Marketim"),((CatalogFragment)tab(main,2)).favoriteIds);
        assertEquals(Arrays.asList("Marketim"),((StoreFragment)tab(main,4)).favorites);
        card.favoriteIcon.performClick();
        assertEquals("Marketim removed from favourites",ShadowToast.getTextOfLatestToast());
        // A second tap on the same star removes it, and the Category's own in-memory list empties
        // right away.
        assertTrue(category.favoriteList.isEmpty());
    }

    @Test
    public void categoryKeepsItsNumberRegionAndShowsDates() throws Exception
    {
        chooseIstanbul();
        Category supermarkets=category("Supermarkets",0);
        assertEquals(Arrays.asList("Megamart","Yesilbakkal"),texts(supermarkets.recyclerView,R.id.nameTxt));
        List<String> dates=texts(supermarkets.recyclerView,R.id.dateTxt);
        // Row 0 is a running catalog ("N days left") and row 1 one that has ended; the message is
        // passed so a failure shows the real text.
        assertTrue(dates.get(0),dates.get(0).endsWith("days left"));
        assertEquals("Ended",dates.get(1));
        assertEquals(View.GONE,supermarkets.emptyMessageTextView.getVisibility());

        // Category number 3 (Electronics) has a catalog that has not started, so its label begins
        // with "Starts in".
        String soon=texts(category("Electronics",3).recyclerView,R.id.dateTxt).get(0);
        assertTrue(soon,soon.startsWith("Starts in"));

        // Teknoshop's furniture catalog is for Ankara only
        Category furniture=category("Furniture",2);
        // With no rows the adapter is empty and the message names the category.
        assertEquals(0,furniture.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE,furniture.emptyMessageTextView.getVisibility());
        assertEquals("No current catalogs for Furniture",furniture.emptyMessageTextView.getText().toString());
    }

    @Test
    public void favoriteScreenListsOpensRemovesAndEmpties() throws Exception
    {
        chooseIstanbul();
        // commit() writes synchronously, so the set is in place before MainActivity reads it.
        prefs().edit().putStringSet("favoriteList",new HashSet<>(Arrays.asList("Megamart","Marketim","Teknoshop"))).commit();
        MainActivity main=startMain().get();
        shadowOf(main).clickMenuItem(R.id.favorite);
        ActivityController<Favorite> controller=Robolectric.buildActivity(Favorite.class,nextStarted(main)).setup();
        Favorite favorite=controller.get();
        // Teknoshop has no catalog in Istanbul
        assertEquals(Arrays.asList("Megamart","Marketim","Megamart"),texts(favorite.favoritesView,R.id.nameTxt));
        assertEquals(View.GONE,favorite.emptyLabel.getVisibility());

        FavoriteViewHolder megamart=row(favorite.favoritesView,0);
        // Removing Megamart drops both of its rows, so three rows become one.
        megamart.favoriteImage.performClick();
        assertEquals("Megamart removed from favourites",ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Marketim"),texts(favorite.favoritesView,R.id.nameTxt));
        assertTrue(favorite.emptyLabel.getVisibility()!=View.VISIBLE);

        // the row that moved up still opens its own catalog
        FavoriteViewHolder marketim=row(favorite.favoritesView,0);
        // After removal Marketim sits at position 0, and its click must still open Marketim's
        // catalog rather than the removed row's.
        marketim.card.performClick();
        Intent catalog=nextStarted(favorite);
        assertOpensCatalog(catalog,2,"Marketim","tr-market-0401");

        marketim.favoriteImage.performClick();
        assertEquals(0,favorite.favoritesView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE,favorite.emptyLabel.getVisibility());
        controller.pause();
        // Teknoshop stays in the stored set because only stores removed on this screen leave it;
        // it never had a row.
        assertEquals(new HashSet<>(Arrays.asList("Teknoshop")),prefs().getStringSet("favoriteList",null));

        // A fresh Favorite with no extras stays empty, because the only store left has no catalog
        // in the region.
        favorite=Robolectric.buildActivity(Favorite.class).setup().get();
        assertEquals(0,favorite.favoritesView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE,favorite.emptyLabel.getVisibility());
    }

    @Test
    public void pulledOrStaleListsReloadFromServer() throws Exception
    {
        chooseIstanbul();
        // Drops key "tr-market-0401" from the cached "catalog" object and saves the result, so the
        // local data lacks Marketim while the server still has it.
        JSONObject data=new JSONObject(prefs().getString("response",null));
        data.getJSONObject("catalog").remove("tr-market-0401");
        String withoutMarketim=data.toString();
        prefs().edit().putString("response",withoutMarketim).commit();
        CatalogFragment catalogs=tab(startMain().get(),2);
        assertEquals(Arrays.asList("Megamart","Megamart","Yesilbakkal"),texts(catalogs.recyclerView,R.id.nameTxt));
        // The pull fetches from the server; waitUntil polls until the "Data updated" toast
        // appears.
        pull(catalogs.refreshLayout);
        waitUntil(() -> "Data updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Megamart","Marketim","Megamart","Yesilbakkal"),texts(catalogs.recyclerView,R.id.nameTxt));

        // The trimmed JSON is written again because the refresh above saved the full response.
        prefs().edit().putString("response",withoutMarketim).commit();
        Category clothing=category("Clothing",1);
        assertEquals(View.VISIBLE,clothing.emptyMessageTextView.getVisibility());
        pull(clothing.refreshLayout);
        // Clothing starts empty since Marketim was its only catalog, and the pull brings back
        // exactly one row.
        waitUntil(() -> clothing.recyclerView.getAdapter().getItemCount()==1);
        assertEquals(View.GONE,clothing.emptyMessageTextView.getVisibility());

        // data older than 30 minutes is fetched again when the screen shows
        prefs().edit().putString("response",withoutMarketim).putLong("lastReading",0)
                .putStringSet("favoriteList",new HashSet<>(Arrays.asList("Marketim"))).commit();
        Favorite favorite=Robolectric.buildActivity(Favorite.class).setup().get();
        waitUntil(() -> favorite.favoritesView.getAdapter().getItemCount()==1);
        assertEquals(View.GONE,favorite.emptyLabel.getVisibility());
    }
}
