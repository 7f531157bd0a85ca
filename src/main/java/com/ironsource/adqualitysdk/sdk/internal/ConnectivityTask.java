/*
 * Handles one received broadcast intent on behalf of a NetworkChangeReceiver and chooses which
 * follow-up task to queue. If the intent's action matches a decoded action string, it logs the
 * event and checks a decoded boolean extra. If that extra is set, it queues DisableTask. Otherwise
 * it queues ConnectTask or DisconnectTask, depending on NetworkChangeReceiver.isNetworkAvailable.
 * Each follow-up task reaches the receiver through the package-visible receiver field.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

final
class ConnectivityTask extends BaseTask {
	private Intent intent;
	private Context context;
	private static char xorKeyA = '\u6912', xorKeyB = '\ub4d1', xorKeyC = '\u5aa1', xorKeyD = '\u2ad4';
	/**
	 * Package-visible so the queued ConnectTask, DisconnectTask and DisableTask can reach the
	 * receiver that posted this task.
	 */
	final NetworkChangeReceiver receiver;

	private static int cycleCounter = 1;

	ConnectivityTask(NetworkChangeReceiver receiver, Intent intent, Context context) {
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void execute() {
		try {
			// The ternary is an equality test: 7 on a match, 14 otherwise, so the body runs only
			// when the action matches. A null action throws here and lands in the catch below.
			if (((intent.getAction().equals(decodeString("", 36 + (android.os.Process.myTid() >> 22)).intern()) ? 7 : 14)) !=
					14) {
				EventLogger.log(NetworkChangeReceiver.logTag, decodeString("", 27 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
				// The extra defaults to false when it is absent, so an intent without it falls
				// through to the network check.
				if (intent.getBooleanExtra(decodeString("", TextUtils.indexOf("", '0', 0, 0) + 15).intern(), false)) {
					EventLogger.log(NetworkChangeReceiver.logTag, decodeString("", TextUtils.getCapsMode("", 0, 0) + 31).intern());
					Dispatcher.enqueue(new DisableTask(this));
				}
				else if (NetworkChangeReceiver.isNetworkAvailable(context)) {
					Dispatcher.enqueue(new ConnectTask(this));
				}
				else {
					Dispatcher.enqueue(new DisconnectTask(this));
				}
			}
		}
		catch (Exception e) {
			// Any exception from the branches above is reported rather than propagated, with false
			// as the final flag.
			ErrorReporter.reportError(NetworkChangeReceiver.logTag, decodeString("", 18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), e, false);
		}
		int counter = cycleCounter + 21;
		if (counter % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	/**
	 * Decrypts the input two chars at a time with a TEA-style round function keyed by the four
	 * static chars. It then keeps the first clientRand chars of the output. The input length must
	 * be even, because each step reads index and index+1.
	 */
	private static String decodeString(String init, int clientRand) {
		char[] data = (init != null ? init.toCharArray() : null);
		synchronized (ShiftCipherState.lock) {
			char[] result = new char[data.length];
			// ShiftCipherState.index is shared static state, so it is reset and advanced only
			// while holding ShiftCipherState.lock.
			ShiftCipherState.index = 0;
			while (ShiftCipherState.index < data.length) {
				int sum = 58224;
				int delta = 0x00009e37;
				char[] pair = new char[2];
				pair[0] = data[ShiftCipherState.index];
				pair[1] = data[ShiftCipherState.index + 1];
				// Sixteen rounds each subtract delta from sum, undoing the second half of the pair
				// first and then the first half.
				for (int round = 0; round < 16; round++) {
					pair[1] -= (pair[0] + sum) ^ ((pair[0] << 4) + xorKeyC) ^
					           ((pair[0] >>> 5) + xorKeyD);
					pair[0] -= (pair[1] + sum) ^ ((pair[1] << 4) + xorKeyA) ^
					           ((pair[1] >>> 5) + xorKeyB);
					sum -= delta;
				}
				result[ShiftCipherState.index] = pair[0];
				result[ShiftCipherState.index + 1] = pair[1];
				ShiftCipherState.index += 2;
			}
			// clientRand sets the output length, so it must not exceed the decrypted array's
			// length.
			init = new String(result, 0, clientRand);
		}
		return init;
	}
}
