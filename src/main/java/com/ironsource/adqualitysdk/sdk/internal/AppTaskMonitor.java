/*
 * Supplies the per-poll check for ForegroundMonitor by walking this app's tasks from
 * ActivityManager.getAppTasks. For each task whose base activity belongs to this package, it
 * passes the task's top activity to handleTopActivity, which decides whether a foreground or
 * background change is reported.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * Monitor implementation based on ActivityManager#getAppTasks.
 */
public final class AppTaskMonitor extends ForegroundMonitor {
    public AppTaskMonitor(Context context, MonitorListener someListener) {
        super(context, someListener);
    }

    @Override
    public final void check() {
        for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
            ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();
            // Tasks with no info or no base activity are skipped and do not count as leaving the
            // target.
            if (taskInfo != null) {
                ComponentName component = taskInfo.baseActivity;
                if (component != null) {
                    if (isSamePackage(component.getPackageName())) {
                        handleTopActivity(taskInfo.topActivity);
                    }
                }
            }
        }
    }
}
