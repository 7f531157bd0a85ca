/*
 * Converts the integer at a JSONArray index to an ISAdQualityAdType through fromInt. optInt gives
 * 0 when the slot is missing or not numeric.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

final class AdTypeParser implements JsonUtils.JsonArrayParser {
    AdTypeParser() {
    }

    @Override
    public final Object parse(JSONArray array, int i) {
        return ISAdQualityAdType.fromInt(array.optInt(i));
    }
}
