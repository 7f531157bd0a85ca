/*
 * Handles one generated event. It adds the event to the manager's collection, then reports it
 * through a manager component, using a target that another manager component resolves. The report
 * carries a Notifier bound to this listener, and the result tasks use it to reach this listener's
 * handler.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Listener implements EventGenerator.EventCallback {
    final EventManager manager;
    final JSONArray array;
    final List list;
    final ResultHandler handler;

    Listener(EventManager eventManager, JSONArray events, List list, ResultHandler resultHandler) {
        this.manager = eventManager;
        this.array = events;
        this.list = list;
        this.handler = resultHandler;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        EventManager.access$30200(this.manager).add(event);
        EventManager.access$28700(this.manager).reportEvent(EventManager.access$28900(this.manager).resolve(EventManager.access$29200(this.manager)), event, new Notifier(this));
    }
}
