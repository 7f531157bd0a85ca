/*
 * Removes duplicate strings through a static HashMap. The first call stores the input as its own
 * canonical copy, and later calls with an equal string return that stored instance.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.Map;

public final class StringInterner {
    private static Map<String, String> internPool = new HashMap<String, String>();

    public static String intern(String input) {
        String cached = internPool.get(input);
        if (cached == null) {
            internPool.put(input, input);
        } else {
            input = cached;
        }
        return input;
    }
}
