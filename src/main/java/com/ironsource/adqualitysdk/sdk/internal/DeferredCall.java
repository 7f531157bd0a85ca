/*
 * Packages one call to Handler2.dispatch as a BaseTask: the constructor captures the event JSON
 * and three arguments, and run later forwards them unchanged, in that order.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class DeferredCall extends BaseTask {
	private Handler2 owner;
	private JSONObject json;
	private Object args1;
	private Object args2;
	private Object args3;

	DeferredCall(Handler2 owner, JSONObject event, Object args1, Object args2, Object args3) {
		this.owner = owner;
		this.json = event;
		this.args1 = args1;
		this.args2 = args2;
		this.args3 = args3;
	}

	@Override
	public final void run() {
		owner.dispatch(json, args1, args2, args3);
	}
}
