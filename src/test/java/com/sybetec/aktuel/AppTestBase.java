package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sybetec.aktuel.refresh.PullRefreshLayout;
import com.sybetec.aktuel.server.DataServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the stand-in data server over stubs/data and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    /**
     * One server serves every test of the class; it starts once before them and stops after them.
     */
    protected static DataServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server=DataServer.start(new File("stubs/data"));
        // This must be set before any activity is built. Each test class starts a new server,
        // whose URL may differ.
        System.setProperty("aktuel.url",server.baseUrl());
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop();
    }

    protected static Context context()
    {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException
    {
        // The deadline is 20 seconds. The looper is idled before each check, so a condition
        // already met returns without sleeping.
        long end=System.nanoTime()+TimeUnit.SECONDS.toNanos(20);
        while(true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if(condition.getAsBoolean()) return;
            if(System.nanoTime()>end) throw new AssertionError("condition not met in time");
            // The 20 ms sleep gives other threads time to post their answers.
            Thread.sleep(20);
        }
    }

    /** The main screen's tab at this position, found by the tag its pager adapter gives it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(MainActivity main,int position)
    {
        // This is the tag FragmentPagerAdapter gives its fragments, "android:switcher:<pager
        // id>:<position>". The result is null until that tab is added.
        return (T)main.getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.viewPager+":"+position);
    }

    /** Lays the list out tall enough for every row and returns the holder at the position. */
    @SuppressWarnings("unchecked")
    protected static <T extends RecyclerView.ViewHolder> T row(RecyclerView list,int position)
    {
        // Three passes: the first lays out, and each later one first runs queued animations and
        // then lays out again.
        for(int pass=0;pass<3;pass++)
        {
            // lets item animations end; the last layout comes after, as the window's own may have shrunk the list
            if(pass>0) shadowOf(Looper.getMainLooper()).idle();
            // At an exact 20000 px tall every row is laid out; findViewHolderForAdapterPosition
            // returns null for rows that are not.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(20000,View.MeasureSpec.EXACTLY));
            list.layout(0,0,1080,20000);
        }
        return (T)list.findViewHolderForAdapterPosition(position);
    }

    /** The text of the view with this id in every row (null for rows without it). */
    protected static List<String> texts(RecyclerView list,int id)
    {
        List<String> texts=new ArrayList<>();
        for(int i=0;i<list.getAdapter().getItemCount();i++)
        {
            TextView text=row(list,i).itemView.findViewById(id);
            // null is kept so each index matches its adapter position.
            texts.add(text==null?null:text.getText().toString());
        }
        return texts;
    }

    protected static Intent nextStarted(Activity activity)
    {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent opens the Catalog screen on this catalog. */
    protected static void assertOpensCatalog(Intent open,int total,String name,String key)
    {
        assertEquals(Catalog.class.getName(),open.getComponent().getClassName());
        // A missing "total" reads as 0.
        assertEquals(total,open.getIntExtra("total",0));
        assertEquals(name,open.getStringExtra("name"));
        assertEquals(key,open.getStringExtra("key"));
    }

    /** Drags the layout's content down far enough to refresh, and lets go. */
    protected static void pull(PullRefreshLayout layout)
    {
        long now=SystemClock.uptimeMillis();
        // All events share one time stamp at x 100. The finger goes down at y 10 and is dragged
        // 590 px to y 600 before lifting.
        for(int[] step:new int[][]{{MotionEvent.ACTION_DOWN,10},{MotionEvent.ACTION_MOVE,300},{MotionEvent.ACTION_MOVE,600},{MotionEvent.ACTION_UP,600}})
            layout.dispatchTouchEvent(MotionEvent.obtain(now,now,step[0],100,step[1],0));
    }

    /** Starts MainActivity and waits until its pager holds all five tabs. */
    protected static ActivityController<MainActivity> startMain() throws InterruptedException
    {
        ActivityController<MainActivity> controller=Robolectric.buildActivity(MainActivity.class).setup();
        // Position 4 is the last of the five tabs.
        waitUntil(() -> tab(controller.get(),4)!=null);
        return controller;
    }

    /** The first view of this type in the tree, depth first. */
    protected static <T extends View> T find(View root,Class<T> type)
    {
        // Throws IndexOutOfBoundsException when no view of the type is found.
        return findAll(root,type).get(0);
    }

    protected static <T extends View> List<T> findAll(View root,Class<T> type)
    {
        List<T> found=new ArrayList<>();
        // The root is added before its children, so results come in pre-order.
        if(type.isInstance(root)) found.add(type.cast(root));
        if(root instanceof ViewGroup)
            for(int i=0;i<((ViewGroup)root).getChildCount();i++) found.addAll(findAll(((ViewGroup)root).getChildAt(i),type));
        return found;
    }

    protected static NotificationManager notifications()
    {
        return (NotificationManager)context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The prefs of a user who chose Turkey, Istanbul and its district Kadikoy, with data.json cached. */
    protected static void chooseIstanbul() throws Exception
    {
        // data.json holds "{{base}}" where URLs go; it is replaced so they point at the running
        // server.
        String response=new String(java.nio.file.Files.readAllBytes(new File("stubs/data/avm/countries/tr/data.json").toPath()),"UTF-8")
                .replace("{{base}}",server.baseUrl());
        HashSet<String> districts=new HashSet<>();
        districts.add("Kadikoy");
        prefs().edit().putString("country","tr").putString("url",server.baseUrl()).putString("city","Istanbul")
                .putStringSet("selectCityList",districts).putString("response",response)
                .putLong("lastReading",System.currentTimeMillis()).putLong("lastTimeCache",System.currentTimeMillis()).commit();
    }
}
