/*
 * Screen that lists the store names held in the cached "response" JSON from default shared
 * preferences, with a search field above the list. On entry it may show a dialog, controlled by
 * the "tryDialogNotification" preference, whose card click is handled by ClickActionListener2
 * together with the dialog and its checkbox. The activity itself is given to each listener and to
 * the adapter, along with an integer code. The list's divider and fixed size are set up before the
 * JSON is parsed, and the adapter is attached only after every store name has been read.
 */
package com.sybetec.aktuel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.TextChangeWatcher;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends AppCompatActivity
{
    public static final int ZERO_CODE=0;
    public final Notification activity=this;
    public SharedPreferences.Editor editor;
    public String country;
    public EditText searchEditText;
    public RecyclerView recyclerView;
    /**
     * Store names in the order of the "store" array, handed to ItemAdapter as they are.
     */
    public final ArrayList storeNames =new ArrayList();
    public boolean showSearch=true;
    public SharedPreferences preferences;


    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.notification);

        ImageView searchImageView=findViewById(R.id.searchImageView);
        ImageView backImageView=findViewById(R.id.backImageView);
        recyclerView=findViewById(R.id.recyclerView);
        searchEditText=findViewById(R.id.editText);

        String response;
        this.preferences=PreferenceManager.getDefaultSharedPreferences(activity);
        this.editor=preferences.edit();

        // The empty default makes the JSONObject constructor below throw, so with no cached
        // response the list never gets an adapter.
        response=preferences.getString("response","");
        country=preferences.getString("country",null);
        // This defaults to true, so the dialog keeps appearing until something stores false under
        // this key.
        boolean tryDialog=preferences.getBoolean("tryDialogNotification",true);
        if(tryDialog)
        {
            LayoutInflater layoutInflater= LayoutInflater.from(activity);
            // A null parent is passed because the dialog supplies the container for this view.
            @SuppressLint("InflateParams") View view=layoutInflater.inflate(R.layout.dialog_notification,null);
            CardView tryCardView=view.findViewById(R.id.tryCardView);
            CheckBox closeCheckBox=view.findViewById(R.id.checkbox);

            AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(activity);
            // The dialog cannot be cancelled, so back presses and outside touches leave it open;
            // only the card's listener can act on it.
            dialogBuilder.setView(view).setCancelable(false);
            Dialog dialog=dialogBuilder.create();
            // A transparent window background lets the layout's own card shape show instead of the
            // dialog frame. The window is not null once create has run.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations=R.style.dialogAnimation;
            dialog.show();

            // The checkbox and the dialog are passed along so that the click handler has both the
            // dialog and the checkbox state.
            tryCardView.setOnClickListener(new ClickActionListener2(activity,closeCheckBox,dialog,0));
        }

        // The divider and fixed size are set before the adapter is attached later in this
        // method.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);

        backImageView.setOnClickListener(new NotificationClickListener(activity,0));
        this.searchEditText.addTextChangedListener(new TextChangeWatcher(activity,4));
        this.searchEditText.setOnEditorActionListener(new EditorActionListener(activity,2));
        searchImageView.setOnClickListener(new NotificationClickListener(activity,1));

        JSONArray jsonArray;
        try
        {
            JSONObject jsonObject=new JSONObject(response);
            // If the "store" key is missing this throws, and the catch below leaves the list
            // empty.
            jsonArray=jsonObject.getJSONArray("store");

            for(int i=0;i<jsonArray.length();i++)
            {
                // Every element must have a string "n". A single bad element ends the loop, and no
                // adapter is set even for the names already added.
                String storeName=jsonArray.getJSONObject(i).getString("n");
                storeNames.add(storeName);
            }
            recyclerView.setAdapter(new ItemAdapter(activity,storeNames,1));
        }
        catch(JSONException e)
        {
            // Parse failures are only printed, and the screen stays open with an empty list.
            e.printStackTrace();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
        {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            {
                // From API 23 the status bar turns white with dark icons. Older versions hide it
                // completely.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                getWindow().setStatusBarColor(Color.WHITE);
            }
            else getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        // Fade animations replace the default exit transition after the activity finishes.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
