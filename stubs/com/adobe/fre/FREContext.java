// Stand-in for the Adobe AIR runtime's FREContext (the host): it hands the extension the host's
// activity and prints each status event the extension dispatches, keeping them in order.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
    private Activity activity;
    private final List<String> statusEvents = new ArrayList<>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /** The host's side: the activity the AIR application runs in. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        System.out.println("[AIR] status event code=" + code + " level=" + level);
        statusEvents.add(code + ":" + level);
    }

    /** The host's side: every status event received so far, as "code:level". */
    public List<String> getStatusEvents() {
        return statusEvents;
    }
}
