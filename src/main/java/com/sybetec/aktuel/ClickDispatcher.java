/*
 * Routes a click to one of five actions, chosen by kind, on a target whose type must match that
 * kind. The actions are closing the Category or Favorite screen, saving a city selection and
 * opening MainActivity, asking for notification permission, or clearing a search field. Each
 * branch casts the target, so a target that does not match its kind throws ClassCastException, and
 * a kind outside 0 to 4 does nothing.
 */
package com.sybetec.aktuel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Picks the branch in onClick; it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Category category = (Category) target;
                category.onBackPressed();
                break;
            }

            case 1: {
                // Kind 1 expects an InListAdapter whose host is a City screen, and it writes
                // through that City's own editor, so the city set and the chosen city name are
                // applied together.
                InListAdapter adapter = (InListAdapter) target;
                City city = (City) adapter.host;
                // With no city selected, nothing is written and MainActivity is not opened; only a
                // short message appears.
                if (city.cityNames.size() > 0) {
                    // The selection is copied into a new HashSet before it is stored, so later
                    // changes to cityNames do not touch the set handed to the editor, and
                    // duplicates collapse into one entry.
                    Set<String> set = new HashSet<>(city.cityNames);
                    city.preferencesEditor.putStringSet("selectCityList", set);
                    city.preferencesEditor.putString("city", city.selectedCity);
                    city.preferencesEditor.apply();
                    city.startActivity(new Intent(adapter.context, MainActivity.class));
                    ((Activity) adapter.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else
                    Toast.makeText(adapter.context, city.getString(R.string.app_s26), Toast.LENGTH_SHORT).show();
                break;
            }

            case 2: {
                Favorite favorite = (Favorite) target;
                favorite.onBackPressed();
                break;
            }

            case 3: {
                MainActivity mainActivity = (MainActivity) target;
                // The answer goes to whatever callback MainActivity registered with this launcher.
                mainActivity.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                break;
            }

            case 4: {
                CategoryListFragment fragment = (CategoryListFragment) target;
                fragment.searchEdit.setText("");
                break;
            }

        }
    }
}
