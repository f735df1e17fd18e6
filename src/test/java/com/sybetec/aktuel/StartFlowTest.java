/*
 * Robolectric tests for the launch flow. Start chooses what to open from the saved preferences,
 * the SIM country and any push extras: Country, City, MainActivity, Catalog or Store, or it stops
 * at a dialog instead. Country and City write the choice that Start reads on its next run. Most
 * tests set preferences through chooseIstanbul or choose, build Start with start, and name the
 * screen it opened with next. next polls because Start opens that screen only after data comes
 * back from the test server. The last test checks that MainActivity repeats the same checks when
 * dataChange is set.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class StartFlowTest extends AppTestBase
{
    @Test
    public void withoutCountryStartOpensCountryPicker() throws Exception
    {
        // No country has been saved, so Start goes straight to the country picker.
        Start start=Robolectric.buildActivity(Start.class).setup().get();
        Intent next=shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Country.class.getName(),next.getComponent().getClassName());
    }

    @Test
    public void knownCityLoadsDataAndOpensMain() throws Exception
    {
        chooseIstanbul();
        // Removing the saved response makes Start load it again before opening MainActivity, and
        // the new response is stored.
        prefs().edit().remove("response").commit();
        assertEquals(MainActivity.class,next(start(null)));
        assertNotNull(prefs().getString("response",null));
    }

    @Test
    public void simCountryIsTakenOnlyWhenInTheList() throws Exception
    {
        TelephonyManager telephony=context().getSystemService(TelephonyManager.class);
        // With a SIM country of "gb", which the list does not offer, nothing is saved and the
        // picker opens.
        shadowOf(telephony).setSimCountryIso("gb");
        assertEquals(Country.class,next(start(null)));
        assertNull(prefs().getString("country",null));

        // With "de", which the list offers, the country is saved, url is set to the server base
        // and the response is loaded. City opens because no city is saved yet.
        shadowOf(telephony).setSimCountryIso("de");
        assertEquals(City.class,next(start(null)));
        assertEquals("de",prefs().getString("country",null));
        assertEquals(server.baseUrl(),prefs().getString("url",null));
        assertTrue(prefs().getString("response","").contains("Berlin"));
    }

    @Test
    public void countryPickerShowsSimFirstSearchesAndReloadsStart() throws Exception
    {
        chooseIstanbul();
        // With the SIM set to "tr", Turkey is listed first among the 58 rows, followed by
        // Argentina.
        shadowOf(context().getSystemService(TelephonyManager.class)).setSimCountryIso("tr");
        Country country=Robolectric.buildActivity(Country.class).setup().get();
        assertEquals(View.VISIBLE,country.findViewById(R.id.backImageView).getVisibility());
        assertEquals(58,country.countryList.getAdapter().getItemCount());
        assertEquals("Turkey",((TextView)row(country.countryList,0).itemView.findViewById(R.id.countryTextView)).getText().toString());
        assertEquals("Argentina",((TextView)row(country.countryList,1).itemView.findViewById(R.id.countryTextView)).getText().toString());

        country.findViewById(R.id.searchImageView).performClick();
        assertEquals(View.VISIBLE,country.searchField.getVisibility());
        // "GERM" leaves a single row, and closing the search brings back all 58.
        country.searchField.setText("GERM");
        assertEquals(1,country.countryList.getAdapter().getItemCount());
        country.findViewById(R.id.searchImageView).performClick();
        assertEquals(View.GONE,country.searchField.getVisibility());
        assertEquals(58,country.countryList.getAdapter().getItemCount());
        country.findViewById(R.id.searchImageView).performClick();
        country.searchField.setText("GERM");
        // Picking Germany saves "de", clears the saved city and url, and restarts Start.
        row(country.countryList,0).itemView.performClick();
        assertEquals("de",prefs().getString("country",null));
        assertNull(prefs().getString("city",null));
        assertNull(prefs().getString("url",null));
        Intent restart=shadowOf(country).getNextStartedActivity();
        assertEquals(Start.class.getName(),restart.getComponent().getClassName());

        // Start is run with the very intent the picker sent, and it reaches City with Berlin in
        // the new response.
        assertEquals(City.class,next(start(restart)));
        assertTrue(prefs().getString("response","").contains("Berlin"));
    }

    @Test
    public void cityWithoutDistrictsIsSavedAndOpensMain() throws Exception
    {
        chooseIstanbul();
        prefs().edit().remove("city").remove("selectCityList").commit();
        City city=Robolectric.buildActivity(City.class).setup().get();
        assertEquals(Arrays.asList("Ankara","Istanbul","Izmir"),city.sortedRegionNames);

        city.findViewById(R.id.searchImageView).performClick();
        // The mixed-case "iZ" matches Izmir alone, so the city search ignores case.
        city.searchEditText.setText("iZ");
        assertEquals(1,city.cityList.getAdapter().getItemCount());
        row(city.cityList,0).itemView.performClick();
        // Izmir opens no district dialog. It is saved as its own single-entry district set.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Izmir",prefs().getString("city",null));
        assertEquals(Collections.singleton("Izmir"),prefs().getStringSet("selectCityList",null));
        assertEquals(MainActivity.class.getName(),shadowOf(city).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityWithDistrictsAsksWhichDistrictsToKeep() throws Exception
    {
        chooseIstanbul();
        prefs().edit().remove("city").remove("selectCityList").commit();
        City city=Robolectric.buildActivity(City.class).setup().get();
        // Row 1 of the sorted list is Istanbul, whose dialog lists three districts.
        row(city.cityList,1).itemView.performClick();
        Dialog dialog=ShadowDialog.getLatestDialog();
        RecyclerView districts=dialog.findViewById(R.id.recyclerView);
        assertEquals(3,districts.getAdapter().getItemCount());
        assertEquals("Besiktas",((CheckBox)row(districts,0).itemView.findViewById(R.id.checkbox)).getText().toString());

        // Confirming with no district checked shows app_s26 and opens nothing.
        dialog.findViewById(R.id.okTxt).performClick();
        assertEquals(context().getString(R.string.app_s26),ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(city).getNextStartedActivity());

        // Row 1 is tapped once, and row 2 is tapped twice so it ends unchecked, which leaves
        // Kadikoy as the only district saved.
        row(districts,1).itemView.performClick();
        row(districts,2).itemView.performClick();
        row(districts,2).itemView.performClick();
        assertTrue(((CheckBox)row(districts,1).itemView.findViewById(R.id.checkbox)).isChecked());
        dialog.findViewById(R.id.okTxt).performClick();
        assertEquals("Istanbul",prefs().getString("city",null));
        assertEquals(Collections.singleton("Kadikoy"),prefs().getStringSet("selectCityList",null));
        assertEquals(MainActivity.class.getName(),shadowOf(city).getNextStartedActivity().getComponent().getClassName());
    }

    /** cz: b; pl: !l; us: u with v 10, another package's entry ignored; au: u with v 9 is no update. */
    @Test
    public void checkEntryShowsAppMaintenanceOrUpdateDialog() throws Exception
    {
        // Perth in "au" opens MainActivity without any dialog.
        choose("au","Perth");
        assertEquals(MainActivity.class,next(start(null)));
        assertNull(ShadowDialog.getLatestDialog());

        choose("cz","Praha");
        Start start=start(null);
        // The dialog appears only after the data arrives, and Start opens no screen of its own.
        waitUntil(() -> ShadowDialog.getLatestDialog()!=null);
        assertNull(shadowOf(start).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.downloadCardView).performClick();
        Intent open=shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW,open.getAction());
        assertEquals("https://www.example.com/new-app",open.getDataString());

        choose("pl","Warszawa");
        Start broken=start(null);
        // The latest dialog may still be the previous one, so the test waits until it is the one
        // holding tryCardView.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tryCardView)!=null);
        assertNull(shadowOf(broken).peekNextStartedActivity());
        // tryCardView finishes this Start and launches a new one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tryCardView).performClick();
        assertTrue(broken.isFinishing());
        assertEquals(Start.class.getName(),shadowOf(broken).getNextStartedActivity().getComponent().getClassName());

        choose("us","Boston");
        Start old=start(null);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.updateCardView)!=null);
        assertNull(shadowOf(old).peekNextStartedActivity());
        // The update card opens the Play Store listing for this app's package.
        ShadowDialog.getLatestDialog().findViewById(R.id.updateCardView).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.sybetec.aktuel",shadowOf(old).getNextStartedActivity().getDataString());
    }

    @Test
    public void savedChoiceNoLongerOfferedGoesBackToCity() throws Exception
    {
        chooseIstanbul();
        // Bursa is not among the offered cities, so Start returns to City.
        prefs().edit().putString("city","Bursa").commit();
        assertEquals(City.class,next(start(null)));

        chooseIstanbul();
        // This two-entry district set for Istanbul is not kept, so Start returns to City.
        prefs().edit().putStringSet("selectCityList",new HashSet<>(Arrays.asList("Kadikoy","Moda"))).commit();
        assertEquals(City.class,next(start(null)));

        chooseIstanbul();
        // Izmir has no districts, so it is accepted and its district set is rewritten to hold
        // Izmir alone.
        prefs().edit().putString("city","Izmir").commit();
        assertEquals(MainActivity.class,next(start(null)));
        assertEquals(Collections.singleton("Izmir"),prefs().getStringSet("selectCityList",null));
    }

    @Test
    public void pushExtrasOpenCatalogOrStoreOfTheSameCountry() throws Exception
    {
        chooseIstanbul();
        // The push country matches the saved "tr", so the t, n and k extras open Catalog. t
        // becomes the integer total, and the notification flag is set.
        Intent push=new Intent(context(),Start.class).putExtra("c","tr").putExtra("t","3").putExtra("n","Megamart").putExtra("k","tr-mega-0501");
        Start start=start(push);
        assertEquals(Catalog.class,next(start));
        Intent catalog=opened;
        assertEquals(3,catalog.getIntExtra("total",0));
        assertTrue(catalog.getBooleanExtra("notification",false));
        assertEquals("Megamart",catalog.getStringExtra("name"));
        assertEquals("tr-mega-0501",catalog.getStringExtra("key"));

        // Without k the push opens the named store instead of a catalog.
        start=start(new Intent(context(),Start.class).putExtra("c","tr").putExtra("n","Marketim"));
        assertEquals(Store.class,next(start));
        Intent store=opened;
        assertTrue(store.getBooleanExtra("notification",false));
        assertEquals("Marketim",store.getStringExtra("name"));

        // A push for another country ("de") is ignored, and MainActivity opens.
        assertEquals(MainActivity.class,next(start(new Intent(context(),Start.class).putExtra("c","de").putExtra("n","Marketim"))));
    }

    @Test
    public void refreshFromMainReChecksDataAndHandsItToTheTabs() throws Exception
    {
        chooseIstanbul();
        // Zeroing lastReading makes MainActivity load the data again. Waiting for lastReadingTime
        // shows that the reload has run.
        prefs().edit().putLong("lastReading",0).commit();
        MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.lastReadingTime>0);
        // The inherited tab helper returns the fragment at position 2, which receives the saved
        // district list.
        CatalogFragment catalog=tab(main,2);
        assertEquals(Collections.singletonList("Kadikoy"),catalog.selectedCities);
        assertFalse(prefs().getBoolean("dataChange",true));
        assertNull(shadowOf(main).peekNextStartedActivity());

        chooseIstanbul();
        // Switching to Perth with dataChange set is accepted: the flag is cleared, Perth becomes
        // the district set, and no screen opens.
        prefs().edit().putString("country","au").putString("city","Perth").putBoolean("dataChange",true).commit();
        MainActivity perth=Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !prefs().getBoolean("dataChange",true));
        assertEquals(Collections.singleton("Perth"),prefs().getStringSet("selectCityList",null));
        assertNull(shadowOf(perth).peekNextStartedActivity());

        // Each saved choice fails the check again. The "tr" ones return to City, while the others
        // go back through Start, which shows their dialogs.
        for(String[] saved:new String[][]{{"tr","Istanbul","Moda"},{"tr","Bursa","Bursa"},{"cz","Praha","Praha"},{"pl","Warszawa","Warszawa"},{"us","Boston","Boston"}})
        {
            chooseIstanbul();
            prefs().edit().putString("country",saved[0]).putString("city",saved[1])
                    .putStringSet("selectCityList",Collections.singleton(saved[2])).putBoolean("dataChange",true).commit();
            MainActivity other=Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(saved[0].equals("tr") ? City.class : Start.class,next(other));
        }
    }

    /**
     * The city is saved as its own single district, which is what cities without districts use.
     */
    private static void choose(String country,String city)
    {
        prefs().edit().putString("country",country).putString("city",city)
                .putStringSet("selectCityList",Collections.singleton(city)).commit();
    }

    private static Start start(Intent intent)
    {
        return Robolectric.buildActivity(Start.class,intent).setup().get();
    }

    /**
     * Holds the intent last read by next, so a test can inspect its extras after checking the
     * class.
     */
    private Intent opened;

    /** The screen the activity opens next, once the data has come; its intent is kept in opened. */
    private Class<?> next(Activity activity) throws Exception
    {
        // The activity is polled until it has started something. That intent is then taken off the
        // queue and its class is loaded by name.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity()!=null);
        opened=shadowOf(activity).getNextStartedActivity();
        return Class.forName(opened.getComponent().getClassName());
    }
}
