/*
 * A task that, when run, calls finish() on the scheduled task it wraps.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class Finisher extends Task {
    private TaskScheduler.ScheduledTask task;

    Finisher(TaskScheduler.ScheduledTask scheduledTask) {
        super();
        this.task = scheduledTask;
    }

    @Override
    public final void execute() {
        this.task.finish();
    }
}
