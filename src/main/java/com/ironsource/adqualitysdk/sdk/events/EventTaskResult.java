/*
 * Delivers the decorated event built by an EventTask to that task's callback when TaskRunner runs
 * it.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

final class EventTaskResult extends Task {

    private EventTask task;
    private JSONObject event;

    EventTaskResult(EventTask task, JSONObject event) {
        this.task = task;
        this.event = event;
    }

    @Override
    public final void run() {
        task.callback.onEventGenerated(event);
    }
}
