/*
 * Ignores every field callback and serves as the sink AbstractJsonWriter forwards to when no
 * delegate is set, so enriched objects are then only logged.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

/**
 * Implements the interface as a raw type, so one instance fits any K and T without type arguments.
 */
final class NoOpJsonWriter implements JsonFieldSink {
    @Override
    public final void addSimpleField(JSONObject data, Object key, Object entity) {
    }

    @Override
    public final void addFieldWithArgs(JSONObject data, Object key, Object argument, Object entity) {
    }

    @Override
    public final void addStringField(JSONObject data, Object key, Object entity) {
    }

    @Override
    public final void addByteField(JSONObject data, Object key, Object argument, Object entity) {
    }

    @Override
    public final void addNullField(JSONObject data, Object key, Object entity) {
    }

    @Override
    public final void addIntField(JSONObject data, Object key, Object type, Object entity) {
    }

    @Override
    public final void addBooleanField(JSONObject data, Object key, Object entity) {
    }

    @Override
    public final void addTimeField(JSONObject data, Object key, Object entity) {
    }
}
