/*
 * Bridges activity callbacks to the reporter: each destroyed activity submits one
 * ActivityDestroyTask, built around this listener, to the dispatcher.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

final class ActivityLifecycleListener extends ActivityCallbackAdapter {
   final MediationRevenueReporter reporter;

   ActivityLifecycleListener(MediationRevenueReporter reporter) {
      this.reporter = reporter;
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      Dispatcher2.submit(new ActivityDestroyTask(this));
   }
}
