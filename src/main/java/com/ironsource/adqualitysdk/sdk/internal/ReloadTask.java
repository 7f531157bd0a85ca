/*
 * A deferred task posted by AdResponseHandler.scheduleDelayed. It re-runs the callbacks' init with
 * the handler's stored context and config, passing false.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class ReloadTask extends BaseTask {
    private AdResponseHandler outer;

    ReloadTask(AdResponseHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void execute() {
        AdResponseHandler handler = this.outer;
        handler.callbacks.init(handler.context, handler.config, false);
    }
}
