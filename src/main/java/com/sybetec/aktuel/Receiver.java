/*
 * On any broadcast it receives, schedules a periodic job that runs MyService every 15 minutes and
 * is kept across reboots. On API 28 and later the job is also marked as prefetch, and below API 21
 * nothing is scheduled. The fixed job id 123 means that scheduling again replaces the existing job
 * instead of adding another one.
 */
package com.sybetec.aktuel;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Receiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        JobInfo.Builder builder;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P)
        {
            ComponentName componentName=new ComponentName(context,MyService.class);
            // A persisted job needs the app to hold the RECEIVE_BOOT_COMPLETED permission, or
            // schedule throws.
            builder=new JobInfo.Builder(123,componentName).setPrefetch(true).setPersisted(true);
        }
        else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            ComponentName componentName=new ComponentName(context,MyService.class);
            builder=new JobInfo.Builder(123,componentName).setPersisted(true);
        }
        else return;

        // 15 × 60 × 1000 = 900,000 ms, which is the shortest period JobScheduler accepts for a
        // periodic job.
        JobInfo jobInfo=builder.setPeriodic(15*60*1000L).build();

        JobScheduler jobScheduler=(JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo);
    }
}
