/*
 * Polls ActivityManager.getRunningTasks(10), which returns at most ten tasks. For each task whose
 * base activity's package equals this app's, it passes the top activity to
 * TaskMonitor.checkComponent, which drives the entry and leave reports.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Helper class to track/monitor tasks using ActivityManager.getRunningTasks().
 */
public final class RunningTasksMonitor extends TaskMonitor
{
    public RunningTasksMonitor(Context context, Callback listener)
    {
        super(context, listener);
    }

    @Override
    public final void checkTasks()
    {
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(10))
        {
            if (taskInfo != null && isPackageName(taskInfo.baseActivity.getPackageName()))
            {
                ComponentName baseActivity = taskInfo.baseActivity;
                checkComponent(taskInfo.topActivity);
            }
        }
    }
}
