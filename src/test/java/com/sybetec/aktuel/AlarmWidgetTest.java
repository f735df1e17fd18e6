package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;


import com.sybetec.aktuel.colorpicker.ColorPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Reminder notifications, the home-screen widgets and their rows, widget pinning, colour picking. */
public class AlarmWidgetTest extends AppTestBase
{
    /** A list L1 (an item whose text is inside an earlier one is checked) and a note N1. */
    private static void sampleEntries()
    {
        // keyList is a JSON array of entry keys in display order. Each entry's fields sit under
        // the key plus a field name, and a list's item keys sit under "in" plus its key. Item i2's
        // text "Tea" also occurs inside i1's "Green Tea", which the strike-span check below relies
        // on.
        prefs().edit().putString("keyList","[\"L1\",\"N1\"]")
                .putString("L1","Groceries").putString("L1type","LIST").putString("inL1","[\"i1\",\"i2\",\"i3\"]")
                .putString("i1","Green Tea").putInt("i1quantity",2).putString("i1unit","pk")
                .putString("i2","Tea").putBoolean("i2check",true).putString("i3","Eggs").putString("i3note","large")
                .putString("N1","Idea").putString("N1type","NOTE").putString("N1content","Call mom").commit();
    }

    /** The alarm as ToDoList.scheduleAlarm sets it, taken by the manifest's receiver, which the host may reuse. */
    private static void fireAlarm(int id,String name,String key)
    {
        // The extras are what the alarm carries: id becomes the notification id, name the title,
        // and key the entry whose content is shown.
        context().sendBroadcast(new Intent(context(),AlarmReceiver.class).putExtra("id",id).putExtra("name",name).putExtra("key",key));
        // The broadcast is delivered only when the main looper runs, so without this idle no
        // notification would exist yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reminderShowsNoteTextOrListItemsAndOpensTheEntry()
    {
        sampleEntries();
        fireAlarm(7,"Shop","L1");
        fireAlarm(8,"Remember","N1");

        // The notification is looked up by the id given to fireAlarm, 7 here.
        Notification list=shadowOf(notifications()).getNotification(7);
        assertEquals("Shop",list.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        CharSequence text=list.extras.getCharSequence(Notification.EXTRA_TEXT);
        // The text is each item's text after a bullet, in inL1 order, separated by spaces;
        // quantity, unit and note are left out.
        assertEquals("\u2022Green Tea \u2022Tea \u2022Eggs",text.toString());
        Spanned spanned=(Spanned)text;
        Object[] strikes=spanned.getSpans(0,text.length(),StrikethroughSpan.class);
        assertEquals(1,strikes.length);
        // In this text the first "Tea" starts at 7, inside "Green Tea". The span must instead
        // start at 12, just after the second bullet at 11, and end at 15, so a first-match search
        // for the item text would strike the wrong characters.
        assertEquals("the checked item itself is struck",12,spanned.getSpanStart(strikes[0]));
        assertEquals(15,spanned.getSpanEnd(strikes[0]));
        Intent tap=shadowOf(list.contentIntent).getSavedIntent();
        assertEquals(ToDoList.class.getName(),tap.getComponent().getClassName());
        assertEquals("L1",tap.getStringExtra("widgetKey"));
        assertTrue((tap.getFlags()&Intent.FLAG_ACTIVITY_CLEAR_TOP)!=0);

        Notification note=shadowOf(notifications()).getNotification(8);
        assertEquals("Call mom",note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("N1",shadowOf(note.contentIntent).getSavedIntent().getStringExtra("widgetKey"));

        // A note with no text yet shows none; an entry deleted after its alarm was set, or one with no type, has no reminder.
        prefs().edit().putString("N2","Empty").putString("N2type","NOTE").putString("keyList","[\"L1\",\"N2\"]").commit();
        // N2 has a name and a type but no N2content, so its reminder is still posted, with empty
        // text.
        fireAlarm(11,"Empty","N2");
        assertEquals("",shadowOf(notifications()).getNotification(11).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // X9 has no type or fields at all. N1 is no longer in keyList even though its fields
        // remain, so neither this alarm nor the next one posts anything.
        fireAlarm(10,"Gone","X9");
        fireAlarm(12,"Deleted","N1");
        // Only ids 7, 8 and 11 were posted.
        assertEquals(3,shadowOf(notifications()).size());

        // With the app's notifications turned off the reminder is not posted.
        shadowOf(notifications()).setNotificationsEnabled(false);
        // Nothing is posted while the app's notifications are disabled, so the count stays at 3.
        fireAlarm(9,"Later","N2");
        assertEquals(3,shadowOf(notifications()).size());
    }

    @Test
    public void pinningFromTheEntryMenuGivesTheNewWidgetThatEntry()
    {
        sampleEntries();
        AppWidgetManager manager=AppWidgetManager.getInstance(context());
        // Without this the shadow manager reports pinning as unsupported, and the pin request
        // would add no widget id.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        ToDoList screen=Robolectric.buildActivity(ToDoList.class).setup().get();
        ((AlarmItemViewHolder)row(screen.recyclerView,0)).dotImage.performClick();
        // The dot on row 0 (L1, the first key in keyList) opens that entry's menu. The pin item
        // then records L1 in lastWidgetKey before any widget exists.
        screen.onMenuItemClick(new RoboMenuItem(R.id.itemSeven));
        assertEquals("L1",prefs().getString("lastWidgetKey",null));

        Dialog dialog=ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.clipCheckBox).performClick();
        dialog.findViewById(R.id.smallTextView).performClick();
        // The clip check box stores attach value 2, shown later as the widget_attach image.
        // Choosing the small size closes the dialog and requests a Widget_Small pin.
        assertFalse(dialog.isShowing());
        assertEquals(2,prefs().getInt("L1attach",0));
        int[] ids=manager.getAppWidgetIds(new ComponentName(context(),Widget_Small.class));
        assertEquals("a Small widget was asked for",1,ids.length);

        // The launcher places it and the system updates the new widget.
        context().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context(),Widget_Small.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,ids));
        // Delivering the update runs the provider's onUpdate, which binds the new id both ways:
        // id+"widgetKey" holds the entry key, and the entry's appWidgetId holds the id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("L1",prefs().getString(ids[0]+"widgetKey",null));
        assertEquals(ids[0],prefs().getInt("L1appWidgetId",0));
        View widget=shadowOf(manager).getViewFor(ids[0]);
        // A list entry shows the item list and hides the note view; the note widget test checks
        // the reverse.
        assertEquals(View.VISIBLE,widget.findViewById(R.id.widgetListView).getVisibility());
        assertEquals(View.GONE,widget.findViewById(R.id.noteListView).getVisibility());
        ImageView attach=widget.findViewById(R.id.attachImageView);
        assertEquals(View.VISIBLE,attach.getVisibility());
        assertEquals(R.drawable.widget_attach,shadowOf(attach.getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds the row factory that the widget's collection view uses for this id; onCreate must run
     * before getCount or getViewAt.
     */
    private static RemoteViewsFactory rowsOf(int widgetId)
    {
        WidgetService service=Robolectric.buildService(WidgetService.class).create().get();
        RemoteViewsFactory factory=service.onGetViewFactory(new Intent(context(),WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetId));
        factory.onCreate();
        return factory;
    }

    private static View row(RemoteViewsFactory factory,int position)
    {
        // RemoteViews only describe views, so each row is inflated into a throwaway FrameLayout
        // parent to read its contents.
        return factory.getViewAt(position).apply(context(),new FrameLayout(context()));
    }

    private static String text(View row,int id)
    {
        return ((TextView)row.findViewById(id)).getText().toString();
    }

    @Test
    public void noteWidgetShowsTitleAndTextAndKeepsItsEntry()
    {
        sampleEntries();
        prefs().edit().putString("lastWidgetKey","N1").putInt("N1attach",1).commit();
        AppWidgetManager manager=AppWidgetManager.getInstance(context());
        // createWidget runs the provider's update, which takes N1 from lastWidgetKey and sets
        // N1widget.
        int id=shadowOf(manager).createWidget(Widget_Big.class,R.layout.widget);
        assertEquals("N1",prefs().getString(id+"widgetKey",null));
        assertTrue(prefs().getBoolean("N1widget",false));
        View widget=shadowOf(manager).getViewFor(id);
        assertEquals(View.VISIBLE,widget.findViewById(R.id.noteListView).getVisibility());
        assertEquals(View.GONE,widget.findViewById(R.id.widgetListView).getVisibility());
        // Attach value 1 selects the raptiye drawable, where value 2 gave widget_attach.
        assertEquals(R.drawable.raptiye,shadowOf(((ImageView)widget.findViewById(R.id.attachImageView)).getDrawable()).getCreatedFromResId());

        RemoteViewsFactory rows=rowsOf(id);
        // Row 0 is the header with the title, row 1 holds the note text, and row 2 is a footer.
        assertEquals("header, note, footer",3,rows.getCount());
        assertEquals("Idea",text(row(rows,0),R.id.titleTxt));
        assertEquals("Call mom",text(row(rows,1),R.id.contentTxt));

        // A later pin of another entry does not change this widget; removing it clears its flag.
        prefs().edit().putString("lastWidgetKey","L1").commit();
        // The id already has a widgetKey, so this update keeps N1 even though lastWidgetKey now
        // names L1.
        new Widget_Big().onUpdate(context(),manager,new int[]{id});
        assertEquals("N1",prefs().getString(id+"widgetKey",null));
        context().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(context(),Widget_Big.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,id));
        shadowOf(Looper.getMainLooper()).idle();
        // Reading with a default of true means the flag must be stored as false on deletion, not
        // merely removed.
        assertFalse(prefs().getBoolean("N1widget",true));
    }

    @Test
    public void listWidgetRowsFollowTheListWhenItIsEdited()
    {
        sampleEntries();
        prefs().edit().putString("lastWidgetKey","L1").commit();
        // A list widget's rows are a header, one row per item in inL1 order, and a footer.
        int id=shadowOf(AppWidgetManager.getInstance(context())).createWidget(Widget_Medium.class,R.layout.widget);
        RemoteViewsFactory rows=rowsOf(id);
        assertEquals("header, 3 items, footer",5,rows.getCount());
        assertEquals("Groceries",text(row(rows,0),R.id.titleTxt));
        View first=row(rows,1);
        assertEquals("Green Tea",text(first,R.id.widgetTextView));
        // Quantity and unit are joined by a space, so 2 and "pk" give "2 pk". For i3, which has
        // neither, row 3 shows an empty text, and its note shows while i1's note view is gone.
        assertEquals("2 pk",text(first,R.id.quantityTxt));
        assertEquals(View.GONE,first.findViewById(R.id.noteTxt).getVisibility());
        // Unchecked i1 shows ic_stat_uncheck; checked i2 shows ic_stat_check.
        assertEquals(R.drawable.ic_stat_uncheck,shadowOf(((ImageView)first.findViewById(R.id.widgetImageView)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_stat_check,shadowOf(((ImageView)row(rows,2).findViewById(R.id.widgetImageView)).getDrawable()).getCreatedFromResId());
        View third=row(rows,3);
        assertEquals("",text(third,R.id.quantityTxt));
        assertEquals("large",text(third,R.id.noteTxt));

        // The widget's tap opens the list; an item added there reaches the widget's rows on refresh.
        shadowOf(AppWidgetManager.getInstance(context())).getViewFor(id).findViewById(R.id.relativeLayout).performClick();
        // Clicking the widget's root fires its PendingIntent, and the application shadow records
        // the activity it starts.
        Intent tap=shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ToDoList.class.getName(),tap.getComponent().getClassName());
        ToDoList screen=Robolectric.buildActivity(ToDoList.class,tap).setup().get();
        assertTrue(screen.isInListOpen);
        // Adding writes the item, back closes the list, and onDataSetChanged makes the factory
        // re-read prefs.
        screen.inEditText.setText("Bread");
        screen.addImage.performClick();
        screen.onBackPressed();
        rows.onDataSetChanged();
        assertEquals(6,rows.getCount());
        // The count rises from 5 to 6, and the new item comes first, in row 1 right after the
        // header.
        assertEquals("Bread",text(row(rows,1),R.id.widgetTextView));
    }

    @Test
    public void colourPickerOkGivesTheChosenColoursToTheNewEntry()
    {
        ToDoList screen=Robolectric.buildActivity(ToDoList.class).setup().get();
        screen.findViewById(R.id.fab).performClick();
        // The fab opened the new-entry form. Touches at 60 and 360 on the 600-pixel picker give
        // two different colours, one for the background and one for the text.
        int bg=pickColour(screen,R.id.bgColorImageView,0.1f);
        int textColour=pickColour(screen,R.id.textColorImageView,0.6f);
        assertEquals(bg,screen.selectedBgColor);
        assertEquals(textColour,screen.selectedTextColor);
        // OK also paints the chosen colour onto the background swatch itself.
        assertEquals(bg,((ColorDrawable)screen.findViewById(R.id.bgColorImageView).getBackground()).getColor());

        screen.newTextInput.setText("Painted");
        screen.findViewById(R.id.noteCheckBox).performClick();
        screen.saveText.performClick();
        // The new entry's key is first in keyList, and its colours are stored under that key plus
        // bgColor and textColor.
        String key=screen.keyList.get(0);
        assertEquals("Painted",prefs().getString(key,null));
        assertEquals(bg,prefs().getInt(key+"bgColor",0));
        assertEquals(textColour,prefs().getInt(key+"textColor",0));
    }

    /** Taps the swatch, touches the picker at the given width fraction and presses OK; returns the colour picked. */
    private static int pickColour(ToDoList screen,int swatch,float across)
    {
        // The swatch colour before picking, used to prove that the touch changed it.
        int before=((ColorDrawable)screen.findViewById(swatch).getBackground()).getColor();
        screen.findViewById(swatch).performClick();
        Dialog picker=ShadowDialog.getLatestDialog();
        ColorPickerView view=find(picker.getWindow().getDecorView(),ColorPickerView.class);
        // The picker gets an exact width of 600 and chooses its own height, so a touch at x = 600
        // × across lands at that fraction of its width.
        view.measure(View.MeasureSpec.makeMeasureSpec(600,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        view.layout(0,0,600,view.getMeasuredHeight());
        long now=SystemClock.uptimeMillis();
        // A down then an up at y 20 selects the colour under that point, which getColor then
        // reads.
        view.dispatchTouchEvent(MotionEvent.obtain(now,now,MotionEvent.ACTION_DOWN,600*across,20,0));
        view.dispatchTouchEvent(MotionEvent.obtain(now,now,MotionEvent.ACTION_UP,600*across,20,0));
        int colour=view.getColor();
        assertTrue(colour!=before);
        // The OK button is found by its text, the platform's OK string; pressing it closes the
        // picker and applies the colour.
        for(Button button: findAll(picker.getWindow().getDecorView(),Button.class))
            if(button.getText().toString().equals(context().getString(android.R.string.ok))) button.performClick();
        assertFalse(picker.isShowing());
        return colour;
    }
}
