/*
 * Maps each key of a JSON object to a Definition built from that key's nested object.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONObject;

final class DefinitionParser implements JsonHelper.ValueMapper {
    DefinitionParser() {
    }

    @Override
    public final Object valueFor(JSONObject json, String key) {
        return new Definition(json.optJSONObject(key));
    }
}
