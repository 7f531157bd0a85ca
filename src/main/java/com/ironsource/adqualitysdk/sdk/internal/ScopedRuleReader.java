/*
 * Builds a JsonRule for each key of a JSON object from three parts: the scope fixed at
 * construction, the key, and the nested object under that key.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class ScopedRuleReader implements JsonUtils.JsonObjectParser {
    private String scope;

    ScopedRuleReader(String scope) {
        this.scope = scope;
    }

    @Override
    public final Object read(JSONObject object, String key) {
        return new JsonRule(this.scope, key, object.optJSONObject(key));
    }
}
