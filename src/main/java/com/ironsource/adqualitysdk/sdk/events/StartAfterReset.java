/*
 * Task that marks the observer active and then starts it; IntentActionHandler posts it when
 * shouldStart returns true.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class StartAfterReset extends Task {
    private IntentActionHandler parent;
    StartAfterReset(IntentActionHandler intentActionHandler) {
        this.parent = intentActionHandler;
    }

    @Override public final void execute() {
        parent.outer.setActive(true);
        parent.outer.start();
    }
}
