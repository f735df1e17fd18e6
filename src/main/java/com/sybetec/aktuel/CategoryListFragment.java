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

/**
 * Shows the fixed list of categories, with a search box that filters them and a back icon.
 */
public class CategoryListFragment extends Fragment {

    public EditText searchEdit;
    public RecyclerView categoryList;
    public Context context;
    public ImageView backIcon;

    public final ArrayList searchResults = new ArrayList();
    public final ArrayList categories = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_category, container, false);
        categoryList = (RecyclerView)view.findViewById(R.id.recyclerView);
        backIcon = (ImageView)view.findViewById(R.id.backUpIcon);
        searchEdit = (EditText)view.findViewById(R.id.editText);
        context = getContext();
        // The hint is the search label followed by an ellipsis.
        String searchHint = getString(R.string.app_s1) + "...";
        searchEdit.setHint(searchHint);
        TextChangeWatcher searchWatcher = new TextChangeWatcher(this, 7);
        searchEdit.addTextChangedListener(searchWatcher);
        ClickDispatcher backClickListener = new ClickDispatcher(this, 4);
        backIcon.setOnClickListener(backClickListener);
        // This list is a field and is appended to every time the view is built. Recreating the
        // view without clearing it would add the fourteen categories again.
        ArrayList categories = this.categories;
        categories.clear();
        CategoryItem category = new CategoryItem(getString(R.string.category_s1), R.drawable.ic_category_supermarkets);
        categories.add(category);
        CategoryItem category2 = new CategoryItem(getString(R.string.category_s2), R.drawable.ic_category_clothing);
        categories.add(category2);
        CategoryItem category3 = new CategoryItem(getString(R.string.category_s3), R.drawable.ic_category_furniture);
        categories.add(category3);
        CategoryItem category4 = new CategoryItem(getString(R.string.category_s4), R.drawable.ic_category_electronic);
        categories.add(category4);
        CategoryItem category5 = new CategoryItem(getString(R.string.category_s5), R.drawable.ic_category_cosmetics);
        categories.add(category5);
        CategoryItem category6 = new CategoryItem(getString(R.string.category_s6), R.drawable.ic_category_sport);
        categories.add(category6);
        CategoryItem category7 = new CategoryItem(getString(R.string.category_s7), R.drawable.ic_category_baby);
        categories.add(category7);
        CategoryItem category8 = new CategoryItem(getString(R.string.category_s8), R.drawable.ic_category_construction);
        categories.add(category8);
        CategoryItem category9 = new CategoryItem(getString(R.string.category_s9), R.drawable.ic_category_restaurant);
        categories.add(category9);
        CategoryItem category10 = new CategoryItem(getString(R.string.category_s10), R.drawable.ic_category_automotive);
        categories.add(category10);
        CategoryItem category11 = new CategoryItem(getString(R.string.category_s11), R.drawable.ic_category_travel);
        categories.add(category11);
        CategoryItem category12 = new CategoryItem(getString(R.string.category_s12), R.drawable.ic_category_book);
        categories.add(category12);
        CategoryItem category13 = new CategoryItem(getString(R.string.category_s13), R.drawable.ic_category_cinema);
        categories.add(category13);
        CategoryItem category14 = new CategoryItem(getString(R.string.category_s14), R.drawable.ic_category_others);
        categories.add(category14);
        // The list's own size does not change with its content. The adapter receives the full
        // category list, and mode 7 selects the category layout.
        categoryList.setHasFixedSize(true);
        Context context2 = context;
        InListAdapter adapter = new InListAdapter(this, context2, categories, 7);
        categoryList.setAdapter(adapter);
        return view;
    }
}
