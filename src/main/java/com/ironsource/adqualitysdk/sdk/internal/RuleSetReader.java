/*
 * Builds a RuleSet from the nested object under each key, for AdConfig's objects map.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class RuleSetReader implements JsonUtils.JsonObjectParser {
    @Override
    public final Object read(JSONObject object, String key) {
        return new RuleSet(object.optJSONObject(key));
    }
}
