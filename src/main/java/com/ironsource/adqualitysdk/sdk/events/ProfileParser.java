/*
 * Builds a Profile for each key of a JSON object from the stored source name, the key and that
 * key's nested object.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

final class ProfileParser implements JsonHelper.ValueMapper {
    private String sourceName;

    ProfileParser(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public final Object valueFor(JSONObject json, String key) {
        return new Profile(this.sourceName, key, json.optJSONObject(key));
    }
}
