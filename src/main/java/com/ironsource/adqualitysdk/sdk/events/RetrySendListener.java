/*
 * Retry hook that, when fired, removes itself from the manager's listener set and then dispatches
 * the same request and callback again through the owning PendingRequestManager. Removal comes
 * before the resend, so the dispatch runs with this listener already unregistered.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class RetrySendListener implements RetryListener {
    private ResponseHandler owner;

    private Request request;
    private RequestListener callback;

    RetrySendListener(ResponseHandler owner, Request request, RequestListener callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override public final void onRetry() {
        owner.requestCallback.outer.listener.getListeners().unregister(this);
        owner.requestCallback.outer.dispatch(request, callback);
    }
}
