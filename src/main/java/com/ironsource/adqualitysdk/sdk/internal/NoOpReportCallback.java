/*
 * Implements Handler2 with all eight callbacks empty, so an instance can be passed wherever a
 * listener is needed but nothing should happen. It ignores its arguments, null or not, holds no
 * state and has no side effects.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class NoOpReportCallback implements Handler2 {

    @Override
    public final void onStart(JSONObject customData, Object view, Object targetSession) {
    }

    @Override
    public final void onError(JSONObject customData, Object view, Object targetSession) {
    }

    @Override
    public final void onFinish(JSONObject customData, Object view, Object targetSession) {
    }

    @Override
    public final void onClick(JSONObject customData, Object view, Object targetSession) {
    }

    @Override
    public final void onLoad(JSONObject customData, Object view, Object targetSession) {
    }

    @Override
    public final void onLoadWithView(JSONObject customData, Object view, Object data, Object targetSession) {
    }

    @Override
    public final void onErrorWithView(JSONObject customData, Object view, Object data, Object targetSession) {
    }

    @Override
    public final void onClickWithView(JSONObject customData, Object view, Object data, Object targetSession) {
    }
}
