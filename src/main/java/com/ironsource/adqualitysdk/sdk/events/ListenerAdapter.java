/*
 * Adapts a Profile to the EventHandler interface: each handled event runs the profile with the
 * context and environment stored at construction, passing [eventName, params] as its argument
 * list.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

final class ListenerAdapter implements EventHandler {
    
    private Profile profile;
    private Context2 context;
    private Environment environment;

    ListenerAdapter(Profile profile, Context2 context2, Environment environment2) {
        this.profile = profile;
        context = context2;
        environment = environment2;
    }

    @Override
    public final JSONObject handle(String eventName, JSONObject params) {
        List list = Arrays.asList(new Object[]{eventName, params});
        // A result that is not a JSONObject throws ClassCastException here.
        return (JSONObject) profile.execute(context, this.environment, list).getResult();
    }
}
