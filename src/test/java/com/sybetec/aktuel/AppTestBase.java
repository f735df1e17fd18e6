package com.sybetec.aktuel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sybetec.aktuel.server.DataServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the stand-in data server over stubs/data and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    protected static DataServer server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        server=DataServer.start(new File("stubs/data"));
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
        long end=System.nanoTime()+TimeUnit.SECONDS.toNanos(20);
        while(true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if(condition.getAsBoolean()) return;
            if(System.nanoTime()>end) throw new AssertionError("condition not met in time");
            Thread.sleep(20);
        }
    }

    /** The main screen's tab at this position, found by the tag its pager adapter gives it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(MainActivity main,int position)
    {
        return (T)main.getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.viewPager+":"+position);
    }

    /** Lays the list out tall enough for every row and returns the holder at the position. */
    @SuppressWarnings("unchecked")
    protected static <T extends RecyclerView.ViewHolder> T row(RecyclerView list,int position)
    {
        for(int pass=0;pass<3;pass++)
        {
            // lets item animations end; the last layout comes after, as the window's own may have shrunk the list
            if(pass>0) shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(20000,View.MeasureSpec.EXACTLY));
            list.layout(0,0,1080,20000);
        }
        return (T)list.findViewHolderForAdapterPosition(position);
    }

    /** The prefs of a user who chose Turkey, Istanbul and its district Kadikoy, with data.json cached. */
    protected static void chooseIstanbul() throws Exception
    {
        String response=new String(java.nio.file.Files.readAllBytes(new File("stubs/data/avm/countries/tr/data.json").toPath()),"UTF-8")
                .replace("{{base}}",server.baseUrl());
        HashSet<String> districts=new HashSet<>();
        districts.add("Kadikoy");
        prefs().edit().putString("country","tr").putString("url",server.baseUrl()).putString("city","Istanbul")
                .putStringSet("selectCityList",districts).putString("response",response)
                .putLong("lastReading",System.currentTimeMillis()).putLong("lastTimeCache",System.currentTimeMillis()).commit();
    }
}
