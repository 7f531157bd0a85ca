/*
 * Passes the bulk event built by a BatchTask to that task's callback once TaskRunner runs this
 * task.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

final class BatchTaskResult extends Task {

    private BatchTask task;
    private JSONObject event;

    BatchTaskResult(BatchTask task, JSONObject event) {
        this.task = task;
        this.event = event;
    }

    @Override
    public final void run() {
        task.callback.onEventGenerated(event);
    }
}
