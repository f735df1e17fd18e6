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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.widget.CheckBox;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Activity showing the saved shopping lists and, in an overlay panel, the items of the list that
 * was opened. Every list name, item name, check flag and count lives in SharedPreferences under
 * keys derived from a generated key string.
 * <p>
 * The screen holds notes and shopping lists (entries). Entry key K, a generated push key, stores
 * its title under K, and "K type" (NOTE or LIST), "K content", "K create", "K update",
 * "K textColor", "K bgColor", "K request" (alarm number), "K lockPassword" and "in K" (a Gson
 * list of its item keys). Item key I stores its text under I, and "I check", "I quantity",
 * "I unit" and "I note". "keyList" is the Gson list of all entry keys, newest first. Panels over
 * the list: createLayout (new entry), inListLayout (items of a list), notesLayout (note text)
 * and alarmLayout (reminder).
 */
@SuppressLint("SetTextI18n")
public class ToDoList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * context and self both name this activity.
     */
    private final Context context = this;
    private FloatingActionButton fab;
    private TextView textView,  dTextView, dTitleTxt;
    public RecyclerView recyclerView, dRecyclerView;
    /**
     * onCreate assigns preferences and prefs the same object, and editor and prefsEditor the same
     * editor.
     */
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
    /**
     * Scratch list for the share action, refilled on every share.
     */
    private ArrayList<String> shareArrayList = new ArrayList<>();

    /**
     * The entry the popup menu acts on, set in showPopup from keys at selectedIndex.
     */
    private  String clickListKey, clickListName;
    private int clickListPosition;

    /**
     * Used only to make keys. push().getKey() generates a unique key on the device and writes
     * nothing to the database.
     */
    private FirebaseDatabase db;
    private com.google.android.gms.ads.AdView adView;
    private ConstraintLayout dConstraintLayout;
    private ImageView dBackIcon, dRemoveIcon, dAddIcon;
    private EditText dEditText;
    private TextWatcher dWatcher;

    /**
     * True while the item overlay panel is open; onBackPressed closes the panel instead of leaving
     * the activity.
     */
    private boolean isItemPanelOpen = false;
    /**
     * Item keys marked for deletion in the overlay panel. Any non-empty content puts item taps
     * into selection mode.
     */
    private ArrayList<String> removeList = new ArrayList<>();

    /** Always 0; the listeners read it as a constant. */
    public static int defaultZero = 0;

    /** This activity, as the Context the listeners use for dialogs, toasts and intents. */
    public final Context self = this;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Entry keys as stored under "keyList", newest first. keys is the same list object: it is
     * what listAdapter shows, and the search removes from it the entries that do not match, so a
     * new entry (added with the search cleared) goes into both at once.
     */
    public ArrayList<String> keyList = new ArrayList<>();
    public ArrayList<String> keys = keyList;
    /** Position in keys of the entry last touched, opened or picked from its menu. */
    public int selectedIndex;
    public ShoppingAdapter listAdapter;
    public GridLayoutManager gridManager;
    public boolean isGridView;
    public EditText searchEditText;
    public View listLayout, appBar, contentView;
    public TextView listTitleText, emptyView, titleText, hintView;

    /** The create panel: title, NOTE or LIST, and the colours picked for the new entry. */
    public View createLayout;
    public TextInputEditText newTextInput;
    public TextView cancelText, saveText;
    public boolean isCreateOpen;
    /**
     * Also used by the rename dialog, where 0 in selectedTextColor means "not picked".
     */
    public int selectedBgColor, selectedTextColor;
    /** Attach icon picked for a widget (0 none, 1 pin, 2 clip); colours picked when editing. */
    public int attachIcon, editBgColor, editTextColor;

    /** The items panel of the open list: item keys in display order and the selected ones. */
    public View inListLayout, inSendCard, editCard;
    public TextView inTitle, inText, countText;
    public EditText inEditText;
    public ImageView addImage;
    public RecyclerView inRecycler;
    /**
     * The same list object that inAdapter shows. It is cleared and refilled in place, never
     * replaced.
     */
    public ArrayList<String> inItems = new ArrayList<>();
    /**
     * Item keys selected in the items panel. While it is non-empty, Back clears the selection
     * instead of closing the panel.
     */
    public ArrayList<String> tempDeleteList = new ArrayList<>();
    public InListAdapter inAdapter;
    public boolean isInListOpen;
    /** Set when an open list or note was edited, so its row and widget are redrawn on close. */
    public boolean dataChanged;

    /** The note panel; noteText and noteContent hold the text being edited. */
    public View notesLayout;
    public TextView noteTitle;
    public EditText noteEditText;
    /**
     * Reset to null each time a note opens.
     */
    public String noteText, noteContent;
    public boolean isNoteOpen;

    /**
     * The reminder panel: one date (selectedYear, selectedMonth from 0, selectedDay; year 0
     * when none) or weekdays, each kept as its fixed date string "01 08 2022" (Monday) to
     * "07 08 2022" (Sunday).
     */
    public View alarmLayout;
    public TextView dateText, weekDay1Text, weekDay2Text, weekDay3Text, weekDay4Text, weekDay5Text, weekDay6Text, weekDay7Text;
    /**
     * Kept sorted. Every string ends in " 08 2022", so string order runs Monday to Sunday.
     */
    public ArrayList<String> weekdaySelections = new ArrayList<>();
    /**
     * selectedYear 0 means no single date is picked. Toggling a weekday sets it back to 0.
     */
    public int selectedYear, selectedMonth, selectedDay;
    public TextInputEditText alarmTextInput;
    public boolean isAlarmOpen;
    private TimePicker timePicker;
    private TextView alarmSaveText;

    /**
     * Needs adView to be created first; it is only called from the ad initialization callback
     * after adView is assigned.
     */
    private void loadBanner() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest  adRequest = adRequestBuilder.build();
        AdSize adSize = getAdSize();
        // The size is set before loadAd. An AdView's size can be set only once.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemOne: {
                View v = LayoutInflater.from(context).inflate(R.layout.dialog_add_shopping_list, null);
                EditText editText = v.findViewById(R.id.editText);
                TextView createTxt = v.findViewById(R.id.createTxt);
                ImageView imageView = v.findViewById(R.id.imageView);
                ImageView bgColorImage = v.findViewById(R.id.bgColorImageView);
                ImageView textColorImage = v.findViewById(R.id.textColorImageView);

                // The dialog is used for renaming here: its text starts as the current list name,
                // and confirming overwrites the name stored under clickListKey.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(v).setCancelable(true);

                AlertDialog dialog = builder.create();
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
                // The add button hides while the dialog is open. Each way out (cancel, close icon,
                // confirm) shows it again.
                fab.setVisibility(View.INVISIBLE);
                createTxt.setText(getString(R.string.app_s33));
                editText.setText(clickListName);
                editText.setSelection(editText.length());
                editText.requestFocus();
                // The keyboard is forced open for the rename field. Every exit path calls
                // closeKeyboard.
                showKeyboard();
                // Zero means "not picked": ClickHandler then keeps the stored colour. The swatches
                // show the entry's colours; background goes to editBgColor (ToDoListClickListener
                // 19) and text to selectedTextColor (mode 2), the two fields ClickHandler saves.
                editBgColor = 0;
                selectedTextColor = 0;
                selectedBgColor = prefs.getInt(clickListKey + "bgColor", Color.WHITE);
                bgColorImage.setBackgroundColor(selectedBgColor);
                textColorImage.setBackgroundColor(prefs.getInt(clickListKey + "textColor", getResources().getColor(R.color.colorTxt)));
                bgColorImage.setOnClickListener(new ToDoListClickListener(this, 19));
                textColorImage.setOnClickListener(view -> {
                    // The text picker starts from the entry's text colour, as the background one does.
                    if (selectedTextColor == 0) selectedTextColor = prefs.getInt(clickListKey + "textColor", getResources().getColor(R.color.colorTxt));
                    new ToDoListClickListener(this, 2).onClick(view);
                });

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
                        // Only the stored name and colours change; the key and the list order stay
                        // the same. An empty name is stored as is, unlike in creation, which
                        // substitutes a default.
                        new ClickHandler(ToDoList.this, editText, clickListName, clickListKey, dialog, 0).onClick(v);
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
                // Asks for the entry's name, or for its password when it is locked; the entry's
                // own fields are left in preferences.
                showDeleteDialog();
                return true;

            case R.id.itemThree: {
                // A list shares its item texts, a note its content.
                List<String> itemKeys = loadStringList("in" + clickListKey);
                shareArrayList.clear();
                if (itemKeys != null) {
                    shareArrayList.addAll(itemKeys);
                }
                ArrayList<String> texts = new ArrayList<>();
                for (int i = 0; i < shareArrayList.size(); i++) {
                    // An item with no stored text is shared as the default name string.
                    texts.add(preferences.getString(shareArrayList.get(i), getString(R.string.app_s28)));
                }
                if ("NOTE".equals(prefs.getString(clickListKey + "type", null))) {
                    texts.add(prefs.getString(clickListKey + "content", ""));
                }

                // List.toString gives "[a, b]"; the substring drops the brackets, so the shared
                // text is "name = a, b". An empty list yields "name = ".
                String listText = texts.toString();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, clickListName +  " = " + listText.substring(1, listText.length() - 1));
                startActivity(Intent.createChooser(shareIntent, "Paylaş"));

                return true;
            }
            case R.id.itemFour:
                showLockDialog();
                return true;

            case R.id.itemFive:
                showUnlockDialog();
                return true;

            case R.id.itemSix:
                openAlarmPanel();
                return true;

            case R.id.itemSeven:
                showWidgetDialog();
                return true;

            default:
                // false leaves the click to the menu's other handlers.
                return false;
        }
    }

    /** The row menu's click, as the menu reaches it. */
    public void onPopupItemClick(MenuItem item) {
        // The handled flag is dropped.
        onMenuItemClick(item);
    }

    /**
     * selectedIndex must be a valid position in keys. An index out of range throws before the menu
     * is built.
     */
    public void showPopup(View v) {
        // The menu acts on the entry at selectedIndex, which the row set before calling.
        clickListKey = keys.get(selectedIndex);
        clickListName = prefs.getString(clickListKey, "");
        PopupMenu popupMenu = new PopupMenu(context, v, Gravity.END);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.popup_menu);
        // "Remove lock" only for a locked entry.
        popupMenu.getMenu().findItem(R.id.itemFive).setVisible(prefs.getString(clickListKey + "lockPassword", null) != null);
        // Shows the popup anchored at v
        popupMenu.show();
    }

    private AdSize getAdSize() {
        // Uses the width of the whole display, not the width of the ad container.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The ad width is given in dp: a 1080 px wide screen at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private void hideSystemUI() {
        // While the create or reminder panel is open, the light-status-bar flag is left off to
        // suit their blue bar. Otherwise the white bar gets dark icons. IMMERSIVE_STICKY brings
        // the navigation bar back on a swipe and hides it again on its own.
        getWindow().getDecorView().setSystemUiVisibility((isCreateOpen || isAlarmOpen ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding through the screen's window leaves a keyboard that is already closed closed.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // An open panel closes first (a selection of items before its list); only with none
        // open does Back leave the screen.
        if (isCreateOpen) {
            // The cancel button's own listener closes the create panel.
            cancelText.performClick();
        } else if (isAlarmOpen) {
            closeKeyboard(alarmLayout);
            // Mode 18 closes the reminder panel, the same as its close icon.
            new ToDoListClickListener(this, 18).onClick(alarmLayout);
        } else if (isNoteOpen) {
            closeKeyboard(noteEditText);
            closeNotePanel();
        } else if (isInListOpen && tempDeleteList.size() > 0) {
            // Mode 3 is the same cancel-selection action that the cancelSelectImageView button
            // runs.
            new ToDoListClickListener(this, 3).onClick(editCard);
        } else if (isInListOpen) {
            // Closing the panel undoes the same state as dBackIcon does, which calls this.
            closeKeyboard(inEditText);
            inListLayout.setVisibility(View.INVISIBLE);
            editCard.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            tempDeleteList.clear();
            isInListOpen = false;
            // Redraws the row and its widgets only when dataChanged is set.
            refreshEntry();

        } else {
            // overridePendingTransition has to follow the finish that super.onBackPressed starts,
            // so the fade replaces the default exit animation.
            super.onBackPressed();
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list);

        inListLayout = findViewById(R.id.inListLayout);
        inRecycler = findViewById(R.id.inRecyclerView);
        ImageView backIcon = findViewById(R.id.backIcon);
        recyclerView = findViewById(R.id.recyclerView);
        dRemoveIcon = findViewById(R.id.dRemoveIcon);
        inText = findViewById(R.id.inTxt);
        inTitle = findViewById(R.id.inTitleTxt);
        dBackIcon = findViewById(R.id.dBackIcon);
        inEditText = findViewById(R.id.inEditText);
        addImage = findViewById(R.id.addImageView);
        textView = findViewById(R.id.textView);
        fab = findViewById(R.id.fab);
        // The word on the add button shows and hides with it.
        View fabText = findViewById(R.id.fabText);
        fab.getViewTreeObserver().addOnPreDrawListener(() -> { fabText.setVisibility(fab.getVisibility()); return true; });
        // Must come after textView is found, because listTitleText and emptyView refer to it.
        findViews();

        // Listeners use prefs and prefsEditor, and the inner adapters use preferences and editor.
        // All of them are the same objects.
        prefs = preferences = PreferenceManager.getDefaultSharedPreferences(context);
        db = FirebaseDatabase.getInstance();
        prefsEditor = editor = preferences.edit();
        isGridView = prefs.getBoolean("gridView", false);
        // The grid shows two columns and the list shows one.
        gridManager = new GridLayoutManager(context, isGridView ? 2 : 1);
        recyclerView.setLayoutManager(gridManager);
        // The adapter holds keys itself, so the addAll below needs no new adapter.
        listAdapter = new ShoppingAdapter(this, this, keys);
        // Mode 12 is the item row of the items panel.
        inAdapter = new InListAdapter(this, this, inItems, 12);

        // May be null on first launch; the empty-list message then shows in place of the list.
        List<String> set = loadStringList("keyList");

        inRecycler.setHasFixedSize(true);
        recyclerView.setHasFixedSize(true);

        // An empty saved list is treated like a missing one.
        if (set != null  &&  set.size() != 0) {
            keyList.addAll(set);
        } else {
            textView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            appBar.setVisibility(View.INVISIBLE);
        }
        recyclerView.setAdapter(listAdapter);

        // The older new-list dialog (a name only, no kind or colours); setListeners() below puts
        // the create panel in its place.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.setVisibility(View.INVISIBLE);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_shopping_list, null);
                EditText editText = dialogView.findViewById(R.id.editText);
                TextView createTxt = dialogView.findViewById(R.id.createTxt);
                ImageView imageView = dialogView.findViewById(R.id.imageView);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dialogView).setCancelable(true);

                AlertDialog dialog = builder.create();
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
                        String key = db.getReference("ShoppingList").push().getKey();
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
                // The back icon behaves exactly like the Back key, closing panels first.
                onBackPressed();
            }
        });

        // Ads are on unless the "showAd" preference was set to false.
        boolean showAd = preferences.getBoolean("showAd", true);

        if (showAd) {
            // When showAd is false nothing ad-related starts, and adView stays null for the
            // lifecycle checks.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        if (status != null) {
                            // Only logs each ad adapter's state.
                            Log.d("MyApp", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                        }
                    }

                    // The banner view is created only after initialization completes, so adView
                    // stays null before that. onPause, onResume and onDestroy check for this.
                    FrameLayout adContainerView = findViewById(R.id.ad_view_container);
                    adView = new com.google.android.gms.ads.AdView(context);
                    adView.setAdUnitId(getString(R.string.banner_ads));
                    adContainerView.addView(adView);

                    loadBanner();

                }
            });
        }

        // Must run after findViews and the adapter setup, because it reads isGridView and attaches
        // inAdapter.
        setListeners();
        // A widget or a reminder opens the screen with the key of its entry.
        openFromIntent(getIntent());
    }

    /** Looks up the views of the list and of the panels over it. */
    private void findViews() {
        listLayout = findViewById(R.id.listLayout);
        // Several fields refer to one view: appBar and contentView, listTitleText and emptyView
        // (textView), titleText and hintView.
        appBar = contentView = findViewById(R.id.appBar);
        listTitleText = emptyView = textView;
        titleText = hintView = findViewById(R.id.hintTxt);
        searchEditText = findViewById(R.id.searchEditText);
        createLayout = findViewById(R.id.createLayout);
        newTextInput = findViewById(R.id.newTextInputEditText);
        cancelText = findViewById(R.id.cancelTxt);
        saveText = findViewById(R.id.saveTxt);
        inSendCard = findViewById(R.id.inSendCardView);
        editCard = findViewById(R.id.editCardView);
        countText = findViewById(R.id.countTxt);
        notesLayout = findViewById(R.id.notesLayout);
        noteTitle = findViewById(R.id.noteTitleTxt);
        noteEditText = findViewById(R.id.noteEditText);
        alarmLayout = findViewById(R.id.alarmLayout);
        dateText = findViewById(R.id.alarmDateTxt);
        weekDay1Text = findViewById(R.id.weekDay1Txt);
        weekDay2Text = findViewById(R.id.weekDay2Txt);
        weekDay3Text = findViewById(R.id.weekDay3Txt);
        weekDay4Text = findViewById(R.id.weekDay4Txt);
        weekDay5Text = findViewById(R.id.weekDay5Txt);
        weekDay6Text = findViewById(R.id.weekDay6Txt);
        weekDay7Text = findViewById(R.id.weekDay7Txt);
        alarmTextInput = findViewById(R.id.alarmTextInputEditText);
        timePicker = findViewById(R.id.timePicker);
        alarmSaveText = findViewById(R.id.alarmSaveTxt);
    }

    /** Wires the buttons of the list and of its panels to their listeners. */
    private void setListeners() {
        // The list has a white status bar. The reminder panel turns it blue.
        getWindow().setStatusBarColor(Color.WHITE);

        // The create panel takes the place of the name dialog set on fab above: fab opens it for
        // a new note or list with the default colours, and only one of NOTE and LIST is ticked.
        ImageView bgColorImage = findViewById(R.id.bgColorImageView);
        ImageView textColorImage = findViewById(R.id.textColorImageView);
        CheckBox noteCheckBox = findViewById(R.id.noteCheckBox);
        CheckBox listCheckBox = findViewById(R.id.listCheckBox);
        fab.setOnClickListener(new ClickActionListener2(this, bgColorImage, textColorImage, 5));
        bgColorImage.setOnClickListener(new ToDoListClickListener(this, 0));
        textColorImage.setOnClickListener(new ToDoListClickListener(this, 2));
        // Each box's listener unticks the other one, so the two work as a single choice.
        noteCheckBox.setOnClickListener(new CheckBoxToggleListener(listCheckBox, noteCheckBox, 0));
        listCheckBox.setOnClickListener(new CheckBoxToggleListener(noteCheckBox, listCheckBox, 1));
        cancelText.setOnClickListener(new NoteSaveClickListener(this, noteCheckBox, listCheckBox, 0));
        saveText.setOnClickListener(new NoteSaveClickListener(this, noteCheckBox, listCheckBox, 1));

        ImageView gridImage = findViewById(R.id.gridImageView);
        gridImage.setImageResource(isGridView ? R.drawable.listviewbg : R.drawable.gridviewbg);
        gridImage.setOnClickListener(new GridToggleListener(this, gridImage, 2));
        findViewById(R.id.shortcutImageView).setOnClickListener(new ToDoListClickListener(this, 1));
        // Mode 0 is the entry search that narrows keys.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 0));

        // The items panel. Its add button shows the microphone until something is typed; the
        // edit bar replaces the input while items are selected.
        addImage.setImageResource(R.drawable.mic);
        // The tag holds the drawable id, which an ImageView cannot report back.
        addImage.setTag(R.drawable.mic);
        // Mode 1 watches the item field.
        inEditText.addTextChangedListener(new SearchTextWatcher(this, 1));
        addImage.setOnClickListener(new ToDoListClickListener(this, 7));
        dBackIcon.setOnClickListener(new ToDoListClickListener(this, 8));
        inRecycler.setAdapter(inAdapter);
        findViewById(R.id.cancelSelectImageView).setOnClickListener(new ToDoListClickListener(this, 3));
        findViewById(R.id.editImageView).setOnClickListener(new ToDoListClickListener(this, 4));
        findViewById(R.id.shareImageView).setOnClickListener(new ToDoListClickListener(this, 5));
        dRemoveIcon.setOnClickListener(new ToDoListClickListener(this, 6));

        // The note panel saves the text as it is typed.
        noteEditText.addTextChangedListener(new SearchTextWatcher(this, 2));
        ImageView noteBackImage = findViewById(R.id.noteBackImageView);
        noteBackImage.setOnClickListener(new GridToggleListener(this, noteBackImage, 1));

        // The reminder panel: a tap beside the fields closes the keyboard.
        alarmLayout.setOnClickListener(new ToDoListClickListener(this, 9));
        findViewById(R.id.alarmCloseImageView).setOnClickListener(new ToDoListClickListener(this, 18));
        dateText.setOnClickListener(new ToDoListClickListener(this, 10));
        TextView[] weekDays = {weekDay1Text, weekDay2Text, weekDay3Text, weekDay4Text, weekDay5Text, weekDay6Text, weekDay7Text};
        // i + 1 gives "01 08 2022" to "07 08 2022", a week that starts on Monday. The listener
        // modes run from 11 to 17 in the same order.
        for (int i = 0; i < weekDays.length; i++) {
            weekDays[i].setText(weekdayName("0" + (i + 1) + " 08 2022"));
            weekDays[i].setOnClickListener(new ToDoListClickListener(this, 11 + i));
        }
        // Follows the device's 12 or 24 hour setting.
        timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(context));
    }

    /**
     * A widget or a reminder opens this screen with "widgetKey": its entry opens as a tap on its
     * row would. A locked entry is only scrolled to, so that its row asks for the password.
     */
    private void openFromIntent(Intent intent) {
        String key = intent.getStringExtra("widgetKey");
        // A key that is missing or not in keys (for example a deleted entry) does nothing.
        if (key == null || !keys.contains(key)) {
            return;
        }
        // Set before opening a panel, because both panels read the entry from it.
        selectedIndex = keys.indexOf(key);
        recyclerView.scrollToPosition(selectedIndex);
        if (prefs.getString(key + "lockPassword", null) != null) {
            return;
        }
        if ("NOTE".equals(prefs.getString(key + "type", null))) {
            openNotePanel();
        } else {
            openListPanel();
        }
    }

    /** Opens the note at selectedIndex in the note panel. */
    public void openNotePanel() {
        String key = keys.get(selectedIndex);
        // ADJUST_RESIZE makes the keyboard shrink the panel instead of covering the text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        notesLayout.setBackgroundColor(prefs.getInt(key + "bgColor", Color.WHITE));
        noteEditText.setTextColor(prefs.getInt(key + "textColor", getResources().getColor(R.color.colorTxt)));
        noteTitle.setText(prefs.getString(key, ""));
        listLayout.setVisibility(View.INVISIBLE);
        notesLayout.setVisibility(View.VISIBLE);
        // setText fires the mode 2 watcher right away.
        noteEditText.setText(prefs.getString(key + "content", ""));
        // Cleared after setText, so whatever the watcher stored while the text loaded is dropped.
        noteText = null;
        noteContent = null;
        isNoteOpen = true;
    }

    /** Closes the note panel; its text was saved as it was typed. */
    public void closeNotePanel() {
        notesLayout.setVisibility(View.INVISIBLE);
        listLayout.setVisibility(View.VISIBLE);
        isNoteOpen = false;
        refreshEntry();
    }

    /** Opens the list at selectedIndex in the items panel. */
    private void openListPanel() {
        String key = keys.get(selectedIndex);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inListLayout.setBackgroundColor(prefs.getInt(key + "bgColor", Color.WHITE));
        listLayout.setVisibility(View.INVISIBLE);
        inListLayout.setVisibility(View.VISIBLE);
        inTitle.setText(prefs.getString(key, ""));
        // inItems is the adapter's own list, so it is refilled in place. Setting the adapter again
        // rebinds every row.
        inItems.clear();
        ArrayList<String> saved = loadStringList("in" + key);
        if (saved != null) {
            inItems.addAll(saved);
        }
        isInListOpen = true;
        inRecycler.setAdapter(inAdapter);
        // An empty list shows the empty message.
        inText.setVisibility(inItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /** After a list or note closes: redraws its row and its widgets when it was edited. */
    private void refreshEntry() {
        // selectedIndex must still point at the edited entry in keys.
        if (dataChanged) {
            dataChanged = false;
            listAdapter.notifyItemChanged(selectedIndex);
            refreshWidget(keys.get(selectedIndex));
        }
    }

    /** Tells the home-screen widgets that show entry key that their rows changed. */
    public void refreshWidget(String key) {
        AppWidgetManager manager = AppWidgetManager.getInstance(self);
        Class<?>[] providers = {Widget_Small.class, Widget_Medium.class, Widget_Big.class};
        for (Class<?> provider : providers) {
            // Checks the widgets of all three sizes. A widget shows key when its "<id>widgetKey"
            // preference equals it.
            for (int widgetId : manager.getAppWidgetIds(new ComponentName(self, provider))) {
                if (key.equals(prefs.getString(widgetId + "widgetKey", null))) {
                    // Both views are notified whether the entry is a list or a note.
                    manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widgetListView);
                    manager.notifyAppWidgetViewDataChanged(widgetId, R.id.noteListView);
                }
            }
        }
    }

    /** The Gson list of strings stored under key, or null when there is none. */
    public ArrayList<String> loadStringList(String key) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Gson returns null for a null string, so a missing key gives null rather than an empty
        // list.
        return new Gson().fromJson(prefs.getString(key, null), type);
    }

    /** Stores list under key as a Gson list of strings. */
    public void saveList(String key, List list) {
        // apply writes in the background. Reads in this process see the value at once.
        prefsEditor.putString(key, new Gson().toJson(list)).apply();
    }

    public void saveArrayList(String key, ArrayList list) {
        // Same as saveList.
        saveList(key, list);
    }

    /** Hides the keyboard shown for the window of view. */
    public void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The short name of the weekday of day, a date "dd MM yyyy", in the device's language. */
    private static String weekdayName(String day) {
        try {
            // The date is parsed in Locale.US so the numeric pattern reads the same everywhere,
            // and formatted in the device language for the label. A parse failure shows the raw
            // string.
            return new SimpleDateFormat("EEE", Locale.getDefault()).format(new SimpleDateFormat("dd MM yyyy", Locale.US).parse(day));
        } catch (ParseException e) {
            return day;
        }
    }

    /**
     * Adds a weekday to the weekly reminder, or takes it out when it is there. day is its fixed
     * date ("01 08 2022" is Monday, weekday 1, up to "07 08 2022", Sunday, weekday 7). A weekly
     * reminder replaces a picked date.
     */
    public void toggleWeekday(TextView view, String day, int weekday) {
        if (weekdaySelections.contains(day)) {
            weekdaySelections.remove(day);
            view.setBackgroundResource(0);
        } else {
            weekdaySelections.add(day);
            view.setBackgroundResource(R.drawable.weekday_selected);
        }
        // String order is Monday to Sunday, because only the leading day digits differ.
        Collections.sort(weekdaySelections);
        selectedYear = 0;
        showAlarmDays();
    }

    /** Shows the picked weekdays on the date field, or asks for a date when there are none. */
    private void showAlarmDays() {
        if (weekdaySelections.size() == 0) {
            dateText.setText(R.string.shopping_alarm_date);
            return;
        }
        StringBuilder days = new StringBuilder();
        for (String day : weekdaySelections) {
            // Comma-separated short names. In English, Monday and Wednesday give "Mon, Wed".
            days.append(days.length() == 0 ? "" : ", ").append(weekdayName(day));
        }
        dateText.setText(getString(R.string.shopping_alarm_every, days));
    }

    /**
     * Opens the reminder panel for the entry chosen from its menu, showing its current reminder:
     * the weekdays stored under "everyList" plus its request number, or the time stored under
     * the number itself while it is still ahead.
     */
    private void openAlarmPanel() {
        // The dialog is only an offer. The panel opens either way.
        if (!NotificationManagerCompat.from(self).areNotificationsEnabled()) {
            showNotificationDialog();
        }
        // 0 when the entry has none. The entry's alarms use the numbers request through request +
        // 7.
        int request = prefs.getInt(clickListKey + "request", 0);
        TextView[] weekDays = {weekDay1Text, weekDay2Text, weekDay3Text, weekDay4Text, weekDay5Text, weekDay6Text, weekDay7Text};
        weekdaySelections.clear();
        // Weekdays are stored as a Gson list under "everyList" plus the number.
        ArrayList<String> saved = loadStringList("everyList" + request);
        if (saved != null) {
            weekdaySelections.addAll(saved);
        }
        for (int i = 0; i < weekDays.length; i++) {
            weekDays[i].setBackgroundResource(weekdaySelections.contains("0" + (i + 1) + " 08 2022") ? R.drawable.weekday_selected : 0);
        }
        // time starts as now. With no future date stored, the picker shows the current time.
        Calendar time = Calendar.getInstance();
        selectedYear = 0;
        showAlarmDays();
        long alarmTime = prefs.getLong(String.valueOf(request), 0L);
        // A stored time that is already past counts as no date, but the weekdays still show.
        if (alarmTime > System.currentTimeMillis()) {
            time.setTimeInMillis(alarmTime);
            selectedYear = time.get(Calendar.YEAR);
            selectedMonth = time.get(Calendar.MONTH);
            selectedDay = time.get(Calendar.DAY_OF_MONTH);
            dateText.setText(new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(time.getTime()));
        }
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        alarmTextInput.setText(clickListName);

        // The time picked is kept in these holders until the save button reads them.
        final String[] hour = {String.valueOf(time.get(Calendar.HOUR_OF_DAY))};
        final String[] minute = {String.valueOf(time.get(Calendar.MINUTE))};
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
                hour[0] = String.valueOf(hourOfDay);
                minute[0] = String.valueOf(minuteOfHour);
            }
        });
        // Set again on every open, so saving uses this entry's key and request number.
        alarmSaveText.setOnClickListener(new ItemClickListener(this, request, clickListKey, weekdaySelections,
                (AlarmManager) getSystemService(Context.ALARM_SERVICE), hour, minute));

        // Like the create panel, the reminder panel has a blue status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gnt_blue));
        alarmLayout.setVisibility(View.VISIBLE);
        isAlarmOpen = true;
    }

    /**
     * Saves the reminder of entry key from the reminder panel, at hour[0]:minute[0]: a weekly
     * alarm for each weekday picked (alarm number request plus the weekday, 1 to 7), or else one
     * alarm on the picked date (number request, its time stored under the number); with neither,
     * the entry's alarms are removed. The alarms are AlarmReceiver's, which posts the reminder.
     */
    public static void scheduleAlarm(ToDoList list, int request, String key, ArrayList<String> weekdays,
                                     AlarmManager alarmManager, String[] hour, String[] minute) {
        String title = list.alarmTextInput.getText().toString();
        // An empty title falls back to the entry's name.
        if (title.equals("")) {
            title = list.prefs.getString(key, "");
        }
        int hourOfDay = Integer.parseInt(hour[0]);
        int minuteOfHour = Integer.parseInt(minute[0]);
        Calendar date = Calendar.getInstance();
        // The month counts from 0, as Calendar does, and seconds are zeroed so the alarm fires on
        // the minute. When selectedYear is 0 this date goes unused.
        date.set(list.selectedYear, list.selectedMonth, list.selectedDay, hourOfDay, minuteOfHour, 0);
        date.set(Calendar.MILLISECOND, 0);
        // A single date in the past is refused before anything is cancelled, so the existing
        // alarms stay.
        if (weekdays.size() == 0 && list.selectedYear != 0 && date.getTimeInMillis() <= System.currentTimeMillis()) {
            Toast.makeText(list.self, list.getString(R.string.shopping_alarm_past), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancels all eight numbers whatever kind was set before: request for a date and request +
        // 1 to + 7 for weekdays. Cancelling matches on the number and the intent, not the extras.
        for (int i = 0; i <= 7; i++) {
            alarmManager.cancel(alarmIntent(list, request + i, title, key));
        }
        // The stored date time goes. Only a new single date writes it back below.
        list.prefsEditor.remove(String.valueOf(request));
        int message;
        if (weekdays.size() > 0) {
            for (String day : weekdays) {
                // The first two characters give 1 (Monday) to 7 (Sunday).
                int weekday = Integer.parseInt(day.substring(0, 2));
                // Weekday 1 is Monday; Calendar counts from Sunday = 1.
                int calendarDay = weekday % 7 + 1;
                Calendar next = Calendar.getInstance();
                next.set(Calendar.HOUR_OF_DAY, hourOfDay);
                next.set(Calendar.MINUTE, minuteOfHour);
                next.set(Calendar.SECOND, 0);
                next.set(Calendar.MILLISECOND, 0);
                // The number of days ahead to that weekday, 0 to 6. For example, Wednesday (4) to
                // Monday (2) gives (2 - 4 + 7) % 7 = 5.
                next.add(Calendar.DAY_OF_YEAR, (calendarDay - next.get(Calendar.DAY_OF_WEEK) + 7) % 7);
                // When today is the weekday but the time has passed, the first alarm moves a week
                // on.
                if (next.getTimeInMillis() <= System.currentTimeMillis()) {
                    next.add(Calendar.DAY_OF_YEAR, 7);
                }
                // Repeats every seven days. Since Android 4.4 setRepeating is inexact, so delivery
                // may shift.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7,
                        alarmIntent(list, request + weekday, title, key));
            }
            message = R.string.shopping_alarm_set;
        } else if (list.selectedYear != 0) {
            PendingIntent alarm = alarmIntent(list, request, title, key);
            // From Android 12, setExact needs the exact-alarm permission. Without it an inexact
            // alarm is set instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), alarm);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), alarm);
            }
            // The time is stored under the number itself, and openAlarmPanel reads it back from
            // there.
            list.prefsEditor.putLong(String.valueOf(request), date.getTimeInMillis());
            message = R.string.shopping_alarm_set;
        } else {
            message = R.string.shopping_alarm_removed;
        }
        // Written even when empty, so the panel next opens with no weekdays. This apply also
        // commits the remove and putLong above.
        list.prefsEditor.putString("everyList" + request, new Gson().toJson(weekdays)).apply();
        // Assumes selectedIndex still names this entry.
        list.listAdapter.notifyItemChanged(list.selectedIndex);
        list.closeKeyboard(list.alarmTextInput);
        // Mode 18 closes the reminder panel.
        new ToDoListClickListener(list, 18).onClick(list.alarmLayout);
        Toast.makeText(list.self, list.getString(message), Toast.LENGTH_SHORT).show();
    }

    /** The alarm number id of entry key, for AlarmReceiver; the number tells the alarms apart. */
    private static PendingIntent alarmIntent(ToDoList list, int id, String title, String key) {
        Intent intent = new Intent(list.self, AlarmReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("name", title);
        intent.putExtra("key", key);
        // The number as request code keeps the eight alarms apart. FLAG_UPDATE_CURRENT puts the
        // latest title into a pending one.
        return PendingIntent.getBroadcast(list.self, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Shows view in a dialog like the screen's others: see-through, animated, same system bars. */
    private AlertDialog showInDialog(View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(true).create();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        // FLAG_DIM_BEHIND is left on here, unlike the rename dialog, so the screen behind dims.
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    /**
     * Deleting the entry chosen from its menu asks for its name, typed exactly, or for its
     * password when it is locked.
     */
    private void showDeleteDialog() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shopping_delete, null);
        TextView messageText = v.findViewById(R.id.messageTxt);
        TextInputEditText input = v.findViewById(R.id.deleteTextInputEditText);
        TextView cancel = v.findViewById(R.id.cancelTextView);
        TextView ok = v.findViewById(R.id.okTextView);
        String lockPassword = prefs.getString(clickListKey + "lockPassword", null);
        if (lockPassword != null) {
            messageText.setText(R.string.shopping_delete_locked);
            // The password variation hides what is typed.
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            messageText.setText(getString(R.string.shopping_delete_message, clickListName));
        }
        AlertDialog dialog = showInDialog(v);
        cancel.setOnClickListener(view -> dialog.dismiss());
        // Expects the password when the entry is locked, and the name otherwise.
        ok.setOnClickListener(new DialogActionListener(this, input, lockPassword != null ? lockPassword : clickListName, ok, clickListKey, dialog));
    }

    /** Sets or changes the password of the entry chosen from its menu; it is typed twice. */
    private void showLockDialog() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shopping_lock, null);
        TextInputEditText password = v.findViewById(R.id.passwordTextInputEditText);
        TextInputEditText again = v.findViewById(R.id.againTextInputEditText);
        CheckBox checkBox = v.findViewById(R.id.checkBox);
        TextView cancel = v.findViewById(R.id.cancelTextView);
        TextView ok = v.findViewById(R.id.okTextView);
        AlertDialog dialog = showInDialog(v);
        checkBox.setOnClickListener(new ClickActionListener2(checkBox, password, again));
        cancel.setOnClickListener(view -> dialog.dismiss());
        // The current password is passed along, or null when there is none.
        ok.setOnClickListener(new DialogActionListener(this, password, again, clickListKey, dialog, prefs.getString(clickListKey + "lockPassword", null)));
    }

    /** Removes the password of the entry chosen from its menu, after asking. */
    private void showUnlockDialog() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shopping_unlock, null);
        TextView cancel = v.findViewById(R.id.cancelTextView);
        TextView ok = v.findViewById(R.id.okTextView);
        AlertDialog dialog = showInDialog(v);
        cancel.setOnClickListener(view -> dialog.dismiss());
        // Mode 6 removes the password.
        ok.setOnClickListener(new ClickActionListener2(this, clickListKey, dialog, 6));
    }

    /** Reminders need notifications: when they are off, offers the app's notification settings. */
    private void showNotificationDialog() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shopping_notification, null);
        TextView later = v.findViewById(R.id.laterTextView);
        TextView allow = v.findViewById(R.id.allowTextView);
        AlertDialog dialog = showInDialog(v);
        later.setOnClickListener(view -> dialog.dismiss());
        allow.setOnClickListener(new ActionClickListener2(this, 10, dialog));
    }

    /**
     * Pins a home-screen widget of the entry chosen from its menu, in the size tapped, with the
     * icon ticked. The new widget takes its entry from "lastWidgetKey".
     */
    private void showWidgetDialog() {
        // Stored before the dialog, so the widget the launcher adds later finds its entry.
        prefsEditor.putString("lastWidgetKey", clickListKey).apply();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_shopping_widget, null);
        CheckBox noneCheckBox = v.findViewById(R.id.noneCheckBox);
        CheckBox pinCheckBox = v.findViewById(R.id.pinCheckBox);
        CheckBox clipCheckBox = v.findViewById(R.id.clipCheckBox);
        CheckBox[] boxes = {noneCheckBox, pinCheckBox, clipCheckBox};
        attachIcon = prefs.getInt(clickListKey + "attach", 0);
        // The stored value picks the box: 0 none, 1 pin, 2 clip.
        boxes[attachIcon].setChecked(true);
        noneCheckBox.setOnClickListener(new CheckBoxSelector(noneCheckBox, pinCheckBox, clipCheckBox, 0));
        pinCheckBox.setOnClickListener(new CheckBoxSelector(noneCheckBox, pinCheckBox, clipCheckBox, 1));
        clipCheckBox.setOnClickListener(new CheckBoxSelector(noneCheckBox, pinCheckBox, clipCheckBox, 2));
        AlertDialog dialog = showInDialog(v);
        int request = prefs.getInt(clickListKey + "request", 0);
        // Mode 0 is medium, 1 big and 2 small.
        v.findViewById(R.id.mediumTextView).setOnClickListener(new WidgetPinClickListener(this, noneCheckBox, pinCheckBox, clipCheckBox, clickListKey, request, dialog, 0));
        v.findViewById(R.id.bigTextView).setOnClickListener(new WidgetPinClickListener(this, noneCheckBox, pinCheckBox, clipCheckBox, clickListKey, request, dialog, 1));
        v.findViewById(R.id.smallTextView).setOnClickListener(new WidgetPinClickListener(this, noneCheckBox, pinCheckBox, clipCheckBox, clickListKey, request, dialog, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Voice input for the items panel (request 1000): the field was disabled meanwhile, and
        // the words heard are put into it to be added.
        if (requestCode == 1000) {
            inEditText.setEnabled(true);
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results != null && results.size() > 0) {
                    // Only the first result, the best match, is used.
                    inEditText.setText(results.get(0));
                    inEditText.setSelection(inEditText.length());
                }
            }
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly. closeKeyboard uses
        // hideSoftInputFromWindow, which closes a keyboard opened this way.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onDestroy() {
        // adView is null when ads are off or initialization has not finished.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

        // Entries are saved as they change; one still open shows its edits on its widget when
        // the screen is left.
        if (dataChanged) {
            refreshWidget(keys.get(selectedIndex));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Binds the items of one shopping list. mainKey is the owning list's key and prefixes its
     * "checkSize" counter.
     * <p>
     * An older adapter of this screen, on the older store (string sets, "size", "checkSize");
     * the items panel now shows InListAdapter mode 12.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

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
            // A null list shows no rows.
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
                ViewCompat.setBackgroundTintList(holder.constraintLayout, ColorStateList.valueOf(Color.TRANSPARENT));
                holder.imageView.setImageResource(R.drawable.tik);
            } else {
                ViewCompat.setBackgroundTintList(holder.constraintLayout, null);
                holder.imageView.setImageResource(R.drawable.square);
            }

            // A row that is selected for removal keeps its blue highlight after rebinding,
            // whatever its check state.
            if (removeList.contains(list.get(position))) {
                ViewCompat.setBackgroundTintList(holder.constraintLayout, ColorStateList.valueOf(getResources().getColor(R.color.remove_blue)));
            }

            holder.constraintLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press starts selection only when nothing is selected yet; after that,
                    // single taps add or remove rows.
                    if (removeList.size() < 1) {
                        ViewCompat.setBackgroundTintList(holder.constraintLayout, ColorStateList.valueOf(getResources().getColor(R.color.remove_blue)));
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
                                ViewCompat.setBackgroundTintList(holder.constraintLayout, ColorStateList.valueOf(Color.TRANSPARENT));
                                holder.imageView.setImageResource(R.drawable.tik);
                            } else {
                                ViewCompat.setBackgroundTintList(holder.constraintLayout, null);
                                holder.imageView.setImageResource(R.drawable.square);
                            }
                            removeList.remove(list.get(position));
                            if (removeList.size() < 1) {
                                dRemoveIcon.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            ViewCompat.setBackgroundTintList(holder.constraintLayout, ColorStateList.valueOf(getResources().getColor(R.color.remove_blue)));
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
                    int checkedCount = preferences.getInt(mainKey + "checkSize", 0);

                    if (check[0]) {
                        ViewCompat.setBackgroundTintList(holder.constraintLayout, null);
                        holder.imageView.setImageResource(R.drawable.square);
                        // Both the flag and the counter are written through the shared editor, and
                        // the single apply below commits them together.
                        editor.putBoolean(list.get(position) + "check", false);
                        editor.putInt(mainKey + "checkSize", checkedCount - 1);
                    } else {
                        ViewCompat.setBackgroundTintList(holder.constraintLayout, ColorStateList.valueOf(Color.TRANSPARENT));
                        holder.imageView.setImageResource(R.drawable.tik);
                        editor.putBoolean(list.get(position) + "check", true);
                        editor.putInt(mainKey + "checkSize", checkedCount + 1);

                        // Spins the icon one full turn backwards, from 360 to 0 degrees, over 300
                        // ms when an item is checked.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(holder.imageView, "rotation", 360, 0.0f);
                        anim.setRepeatCount(0);
                        anim.setDuration(300);
                        anim.start();

                    }

                    editor.apply();

                    // Flipped after the writes, so the branch above reads the state from before
                    // the tap.
                    check[0] = !check[0];
                    // Rebuilds the outer list so its progress bar and count pick up the new
                    // checkSize value.
                    recyclerView.setAdapter(new ShoppingListAdapter(context, arrayList));
                }
            });
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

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
     * <p>
     * An older adapter of this screen, like ItemAdapter; the list now shows ShoppingAdapter.
     */
    public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ShoppingListViewHolder> {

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
            int progress = (int) (value * checkSize);

            holder.progressBar.setProgress(progress);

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
                    isItemPanelOpen = true;

                    // The item set is stored unordered, so the order is rebuilt each time the
                    // panel opens: checked items are moved to the end.
                    Set<String> itemSet = preferences.getStringSet(list.get(position) + "list", null);
                    dialogArrayList.clear();

                    if (itemSet != null  &&  itemSet.size() > 0) {
                        dTextView.setVisibility(View.INVISIBLE);
                        dialogArrayList.addAll(itemSet);

                        ArrayList<String> filtered = new ArrayList<>();
                        for (int i = 0; i < dialogArrayList.size(); i++) {
                            boolean check = preferences.getBoolean(dialogArrayList.get(i) + "check", false);
                            if (check) {
                                filtered.add(dialogArrayList.get(i));
                            }
                        }
                        // removeAll then addAll moves the checked items to the end, keeping each
                        // group in set order.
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
                            isItemPanelOpen = false;

                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    });

                    // A new watcher is added every time a list is opened, and the earlier ones are
                    // removed first, so one watcher runs for each edit.
                    dEditText.removeTextChangedListener(dWatcher);
                    dEditText.addTextChangedListener(dWatcher = new TextWatcher() {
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
                                String key = db.getReference("List").push().getKey();
                                dialogArrayList.add(0, key);
                                // A new HashSet each time, because the set passed to putStringSet
                                // must not be one returned by getStringSet.
                                Set<String> newItemSet = new HashSet<>(dialogArrayList);
                                editor.putStringSet(list.get(position) + "list", newItemSet);
                                // The stored size is the length of this list, which is the
                                // denominator of the progress bar in the outer list.
                                editor.putInt(list.get(position) + "size", dialogArrayList.size());
                                editor.putString(key, itemName);
                                editor.apply();

                                dRecyclerView.setAdapter(new ItemAdapter(context, dialogArrayList, list.get(position)));
                                dTextView.setVisibility(View.INVISIBLE);
                                // Clearing the field fires the watcher, which puts the add button
                                // back to passive.
                                dEditText.setText("");
                                // Refreshes the outer list so its count shows the new item size.
                                notifyDataSetChanged();
                            }
                        }
                    });

                    dEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only Done is handled. Other actions return false for default
                            // handling.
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
                            Set<String> newItemSet = new HashSet<>(dialogArrayList);
                            editor.putStringSet(list.get(position) + "list", newItemSet);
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

        public class ShoppingListViewHolder extends RecyclerView.ViewHolder {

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
