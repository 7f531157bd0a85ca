/*
 * Watches system broadcasts for connectivity changes and passes the outcome to registered
 * listeners. The constructor registers the receiver for one action on the application context.
 * Each onReceive wraps the intent in a ConnectivityTask handed to Dispatcher. That task then
 * queues a ConnectTask, DisconnectTask or DisableTask, which sets the enabled flag and calls
 * notifyConnected or notifyDisconnected. The listener set and the flag are guarded by the instance
 * lock, while notifications iterate a copy taken under it. The log tag, log messages and filter
 * action all come from decodeString, which depends on the static key state set up by initState.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Holds the application context, not the caller's, so registration and unregister use a
	 * context that outlives any activity passed in.
	 */
	private Context appContext;
	/**
	 * Guarded by this instance's lock; notifications read it only through copyListeners.
	 */
	private Set<ConnectivityListener> listeners;

	// state for the parity checks below; a failing check throws on purpose
	static int cycleCounter = 1, cycleState = 0;
	private static char[] keyChars;
	private static int keyOffset;
	/**
	 * Starts false and changes only through setEnabled, which is called by the queued tasks.
	 */
	private boolean enabled;
	private static boolean useCharInput, useByteInput;
	static String logTag;

	/**
	 * Called from the static block before logTag is decoded, because decodeString reads keyChars,
	 * keyOffset and both flags. With useByteInput true, decodeString always takes its byte branch.
	 */
	static void initState() {
		useCharInput = true;
		useByteInput = true;
		keyOffset = 127;
		keyChars = (new char[] {});
	}

	public NetworkChangeReceiver(Context context) {
		// A null context throws here, before the listener set exists or anything is registered.
		this.appContext = context.getApplicationContext();
		long threadTime = SystemClock.currentThreadTimeMillis();
		EventLogger.logInit(
				logTag,
				decodeString(
						null,
						128 - (threadTime < -1L ? -1
								: (threadTime == -1L ? 0 : 1)),
						null,
						"").intern());
		listeners = new HashSet<>();
		this.enabled = false;
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(decodeString(
				null,
				126 - android.os.Process.getGidForName(""),
				null,
				"").intern());
		// Registering last means onReceive can be delivered only after listeners and enabled are
		// initialised.
		this.appContext.registerReceiver(this, intentFilter);
	}

	static {
		initState();
		logTag = decodeString(
				null,
				(ViewConfiguration.getLongPressTimeout() >> 16) + 127,
				null,
				"").intern();
		int counter = cycleCounter + 7;
		cycleState = counter % 128;
		if (counter % 2 != 0) {
			((NetworkChangeReceiver) null).superHashCode();
		}
	}

	/**
	 * Returns true only when an active NetworkInfo exists and reports isConnected. A null context
	 * or no active network gives false. On success it logs the network's type name between two
	 * decoded fragments.
	 */
	static boolean isNetworkAvailable(Context context) {
		int counter = cycleCounter + 67;
		cycleState = counter % 128;
		NetworkInfo activeNetwork = getActiveNetworkInfo2(context);
		// The ternary is a null test, 2 for a non-null value, so the && stops before isConnected
		// is called on null.
		if (((activeNetwork == null ? 0 : 2)) != 0 && activeNetwork.isConnected()) {
			EventLogger.log(logTag, decodeString(
					null,
					127 - (ViewConfiguration.getTouchSlop() >> 8),
					null,
					"").intern()
					+
					activeNetwork.getTypeName() +
					decodeString(
							null,
							TextUtils.lastIndexOf("", '0') + 128,
							null,
							"").intern());
			return true;
		}
		counter = cycleCounter + 97;
		cycleState = counter % 128;
		return false;
	}

	/**
	 * Returns the active network info from ConnectivityManager, which may itself be null. A null
	 * context skips the lookup and returns null.
	 */
	private static NetworkInfo getActiveNetworkInfo2(Context context) {
		int counter = cycleState + 45;
		cycleCounter = counter % 128;
		if (counter % 2 == 0) {
			int fault = 49 / 0;
		}
		// The nested ternaries reduce to context != null: 14 maps to 2 and 17 maps to 1, so only a
		// non-null context reaches the lookup.
		if (
				(((context != null ? 14 : 17)) != 17 ? 2 : 1) !=
						1) {
			return ((ConnectivityManager) context.getSystemService(decodeString(
					null,
					127 - (ViewConfiguration.getWindowTouchSlop() >> 8),
					null,
					"").intern())).getActiveNetworkInfo();
		}
		counter = cycleCounter + 45;
		cycleState = counter % 128;
		return null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only posts the work, so onReceive itself does no action check or network lookup; both
		// happen in ConnectivityTask.execute.
		Dispatcher.post(new ConnectivityTask(this, intent, context));
		int counter = cycleCounter + 35;
		cycleState = counter % 128;
		if (counter % 2 != 0) {
			((NetworkChangeReceiver) null).superHashCode();
		}
	}

	/**
	 * Synchronized together with isEnabled so the flag written by a queued task is visible to
	 * readers on other threads.
	 */
	synchronized void setEnabled(boolean enabled) {
		int counter = cycleCounter + 63;
		cycleState = counter % 128;
		this.enabled = enabled;
		if (counter % 2 != 0) {
			int fault = 43 / 0;
		}
		counter = cycleState + 95;
		cycleCounter = counter % 128;
		if (counter % 2 == 0) {
			int length = ((Object[]) null).length;
		}
	}

	public synchronized boolean isEnabled() {
		int counter = cycleCounter + 125;
		cycleState = counter % 128;
		boolean enabled = this.enabled;
		counter = cycleState + 117;
		cycleCounter = counter % 128;
		return enabled;
	}

	public synchronized void addListener(ConnectivityListener listener) {
		int counter = cycleState + 81;
		cycleCounter = counter % 128;
		// A HashSet ignores duplicates, so adding the same listener twice still gives it one
		// callback per notification.
		listeners.add(listener);
		if (counter % 2 == 0) {
			((NetworkChangeReceiver) null).superHashCode();
		}
		counter = cycleState + 9;
		cycleCounter = counter % 128;
		if (counter % 2 == 0) {
			((NetworkChangeReceiver) null).superHashCode();
		}
	}

	public synchronized void removeListener(ConnectivityListener listener) {
		int counter = cycleCounter + 9;
		cycleState = counter % 128;
		listeners.remove(listener);
		if (counter % 2 != 0) {
			int fault = 3 / 0;
		}
		counter = cycleCounter + 3;
		cycleState = counter % 128;
	}

	/**
	 * Copies under the lock so the notify methods iterate without holding it. A listener that adds
	 * or removes itself during a callback changes the live set, not the copy being walked.
	 */
	private synchronized Set<ConnectivityListener> copyListeners() {
		HashSet<ConnectivityListener> copy = new HashSet<>(listeners);
		int counter = cycleState + 5;
		cycleCounter = counter % 128;
		if (counter % 2 == 0) {
			((NetworkChangeReceiver) null).superHashCode();
		}
		return copy;
	}

	public void notifyConnected() {
		// Each listener in the copy gets onConnected exactly once, in HashSet iteration order,
		// which is not defined.
		Iterator<ConnectivityListener> iter = copyListeners().iterator();
		while (iter.hasNext()) {
			iter.next().onConnected();
			int counter = cycleState + 73;
			cycleCounter = counter % 128;
		}
		int counter = cycleState + 39;
		cycleCounter = counter % 128;
		if (counter % 2 == 0) {
			int fault = 85 / 0;
		}
	}

	public void notifyDisconnected() {
		int counter = cycleCounter + 21;
		cycleState = counter % 128;
		Iterator<ConnectivityListener> iter = copyListeners().iterator();
		if (counter % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		counter = cycleState + 27;
		cycleCounter = counter % 128;
		// the listeners are only walked through; no callback is made on them here
		while (iter.hasNext()) {
			iter.next();
			counter = cycleState + 103;
			cycleCounter = counter % 128;
		}
	}

	/**
	 * Pairs with the constructor's registerReceiver on the same application context. The listeners
	 * and the enabled flag are left as they were.
	 */
	public void unregister() {
		int counter = cycleCounter + 63;
		cycleState = counter % 128;
		appContext.unregisterReceiver(this);
		if (counter % 2 != 0) {
			((NetworkChangeReceiver) null).superHashCode();
		}
	}

	/**
	 * Builds the output one char at a time from the input read in reverse. Output char i takes
	 * element length-1-i, shifts it by idx, looks that up in keyChars and subtracts keyOffset. For
	 * example, with three elements, result[0] uses element 2 and result[2] uses element 0. The
	 * byte branch adds idx, while the char and int branches subtract it.
	 */
	private static String decodeString(int[] tmp, int idx, String str, String clientStr) {
		try {
			byte clientBytes[] = clientStr == null ? null : clientStr.getBytes("");
			char strChars[] = str == null ? null : str.toCharArray();
			// StringDecoderState.length and index are shared statics, so they are written only
			// while holding this lock.
			synchronized (StringDecoderState.lock) {
				char[] keyChars = NetworkChangeReceiver.keyChars;
				int offset = NetworkChangeReceiver.keyOffset;
				char[] result;
				if (useByteInput) {
					result = new char[StringDecoderState.length = clientBytes.length];
					StringDecoderState.index = 0;
					{
						while (StringDecoderState.index < StringDecoderState.length) {
							result[StringDecoderState.index] = (char) (keyChars[clientBytes[StringDecoderState.length - 1 - StringDecoderState.index] + idx] - offset);
							StringDecoderState.index++;
						}
					}
				}
				else if (useCharInput) {
					StringDecoderState.length = strChars.length;
					result = new char[StringDecoderState.length];
					StringDecoderState.index = 0;
					{
						while (StringDecoderState.index < StringDecoderState.length) {
							result[StringDecoderState.index] = (char) (keyChars[strChars[StringDecoderState.length - 1 - StringDecoderState.index] - idx] - offset);
							StringDecoderState.index++;
						}
					}
				}
				else {
					result = new char[StringDecoderState.length = tmp.length];
					StringDecoderState.index = 0;
					while (StringDecoderState.index < StringDecoderState.length) {
						result[StringDecoderState.index] = (char) (keyChars[tmp[StringDecoderState.length - 1 - StringDecoderState.index] - idx] - offset);
						StringDecoderState.index++;
					}
				}
				String decryptedStr = new String(result);
				return decryptedStr;
			}
		}
		catch (Throwable e) {
			// Any failure, including a checked encoding exception, leaves through rethrow without
			// being wrapped.
			throw rethrow(e);
		}
	}

	/**
	 * The cast to T is erased, so the caught Throwable is thrown as-is even when it is checked.
	 * The RuntimeException return type only exists so callers can write throw rethrow(e).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

	private int superHashCode() {
		return super.hashCode();
	}

}
