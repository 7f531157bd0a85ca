/*
 * A task that delivers one JSON event to every EventObserver in the given list, in list order.
 * Every element must be an EventObserver, or the loop fails with a ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

import org.json.JSONObject;

final class EventDispatcher extends Task {
    private JSONObject data;
    private List listeners;

    EventDispatcher(List list, JSONObject event) {
        super();
        this.listeners = list;
        this.data = event;
    }

    @Override
    public final void execute() {
        for (EventObserver observer : (List<EventObserver>) this.listeners) {
            observer.onEventReceived(this.data);
        }
    }
}
