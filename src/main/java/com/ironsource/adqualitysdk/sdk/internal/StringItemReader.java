/*
 * Reads each array element as a string and passes it through Strings.normalize, for AdConfig's
 * names list.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONArray;

final class StringItemReader implements JsonUtils.JsonArrayParser {
    @Override
    public final Object read(JSONArray array, int index) {
        return Strings.normalize(array.optString(index));
    }
}
