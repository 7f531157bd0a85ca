/*
 * Builds and runs a set of per-config evaluation tasks from a Registry, and forwards context,
 * settings, manifest and registry values to them through getters. start reads the registry's event
 * config and keeps it (also passing it to ConfigHelper in debug mode), and registers the manifest
 * with the dispatcher. It then wraps each enabled AdConfig's parent chain in a TaskNode and an
 * EvalContext, and in debug mode registers every built task with the dispatcher's handler.
 * dispatchEvent hands each event to a copy of the task list, and shutdown closes the tasks before
 * handing the list's clearing to Dispatcher2.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskScheduler {
	// Counters stepped by every method; the parity checks on them guard branches that are never taken.
	private static int phase = 1;
	private static int counter;
	
	/**
	 * Character table that decodeString slices by offset and length.
	 */
	private static char[] encodedChars = {};

	private Context appContext;
	private Settings settings;
	private Invoker reporter;
	private Manifest manifest;
	/**
	 * Written only by setConfig and read by getConfig, both synchronized on this instance.
	 */
	private EventConfig config;

	private Registry registry;
	/**
	 * Filled by start via addTask; readers outside shutdown go through snapshotTasks so iteration
	 * works on a copy.
	 */
	private List<EvalContext> tasks;

	public TaskScheduler(Context context, Registry registry, Settings settings, Invoker reporter,
	              Manifest manifest) {
		this.registry = registry;
		this.settings = settings;
		this.reporter = reporter;
		this.manifest = manifest;
		this.appContext = context.getApplicationContext();
		this.tasks = new ArrayList<EvalContext>();
	}

	/**
	 * Recursively links a config to its parent, found by looking up the config's own id in the
	 * registry map, and stops when the lookup returns null. Example: A with id "x", map "x"→B, B's
	 * id absent gives node(A, node(B, null)).
	 */
	private TaskNode buildNode(AdConfig adConfig) {
		phase = (counter + 27) % 128;
		TaskNode node = null;
		if (adConfig != null) {
			AdConfig prev = registry.getConfigs().get(adConfig.getId());
			node = new TaskNode(adConfig, buildNode(prev));
			counter = (phase + 51) % 128;
		}
		return node;
	}

	private synchronized void setConfig(EventConfig config) {
		int next = phase + 5;
		counter = next % 128;
		if (next % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
		// A null config leaves the previously stored config in place.
		if (config == null) {
			return;
		}
		phase = (counter + 53) % 128;
		this.config = config;
	}

	private void addTask(EvalContext context) {
		phase = (counter + 121) % 128;
		tasks.add(context);
		int next = phase + 81;
		counter = next % 128;
		if (next % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
	}

	/**
	 * Copies under the instance lock so callers can iterate while start is still adding tasks; the
	 * empty-list branch only matters if tasks were null.
	 */
	private synchronized List<EvalContext> snapshotTasks() {
		if (tasks != null) {
			List<EvalContext> snapshot = new ArrayList<EvalContext>(tasks);
			phase = (counter + 9) % 128;
			return snapshot;
		}
		List<EvalContext> snapshot = new ArrayList<EvalContext>();
		phase = (counter + 85) % 128;
		return snapshot;
	}

	private synchronized void registerTasks(Registry registry, Manifest manifest) {
		// Handler registration happens only in debug mode; otherwise tasks receive events solely
		// through dispatchEvent.
		if (manifest.isDebug()) {
			phase = (counter + 3) % 128;
			for (EvalContext task : snapshotTasks()) {
				phase = (counter + 9) % 128;
				EventDispatcher dispatcher = registry.getDispatcher();
				EventHandler handler = dispatcher.getHandler();
				// Each task is keyed by its root node's name, so two tasks whose nodes share a
				// name are both passed to register under the same key.
				handler.register(task.getNode().getName(), task);
			}
		}
		int next = phase + 105;
		counter = next % 128;
		if (next % 2 != 0) {
			int trap = 70 / 0;
		}
	}

	private void initConfig(EventConfig config) {
		phase = (counter + 17) % 128;
		setConfig(config);
		phase = (counter + 7) % 128;
	}

	protected final synchronized EventConfig getConfig() {
		counter = (phase + 121) % 128;
		EventConfig config = this.config;
		int next = phase + 63;
		counter = next % 128;
		if (next % 2 != 0) {
			int trap = 78 / 0;
		}
		return config;
	}

	public final Settings getSettings() {
		int next = phase + 89;
		counter = next % 128;
		Settings settings = this.settings;
		if (next % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
		return settings;
	}

	public final Context getAppContext() {
		counter = (phase + 93) % 128;
		Context context = this.appContext;
		counter = (phase + 53) % 128;
		return context;
	}

	public final String getInfoId() {
		int next = phase + 109;
		counter = next % 128;
		String infoId = manifest.getInfoId();
		if (next % 2 != 0) {
			int trap = 43 / 0;
		}
		phase = (counter + 119) % 128;
		return infoId;
	}

	public final String getInfoToken() {
		counter = (phase + 27) % 128;
		String infoToken = manifest.getInfoToken();
		int next = phase + 47;
		counter = next % 128;
		if (next % 2 != 0) {
			int trap = 49 / 0;
		}
		return infoToken;
	}

	public final String getRegistryValue() {
		counter = (phase + 9) % 128;
		String value = registry.getValue();
		int next = counter + 13;
		phase = next % 128;
		if (next % 2 == 0) {
			int trap = ((Object[]) null).length;
		}
		return value;
	}

	/**
	 * Returns the registry key for the manifest's info token only when the token is non-empty and
	 * matches neither of two decoded values; every other case yields null. The token is read again
	 * for the lookup rather than reusing the checked value.
	 */
	public final String resolveToken() {
		phase = (counter + 23) % 128;
		String value = getInfoToken();
		if (!TextUtils.isEmpty(value)) {
			phase = (counter + 79) % 128;
			if (!decodeString(true, "", new int[]{}).intern().equals(value)) {
				phase = (counter + 55) % 128;
				if (!decodeString(false, "", new int[]{}).intern().equals(value)) {
					return registry.getKey(getInfoToken());
				}
			}
		}
		return null;
	}

	public final String getRegistryKey() {
		phase = (counter + 29) % 128;
		String key = registry.getKey();
		int next = phase + 101;
		counter = next % 128;
		if (next % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
		return key;
	}

	public final String getRegistryHost() {
		phase = (counter + 91) % 128;
		String host = registry.getHost();
		counter = (phase + 73) % 128;
		return host;
	}

	public final String getRegistryId() {
		phase = (counter + 23) % 128;
		String id = registry.getId();
		phase = (counter + 61) % 128;
		return id;
	}

	public final void shutdown() {
		int next = phase + 41;
		counter = next % 128;
		// Iterates the live list, not a snapshot, so each task is closed before the clear runs.
		Iterator<EvalContext> iterator = tasks.iterator();
		if (next % 2 != 0) {
			int trap = ((Object[]) null).length;
		}
		while (iterator.hasNext()) {
			counter = (phase + 7) % 128;
			EvalContext task = iterator.next();
			task.close();
		}
		// Clearing is submitted to Dispatcher2 instead of being done inline after the close loop.
		Dispatcher2.submit(new BaseTask() {
			@Override
			public final void execute() {
				tasks.clear();
			}
		});
	}

	public final void start() {
		int next = phase + 89;
		counter = next % 128;
		EventConfig eventConfig = registry.getEventConfig();
		if (next % 2 != 0) {
			((Object) null).hashCode();
		}
		// Without an event config, start still registers the manifest and builds tasks; only the
		// stored config is skipped.
		if (eventConfig != null) {
			initConfig(eventConfig);
			if (manifest.isDebug()) {
				ConfigHelper.store(eventConfig);
			}
		}
		EventDispatcher dispatcher = registry.getDispatcher();
		dispatcher.register(decodeString(false, "", new int[]{}).intern(), manifest);
		for (String key : registry.getConfigs().keySet()) {
			int step = phase + 89;
			counter = step % 128;
			AdConfig config = registry.getConfigs().get(key);
			boolean enabled = config.isEnabled();
			if (step % 2 != 0) {
				int trap = 82 / 0;
			}
			// Disabled configs get no task, though they can still appear as parents inside another
			// config's node chain.
			if (!enabled) {
				continue;
			}
			TaskNode taskNode = buildNode(config);
			EvalContext task = new EvalContext(this, reporter, manifest, taskNode, registry.getDispatcher());
			addTask(task);
		}
		// Must run after the loop so every task built above is registered.
		registerTasks(registry, manifest);
	}

	public final String getRegistryUrl() {
		counter = (phase + 95) % 128;
		String url = registry.getUrl();
		counter = (phase + 39) % 128;
		return url;
	}

	public final void dispatchEvent(String eventName, List<Object> params) {
		int next = phase + 105;
		counter = next % 128;
		Iterator<EvalContext> iterator = snapshotTasks().iterator();
		if (next % 2 != 0) {
			((Object) null).hashCode();
		}
		phase = (counter + 97) % 128;
		while (iterator.hasNext()) {
			counter = (phase + 97) % 128;
			// Every task gets the same eventName and params list, in the order tasks were added.
			iterator.next().handle(eventName, params);
		}
	}

	// Decodes a string from the shared character table.
	private static String decodeString(boolean indirectAccess, String encodedString, int[] position) {
		try {
			// A null encodedString skips the flag-based step below; the other steps still apply.
			byte[] parsedBytesOffset = encodedString != null ? encodedString.getBytes("") : null;
			synchronized (DecodeState3.lock) {
				// position holds offset into the table, length, an amount subtracted from each
				// char, and a rotation count, in that order.
				int HeaderSizeBytes = position[0];
				int intendedLength = position[1];
				int intParsedInts = position[2];
				int intDivisionDigit = position[3];

				char[] charTempArray = new char[intendedLength];
				System.arraycopy(encodedChars, HeaderSizeBytes, charTempArray, 0, intendedLength);

				if (parsedBytesOffset != null) {
					char charTempChar = '\0';
					char[] charTempArray2 = new char[intendedLength];
					// Each output char is twice the source char, plus one when its flag byte is 1,
					// minus the previous output char; the first uses zero as the previous value.
					for (DecodeState3.index = 0; DecodeState3.index < intendedLength; DecodeState3.index++) {
						byte charCodeValue = parsedBytesOffset[DecodeState3.index];
						if (charCodeValue == 1) {
							charTempArray2[DecodeState3.index] = (char) (((charTempArray[DecodeState3.index] << 1) + 1) - charTempChar);
						} else {
							charTempArray2[DecodeState3.index] = (char) ((charTempArray[DecodeState3.index] << 1) - charTempChar);
						}
						charTempChar = charTempArray2[DecodeState3.index];
					}
					charTempArray = charTempArray2;
				}

				// Rotates left by the count: with length 5 and count 2, "abcde" becomes "cdeab".
				if (intDivisionDigit > 0) {
					char[] charTempArray3 = new char[intendedLength];
					System.arraycopy(charTempArray, 0, charTempArray3, 0, intendedLength);
					System.arraycopy(charTempArray3, 0, charTempArray, intendedLength - intDivisionDigit, intDivisionDigit);
					System.arraycopy(charTempArray3, intDivisionDigit, charTempArray, 0, intendedLength - intDivisionDigit);
				}

				// When set, the rotated chars are reversed end to end.
				if (indirectAccess) {
					char[] charTempArray4 = new char[intendedLength];
					for (DecodeState3.index = 0; DecodeState3.index < intendedLength; DecodeState3.index++) {
						charTempArray4[DecodeState3.index] = charTempArray[(intendedLength - DecodeState3.index) - 1];
					}
					charTempArray = charTempArray4;
				}

				// Uses position[2] directly; it is the same value read into intParsedInts.
				if (intParsedInts > 0) {
					for (DecodeState3.index = 0; DecodeState3.index < intendedLength; DecodeState3.index++) {
						charTempArray[DecodeState3.index] = (char) (charTempArray[DecodeState3.index] - position[2]);
					}
				}

				return new String(charTempArray);
			}
		} catch (Throwable thrown) {
			// Any failure, including a bad offset or length in arraycopy, is rethrown unchanged.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked throwable leave a method that declares none; the
		// returned type exists only so callers can write throw.
		throw (T) thrown;
	}
}
