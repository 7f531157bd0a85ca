/*
 * A task that, when run, passes the stored cache entry to onResult of the handler reached through
 * the notifier's listener.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class ResultNotifier extends Task {
    private Notifier notifier;
    private CacheEntry entry;

    ResultNotifier(Notifier notifier, CacheEntry entry) {
        super();
        this.notifier = notifier;
        this.entry = entry;
    }

    @Override
    public final void execute() {
        notifier.listener.handler.onResult(this.entry);
    }
}
