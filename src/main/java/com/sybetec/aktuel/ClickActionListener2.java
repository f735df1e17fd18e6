package com.sybetec.aktuel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import picker.ColorTarget;
import com.sybetec.aktuel.colorpicker.ColorPickerView;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

// A custom click listener that performs an action when the view is clicked.
public final class ClickActionListener2 implements View.OnClickListener {

    // Selects which action onClick performs.
    public final int mode;
    // An object reference to store the second value.
    public final Object second;
    // An object reference to store the first value.
    public final Object first;
    // An object reference to store the third value.
    public final Object third;

    // Constructor that takes the three values and the mode, and assigns them to their respective fields.
    public ClickActionListener2(Object first, Object second, Object third, int mode) {
        // The mode chooses the switch case in onClick, and each case casts first, second and third
        // to its own types, so the three values must match the types that case expects or onClick
        // throws ClassCastException.
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Constructor that takes a checkbox and two text input edit texts, and assigns them to their respective fields.
    public ClickActionListener2(CheckBox checkBox, TextInputEditText passwordInput, TextInputEditText repeatInput) {
        // Assign the value 7 to the mode.
        this.mode = 7;
        // Assign the checkbox to the second value.
        this.second = checkBox;
        // Assign passwordInput to the first value.
        this.first = passwordInput;
        // Assign repeatInput to the third value.
        this.third = repeatInput;
    }

    // This method overrides the onClick method of the View.OnClickListener interface and defines the behavior of the click listener.
    @Override
    public final void onClick(View view) {

        // Switch statement to handle different cases depending on the value of mode.
        switch (mode) {
            // Mode 0 treats first as Notification, second as CheckBox and third as AlertDialog.
            case 0: {
                // Cast the first object to a Notification object.
                Notification notification = (Notification) first;
                // Cast the second object to a CheckBox object.
                CheckBox checkBox = (CheckBox) second;
                // Cast the third object to an AlertDialog object.
                AlertDialog dialog = (AlertDialog) third;

                // Check if the checkbox is checked.
                if (checkBox.isChecked()) {
                    // If the checkbox is checked, set the "tryDialogNotification" preference to false.
                    notification.editor.putBoolean("tryDialogNotification", false).apply();
                }

                // Dismiss the dialog.
                dialog.dismiss();
                // The preference is written before the dialog closes, so a checked box is saved
                // even when the dialog is dismissed right after.
                break;
            }
            // Mode 1 treats first as ItemAdapter, second as the preference key and third as
            // SwitchViewHolder; adapter.owner must be a Notification.
            case 1: {
                // Cast the second object to a String object.
                String preferenceKey = (String) second;
                // Cast the first object to a ItemAdapter object.
                ItemAdapter adapter = (ItemAdapter) first;
                // Cast the third object to a SwitchViewHolder object.
                SwitchViewHolder switchViewHolder = (SwitchViewHolder) third;
                // Get the notification activity from the adapter object.
                Notification notification = (Notification) adapter.owner;
                // Get a NotificationManagerCompat to check if the app has notification permission.
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(notification.activity);

                // Check if the app has notification permission.
                if (notificationManager.areNotificationsEnabled()) {
                    // If the app has notification permission, set the value of the preference corresponding to the preferenceKey parameter to the checked state of the switchViewHolder.
                    notification.editor.putBoolean(preferenceKey, switchViewHolder.switchView.isChecked()).apply();
                } else {
                    // If the app doesn't have notification permission, set the checked state of the switchViewHolder to false.
                    switchViewHolder.switchView.setChecked(false);

                    // Inflate a dialog view with a rationale for requesting notification permission.
                    View dialogView = LayoutInflater.from(notification.activity).inflate(R.layout.dialog_rationale, null);
                    // These lookups must find their views in dialog_rationale, or the later
                    // setText and setOnClickListener calls throw on null.
                    TextView contentTxt = dialogView.findViewById(R.id.contentTxt);
                    TextView dAllowTxt = dialogView.findViewById(R.id.dAllowTxt);
                    TextView allowTxt = dialogView.findViewById(R.id.allowTxt);

                    // Create a dialog to show the rationale for requesting notification permission.
                    AlertDialog.Builder builder = new AlertDialog.Builder(notification.activity);
                    // Not cancelable, so the dialog closes only through one of its two text
                    // buttons.
                    builder.setView(dialogView).setCancelable(false);
                    // dialog.getWindow() is used without a null check, so the dialog built here
                    // must have a window.
                    AlertDialog dialog = builder.create();

                    // Make the dialog window not focusable.
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // Set the background of the dialog to transparent.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Set the window animation of the dialog.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    // Show the dialog.
                    dialog.show();

                    // Set the text of the contentTxt to show the rationale for requesting notification permission.
                    contentTxt.setText(Html.fromHtml(notification.getString(R.string.notification_s4).replace("Facebook", "<b>" + notification.getString(R.string.app_name) + "</b>")));

                    // The allow button hands the adapter and the dialog to ActionClickListener2 in
                    // mode 3.
                    allowTxt.setOnClickListener(new ActionClickListener2(adapter, 3, dialog));

                    // The deny button only closes the dialog; the switch has already been turned
                    // off above.
                    dAllowTxt.setOnClickListener(new DialogDismissListener(dialog, 2));
                }
                // Without permission the preference is never written, so the switch and the stored
                // value stay off together.
                break;
            }
            // Mode 2 treats first as InListAdapter, second as PharmacyViewHolder and third
            // as the campaign key; the adapter host must be a DiscoverFragment2.
            case 2: {
                // Cast the first object to a InListAdapter object.
                InListAdapter adapter = (InListAdapter) first;
                // Cast the second object to a PharmacyViewHolder object.
                PharmacyViewHolder pharmacyViewHolder = (PharmacyViewHolder) second;
                // Cast the third object to a String object.
                String campaignKey = (String) third;

                // The animation runs before the liked state changes, so it plays on both like and
                // unlike.
                Animation heartbeatAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.heartbeat_animation);
                pharmacyViewHolder.heartImage.startAnimation(heartbeatAnimation);

                // Cast the adapter's host to a DiscoverFragment2 object.
                DiscoverFragment2 discoverFragment2 = (DiscoverFragment2) adapter.host;

                // Check if the likedCampaigns list of the discoverFragment2 object contains the campaignKey object.
                if (discoverFragment2.likedCampaigns.contains(campaignKey)) {
                    // Set the heart image to the heart icon.
                    pharmacyViewHolder.heartImage.setImageResource(R.drawable.heart);
                    // Remove the campaignKey object from the likedCampaigns list of the discoverFragment2 object.
                    discoverFragment2.likedCampaigns.remove(campaignKey);
                } else {
                    // Set the heart image to the like icon.
                    pharmacyViewHolder.heartImage.setImageResource(R.drawable.like);
                    // Add the campaignKey object to the likedCampaigns list of the discoverFragment2 object.
                    discoverFragment2.likedCampaigns.add(campaignKey);
                }
                // Each click flips membership, so two clicks restore the list and the icon to how
                // they were.
                break;
            }
            // Mode 3 is the same toggle as mode 2, but it uses SliderViewHolder and the likedIds
            // of a DiscoverFragment host.
            case 3: {
                // Cast the first object to a InListAdapter object.
                InListAdapter adapter = (InListAdapter) first;
                // Cast the second object to a SliderViewHolder object.
                SliderViewHolder sliderViewHolder = (SliderViewHolder) second;
                // Cast the third object to a String object.
                final String itemId = (String) third;

                Animation heartbeatAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.heartbeat_animation);
                sliderViewHolder.heartImage.startAnimation(heartbeatAnimation);

                // Cast the adapter's host to a DiscoverFragment object.
                DiscoverFragment discoverFragment = (DiscoverFragment) adapter.host;

                // Check if the likedIds list of the discoverFragment object contains the itemId object.
                if (discoverFragment.likedIds.contains(itemId)) {
                    // Set the heart image to the heart icon.
                    sliderViewHolder.heartImage.setImageResource(R.drawable.heart);
                    // Remove the itemId object from the likedIds list of the discoverFragment object.
                    discoverFragment.likedIds.remove(itemId);
                } else {
                    // Set the heart image to the like icon.
                    sliderViewHolder.heartImage.setImageResource(R.drawable.like);
                    // Add the itemId object to the likedIds list of the discoverFragment object.
                    discoverFragment.likedIds.add(itemId);
                }
                // contains decides the branch, so only the first matching id is removed if the
                // list holds duplicates.
                break;
            }
            // Mode 4 treats second as the place name and third as the address; the adapter host
            // must be a Pharmacy.
            case 4: {
                // Cast the first object to a InListAdapter object.
                InListAdapter adapter = (InListAdapter) first;
                // Cast the second object to a String object and assign it to the address variable.
                String address = (String) second;
                // Cast the third object to a String object and assign it to the district variable.
                String district = (String) third;

                // The host activity supplies both the city for the query and the context that
                // starts the intent.
                Pharmacy pharmacy = (Pharmacy) adapter.host;
                // Open the location in Google Maps, or its store page when Maps is not installed.
                Uri uri = Uri.parse("geo:0,0?q=" + Uri.encode(address + " " + district + "/" + pharmacy.city));
                // Uri.encode escapes spaces and the slash, so a query of address, a space,
                // district, a slash and city reaches Maps as one q parameter.
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // Pinning the package keeps other map apps from handling the geo URI.
                intent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when Maps is not installed, which sends the click
                // to the store page.
                if (intent.resolveActivity(pharmacy.getPackageManager()) != null) {
                    pharmacy.startActivity(intent);
                } else {
                    // A market: link needs a store app; without one, ActivityNotFoundException
                    // drops to the web address.
                    try {
                        pharmacy.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.google.android.apps.maps")));
                    } catch (ActivityNotFoundException e) {
                        // This last startActivity has no catch, so a device with no browser either
                        // throws here.
                        pharmacy.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                    }
                }
                // Only the first branch that resolves is launched, so at most one activity starts.
                break;
            }
            case 5: {
                // Cast the first object to a ToDoList object and assign it to the toDoList variable.
                ToDoList toDoList = (ToDoList) this.first;
                // Cast the second object to an ImageView object and assign it to the bgColorView variable.
                ImageView bgColorView = (ImageView) this.second;
                // Cast the third object to an ImageView object and assign it to the textColorView variable.
                ImageView textColorView = (ImageView) this.third;

                // Check if the build version of the app is higher than or equal to Marshmallow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If it is, hide the navigation bar in sticky immersive mode.
                    toDoList.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                // Check if the build version of the app is higher than or equal to Lollipop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // If it is, set the status bar color to blue.
                    toDoList.getWindow().setStatusBarColor(toDoList.getResources().getColor(R.color.gnt_blue));
                }
                // Reset the selected text and background colors of the ToDoList object.
                toDoList.selectedTextColor = toDoList.getResources().getColor(R.color.colorTxt);
                // Both colours are reset on every open, so a new entry never takes the colours
                // chosen for the previous one.
                toDoList.selectedBgColor = Color.WHITE;
                // Set the background color of the bgColorView ImageView to white.
                viewBackground(bgColorView, toDoList.selectedBgColor);
                // Set the background color of the textColorView ImageView to the selected text color of the ToDoList object.
                viewBackground(textColorView, toDoList.selectedTextColor);
                // Show the create layout.
                toDoList.createLayout.setVisibility(View.VISIBLE);
                // Hide the list layout.
                toDoList.listLayout.setVisibility(View.INVISIBLE);
                // Request focus on the newTextInput TextInputEditText.
                toDoList.newTextInput.requestFocus();
                // Mark the create panel as open.
                toDoList.isCreateOpen = true;
                // If the text in the search EditText is not empty, clear it.
                if (!toDoList.searchEditText.getText().toString().equals("")) {
                    // The check skips setText when the field is already empty, which avoids firing
                    // text-change listeners for no change.
                    toDoList.searchEditText.setText("");
                }
                // isCreateOpen is set here and cleared by NoteSaveClickListener, which is how the
                // two classes agree on whether the panel is open.
                break;
            }
            // Mode 6 removes a list lock; second is the list key and third the dialog that asked
            // for it.
            case 6: {
                // Cast the second object to a String object and assign it to the listKey variable.
                String listKey = (String) second;
                // Cast the first object to a ToDoList object and assign it to the toDoList variable.
                ToDoList toDoList = (ToDoList) first;
                // Cast the third object to an AlertDialog object and assign it to the dialog variable.
                AlertDialog dialog = (AlertDialog) third;

                // Putting null under a key removes it in SharedPreferences, so this deletes the
                // stored lock password.
                toDoList.prefsEditor.putString(listKey + "lockPassword", null).apply();

                // selectedIndex must still point at the unlocked row, or a different row is
                // redrawn.
                toDoList.listAdapter.notifyItemChanged(toDoList.selectedIndex);

                // Dismiss the dialog.
                dialog.dismiss();

                // The toast comes after dismiss, so it shows once the dialog has closed.
                String message = toDoList.getString(R.string.shopping_s47);
                // The toast uses toDoList.self as its context.
                Toast.makeText(toDoList.self, message, Toast.LENGTH_SHORT).show();
                break;
            }
            // Mode 7 is the show-password toggle, built by the three-argument constructor, and
            // applies to both password fields together.
            case 7: {
                // Cast the second object to a CheckBox object and assign it to the showPasswordCheckBox variable.
                CheckBox showPasswordCheckBox = (CheckBox) this.second;
                // Cast the first object to a TextInputEditText object and assign it to the passwordInput variable.
                TextInputEditText passwordInput = (TextInputEditText) this.first;
                // Cast the third object to a TextInputEditText object and assign it to the repeatInput variable.
                TextInputEditText repeatInput = (TextInputEditText) this.third;


                // Show the passwords if the CheckBox is checked, otherwise hide them.
                if (showPasswordCheckBox.isChecked()) {
                    // HideReturnsTransformationMethod shows the characters in plain text.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    repeatInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // PasswordTransformationMethod masks the characters again.
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    repeatInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Changing the transformation moves the cursor, so it is put back at the end of
                // each field.
                passwordInput.setSelection(passwordInput.length());
                repeatInput.setSelection(repeatInput.length());
                // The CheckBox state is read after the click, so isChecked already holds the new
                // value.
                break;
            }
            // Mode 8 handles a list-row click; second is the stored lock password, null when the
            // list is not locked.
            case 8: {
                // Cast the second object to a String object and assign it to the listLock variable.
                final String listLock = (String) this.second;
                // Cast the first object to a ShoppingAdapter object and assign it to the adapter variable.
                final ShoppingAdapter adapter = (ShoppingAdapter) this.first;
                // Cast the third object to an AlarmItemViewHolder object and assign it to the holder variable.
                final AlarmItemViewHolder holder = (AlarmItemViewHolder) this.third;
                // Access the todoList object from the ShoppingAdapter object and assign it to the toDoList variable.
                final ToDoList toDoList = adapter.todoList;

                // An unlocked list opens its popup at once; a locked one first asks for the
                // password.
                if (listLock == null) {
                    // Set the selectedIndex to the current bindingAdapterPosition value and show the popup menu.
                    toDoList.selectedIndex = holder.getBindingAdapterPosition();
                    // selectedIndex is set before showPopup, so the popup actions work on this
                    // row.
                    toDoList.showPopup(view);
                } else {
                    // Inflate a dialog view with a login form.
                    final View dialogView = LayoutInflater.from(adapter.context).inflate(R.layout.dialog_lock_login, null);
                    // Set references to the EditText, CheckBox, Cancel, and Ok buttons in the dialog view.
                    final TextInputEditText passwordEdit = dialogView.findViewById(R.id.lockTextInputEditText);
                    // These ids must exist in dialog_lock_login, or the listeners set below throw
                    // on null.
                    final TextView cancel = dialogView.findViewById(R.id.cancelTextView);
                    // okText is passed to LockConfirmListener as well, along with the clicked view
                    // and the dialog.
                    final TextView okText = dialogView.findViewById(R.id.okTextView);
                    // The checkbox toggles only passwordEdit, through PasswordToggleListener in
                    // mode 1.
                    final CheckBox showPasswordCheckBox = dialogView.findViewById(R.id.checkBox);

                    // Create a dialog with the AlertDialog.Builder and set the animation and layout properties.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    // Cancelable, so Back or a touch outside can also close the dialog.
                    builder.setView(dialogView).setCancelable(true);
                    // The dialog is created here and shown only after its window is set up below.
                    final AlertDialog dialog = builder.create();

                    // Make the dialog window not focusable while it is shown.
                    Window window = dialog.getWindow();
                    // Fails early with a clear NullPointerException if the dialog has no window.
                    Objects.requireNonNull(window);
                    // The window is not focusable while it is shown, so showing it does not change
                    // the system UI state taken from the activity.
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // Set the background color of the dialog window to transparent.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Set the animation of the dialog window.
                    dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                    // Show the dialog.
                    dialog.show();

                    // Set the system UI visibility of the dialog window to match the system UI visibility of the toDoList object.
                    dialog.getWindow().getDecorView().setSystemUiVisibility(toDoList.getWindow().getDecorView().getSystemUiVisibility());
                    // Make the dialog window focusable again.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    // Set a click listener for the dialog view.
                    dialogView.setOnClickListener(new DialogDismissListener(dialog, 11));

                    // Set a click listener for the show password CheckBox view to toggle the visibility of the password in the EditText view.
                    showPasswordCheckBox.setOnClickListener(new PasswordToggleListener(showPasswordCheckBox, passwordEdit, 1));
                    // Set a click listener for the OK button to check the entered password.
                    okText.setOnClickListener(new LockConfirmListener(adapter, passwordEdit, listLock, okText, holder, view, dialog));
                    // Set a click listener for the Cancel button.
                    cancel.setOnClickListener(new DialogDismissListener(dialog, 12));
                }
                // Focus is given back after the visibility flags are copied, so the dialog keeps
                // the activity's system bar state.
                break;
            }
            // Every other mode is the colour picker OK button; first may be null, in which case
            // the dialog is only dismissed.
            default: {
                // Cast the first object to a ColorTarget object and assign it to the colorTarget variable.
                ColorTarget colorTarget = (ColorTarget) this.first;
                // Cast the second object to a ColorPickerView object and assign it to the colorPicker variable.
                ColorPickerView colorPicker = (ColorPickerView) this.second;
                // Cast the third object to an AlertDialog object and assign it to the dialog variable.
                AlertDialog dialog = (AlertDialog) this.third;

                // If the colorTarget object is not null, set the background color of the target view to the selected color.
                if (colorTarget != null) {
                    // The colour is read before the dialog is dismissed below.
                    int color = colorPicker.getColor();
                    ToDoListItemHolder itemHolder = (ToDoListItemHolder) colorTarget;
                    int position = itemHolder.position;
                    ToDoList toDoList = itemHolder.list;
                    View targetView = itemHolder.view;

                    // Every branch paints the target view; they differ only in which field they
                    // store.
                    switch (position) {
                        // Position 0 stores editBgColor.
                        case 0: {
                            targetView.setBackgroundColor(color);
                            toDoList.editBgColor = color;
                            break;
                        }
                        // Position 1 stores editTextColor.
                        case 1: {
                            targetView.setBackgroundColor(color);
                            toDoList.editTextColor = color;
                            break;
                        }
                        // Position 2 stores the background colour for new entries.
                        case 2: {
                            targetView.setBackgroundColor(color);
                            toDoList.selectedBgColor = color;
                            break;
                        }
                        // Any other position, 3 or more, stores the text colour.
                        default: {
                            targetView.setBackgroundColor(color);
                            toDoList.selectedTextColor = color;
                            break;
                        }
                    }
                }
                // Dismiss the dialog.
                dialog.dismiss();
                // The dismiss runs on every path, including a null target.
                break;
            }
        }

    }

    /**
     * Used by mode 5 to paint the colour swatches.
     */
    private static void viewBackground(ImageView imageView, int color) {
        imageView.setBackgroundColor(color);
    }

}
