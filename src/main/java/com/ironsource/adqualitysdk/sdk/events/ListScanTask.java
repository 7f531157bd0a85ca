/*
 * Holds a view list and its ViewScanTask, and when run passes that list to the owner tracker's
 * scanViews.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

final class ListScanTask extends Task
{
  private ViewScanTask owner;
  private List list;
  
  ListScanTask(final ViewScanTask owner, final List list) {
    super();
    this.owner = owner;
    this.list = list;
  }
  
  @Override
  public final void run() {
    this.owner.tracker.scanViews(this.list);
  }
}
