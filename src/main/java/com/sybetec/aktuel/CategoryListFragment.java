/*
 * Builds a page with a search field, a clear icon and a list of fourteen fixed categories.
 * onCreateView inflates the page layout and attaches a text watcher to the field and a click
 * dispatcher to the icon. It then refills the categories field and hands that same list to an
 * InListAdapter for the RecyclerView. Both listeners and the adapter receive the fragment itself,
 * so its public fields are reachable from them.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.TextChangeWatcher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CategoryListFragment extends Fragment {

    public EditText searchEdit;
    public RecyclerView categoryList;
    public Context context;
    public ImageView clearIcon;

    public final ArrayList searchResults = new ArrayList();
    /**
     * Holds the category rows shown in the list. It is rebuilt on every onCreateView, and the
     * adapter holds this same list instance.
     */
    public final ArrayList categories = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_category, container, false);
        categoryList = view.findViewById(R.id.recyclerView);
        clearIcon = view.findViewById(R.id.backUpIcon);
        searchEdit = view.findViewById(R.id.editText);
        context = getContext();
        // The hint is the app_s1 string with "..." appended.
        String searchHint = getString(R.string.app_s1) + "...";
        searchEdit.setHint(searchHint);
        // The watcher and the dispatcher each get this fragment plus a fixed number as their
        // second constructor argument.
        TextChangeWatcher searchWatcher = new TextChangeWatcher(this, 7);
        searchEdit.addTextChangedListener(searchWatcher);
        ClickDispatcher clearClickListener = new ClickDispatcher(this, 4);
        clearIcon.setOnClickListener(clearClickListener);
        ArrayList categories = this.categories;
        // A fragment instance can have onCreateView called again when its view is recreated.
        // Clearing first keeps the list at fourteen entries instead of growing to 28, 42 and so
        // on.
        categories.clear();
        // The order of the adds is the display order. Each entry pairs a category string resource
        // with its drawable.
        categories.add(new CategoryItem(getString(R.string.category_s1), R.drawable.ic_category_supermarkets));
        categories.add(new CategoryItem(getString(R.string.category_s2), R.drawable.ic_category_clothing));
        categories.add(new CategoryItem(getString(R.string.category_s3), R.drawable.ic_category_furniture));
        categories.add(new CategoryItem(getString(R.string.category_s4), R.drawable.ic_category_electronic));
        categories.add(new CategoryItem(getString(R.string.category_s5), R.drawable.ic_category_cosmetics));
        categories.add(new CategoryItem(getString(R.string.category_s6), R.drawable.ic_category_sport));
        categories.add(new CategoryItem(getString(R.string.category_s7), R.drawable.ic_category_baby));
        categories.add(new CategoryItem(getString(R.string.category_s8), R.drawable.ic_category_construction));
        categories.add(new CategoryItem(getString(R.string.category_s9), R.drawable.ic_category_restaurant));
        categories.add(new CategoryItem(getString(R.string.category_s10), R.drawable.ic_category_automotive));
        categories.add(new CategoryItem(getString(R.string.category_s11), R.drawable.ic_category_travel));
        categories.add(new CategoryItem(getString(R.string.category_s12), R.drawable.ic_category_book));
        categories.add(new CategoryItem(getString(R.string.category_s13), R.drawable.ic_category_cinema));
        categories.add(new CategoryItem(getString(R.string.category_s14), R.drawable.ic_category_others));
        // This tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself.
        categoryList.setHasFixedSize(true);
        // The adapter gets the context and the categories list filled above.
        InListAdapter adapter = new InListAdapter(this, context, categories, 7);
        categoryList.setAdapter(adapter);
        return view;
    }
}
