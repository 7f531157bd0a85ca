/*
 * Task that marks the observer inactive first and then stops it, the reverse of FinishAfterReset's
 * order.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class ResetThenFinish extends Task {
    private IntentActionHandler parent;
    ResetThenFinish(IntentActionHandler intentActionHandler) {
        this.parent = intentActionHandler;
    }

    @Override public final void execute() {
        parent.outer.setActive(false);
        parent.outer.stop();
    }
}
