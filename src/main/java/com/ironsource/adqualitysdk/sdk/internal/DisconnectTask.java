/*
 * Queued when no connected network is found; disables the receiver, then notifies its listeners of
 * the disconnection.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class DisconnectTask extends BaseTask {
	private ConnectivityTask owner;

	DisconnectTask(ConnectivityTask owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.receiver.setEnabled(false);
		owner.receiver.notifyDisconnected();
	}

}
