package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONArray;

final class StringItemReader implements JsonUtils.JsonArrayParser {
    @Override
    public final Object readItem(JSONArray array, int index) {
        String str = array.optString(index);
        return StringInterner.intern(str);
    }
}
