/*
 * Drives the notes and shopping lists screen under Robolectric and checks what it writes to the
 * default shared preferences. Each entry lives under its own key. The key holds the title, and
 * keys built from it by suffixes hold the type, content, colours, request number and lock
 * password. "in" plus the key holds the item keys, and keyList holds the entry keys, both as Gson
 * JSON lists. Helpers open the screen, click through its panels, popup menus and dialogs, and run
 * the main looper so that posted work and animations end before the checks.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.recyclerview.widget.GridLayoutManager;
import com.google.gson.Gson;
import com.sybetec.aktuel.colorpicker.ColorPickerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notes and shopping lists screen, driven through its own views, dialogs and menus. */
public class ToDoListTest extends AppTestBase
{
    /**
     * The activity under test; open() must set it before any helper that reads it is called.
     */
    private ToDoList screen;

    private void open()
    {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        screen=Robolectric.buildActivity(ToDoList.class).setup().get();
    }

    private static void idle()
    {
        // Runs the tasks queued on the main looper, which clicks that post work leave pending.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private List<String> list(String key)
    {
        // Decodes a stored list through the screen's own loader, so the checks share its parsing.
        // It gives null for a key that was never written, as for a list whose items were never
        // saved.
        return screen.loadStringList(key);
    }

    /** Picks colour in the picker that the swatch opens (0: touches the middle of its panel), and confirms it. */
    private static void pickColour(View swatch,int colour)
    {
        // The swatch's click opens the picker as the newest dialog, which the lookups below rely
        // on.
        swatch.performClick();
        Dialog picker=ShadowDialog.getLatestDialog();
        ColorPickerView view=find(picker.getWindow().getDecorView(),ColorPickerView.class);
        ViewGroup root=(ViewGroup)view.getParent();
        // A non-zero colour is set straight on the picker view; zero is handled by a touch
        // instead.
        if(colour!=0) view.setInitialColor(colour);
        else
        {
            // A view has no size in a test until it is measured and laid out. Here it is 600
            // pixels wide with free height, so the touch at x 300, y 40 lands inside the colour
            // panel.
            view.measure(View.MeasureSpec.makeMeasureSpec(600,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            view.layout(0,0,600,view.getMeasuredHeight());
            view.dispatchTouchEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_DOWN,300,40,0));
            view.dispatchTouchEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_UP,300,40,0));
        }
        // The picker's buttons are the last child of the view's parent, and the second of them
        // confirms the choice.
        ViewGroup buttons=(ViewGroup)root.getChildAt(root.getChildCount()-1);
        buttons.getChildAt(1).performClick();
    }

    /** Creates an entry through the create panel: fab, title, kind, save. */
    private void create(String title,boolean note)
    {
        screen.findViewById(R.id.fab).performClick();
        screen.newTextInput.setText(title);
        screen.findViewById(note?R.id.noteCheckBox:R.id.listCheckBox).performClick();
        screen.saveText.performClick();
        // Saving posts work, so the looper is run before the caller reads the new entry.
        idle();
    }

    /** Opens the items panel of the list at row, as a tap on the row does. */
    private void openRow(int row)
    {
        ((AlarmItemViewHolder)row(screen.recyclerView,row)).constraintLayout.performClick();
        idle();
    }

    private void type(String item)
    {
        // With text in the field, addImage adds that text as a new item; only blank text leaves it
        // acting as the microphone.
        screen.inEditText.setText(item);
        screen.addImage.performClick();
        idle();
    }

    private ToDoViewHolder item(int position)
    {
        // Rows of inRecycler, which holds the open list's items, unlike recyclerView, which lists
        // the entries.
        return (ToDoViewHolder)row(screen.inRecycler,position);
    }

    private String names()
    {
        StringBuilder sb=new StringBuilder();
        // Joins the stored names of the open list's items in screen order, with "?" for a missing
        // name. For example, typing Milk, Bread and Eggs gives "Eggs,Bread,Milk".
        for(String k:screen.inItems) sb.append(sb.length()==0?"":",").append(prefs().getString(k,"?"));
        return sb.toString();
    }

    /** Taps the row's dots and, in the menu that opens, the item with id (false when it is hidden). */
    private boolean menu(int row,int id,String... password)
    {
        ((AlarmItemViewHolder)row(screen.recyclerView,row)).dotImage.performClick();
        if(password.length>0)
        {
            // A locked entry's menu opens once its password is typed.
            dialogType(R.id.lockTextInputEditText,password[0]);
            dialogView(R.id.okTextView).performClick();
        }
        // The popup's content view is a ListView of MenuItems, found through the application's
        // shadow as the latest popup window.
        ListView menuList=(ListView)shadowOf((Application)context()).getLatestPopupWindow().getContentView();
        android.widget.ListAdapter adapter=menuList.getAdapter();
        for(int i=0;i<adapter.getCount();i++)
            if(((MenuItem)adapter.getItem(i)).getItemId()==id)
            {
                // The click goes by position, with the id passed as the row id; idle lets the
                // chosen action post its dialog or change.
                menuList.performItemClick(null,i,id);
                idle();
                return true;
            }
        // No menu entry had the id, so the menu hid it.
        return false;
    }

    private static View dialogView(int id)
    {
        // Searches only the newest dialog, so it must be called while the wanted dialog is still
        // on top.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void dialogType(int field,String text)
    {
        ((TextView)dialogView(field)).setText(text);
    }

    private static void seed(String key,String type,String title,String content,String... items)
    {
        // Writes an entry straight into the preferences without adding it to keyList. For example,
        // seed("k1","LIST","Market","","Milk","Bread") writes k1=Market, k1type=LIST, an empty
        // k1content, k1i0=Milk, k1i1=Bread and ink1=["k1i0","k1i1"].
        SharedPreferences.Editor e=prefs().edit().putString(key,title).putString(key+"type",type).putString(key+"content",content);
        ArrayList<String> in=new ArrayList<>();
        for(int i=0;i<items.length;i++)
        {
            in.add(key+"i"+i);
            e.putString(key+"i"+i,items[i]);
        }
        e.putString("in"+key,new Gson().toJson(in)).commit();
    }

    private static String spans(CharSequence text)
    {
        StringBuilder sb=new StringBuilder();
        // The text must be Spanned. Each stretch under a ForegroundColorSpan is appended with ';',
        // giving for example "mil;MIL;" for two highlights.
        Spanned spanned=(Spanned)text;
        for(Object span:spanned.getSpans(0,text.length(),ForegroundColorSpan.class))
            sb.append(text.subSequence(spanned.getSpanStart(span),spanned.getSpanEnd(span))).append(';');
        return sb.toString();
    }

    private static String toast()
    {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(int id)
    {
        return context().getString(id);
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms()
    {
        // Returns the alarms set on the shadow AlarmManager, each with its trigger time, interval
        // and PendingIntent.
        return shadowOf(context().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void createListAndNoteWithColours()
    {
        open();
        assertEquals(View.VISIBLE,screen.emptyView.getVisibility());
        screen.findViewById(R.id.fab).performClick();
        // isCreateOpen tracks the create panel; it turns false again after a save.
        assertTrue(screen.isCreateOpen);
        assertEquals(View.VISIBLE,screen.createLayout.getVisibility());
        // Neither NOTE nor LIST ticked: nothing is saved.
        screen.newTextInput.setText("Market");
        screen.saveText.performClick();
        assertEquals(string(R.string.shopping_s55),toast());
        assertNull(prefs().getString("keyList",null));

        // The colours are picked before the kind is ticked, and they still reach the saved entry.
        pickColour(screen.findViewById(R.id.bgColorImageView),0xFF336699);
        pickColour(screen.findViewById(R.id.textColorImageView),0xFFFFFF00);
        screen.findViewById(R.id.listCheckBox).performClick();
        screen.saveText.performClick();
        idle();
        assertFalse(screen.isCreateOpen);
        // keyList holds the entry keys newest first, so this list is at index 0 until the note is
        // added.
        String list=list("keyList").get(0);
        assertEquals("Market",prefs().getString(list,null));
        assertEquals("LIST",prefs().getString(list+"type",null));
        assertEquals(0xFF336699,prefs().getInt(list+"bgColor",0));
        assertEquals(0xFFFFFF00,prefs().getInt(list+"textColor",0));
        assertEquals(View.INVISIBLE,screen.emptyView.getVisibility());

        // An empty note gets the default title, the colours start again from white, and the
        // request number grows by 10.
        create("",true);
        List<String> keys=list("keyList");
        assertEquals(2,keys.size());
        String note=keys.get(0);
        // The note went in at index 0 and pushed the list to index 1; the rows follow the same
        // order.
        assertEquals(list,keys.get(1));
        assertEquals("NOTE",prefs().getString(note+"type",null));
        assertEquals(string(R.string.shopping_s56),prefs().getString(note,null));
        assertEquals(Color.WHITE,prefs().getInt(note+"bgColor",0));
        assertEquals(prefs().getInt(list+"request",0)+10,prefs().getInt(note+"request",0));
        AlarmItemViewHolder row=(AlarmItemViewHolder)row(screen.recyclerView,1);
        assertEquals("Market",row.nameText.getText().toString());
        // The size text is checked items over all items, so an empty list reads "0/0".
        assertEquals("0/0",row.sizeText.getText().toString());
        // The date text starts with a label followed by a space.
        assertTrue(row.dateText.getText().toString().startsWith(string(R.string.shopping_s26)+" "));
    }

    /**
     * Items in a list are typed or spoken. Each checked item moves to the end after a delay, and
     * the row counts the checked ones.
     */
    @Test
    public void itemsAreTypedCheckedAndMovedDown()
    {
        open();
        create("Market",false);
        openRow(0);
        assertTrue(screen.isInListOpen);
        assertEquals(View.VISIBLE,screen.inText.getVisibility());
        // Only spaces keep the microphone; a tap on it starts voice input.
        screen.inEditText.setText("  ");
        // The tag holds the id of the drawable shown, so the icon can be checked.
        assertEquals(R.drawable.mic,(int)screen.addImage.getTag());
        type("Milk");
        type("Bread");
        type("Eggs");
        String market=list("keyList").get(0);
        // Each item goes on top, so Milk, Bread and Eggs typed in that order read back reversed.
        assertEquals("Eggs,Bread,Milk",names());
        // The screen's item keys match the list saved under "in" plus the entry key.
        assertEquals(screen.inItems,list("in"+market));
        // inText shows only while the list has no items. It was visible before the first item was
        // added, and it shows again once the last item is deleted.
        assertEquals(View.GONE,screen.inText.getVisibility());

        // Checking Bread moves it to the end once its animation ran; unchecking moves it to the top.
        String bread=screen.inItems.get(1);
        item(1).animationView.performClick();
        assertTrue(prefs().getBoolean(bread+"check",false));
        // Waiting 1200 ms lets the check animation end, after which Bread moves from row 1 to the
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("Eggs,Milk,Bread",names());
        assertEquals(screen.inItems,list("in"+market));
        item(2).animationView.performClick();
        // Unchecking needs only 500 ms before Bread moves to row 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(prefs().getBoolean(bread+"check",true));
        assertEquals("Bread,Eggs,Milk",names());
        // Bread, now at row 0, is checked again, so one of the three items ends up checked.
        item(0).animationView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        // Back shows the list again with its count of checked items.
        screen.findViewById(R.id.dBackIcon).performClick();
        assertFalse(screen.isInListOpen);
        AlarmItemViewHolder row=(AlarmItemViewHolder)row(screen.recyclerView,0);
        assertEquals("1/3",row.sizeText.getText().toString());
        // One checked item out of three gives 33: a third of 100 with the fraction dropped.
        assertEquals(33,row.progressBar.getProgress());

        // Voice input: the words heard are put into the field.
        openRow(0);
        screen.inEditText.setText("");
        screen.addImage.performClick();
        Intent voice=shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,voice.getAction());
        // The field stays disabled while the screen waits for speech.
        assertFalse(screen.inEditText.isEnabled());
        Intent heard=new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,new ArrayList<>(Arrays.asList("Butter")));
        // receiveResult delivers the result as if recognition had returned "Butter".
        shadowOf(screen).receiveResult(voice,Activity.RESULT_OK,heard);
        assertEquals("Butter",screen.inEditText.getText().toString());
        // Butter goes on top of the list, which was left as Eggs, Milk, Bread.
        screen.addImage.performClick();
        assertEquals("Butter,Eggs,Milk,Bread",names());

        // A list left and another opened before the checked item moved: the other list stays as it was.
        screen.onBackPressed();
        // Hardware, created later, takes row 0, and the market list moves to row 1.
        create("Hardware",false);
        openRow(1);
        item(0).animationView.performClick();
        screen.onBackPressed();
        openRow(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // The market item checked before leaving finishes its move while Hardware is open, yet
        // Hardware keeps no items and no saved item list.
        assertEquals(0,screen.inItems.size());
        assertNull(list("in"+list("keyList").get(0)));
    }

    /**
     * A long press starts a selection and taps toggle items in it; the selection drives share,
     * edit and delete.
     */
    @Test
    public void selectedItemsAreSharedEditedAndDeleted()
    {
        open();
        create("Market",false);
        openRow(0);
        type("Milk");
        type("Bread");
        type("Eggs");
        String market=list("keyList").get(0);
        // A long press starts the selection; taps add to it or take out of it.
        assertTrue(item(0).rootLayout.performLongClick());
        assertEquals(View.VISIBLE,screen.editCard.getVisibility());
        // The long press selected Eggs at row 0; tapping Milk at row 2 adds it, making two.
        item(2).rootLayout.performClick();
        assertEquals("2",screen.countText.getText().toString());
        assertEquals(View.VISIBLE,screen.countText.getVisibility());
        screen.findViewById(R.id.shareImageView).performClick();
        Intent chooser=shadowOf(screen).getNextStartedActivity();
        Intent send=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the title, then " = ", then the selected items in row order joined by
        // " - ".
        assertEquals("Market = Eggs - Milk",send.getStringExtra(Intent.EXTRA_TEXT));
        item(0).rootLayout.performClick();
        // Tapping Eggs again drops it, leaving only Milk's key selected.
        assertEquals(Arrays.asList(screen.inItems.get(2)),screen.tempDeleteList);

        // Edit the one selected item: name, quantity, unit and note.
        String milk=screen.inItems.get(2);
        // Edit works on the single selected item and opens a dialog filled with its name.
        screen.findViewById(R.id.editImageView).performClick();
        assertEquals("Milk",((TextView)dialogView(R.id.newTextInputEditText)).getText().toString());
        dialogType(R.id.newTextInputEditText,"Oat milk");
        dialogType(R.id.quantityTextInputEditText,"2");
        dialogType(R.id.unitTextInputEditText,"l");
        dialogType(R.id.noteTextInputEditText,"no sugar");
        dialogView(R.id.saveTextView).performClick();
        idle();
        assertEquals("Oat milk",prefs().getString(milk,null));
        assertEquals(2,prefs().getInt(milk+"quantity",0));
        assertEquals("l",prefs().getString(milk+"unit",null));
        assertEquals("no sugar",prefs().getString(milk+"note",null));
        // Saving the edit ends the selection and hides the edit card.
        assertTrue(screen.tempDeleteList.isEmpty());
        assertEquals(View.GONE,screen.editCard.getVisibility());
        ToDoViewHolder row=item(2);
        // The quantity and unit are shown joined by a space.
        assertEquals("2 l",row.quantityText.getText().toString());
        assertEquals("no sugar",row.noteText.getText().toString());

        // Delete two of the three; the list saved holds the one left.
        item(1).rootLayout.performLongClick();
        // Bread at row 1 and Oat milk at row 2 are selected and removed together.
        item(2).rootLayout.performClick();
        screen.findViewById(R.id.dRemoveIcon).performClick();
        idle();
        assertEquals("Eggs",names());
        assertEquals(screen.inItems,list("in"+market));
        assertTrue(screen.tempDeleteList.isEmpty());
        // Removing the last item saves an empty list rather than no list, and inText shows again.
        item(0).rootLayout.performLongClick();
        screen.findViewById(R.id.dRemoveIcon).performClick();
        assertEquals(View.VISIBLE,screen.inText.getVisibility());
        assertEquals(0,list("in"+market).size());
    }

    @Test
    public void searchKeepsMatchingEntriesAndHighlights()
    {
        seed("k1","LIST","Market","","Milk","Bread");
        seed("k2","NOTE","Ideas","Buy milk and MILK shake");
        seed("k3","LIST","Hardware","","Nails");
        // keyList is written last, so open() lists the three seeded entries in that order.
        prefs().edit().putString("keyList",new Gson().toJson(Arrays.asList("k1","k2","k3"))).commit();
        open();
        assertEquals(3,screen.listAdapter.getItemCount());

        // A match in an item's text, a note's body or a title keeps the entry.
        screen.searchEditText.setText("mil");
        // keys holds the filtered entries; the hardware list has "mil" in neither its title nor
        // its item.
        assertEquals(Arrays.asList("k1","k2"),screen.keys);
        AlarmItemViewHolder note=(AlarmItemViewHolder)row(screen.recyclerView,1);
        // Highlighting ignores case and covers each match in the note body, keeping the text's own
        // case.
        assertEquals("mil;MIL;",spans(note.contentText.getText()));
        openRow(0);
        // The search also highlights inside the opened list's items, as "Mil" in "Milk".
        assertEquals("Mil;",spans(item(0).nameText.getText()));
        screen.onBackPressed();

        screen.searchEditText.setText("ar");
        assertEquals(Arrays.asList("k1","k3"),screen.keys);
        // "Hardware" contains "ar" twice, so its title gets two highlights.
        assertEquals("ar;ar;",spans(((AlarmItemViewHolder)row(screen.recyclerView,1)).nameText.getText()));
        // Cleared, every entry is back in its stored order.
        screen.searchEditText.setText("");
        assertEquals(Arrays.asList("k1","k2","k3"),screen.keys);
        // A new entry made while nothing matches clears the search first and keeps every entry.
        screen.searchEditText.setText("zzz");
        // With nothing matching, the adapter is empty.
        assertEquals(0,screen.listAdapter.getItemCount());
        create("Garden",false);
        assertEquals("",screen.searchEditText.getText().toString());
        // The new entry takes index 0, and the three seeded ones follow in their stored order.
        assertEquals(Arrays.asList("k1","k2","k3"),list("keyList").subList(1,4));
        assertEquals(list("keyList"),screen.keys);
    }

    @Test
    public void gridToggleSwitchesColumnsAndIsKept()
    {
        seed("k1","NOTE","Ideas","text");
        prefs().edit().putString("keyList",new Gson().toJson(Arrays.asList("k1"))).commit();
        open();
        View toggle=screen.findViewById(R.id.gridImageView);
        toggle.performClick();
        // The toggle stores its state under gridView.
        assertTrue(prefs().getBoolean("gridView",false));
        assertEquals(2,((GridLayoutManager)screen.recyclerView.getLayoutManager()).getSpanCount());
        // In the grid a note's content shows up to 3 lines; back in a single column it shows 1.
        assertEquals(3,((AlarmItemViewHolder)row(screen.recyclerView,0)).contentText.getMaxLines());
        // A second activity built from the same preferences starts in the grid with two columns.
        ToDoList again=Robolectric.buildActivity(ToDoList.class).setup().get();
        assertTrue(again.isGridView);
        assertEquals(2,again.gridManager.getSpanCount());
        // The toggle belongs to the first screen, which switches back to one column.
        toggle.performClick();
        assertFalse(prefs().getBoolean("gridView",true));
        assertEquals(1,((GridLayoutManager)screen.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(1,((AlarmItemViewHolder)row(screen.recyclerView,0)).contentText.getMaxLines());
    }

    @Test
    public void rowMenuRenamesRecoloursAndShares()
    {
        open();
        create("Market",false);
        openRow(0);
        type("Milk");
        type("Bread");
        screen.onBackPressed();
        String market=list("keyList").get(0);
        // The text colour is kept so the test can show that the rename changes only what was
        // edited.
        int textColour=prefs().getInt(market+"textColor",0);
        // itemOne opens the rename dialog, filled with the current title.
        assertTrue(menu(0,R.id.itemOne));
        assertEquals("Market",((TextView)dialogView(R.id.editText)).getText().toString());
        // The rename dialog is held in a variable because the colour picker becomes the newest
        // dialog, and dialogView would search the picker instead.
        Dialog rename=ShadowDialog.getLatestDialog();
        dialogType(R.id.editText,"Bazaar");
        pickColour(rename.findViewById(R.id.bgColorImageView),0xFF00AA00);
        // createTxt saves the title and the colour; the text colour is left as it was.
        rename.findViewById(R.id.createTxt).performClick();
        idle();
        assertEquals("Bazaar",prefs().getString(market,null));
        assertEquals(0xFF00AA00,prefs().getInt(market+"bgColor",0));
        assertEquals(textColour,prefs().getInt(market+"textColor",0));
        AlarmItemViewHolder row=(AlarmItemViewHolder)row(screen.recyclerView,0);
        assertEquals("Bazaar",row.nameText.getText().toString());
        // The text colour picker starts from the entry's text colour: a touch on its panel gives
        // a visible colour of the hue touched.
        assertTrue(menu(0,R.id.itemOne));
        rename=ShadowDialog.getLatestDialog();
        pickColour(rename.findViewById(R.id.textColorImageView),0);
        rename.findViewById(R.id.createTxt).performClick();
        int picked=prefs().getInt(market+"textColor",0);
        // Only an opaque colour with more blue than red is checked, not an exact value.
        assertEquals(255,Color.alpha(picked));
        assertTrue(Color.blue(picked)>Color.red(picked));
        assertEquals(0xFF00AA00,prefs().getInt(market+"bgColor",0));

        // itemThree shares the list: the title, then " = ", then the items in row order joined by
        // ", ".
        assertTrue(menu(0,R.id.itemThree));
        Intent send=shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bazaar = Bread, Milk",send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteNeedsTheExactNameOrThePassword()
    {
        open();
        create("Market",false);
        create("Ideas",true);
        // The note was created later, so it is row 0 and the market list is at index 1.
        String market=list("keyList").get(1);
        assertTrue(menu(0,R.id.itemTwo));
        // An empty field is refused with its own toast.
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s38),toast());
        // The typed name must match exactly, case included, so "ideas" is refused.
        dialogType(R.id.deleteTextInputEditText,"ideas");
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s39),toast());
        dialogType(R.id.deleteTextInputEditText,"Ideas");
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s40),toast());
        // Only the market list is left, both in the saved list and on screen.
        assertEquals(Arrays.asList(market),list("keyList"));
        assertEquals(Arrays.asList(market),screen.keys);

        // A locked entry asks for its password, not its name; the last one gone shows the empty screen.
        prefs().edit().putString(market+"lockPassword","1234").commit();
        // The password is written straight to the preferences, so row 0 is rebound to pick it up.
        screen.listAdapter.notifyItemChanged(0);
        assertTrue(menu(0,R.id.itemTwo,"1234"));
        assertEquals(string(R.string.shopping_delete_locked),((TextView)dialogView(R.id.messageTxt)).getText().toString());
        // For a locked entry the name is refused; only the password deletes it.
        dialogType(R.id.deleteTextInputEditText,"Market");
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s39),toast());
        dialogType(R.id.deleteTextInputEditText,"1234");
        dialogView(R.id.okTextView).performClick();
        assertEquals(0,list("keyList").size());
        assertEquals(View.VISIBLE,screen.emptyView.getVisibility());
        // With no entries left, the empty view shows and the app bar is hidden.
        assertEquals(View.INVISIBLE,screen.appBar.getVisibility());
    }

    @Test
    public void lockIsSetAskedForChangedAndRemoved()
    {
        open();
        create("Milk eggs",false);
        String key=list("keyList").get(0);
        // itemFive, which removes a lock, is hidden while the entry has none.
        assertFalse(menu(0,R.id.itemFive));
        assertTrue(menu(0,R.id.itemFour));
        dialogType(R.id.passwordTextInputEditText,"1234");
        // Pressing OK with only the first field filled gives toast s32 and saves nothing. A repeat
        // that differs gives s35, and a matching repeat saves the password.
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s32),toast());
        dialogType(R.id.againTextInputEditText,"1243");
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s35),toast());
        dialogType(R.id.againTextInputEditText,"1234");
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s45),toast());
        assertEquals("1234",prefs().getString(key+"lockPassword",null));
        AlarmItemViewHolder row=(AlarmItemViewHolder)row(screen.recyclerView,0);
        // A locked title keeps its first two characters, stars the other letters and keeps the
        // space, so "Milk eggs" becomes "Mi** ****".
        assertEquals("Mi** ****",row.nameText.getText().toString());
        assertEquals(View.VISIBLE,row.lockImage.getVisibility());

        // Opening the locked list asks for the password.
        row.constraintLayout.performClick();
        // Tapping the locked row asks for the password instead of opening the list, and a wrong
        // password gives s39.
        assertFalse(screen.isInListOpen);
        dialogType(R.id.lockTextInputEditText,"12");
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s39),toast());
        assertFalse(screen.isInListOpen);
        dialogType(R.id.lockTextInputEditText,"1234");
        dialogView(R.id.okTextView).performClick();
        assertTrue(screen.isInListOpen);
        assertEquals("Milk eggs",screen.inTitle.getText().toString());
        screen.onBackPressed();

        // itemFour on a locked entry changes the password once the old one is typed.
        assertTrue(menu(0,R.id.itemFour,"1234"));
        dialogType(R.id.passwordTextInputEditText,"99");
        dialogType(R.id.againTextInputEditText,"99");
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s44),toast());
        assertEquals("99",prefs().getString(key+"lockPassword",null));

        // itemFive removes the lock after the password is typed and one OK is pressed.
        assertTrue(menu(0,R.id.itemFive,"99"));
        dialogView(R.id.okTextView).performClick();
        assertEquals(string(R.string.shopping_s47),toast());
        assertNull(prefs().getString(key+"lockPassword",null));
        row=(AlarmItemViewHolder)row(screen.recyclerView,0);
        assertEquals("Milk eggs",row.nameText.getText().toString());
        assertEquals(View.GONE,row.lockImage.getVisibility());
    }

    /**
     * A reminder is set on one date or on weekdays, fired through AlarmReceiver, and removed once
     * no day is left.
     */
    @Test
    public void alarmIsSetOnADateOrWeekdaysAndRemoved()
    {
        open();
        create("Market",false);
        String key=list("keyList").get(0);
        int request=prefs().getInt(key+"request",0);
        // The target is two days ahead at 09:30 with seconds and milliseconds cleared, so the
        // trigger time can be compared exactly.
        Calendar when=Calendar.getInstance();
        when.add(Calendar.DAY_OF_YEAR,2);
        when.set(Calendar.HOUR_OF_DAY,9);
        when.set(Calendar.MINUTE,30);
        when.set(Calendar.SECOND,0);
        when.set(Calendar.MILLISECOND,0);

        // With notifications off, the panel offers the app's notification settings.
        shadowOf(context().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertTrue(menu(0,R.id.itemSix));
        assertTrue(screen.isAlarmOpen);
        dialogView(R.id.allowTextView).performClick();
        Intent settings=shadowOf(screen).getNextStartedActivity();
        // The settings intent names the app's package, so that page opens for this app.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS",settings.getAction());
        assertEquals(context().getPackageName(),settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // The alarm text starts as the entry's title.
        assertEquals("Market",screen.alarmTextInput.getText().toString());
        TimePicker time=screen.findViewById(R.id.timePicker);
        // A time already past today is refused.
        screen.dateText.performClick();
        ((DatePickerDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date picker unchanged keeps today's date, and midnight today has already
        // passed.
        time.setHour(0);
        time.setMinute(0);
        screen.findViewById(R.id.alarmSaveTxt).performClick();
        assertEquals(string(R.string.shopping_alarm_past),toast());
        assertTrue(screen.isAlarmOpen);
        assertEquals(0,alarms().size());
        screen.dateText.performClick();
        DatePickerDialog picker=(DatePickerDialog)ShadowDialog.getLatestDialog();
        picker.updateDate(when.get(Calendar.YEAR),when.get(Calendar.MONTH),when.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        time.setHour(9);
        time.setMinute(30);
        screen.alarmTextInput.setText("Buy milk");
        screen.findViewById(R.id.alarmSaveTxt).performClick();
        idle();
        assertEquals(string(R.string.shopping_alarm_set),toast());
        assertFalse(screen.isAlarmOpen);
        assertEquals(1,alarms().size());
        // The single alarm fires AlarmReceiver with the typed text, the entry key and the request
        // number as its id.
        assertEquals(when.getTimeInMillis(),alarms().get(0).triggerAtTime);
        Intent fired=shadowOf(alarms().get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(),fired.getComponent().getClassName());
        assertEquals("Buy milk",fired.getStringExtra("name"));
        assertEquals(key,fired.getStringExtra("key"));
        assertEquals(request,fired.getIntExtra("id",0));
        // The trigger time is also saved under the request number written as a string key.
        assertEquals(when.getTimeInMillis(),prefs().getLong(String.valueOf(request),0));
        assertEquals(View.VISIBLE,((AlarmItemViewHolder)row(screen.recyclerView,0)).alarmImage.getVisibility());

        // Weekdays replace the date: one weekly alarm a day, numbered request plus the weekday.
        assertTrue(menu(0,R.id.itemSix));
        // weekDay1 and weekDay7 stand for Monday and Sunday, as the days found below show.
        screen.weekDay1Text.performClick();
        screen.weekDay7Text.performClick();
        screen.findViewById(R.id.alarmSaveTxt).performClick();
        assertEquals(2,alarms().size());
        Set<Integer> days=new HashSet<>();
        for(ShadowAlarmManager.ScheduledAlarm alarm:alarms())
        {
            // Each weekday alarm repeats every seven days and first fires after the current time.
            assertEquals(7*AlarmManager.INTERVAL_DAY,alarm.interval);
            assertTrue(alarm.triggerAtTime>System.currentTimeMillis());
            Calendar at=Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            days.add(at.get(Calendar.DAY_OF_WEEK));
            int id=shadowOf(alarm.operation).getSavedIntent().getIntExtra("id",0);
            assertTrue(id==request+1||id==request+7);
        }
        assertEquals(new HashSet<>(Arrays.asList(Calendar.MONDAY,Calendar.SUNDAY)),days);
        // The date alarm's saved time is gone and reads back as the default 0.
        assertEquals(0,prefs().getLong(String.valueOf(request),0));
        // The chosen weekdays are saved as a list under everyList plus the request number, one
        // string per day.
        assertEquals(Arrays.asList("01 08 2022","07 08 2022"),list("everyList"+request));

        // With no day left, the reminder is removed.
        assertTrue(menu(0,R.id.itemSix));
        // Tapping the same two days again unselects them, so saving leaves no day chosen.
        screen.weekDay1Text.performClick();
        screen.weekDay7Text.performClick();
        screen.findViewById(R.id.alarmSaveTxt).performClick();
        idle();
        assertEquals(string(R.string.shopping_alarm_removed),toast());
        assertEquals(0,alarms().size());
        assertEquals(View.GONE,((AlarmItemViewHolder)row(screen.recyclerView,0)).alarmImage.getVisibility());
    }

    @Test
    public void shortcutIsPinned() throws Exception
    {
        open();
        screen.findViewById(R.id.shortcutImageView).performClick();
        ShortcutManager manager=context().getSystemService(ShortcutManager.class);
        // The test polls for the pin rather than assuming it is done when the click returns.
        waitUntil(() -> !manager.getPinnedShortcuts().isEmpty());
        ShortcutInfo shortcut=manager.getPinnedShortcuts().get(0);
        assertEquals("shoppingList",shortcut.getId());
        assertEquals(ToDoList.class.getName(),shortcut.getIntent().getComponent().getClassName());
    }

    @Test
    public void notesAreEditedAndLockedOnesAskForThePassword()
    {
        seed("k1","NOTE","Ideas","Paint the door");
        seed("k2","NOTE","Diary","Secret plans");
        // k2 is locked with the password 77, and keyList lists both notes.
        prefs().edit().putString("k2lockPassword","77").putString("keyList",new Gson().toJson(Arrays.asList("k1","k2"))).commit();
        open();
        AlarmItemViewHolder diary=(AlarmItemViewHolder)row(screen.recyclerView,1);
        // A locked note's content is masked like a locked title, so "Secret plans" becomes "Se****
        // *****".
        assertEquals("Se**** *****",diary.contentText.getText().toString());

        // The body is saved as it is typed, and the row shows it once the note is closed.
        openRow(0);
        assertTrue(screen.isNoteOpen);
        assertEquals("Ideas",screen.noteTitle.getText().toString());
        screen.noteEditText.setText("Paint the door red");
        // Each change to the body is saved under the entry's content key at once, with no save
        // step.
        assertEquals("Paint the door red",prefs().getString("k1content",null));
        screen.findViewById(R.id.noteBackImageView).performClick();
        assertFalse(screen.isNoteOpen);
        assertEquals("Paint the door red",((AlarmItemViewHolder)row(screen.recyclerView,0)).contentText.getText().toString());

        // A locked note opens with its password, showing its own title.
        openRow(1);
        // The locked note does not open until the password is typed.
        assertFalse(screen.isNoteOpen);
        dialogType(R.id.lockTextInputEditText,"77");
        dialogView(R.id.okTextView).performClick();
        assertTrue(screen.isNoteOpen);
        assertEquals("Secret plans",screen.noteEditText.getText().toString());
        assertEquals("Diary",screen.noteTitle.getText().toString());
    }
}
