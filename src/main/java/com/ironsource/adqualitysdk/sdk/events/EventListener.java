/*
 * Handles a generated event. It first adds the event to the manager's collection, then passes it
 * to the manager together with a RetryTask bound to this listener.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

class EventListener implements EventGenerator.EventCallback {
    final EventManager manager;

    EventListener(EventManager eventManager) {
        this.manager = eventManager;
    }

    @Override
    public void onEventGenerated(JSONObject event) {
        EventManager.access$30200(this.manager).add(event);
        EventManager.access$30500(this.manager, event, new RetryTask(this));
    }
}
