/*
 * Queued by ConnectivityTask when a connected network is found; enables the receiver before
 * notifying its listeners.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class ConnectTask extends BaseTask {
	private ConnectivityTask owner;

	ConnectTask(ConnectivityTask owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.receiver.setEnabled(true);
		owner.receiver.notifyConnected();
	}

}
