/*
 * On each connectivity change it clears every pending callback and message on the manager's
 * handler, then posts a new CheckTask. The task runs at once when force is set or the manager's
 * check on the status passes; otherwise it waits for the manager's delay.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class NetworkListener implements NetworkMonitor.ConnectivityListener {
    private boolean force;
    final EventManager manager;

    NetworkListener(EventManager eventManager, boolean force) {
        this.manager = eventManager;
        this.force = force;
    }

    @Override
    public final void onNetworkChanged(int status) {
        EventManager.access$29700(this.manager).removeCallbacksAndMessages(null);
        EventManager.access$29700(this.manager).postDelayed(new CheckTask(this), (!EventManager.access$30600(this.manager, status) && !this.force) ? EventManager.access$29400(this.manager) : 0L);
    }
}
