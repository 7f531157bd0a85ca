/*
 * Adapts a keyed JSON lookup to the JsonObjectParser interface by wrapping the child object under
 * the given key in a new AdObject.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class AdObjectParser implements JsonUtils.JsonObjectParser {
    AdObjectParser() {
    }

    @Override
    public final Object parse(JSONObject json, String key) {
        // optJSONObject returns null when the key is absent or its value is not an object, so
        // AdObject can receive null here.
        return new AdObject(json.optJSONObject(key));
    }
}
