/*
 * A task that, when run, calls access$29800 on the manager held by the EventListener that created
 * it.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class RetryTask extends Task {
    private EventListener listener;

    RetryTask(EventListener eventListener) {
        super();
        this.listener = eventListener;
    }

    @Override
    public final void execute() {
        EventManager.access$29800(this.listener.manager);
    }
}
