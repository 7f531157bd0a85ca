/*
 * Task that, when run, passes the clientKey given at construction to the listener's onResponse as
 * a deferred notification.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class SuccessNotifier extends Task {
    private RequestListener callback;
    private String key;
    SuccessNotifier(RequestListener adnCallback, String requestKey, String clientKey) {
        this.callback = adnCallback;
        this.key = clientKey;
    }

    @Override public final void execute() {
        callback.onResponse(key);
    }
}
