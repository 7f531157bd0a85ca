/*
 * Turns each element of a JSON array into a ConfigItem built from the object at that index.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONArray;

final class ItemParser implements JsonHelper.ArrayElementMapper {
    ItemParser() {
    }

    @Override
    public final Object elementAt(JSONArray array, int i) {
        return new ConfigItem(array.optJSONObject(i));
    }
}
