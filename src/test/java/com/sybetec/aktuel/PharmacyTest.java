/*
 * Robolectric tests for the Pharmacy screen, which loads duty pharmacies for the saved city and
 * districts. The open helper builds the activity and waits until its progress bar is GONE, which
 * happens on success, on an empty result and on a failed connection alike. The first test reads
 * the single listed pharmacy, then checks the dial, maps and share intents of its row and the
 * pinned shortcut. The second test checks the titleView message for three cases: no match in the
 * chosen district, a city with no list, and a server that does not answer.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashSet;

public class PharmacyTest extends AppTestBase
{
    /**
     * Polling on the progress bar works as a single wait for every outcome, because each test
     * below expects loading to end with it hidden.
     */
    private static Pharmacy open() throws Exception
    {
        Pharmacy pharmacy=Robolectric.buildActivity(Pharmacy.class).setup().get();
        waitUntil(() -> pharmacy.progressBar.getVisibility()==View.GONE);
        return pharmacy;
    }

    @Test
    public void listsTodaysPharmacyOfTheChosenDistrictToCallFindAndShare() throws Exception
    {
        chooseIstanbul();
        Pharmacy pharmacy=open();
        // Istanbul has one pharmacy on duty in each of its three districts; only Kadikoy is chosen.
        RecyclerView list=pharmacy.recyclerView;
        assertEquals(1,list.getAdapter().getItemCount());
        assertEquals(View.GONE,pharmacy.titleView.getVisibility());
        // The info text holds the hours line, and the check needs only the "08:00 until" part.
        assertTrue(pharmacy.infoText.getText().toString().contains("08:00 until"));
        ContactViewHolder row=row(list,0);
        String name=row.nameText.getText().toString();
        String phone=row.phoneText.getText().toString();
        // Either of two Kadikoy pharmacies may be the one shown, so the name is read first and the
        // expected phone number is chosen from it.
        assertTrue(name,name.equals("Moda Eczanesi") || name.equals("Bahariye Eczanesi"));
        assertEquals(name.startsWith("Moda") ? "02160000001" : "02160000002",phone);
        assertTrue(row.addressText.getText().toString().endsWith(", Kadikoy Kadikoy"));

        row.callLayout.performClick();
        Intent dial=shadowOf(pharmacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL,dial.getAction());
        assertEquals("tel:"+phone,dial.getDataString());

        // A Maps activity with a geo VIEW filter is registered so the package manager can resolve
        // the directions intent aimed at that package.
        ComponentName maps=new ComponentName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
        shadowOf(pharmacy.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo=new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(pharmacy.getPackageManager()).addIntentFilterForActivity(maps,geo);
        row.directionsLayout.performClick();
        Intent directions=shadowOf(pharmacy).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps",directions.getPackage());
        assertEquals("geo",directions.getData().getScheme());
        // The geo query is the row's address followed by "/Istanbul".
        assertTrue(directions.getData().getSchemeSpecificPart().endsWith("?q="+row.addressText.getText()+"/Istanbul"));

        row.shareImage.performClick();
        Intent chooser=shadowOf(pharmacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER,chooser.getAction());
        // The chooser wraps the real text/plain share intent in EXTRA_INTENT.
        Intent share=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain",share.getType());
        String text=share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text,text.contains("Pharmacy: "+name) && text.contains("Kadikoy/Istanbul") && text.contains("Phone: "+phone));

        pharmacy.findViewById(R.id.shortcutImageView).performClick();
        ShortcutManager shortcuts=pharmacy.getSystemService(ShortcutManager.class);
        // Pinning may finish after the click returns, so the test polls for the shortcut before
        // reading its id.
        waitUntil(() -> !shortcuts.getPinnedShortcuts().isEmpty());
        assertEquals("pharmacy",shortcuts.getPinnedShortcuts().get(0).getId());
    }

    @Test
    public void saysSoWhenNoPharmacyCanBeShown() throws Exception
    {
        chooseIstanbul();
        // Sariyer is saved as the only district, and no pharmacy on duty matches it.
        prefs().edit().putStringSet("selectCityList",new HashSet<>(Collections.singleton("Sariyer"))).commit();
        Pharmacy none=open();
        assertEquals(0,none.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE,none.titleView.getVisibility());
        assertEquals("No pharmacy on duty found in Sariyer today.",none.titleView.getText().toString());

        // A city that has no list for today.
        prefs().edit().putString("city","Izmir").commit();
        Pharmacy noCity=open();
        assertEquals(View.VISIBLE,noCity.titleView.getVisibility());
        assertEquals(View.GONE,noCity.infoText.getVisibility());
        assertEquals("No pharmacy on duty found.",noCity.titleView.getText().toString());

        // The server does not answer.
        prefs().edit().putString("url",server.baseUrl()+"/gone").commit();
        Pharmacy offline=open();
        assertEquals("Could not connect. Check your internet connection.",offline.titleView.getText().toString());
        assertEquals(View.GONE,offline.infoText.getVisibility());
    }
}
