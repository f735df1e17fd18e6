package com.sybetec.aktuel;

import java.util.ArrayList;

/**
 * MainActivity's callback for the data refresh: hands the new data and the selected districts to
 * the Discover (tab 1), Catalog (tab 2) and Campaign (tab 3) tabs, then notes the time of the read.
 * Tabs 0 and 4 are not refreshed.
 */
public final class TabRefreshCallback implements ResponseCallback {
    public final MainActivity activity;

    public TabRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response, ArrayList selectedCities) {
        // Tag under which the pager adapter registers each tab's fragment
        String tag = "android:switcher:" + R.id.viewPager + ":";
        DiscoverFragment discoverFragment = (DiscoverFragment) activity.fragmentManager.findFragmentByTag(tag + 1);
        CatalogFragment catalogFragment = (CatalogFragment) activity.fragmentManager.findFragmentByTag(tag + 2);
        DiscoverFragment2 campaignFragment = (DiscoverFragment2) activity.fragmentManager.findFragmentByTag(tag + 3);
        if (discoverFragment != null) {
            // Set before each parse, so the parse sees this refresh's districts.
            discoverFragment.selectedCities = selectedCities;
            discoverFragment.parseResponse(response);
        }
        if (catalogFragment != null) {
            catalogFragment.selectedCities = selectedCities;
            catalogFragment.parseCatalog(response);
        }
        if (campaignFragment != null) {
            campaignFragment.selectedCities = selectedCities;
            campaignFragment.parseCampaigns(response);
        }
        // The time and the flag are written even when no tab fragment exists yet.
        activity.lastReadingTime = System.currentTimeMillis();
        // apply writes to disk in the background. Reads in this process see the new value at once.
        activity.prefsEditor.putBoolean("dataChange", false).apply();
    }

    @Override
    public final void onFailure() {
    }
}
