package com.sybetec.aktuel;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.i;
import c.b.c.j;
import c.b.i.n0;
import c.i.j.n;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import d.g.b.b.a.e_2;
import d.g.b.b.a.f_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Activity showing the saved shopping lists and, in an overlay panel, the items of the list that
 * was opened. Every list name, item name, check flag and count lives in SharedPreferences under
 * keys derived from a generated key string.
 */
@SuppressLint("SetTextI18n")
public class Shopping_List extends j implements n0.a {

    private final Context context = this;
    private FloatingActionButton fab;
    private TextView textView,  dTextView, dTitleTxt;
    private RecyclerView recyclerView, dRecyclerView;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Keys of the shopping lists in display order; the display name of each is stored under the
     * key itself. Persisted as the "myList" string set in onPause, so order is not kept across
     * restarts.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Item keys of the list currently open in the overlay panel; unchecked items first, checked
     * items last.
     */
    private ArrayList<String> dialogArrayList = new ArrayList<>();
    private ArrayList<String> shareArrayList = new ArrayList<>();

    private  String clickListKey, clickListName;
    private int clickListPosition;

    private d.g.d.n.g_2 db;
    private d.g.b.b.a.h adView;
    private ConstraintLayout dConstraintLayout;
    private ImageView dBackIcon, dRemoveIcon, dAddIcon;
    private EditText dEditText;

    /**
     * True while the item overlay panel is open; onBackPressed closes the panel instead of leaving
     * the activity.
     */
    private boolean dialog2 = false;
    /**
     * Item keys marked for deletion in the overlay panel. Any non-empty content puts item taps
     * into selection mode.
     */
    private ArrayList<String> removeList = new ArrayList<>();

    /**
     * Needs adView to be created first; it is only called from the ad initialization callback
     * after adView is assigned.
     */
    private void loadBanner() {
        e_2.a adRequestBuilder = new e_2.a();
        e_2  adRequest = new e_2(adRequestBuilder);
        f_2 adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.b(adRequest);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemOne: {
                View v = LayoutInflater.from(context).inflate(R.layout.dialog_add_shopping_list, null);
                EditText editText = v.findViewById(R.id.editText);
                TextView createTxt = v.findViewById(R.id.createTxt);
                ImageView imageView = v.findViewById(R.id.imageView);

                // The dialog is used for renaming here: its text starts as the current list name,
                // and confirming overwrites the name stored under clickListKey.
                i.a builder = new i.a(context);
                AlertController.b_2 params = builder.a;
                params.m = v;
                params.i = true;

                i dialog = builder.a();
                // The window is made not focusable before show and focusable again after, so the
                // dialog can copy the activity's system UI flags and keep the navigation bar
                // hidden when it appears.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                fab.setVisibility(View.INVISIBLE);
                createTxt.setText(getString(R.string.app_s33));
                editText.setText(clickListName);
                editText.setSelection(editText.length());
                editText.requestFocus();
                showKeyboard();

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        closeKeyboard();
                        fab.setVisibility(View.VISIBLE);
                    }
                });

                createTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the stored name changes; the key and the list order stay the same.
                        // An empty name is stored as is, unlike in creation, which substitutes a
                        // default.
                        editor.putString(clickListKey, editText.getText().toString());
                        editor.apply();
                        recyclerView.setAdapter(new ShoppingListAdapter(context, arrayList));
                        dialog.dismiss();
                        closeKeyboard();
                        fab.setVisibility(View.VISIBLE);
                    }
                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        closeKeyboard();
                        fab.setVisibility(View.VISIBLE);
                    }
                });

                return true;
            }
            case R.id.itemTwo:
                // Removes the key from the visible list only. The name, item set and counts stored
                // under the key are left in preferences; the removal is saved by onPause.
                arrayList.remove(clickListKey);
                recyclerView.setAdapter(new ShoppingListAdapter(context, arrayList));
                if (arrayList.size() < 1) {
                    textView.setVisibility(View.VISIBLE);
                }
                return true;

            case R.id.itemThree: {
                // Uses clickListPosition and not clickListKey; both are set together by the list's
                // dot button, so they point to the same list unless arrayList has changed since.
                Set<String> mapSet = preferences.getStringSet(arrayList.get(clickListPosition) + "list", null);
                shareArrayList.clear();
                if (mapSet != null) {
                    shareArrayList.addAll(mapSet);
                }
                ArrayList<String> demo = new ArrayList<>();
                for (int i = 0; i < shareArrayList.size(); i++) {
                    String k = preferences.getString(shareArrayList.get(i), getString(R.string.app_s28));
                    demo.add(k);
                }

                // List.toString gives "[a, b]"; the substring drops the brackets, so the shared
                // text is "name = a, b". An empty list yields "name = ".
                String y = demo.toString();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, clickListName +  " = " + y.substring(1, y.length() - 1));
                startActivity(Intent.createChooser(shareIntent, "Paylaş"));

                return true;
            }
            default:
                return false;
        }
    }

    public void showPopup(View v) {
        n0 popupMenu = new n0(context, v, Gravity.END);
        popupMenu.e = this;
        new c.b.h.f_2(popupMenu.a).inflate(R.menu.popup_menu, popupMenu.b);
        // Shows the popup anchored at v
        if (!popupMenu.d.f()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    private f_2 getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The ad width is given in dp: a 1080 px wide screen at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        return f_2.a(context, adWidth);
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard state instead of always hiding it, so calling it
        // with the keyboard closed can open it.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    @Override
    public void onBackPressed() {
        // Closing the panel undoes the same state as dBackIcon does, except for hiding the
        // keyboard.
        if (dialog2) {
            dConstraintLayout.setVisibility(View.INVISIBLE);
            dRemoveIcon.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.VISIBLE);
            removeList.clear();
            dialog2 = false;

        } else {
            super.onBackPressed();
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list);

        dConstraintLayout = findViewById(R.id.dConstraintLayout);
        dRecyclerView = findViewById(R.id.dRecyclerView);
        ImageView backIcon = findViewById(R.id.backIcon);
        recyclerView = findViewById(R.id.recyclerView);
        dRemoveIcon = findViewById(R.id.dRemoveIcon);
        dTextView = findViewById(R.id.dTextView);
        dTitleTxt = findViewById(R.id.dTitleTxt);
        dBackIcon = findViewById(R.id.dBackIcon);
        dEditText = findViewById(R.id.dEditText);
        dAddIcon = findViewById(R.id.dAddIcon);
        textView = findViewById(R.id.textView);
        fab = findViewById(R.id.fab);

        preferences = c.y.a.a(context);
        db = d.g.d.n.g_2.a();
        editor = preferences.edit();

        // May be null on first launch; the empty-list message then shows in place of the list.
        Set<String> set = preferences.getStringSet("myList", null);

        // Both lists are set up the same way, with the second argument 0.
        d.j.a.a.g_2.g(dRecyclerView, 0);
        d.j.a.a.g_2.g(recyclerView, 0);

        dRecyclerView.setHasFixedSize(true);
        recyclerView.setHasFixedSize(true);

        if (set != null  &&  set.size() != 0) {
            arrayList.addAll(set);
            recyclerView.setAdapter(new ShoppingListAdapter(context, arrayList));
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.setVisibility(View.INVISIBLE);
                View v2 = LayoutInflater.from(context).inflate(R.layout.dialog_add_shopping_list, null);
                EditText editText = v2.findViewById(R.id.editText);
                TextView createTxt = v2.findViewById(R.id.createTxt);
                ImageView imageView = v2.findViewById(R.id.imageView);

                i.a builder = new i.a(context);
                AlertController.b_2 params = builder.a;
                params.m = v2;
                params.i = true;

                i dialog = builder.a();
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                createTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = editText.getText().toString();
                        // An empty title falls back to the default name string; unlike the item
                        // field, a title of only spaces is kept as entered.
                        if (title.equals("")) {
                            title = getString(R.string.app_s28);
                        }
                        // Each new list gets a fresh generated key used as the prefix for all its
                        // preference entries. It is put at index 0 so the newest list shows first
                        // until the next restart.
                        String key = db.b("ShoppingList").i().h();
                        arrayList.add(0, key);
                        editor.putString(key, title);
                        editor.apply();
                        recyclerView.setAdapter(new ShoppingListAdapter(context, arrayList));
                        textView.setVisibility(View.INVISIBLE);
                        fab.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        fab.setVisibility(View.VISIBLE);
                    }
                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fab.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Ads are on unless the "showAd" preference was set to false.
        boolean showAd = preferences.getBoolean("showAd", true);

        if (showAd) {
            d.b.c.a.l(context, new d.g.b.b.a.v.c_2() {
                @Override
                public void onInitializationComplete(d.g.b.b.a.v.b_2 initializationStatus) {
                    Map<String, d.g.b.b.a.v.a> statusMap = initializationStatus.a();
                    for (String adapterClass : statusMap.keySet()) {
                        d.g.b.b.a.v.a status = statusMap.get(adapterClass);
                        if (status != null) {
                            Log.d("MyApp", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.Z(), status.a0()));
                        }
                    }

                    // The banner view is created only after initialization completes, so adView
                    // stays null before that. onPause, onResume and onDestroy check for this.
                    FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                    adView = new d.g.b.b.a.h(context);
                    adView.setAdUnitId(getString(R.string.banner_ads));
                    adContainerView.addView(adView);

                    loadBanner();

                }
            });
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly. closeKeyboard uses
        // HIDE_IMPLICIT_ONLY, which may not close a keyboard opened this way.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        super.onPause();

        // Converting to a set drops duplicate keys and loses the display order of arrayList.
        Set<String> mySet = new HashSet<>(arrayList);
        editor.putStringSet("myList", mySet);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.d();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Binds the items of one shopping list. mainKey is the owning list's key and prefixes its
     * "checkSize" counter.
     */
    public class ItemAdapter extends RecyclerView.e_2<ItemAdapter.ItemViewHolder> {

        private final Context context;
        private final List<String> list;
        private final String mainKey;

        public ItemAdapter(Context context, List<String> list, String mainKey) {
            this.context = context;
            this.mainKey = mainKey;
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.model_ic_list, parent, false);

            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Held in a one-element array so the click listeners below can change it after
            // binding.
            final boolean[] check = {preferences.getBoolean(list.get(position) + "check", false)};
            String itemName = preferences.getString(list.get(position), "");
            holder.textView.setText(itemName);

            if (check[0]) {
                n.x(holder.constraintLayout, ColorStateList.valueOf(Color.TRANSPARENT));
                holder.imageView.setImageResource(R.drawable.tik);
            } else {
                n.x(holder.constraintLayout, null);
                holder.imageView.setImageResource(R.drawable.square);
            }

            // A row that is selected for removal keeps its blue highlight after rebinding,
            // whatever its check state.
            if (removeList.contains(list.get(position))) {
                n.x(holder.constraintLayout, ColorStateList.valueOf(getResources().getColor(R.color.remove_blue)));
            }

            holder.constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press starts selection only when nothing is selected yet; after that,
                    // single taps add or remove rows.
                    if (removeList.size() < 1) {
                        n.x(holder.constraintLayout, ColorStateList.valueOf(getResources().getColor(R.color.remove_blue)));
                        dRemoveIcon.setVisibility(View.VISIBLE);
                        removeList.add(list.get(position));
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeList.size() > 0) {
                        // Removing a row from the selection restores the background for its check
                        // state. Removing the last one hides the delete icon.
                        if (removeList.contains(list.get(position))) {
                            if (check[0]) {
                                n.x(holder.constraintLayout, ColorStateList.valueOf(Color.TRANSPARENT));
                                holder.imageView.setImageResource(R.drawable.tik);
                            } else {
                                n.x(holder.constraintLayout, null);
                                holder.imageView.setImageResource(R.drawable.square);
                            }
                            removeList.remove(list.get(position));
                            if (removeList.size() < 1) {
                                dRemoveIcon.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            n.x(holder.constraintLayout, ColorStateList.valueOf(getResources().getColor(R.color.remove_blue)));
                            removeList.add(list.get(position));
                        }
                    }
                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter is read fresh on each tap and moved by one. It stays consistent
                    // only if every check flag change goes through this path or the removal path.
                    int x = preferences.getInt(mainKey + "checkSize", 0);

                    if (check[0]) {
                        n.x(holder.constraintLayout, null);
                        holder.imageView.setImageResource(R.drawable.square);
                        editor.putBoolean(list.get(position) + "check", false);
                        editor.putInt(mainKey + "checkSize", x - 1);
                    } else {
                        n.x(holder.constraintLayout, ColorStateList.valueOf(Color.TRANSPARENT));
                        holder.imageView.setImageResource(R.drawable.tik);
                        editor.putBoolean(list.get(position) + "check", true);
                        editor.putInt(mainKey + "checkSize", x + 1);

                        // Spins the icon one full turn backwards, from 360 to 0 degrees, over 300
                        // ms when an item is checked.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(holder.imageView, "rotation", 360, 0.0f);
                        anim.setRepeatCount(0);
                        anim.setDuration(300);
                        anim.start();

                    }

                    editor.apply();

                    check[0] = !check[0];
                    // Rebuilds the outer list so its progress bar and count pick up the new
                    // checkSize value.
                    recyclerView.setAdapter(new ShoppingListAdapter(context, arrayList));
                }
            });
        }

        public class ItemViewHolder extends RecyclerView.z {

            private final TextView textView;
            private final ImageView imageView;
            private final ConstraintLayout constraintLayout;

            public ItemViewHolder(View v) {
                super(v);
                constraintLayout = v.findViewById(R.id.constraintLayout);
                imageView = v.findViewById(R.id.imageView);
                textView = v.findViewById(R.id.textView);
            }
        }

    }

    /**
     * Binds the overview of shopping lists. Each row shows progress as checked items against total
     * items, read from the "checkSize" and "size" keys.
     */
    public class ShoppingListAdapter extends RecyclerView.e_2<ShoppingListAdapter.ShoppingListViewHolder> {

        private final Context context;
        private final List<String> list;

        public ShoppingListAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public ShoppingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.model_shopping_list, parent, false);
            return new ShoppingListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ShoppingListViewHolder holder, int position) {
            int checkSize = preferences.getInt(list.get(position) + "checkSize", 0);
            int size = preferences.getInt(list.get(position) + "size", 0);
            // A list with no items has size 0. Float division then gives Infinity, and 0 times
            // Infinity gives NaN, which casts to 0. So an empty list shows 0 progress.
            float value = 100.0f / size;

            // Truncating can fall short of 100 when all items are checked: 3 of 3 gives 33.333334
            // × 3 = 100.00001, which becomes 100, but other sizes can round down to 99 and miss
            // the complete state.
            int zig = (int) (value * checkSize);

            holder.progressBar.setProgress(zig);

            if (holder.progressBar.getProgress() == 100) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.gnt_ad_green)));
                }
                holder.tikImageView.setVisibility(View.VISIBLE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                }
                holder.tikImageView.setVisibility(View.INVISIBLE);
            }

            holder.sizeTxt.setText(checkSize + "/" + size);

            String name = preferences.getString(list.get(position), getString(R.string.app_s28));
            holder.nameTxt.setText(name);

            holder.dotImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListKey = list.get(position);
                    clickListPosition = position;
                    clickListName = name;
                    showPopup(v);
                }
            });

            holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dConstraintLayout.setVisibility(View.VISIBLE);

                    fab.setVisibility(View.INVISIBLE);
                    dialog2 = true;

                    // The item set is stored unordered, so the order is rebuilt each time the
                    // panel opens: checked items are moved to the end.
                    Set<String> mapSet = preferences.getStringSet(list.get(position) + "list", null);
                    dialogArrayList.clear();

                    if (mapSet != null  &&  mapSet.size() > 0) {
                        dTextView.setVisibility(View.INVISIBLE);
                        dialogArrayList.addAll(mapSet);

                        ArrayList<String> filtered = new ArrayList<>();
                        for (int i = 0; i < dialogArrayList.size(); i++) {
                            boolean check = preferences.getBoolean(dialogArrayList.get(i) + "check", false);
                            if (check) {
                                filtered.add(dialogArrayList.get(i));
                            }
                        }
                        dialogArrayList.removeAll(filtered);
                        dialogArrayList.addAll(filtered);

                    } else {
                        dTextView.setVisibility(View.VISIBLE);
                    }

                    dRecyclerView.setAdapter(new ItemAdapter(context, dialogArrayList, list.get(position)));
                    dTitleTxt.setText(name);

                    // The panel's buttons are bound again on each open, using this row's position
                    // and key, so they always act on the list opened last.
                    dBackIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dConstraintLayout.setVisibility(View.INVISIBLE);
                            dRemoveIcon.setVisibility(View.INVISIBLE);
                            fab.setVisibility(View.VISIBLE);
                            removeList.clear();
                            dialog2 = false;

                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    });

                    // A new watcher is added every time a list is opened, and the earlier ones are
                    // never removed, so several watchers may run for each edit.
                    dEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // A single leading space typed into the empty field is discarded;
                            // other whitespace is kept.
                            if (dEditText.getText().toString().equals(" ")) {
                                dEditText.setText("");
                            }
                            if (dEditText.getText().toString().length() > 0) {
                                dAddIcon.setBackgroundResource(R.drawable.add_btn_active);
                            } else {
                                dAddIcon.setBackgroundResource(R.drawable.add_btn_passive);
                            }
                        }
                    });

                    dAddIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String itemName = dEditText.getText().toString();

                            if (!itemName.equals("")) {
                                // Item keys come from the same generator as list keys, so the item
                                // name, check flag and list name all share one preference
                                // namespace.
                                String key = db.b("List").i().h();
                                dialogArrayList.add(0, key);
                                Set<String> mySet2 = new HashSet<>(dialogArrayList);
                                editor.putStringSet(list.get(position) + "list", mySet2);
                                // The stored size is the length of this list, which is the
                                // denominator of the progress bar in the outer list.
                                editor.putInt(list.get(position) + "size", dialogArrayList.size());
                                editor.putString(key, itemName);
                                editor.apply();

                                dRecyclerView.setAdapter(new ItemAdapter(context, dialogArrayList, list.get(position)));
                                dTextView.setVisibility(View.INVISIBLE);
                                dEditText.setText("");
                                // Refreshes the outer list so its count shows the new item size.
                                notifyDataSetChanged();
                            }
                        }
                    });

                    dEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                dEditText.clearFocus();
                                closeKeyboard();
                                return true;
                            }
                            return false;
                        }
                    });

                    dRemoveIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked items being removed are counted first, so checkSize drops by
                            // that amount and stays equal to the number of checked items left.
                            int counter = 0;

                            for (int i = 0; i < removeList.size(); i++) {
                                boolean isCheck = preferences.getBoolean(removeList.get(i) + "check", false);
                                if (isCheck) {
                                    counter++;
                                }
                            }
                            int checkSize = preferences.getInt(list.get(position) + "checkSize", 0);

                            editor.putInt(list.get(position) + "checkSize", checkSize - counter);

                            // The per-item name and check entries of removed keys stay in
                            // preferences; only the list's set and counts are rewritten.
                            dialogArrayList.removeAll(removeList);
                            removeList.clear();
                            dRecyclerView.setAdapter(new ItemAdapter(context, dialogArrayList, list.get(position)));
                            Set<String> mySet2 = new HashSet<>(dialogArrayList);
                            editor.putStringSet(list.get(position) + "list", mySet2);
                            editor.putInt(list.get(position) + "size", dialogArrayList.size());
                            editor.apply();
                            notifyDataSetChanged();

                            if (dialogArrayList.size() == 0) {
                                dTextView.setVisibility(View.VISIBLE);
                            }

                            dRemoveIcon.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
        }

        public class ShoppingListViewHolder extends RecyclerView.z {

            private final TextView nameTxt, sizeTxt;
            private final ImageView dotImageView, tikImageView;
            private final ConstraintLayout constraintLayout;
            private final ProgressBar progressBar;

            public ShoppingListViewHolder(View v) {
                super(v);
                constraintLayout = v.findViewById(R.id.constraintLayout);
                dotImageView = v.findViewById(R.id.dotImageView);
                tikImageView = v.findViewById(R.id.tikImageView);
                progressBar = v.findViewById(R.id.progressBar);
                nameTxt = v.findViewById(R.id.nameTxt);
                sizeTxt = v.findViewById(R.id.sizeTxt);
            }
        }

    }
}
