/*
 * Walks the app's own task list from ActivityManager.getAppTasks(). For each task whose base
 * activity belongs to this app's package, it passes the task's top activity to the inherited
 * checkComponent, which decides when an entry or a leave is reported.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Helper class to track/monitor tasks using ActivityManager.getAppTasks().
 */
public final class AppTasksMonitor extends TaskMonitor
{
    public AppTasksMonitor(Context context, Callback listener)
    {
        super(context, listener);
    }

    @Override
    public final void checkTasks()
    {
        for (ActivityManager.AppTask appTask : activityManager.getAppTasks())
        {
            ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
            // Tasks with no info or no base activity are skipped, because the package check needs
            // the base activity's package name.
            if (taskInfo != null && taskInfo.baseActivity != null)
            {
                if (isPackageName(taskInfo.baseActivity.getPackageName()))
                {
                    ComponentName baseActivity = taskInfo.baseActivity;
                    checkComponent(taskInfo.topActivity);
                }
            }
        }
    }
}
