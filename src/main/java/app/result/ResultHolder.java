package app.result;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sybetec.aktuel.RegionResponseHandler;
import com.sybetec.aktuel.ResponseCallback;

import java.util.ArrayList;
import java.util.Set;

/**
 * Loads the data file of the chosen country again. RegionResponseHandler saves and checks the answer
 * and hands it with the selected districts to the callback; a failed request calls onFailure.
 */
public final class ResultHolder {
    public final ResponseCallback callback;

    public ResultHolder(ResponseCallback callback) {
        this.callback = callback;
    }

    /** GET <pref url>/avm/countries/<pref country>/data.json. */
    public final void refresh(AppCompatActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String url = prefs.getString("url", null);
        String country = prefs.getString("country", null);
        String city = prefs.getString("city", null);
        // The stored set is copied into a new list, because the set returned by getStringSet must
        // not be modified. A missing set leaves the list empty.
        ArrayList<String> selectedCities = new ArrayList<>();
        Set<String> cityCheckList = prefs.getStringSet("selectCityList", null);
        if (cityCheckList != null) selectedCities.addAll(cityCheckList);
        // The handler writes through the editor given here. An error response reaches onFailure
        // with no details.
        JsonObjectRequest request = new JsonObjectRequest(url + "/avm/countries/" + country + "/data.json", null,
                new RegionResponseHandler(this, prefs.edit(), activity, city, selectedCities),
                error -> callback.onFailure());
        // Every call creates a new request queue.
        Volley.newRequestQueue(activity).add(request);
    }

    /** Same as refresh. */
    public final void check(AppCompatActivity activity) {
        refresh(activity);
    }
}
