/*
 * Runs the background job by hand and checks that a new catalog of a followed store in the chosen
 * region gives one notification, and only once. runJob looks up pending job 123, builds its
 * service by class name and calls onStartJob. That call must return true, meaning work goes on,
 * and then the helper polls until the job reports it is finished. After a run, a per-catalog
 * preference named "tr" plus the catalog key turns false for a catalog that was notified. A second
 * run must not post again.
 */
package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MyServiceTest extends AppTestBase
{
    /** Runs the scheduled job 123 as JobScheduler would, until it reports that it is done. */
    private static void runJob() throws Exception
    {
        JobInfo job=((JobScheduler)context().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(123);
        @SuppressWarnings("unchecked")
        JobService service=Robolectric.buildService((Class<JobService>)Class.forName(job.getService().getClassName())).create().get();
        assertTrue(service.onStartJob(null));
        waitUntil(() -> shadowOf(service).getIsJobFinished());
    }

    @Test
    public void newCatalogsOfFollowedStoresInTheRegionAreNotifiedOnce() throws Exception
    {
        chooseIstanbul();
        // Followed: Marketim (catalog for Istanbul/Kadikoy) and Teknoshop (catalog for Ankara only); Yesilbakkal not followed
        prefs().edit().putBoolean("trMarketim",true).putBoolean("trTeknoshop",true).commit();
        // Sends the Receiver broadcast and drains the main looper before the job runs.
        context().sendBroadcast(new Intent(context(),Receiver.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager=(NotificationManager)context().getSystemService(Context.NOTIFICATION_SERVICE);

        runJob();
        // Polls until Marketim's catalog flag turns false; the sleep and idle then let the
        // notification post.
        waitUntil(() -> !prefs().getBoolean("trtr-market-0401",true));
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<android.app.Notification> posted=shadowOf(manager).getAllNotifications();
        // One notification only: Teknoshop's catalog is for Ankara and Yesilbakkal is not
        // followed, so their flags stay true.
        assertEquals(1,posted.size());
        android.app.Notification notification=posted.get(0);
        assertEquals("Marketim",notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertNotNull(notification.getLargeIcon());
        // Tapping opens Start with the catalog key in "k" and "2" in "t".
        Intent tap=shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Start.class.getName(),tap.getComponent().getClassName());
        assertEquals("tr-market-0401",tap.getStringExtra("k"));
        assertEquals("2",tap.getStringExtra("t"));
        assertTrue(prefs().getBoolean("trtr-tekno-0201",true));
        assertTrue(prefs().getBoolean("trtr-yesil-0101",true));

        // On the second run Marketim's flag is already false, so the count stays at one.
        runJob();
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1,shadowOf(manager).getAllNotifications().size());
    }
}
