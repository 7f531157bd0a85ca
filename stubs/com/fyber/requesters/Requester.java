// Stand-in for the Fyber ad SDK's requester base: it keeps the custom parameters of a request.
package com.fyber.requesters;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class Requester<R extends Requester<R>> {
    protected final Map<String, String> parameters = new HashMap<>();

    @SuppressWarnings("unchecked")
    public R addParameters(Map<String, String> customParameters) {
        if (customParameters != null) parameters.putAll(customParameters);
        return (R) this;
    }

    public abstract void request(Context context);
}
