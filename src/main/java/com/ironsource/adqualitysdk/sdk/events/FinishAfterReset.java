/*
 * Task that, when run, stops the observer reached through its IntentActionHandler and then marks
 * it inactive, in that order.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class FinishAfterReset extends Task {
    private IntentActionHandler parent;
    FinishAfterReset(IntentActionHandler intentActionHandler) {
        this.parent = intentActionHandler;
    }

    @Override public final void execute() {
        parent.outer.stop();
        parent.outer.setActive(false);
    }
}
