/*
 * Scheduler callback made for each dispatch that, once a send completes, hands the response key,
 * request, URL and listener to ClientInfo.handleResponse together with a ResponseHandler that
 * points back at this object. Nothing is handled unless the SDK is enabled and the completion flag
 * is true.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class RequestCallback implements Scheduler.Callback {
    final PendingRequestManager outer;
    private String responseKey;
    private Request request;
    private String url;
    private RequestListener callback;

    RequestCallback(PendingRequestManager outer, String responseKey, Request request, String url, RequestListener adnCallback) {
        this.outer = outer;
        this.responseKey = responseKey;
        this.request = request;
        this.url = url;
        this.callback = adnCallback;
    }

    @Override public final void onComplete(boolean isOldReflect) {
        if (SdkManager.getInstance().isEnabled() && isOldReflect) {
            ClientInfo.handleResponse(new ResponseHandler(this), responseKey, request, url, callback);
        }
    }
}
