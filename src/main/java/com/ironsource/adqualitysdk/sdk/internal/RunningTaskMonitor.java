/*
 * Supplies the per-poll check through ActivityManager.getRunningTasks and looks at up to ten
 * tasks. For each task whose base activity is in this package, it passes the task's top activity
 * to handleTopActivity, the same path the app-task variant uses.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Monitor implementation based on ActivityManager#getRunningTasks.
 */
public final class RunningTaskMonitor extends ForegroundMonitor {
    public RunningTaskMonitor(Context context, MonitorListener someListener) {
        super(context, someListener);
    }

    @Override
    public final void check() {
        for (ActivityManager.RunningTaskInfo runningTask : activityManager.getRunningTasks(10)) {
            if (runningTask != null) {
                String p = runningTask.baseActivity.getPackageName();
                if (isSamePackage(p)) {
                    handleTopActivity(runningTask.topActivity);
                }
            }
        }
    }
}
