/*
 * Handles a row click in one of several lists, chosen by kind: 0 cities, 1 countries, 2
 * categories, 3 stores. A city click reads that city's district array from the City activity's
 * stored response JSON. With no districts it saves the city as the only selection and opens
 * MainActivity. Otherwise it shows a district dialog with the names sorted by locale, and its OK
 * button is handled elsewhere. The other modes save or pass along the clicked item and start the
 * next activity with a fade transition.
 */
package com.sybetec.aktuel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemClickListener2 implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.Adapter adapter;
    /**
     * The adapter position captured when the row was bound, used to index the adapter's items.
     */
    public final int position;

    public ItemClickListener2(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // City mode
                InListAdapter citiesAdapter = (InListAdapter) adapter;
                @SuppressWarnings("unchecked") List<String> citiesList = (List<String>) citiesAdapter.items;
                ArrayList<String> districtArray = new ArrayList<>();
                City cityActivity = (City) citiesAdapter.host;
                // The saved selection is cleared before parsing, so it starts empty for this city.
                cityActivity.cityNames.clear();
                int districtCount;
                try {
                    JSONObject json = new JSONObject(cityActivity.responseJson);
                    // The districts are an array stored under the "region" object, keyed by the
                    // clicked city's name. A missing key throws and ends the click.
                    JSONArray districtJsonArray = json.getJSONObject("region").getJSONArray(citiesList.get(position));
                    for (int i = 0; i < districtJsonArray.length(); i++) { districtArray.add(districtJsonArray.get(i).toString()); }
                    // selectedCity is set only after the array has parsed.
                    cityActivity.selectedCity = citiesList.get(position);
                    districtCount = districtArray.size();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On failure nothing more happens, though cityNames has already been cleared
                    // above.
                    return;
                }
                final Context context = citiesAdapter.context;
                // With no districts the city itself becomes the single selected region. This
                // matches the "selectCityList" check campaigns use.
                if (districtCount == 0) {
                    cityActivity.cityNames.add(cityActivity.selectedCity);
                    Set<String> cityNamesSet = new HashSet<>(cityActivity.cityNames);
                    cityActivity.preferencesEditor.putStringSet("selectCityList", cityNamesSet);
                    cityActivity.preferencesEditor.putString("city", cityActivity.selectedCity);
                    cityActivity.preferencesEditor.apply();
                    Intent mainActivityIntent = new Intent(context, MainActivity.class);
                    cityActivity.startActivity(mainActivityIntent);
                    ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_district, null);
                    final RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
                    final TextView cancelTxt = dialogView.findViewById(R.id.cancelTxt);
                    final TextView okTxt = dialogView.findViewById(R.id.okTxt);
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    // Not cancelable, so only the cancel and OK texts close the dialog.
                    dialogBuilder.setView(dialogView).setCancelable(false);
                    final AlertDialog dialog = dialogBuilder.create();
                    Window dialogWindow = dialog.getWindow();
                    Objects.requireNonNull(dialogWindow);
                    // The window stays non-focusable while it is shown and gets the activity's
                    // system UI flags. It is then made focusable so its views accept input.
                    dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    dialog.show();
                    dialog.getWindow().getDecorView().setSystemUiVisibility(cityActivity.getWindow().getDecorView().getSystemUiVisibility());
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    cancelTxt.setOnClickListener(new DialogDismissListener(dialog, 0));
                    // The OK button is handled by ClickDispatcher mode 1 on the cities adapter.
                    okTxt.setOnClickListener(new ClickDispatcher(citiesAdapter, 1));
                    // Sorted with the default locale's collation, so accented names fall in local
                    // alphabetical order rather than by code point.
                    Collator collator = Collator.getInstance(Locale.getDefault());
                    collator.setDecomposition(Collator.NO_DECOMPOSITION);
                    Collections.sort(districtArray, collator);
                    // District rows use ItemAdapter mode 0, which adds a checkbox per name.
                    recyclerView.setAdapter(new ItemAdapter(cityActivity, districtArray, 0));
                }
                break;
            case 1:
                // Country mode
                InListAdapter countryAdapter = (InListAdapter) adapter;
                @SuppressWarnings("unchecked") List<StoreItem2> countryList = (List<StoreItem2>) countryAdapter.items;
                Country countryActivity = (Country) countryAdapter.host;
                // The clicked item's code becomes the selected country.
                countryActivity.selectedCountry = countryList.get(position).code;
                final SharedPreferences.Editor countryEditor = countryActivity.preferences.edit();
                countryEditor.putString("country",countryActivity.selectedCountry);
                // City and url are reset to null, so choices from a previous country are not
                // reused after the change.
                countryEditor.putString("city",null);
                countryEditor.putString("url",null);
                countryEditor.apply();
                final Context countryContext = countryAdapter.context;
                final Intent startIntent = new Intent(countryContext, Start.class);
                countryActivity.startActivity(startIntent);
                ((Activity) countryContext).overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
            case 2:
                // Category mode
                InListAdapter categoryAdapter = (InListAdapter) adapter;
                final Context categoryContext = categoryAdapter.context;
                final Intent categoryIntent = new Intent(categoryContext, Category.class);
                final CategoryItem categoryItem = (CategoryItem) categoryAdapter.items.get(position);
                categoryIntent.putExtra("category",categoryItem.name);
                // The category's index in the full list is passed along with its name.
                categoryIntent.putExtra("categoryNumber",((CategoryListFragment) categoryAdapter.host).categories.indexOf(categoryItem));
                ((CategoryListFragment) categoryAdapter.host).startActivity(categoryIntent);
                ((Activity) categoryContext).overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
            case 3:
                // Store mode
                InListAdapter storeAdapter = (InListAdapter) adapter;
                final Context storeContext = storeAdapter.context;
                final Intent storeIntent = new Intent(storeContext, Store.class);
                ArrayList<StringPair> storeItems = (ArrayList<StringPair>) storeAdapter.items;
                // Row n is paired with list entry n-1.
                storeIntent.putExtra("name", storeItems.get(position-1).key);
                ((StoreFragment) storeAdapter.host).startActivity(storeIntent);
                ((Activity) storeContext).overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;
        }
    }

}
