/*
 * A task that, when run, reports a failure for the stored cache entry, with the stored message, to
 * the result handler reached through the notifier's listener.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class ErrorNotifier extends Task {
    private Notifier notifier;
    private CacheEntry entry;
    private String message;

    ErrorNotifier(Notifier notifier, CacheEntry entry, String message) {
        super();
        this.notifier = notifier;
        this.entry = entry;
        this.message = message;
    }

    @Override
    public final void execute() {
        this.notifier.listener.handler.onFailure(this.entry, this.message);
    }
}
