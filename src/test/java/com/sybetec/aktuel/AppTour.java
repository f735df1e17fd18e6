package com.sybetec.aktuel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches Start against the stand-in data server and walks as a user
 * would (country, city and district, the main screen's five tabs), printing what each screen shows
 * and saving a PNG of it under target/tour/. Run with
 * mvn -B -ntp test -Dtest=AppTour -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers="w360dp-h640dp-xxhdpi")
public class AppTour extends AppTestBase
{
    /**
     * Numbers the PNG files 1.png, 2.png and so on, in the order show is called.
     */
    private int shot;

    @Test
    public void walk() throws Exception
    {
        // A software canvas cannot draw hardware bitmaps: the screenshots need Glide to decode to plain ones.
        Glide.init(context(),new GlideBuilder().setDefaultRequestOptions(new RequestOptions().disallowHardwareConfig()));
        Start start=Robolectric.buildActivity(Start.class).setup().get();
        show("Start",start.getWindow().getDecorView());
        Country country=(Country)next(start);
        show("Country",country.getWindow().getDecorView());
        clickRow(country.findViewById(R.id.recyclerView),"Turkey");

        // Country leads to City through one more started activity, so this takes two hops.
        City city=(City)next(next(country));
        show("City",city.getWindow().getDecorView());
        clickRow(city.findViewById(R.id.recyclerView),"Istanbul");

        Dialog districts=ShadowDialog.getLatestDialog();
        show("Districts",districts.getWindow().getDecorView());
        clickRow(districts.findViewById(R.id.recyclerView),"Kadikoy");
        districts.findViewById(R.id.okTxt).performClick();

        MainActivity main=(MainActivity)next(city);
        ViewPager pager=main.findViewById(R.id.viewPager);
        // Each tab is visited once; without smooth scrolling the pager jumps with no scroll
        // animation.
        for(int tab:new int[]{2,0,1,3,4})
        {
            pager.setCurrentItem(tab,false);
            settle();
            View page=tab(main,tab).getView();
            System.out.println("== Main, tab "+tab+" shows: "+String.join(" | ",texts(page)));
            show("Main, tab "+tab,main.getWindow().getDecorView());
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    private static Activity next(Activity from) throws Exception
    {
        // The next start may only follow a network answer, so this waits for it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity()!=null);
        Intent intent=shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked") Class<? extends Activity> type=(Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
        // The intent is passed on so its extras reach the new screen.
        return Robolectric.buildActivity(type,intent).setup().get();
    }

    /** Clicks the row of the list that shows the given text. */
    private static void clickRow(RecyclerView list,String text) throws Exception
    {
        for(int i=0;i<list.getAdapter().getItemCount();i++)
        {
            // Scrolling binds the row; a holder that is still null after the 50 ms idle is
            // skipped.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder holder=list.findViewHolderForAdapterPosition(i);
            // waitUntil with a true condition idles the looper once, so the click's posted work
            // runs before returning.
            if(holder!=null && texts(holder.itemView).contains(text)) { holder.itemView.performClick(); waitUntil(() -> true); return; }
        }
        throw new AssertionError("no row shows "+text);
    }

    private static List<String> texts(View view)
    {
        List<String> texts=new ArrayList<>();
        // Hidden subtrees and empty texts are left out.
        if(view.getVisibility()!=View.VISIBLE) return texts;
        if(view instanceof TextView && ((TextView)view).getText().length()>0) texts.add(((TextView)view).getText().toString());
        if(view instanceof ViewGroup)
            for(int i=0;i<((ViewGroup)view).getChildCount();i++) texts.addAll(texts(((ViewGroup)view).getChildAt(i)));
        return texts;
    }

    /** Gives the images that Glide loads on its own threads time to arrive. */
    private static void settle() throws Exception
    {
        long end=System.currentTimeMillis()+3000;
        // This always runs about 3 seconds of real time, advancing the looper 100 ms per pass.
        waitUntil(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return System.currentTimeMillis()>end; });
    }

    private void show(String title,View root) throws Exception
    {
        settle();
        // The main screens print their tab text in walk instead.
        if(!title.startsWith("Main")) System.out.println("== "+title+": "+String.join(" | ",texts(root)));
        // createBitmap throws for a zero width or height, so the root must already be laid out.
        Bitmap bitmap=Bitmap.createBitmap(root.getWidth(),root.getHeight(),Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Cross-fades start at the first draw: let them run, then draw again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        File dir=new File("target/tour");
        dir.mkdirs();
        // PNG is lossless, so the quality 100 has no effect.
        try(FileOutputStream out=new FileOutputStream(new File(dir,(++shot)+".png"))) { bitmap.compress(Bitmap.CompressFormat.PNG,100,out); }
    }
}
