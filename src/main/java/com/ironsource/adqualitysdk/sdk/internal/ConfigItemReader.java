/*
 * Turns the JSON object at each array index into a ConfigItem for AdConfig's item list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONArray;

final class ConfigItemReader implements JsonUtils.JsonArrayParser {
    @Override
    public final Object read(JSONArray array, int index) {
        return new ConfigItem(array.optJSONObject(index));
    }
}
