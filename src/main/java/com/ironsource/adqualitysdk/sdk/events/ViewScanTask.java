/*
 * Rebuilds the tracker's shared trackedViews list from the given view, or from the activity when
 * the view is null, and adds the view itself if it matches. It then scans a copy of that list,
 * either at once or later through a posted ListScanTask when the config is deferred.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class ViewScanTask extends Task
{
  private Activity activity;
  private View view;
  final WebViewTracker2 tracker;
  
  ViewScanTask(final WebViewTracker2 tracker, final Activity activity, final View view) {
    super();
    this.tracker = tracker;
    this.activity = activity;
    this.view = view;
  }
  
  @Override
  public final void run() {
    // Clearing first keeps views from an earlier run out of this scan.
    this.tracker.trackedViews.clear();
    WebViewTracker2.collectViews(this.activity, this.view, this.tracker.webViewClass, this.tracker.config.visibleOnly, this.tracker.config.ids, this.tracker.config.includedClasses, this.tracker.trackedViews);
    if (ViewFinder.matches(this.view, this.tracker.webViewClass, null, this.tracker.config.ids, this.tracker.config.includedClasses)) {
      this.tracker.trackedViews.add(this.view);
    }
    // The copy means a later run that clears trackedViews cannot change a list a deferred scan
    // still holds.
    final ArrayList<View> list = new ArrayList<View>(this.tracker.trackedViews);
    if (this.tracker.config.deferred) {
      TaskRunner.post(new ListScanTask(this, list));
      return;
    }
    this.tracker.scanViews(list);
  }
}
