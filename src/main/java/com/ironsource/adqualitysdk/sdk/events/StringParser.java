/*
 * Reads the string at each index of a JSON array and passes it through Strings.clean before
 * returning it.
 */
package com.ironsource.adqualitysdk.sdk.events;

import org.json.JSONArray;

final class StringParser implements JsonHelper.ArrayElementMapper {
    StringParser() {
    }

    @Override
    public final Object elementAt(JSONArray array, int i) {
        return Strings.clean(array.optString(i));
    }
}
