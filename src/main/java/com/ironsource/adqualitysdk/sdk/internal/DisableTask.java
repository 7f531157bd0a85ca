/*
 * Queued when the broadcast's boolean extra is set; notifies the receiver's listeners before
 * disabling the receiver.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class DisableTask extends BaseTask {
	private ConnectivityTask owner;

	DisableTask(ConnectivityTask owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.receiver.notifyDisconnected();
		owner.receiver.setEnabled(false);
	}

}
