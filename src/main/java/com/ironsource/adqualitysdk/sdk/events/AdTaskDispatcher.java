/*
 * Adapts ad unit params and a network adapter to the BaseTask interface: the getters return values
 * from settings (session, tracking and config urls, app key, user id) or from reportSink (auth
 * token, report key). runPendingTasks first applies the event url, either given whole or built
 * from host and path. It then walks every network config key and, for each config not disabled,
 * builds a fallback chain with buildTask and registers it inside a new Environment. dispatchEvent
 * passes an event to the listeners held by BaseTask. Most methods also advance the static counters
 * step and phase modulo 128 and branch on their parity, so every instance shares and changes those
 * counters.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Iterator;
import java.util.List;

/**
 * Creates a task for every enabled network config and forwards events to the listeners.
 */
public final class AdTaskDispatcher extends BaseTask {
    /**
     * Shared counter: a method adds a constant to one counter and stores the sum modulo 128 in the
     * other. For example, buildTask with step 1 computes 1 + 59 = 60 and sets phase to 60, and the
     * even parity picks the branch that checks for null before doing anything else.
     */
    private static int step = 1;
    private static int phase = 0;
    /**
     * Character grid read by decode as key rows of key columns, indexed as row * key + column.
     */
    private static char[] decodeTable = {};
    /**
     * Grid width decode uses to split each character code into a row (code / key) and a column
     * (code % key).
     */
    private static char decodeKey = 3;
    /**
     * Passed unchanged to every Environment that runPendingTasks builds.
     */
    private EventTracker tracker;
    /**
     * Source of the urls, keys, user id, network configs, event urls and endpoints this dispatcher
     * returns.
     */
    private AdUnitParams settings;
    /**
     * Supplies the auth token and report key, and is handed to each Environment.
     */
    private AdNetworkAdapter reportSink;

    /**
     * Basic constructor.
     *
     * @param context       the application context.
     * @param params        the ad unit params.
     * @param configuration the base task configuration.
     * @param eventTracker  the event tracker.
     * @param controller    the network adapter.
     */
    public AdTaskDispatcher(Context context,
                            AdUnitParams params,
                            AdapterConfig configuration,
                            EventTracker eventTracker,
                            AdNetworkAdapter controller) {
        // BaseTask receives the context and configuration; the other collaborators are kept here
        // for the getters and for runPendingTasks.
        super(context, configuration);
        settings = params;
        tracker = eventTracker;
        reportSink = controller;
    }

    /**
     * Builds the chain of the given config and its fallback configs.
     */
    private ConfigChain buildTask(NetworkConfig configuration) {
        int counter = step + 59;
        phase = counter % 128;
        int nextCounter;
        if ((counter % 2 != 0 ? 0 : 1) != 0) {
            // A null config ends the chain, so the last link of every chain built here points to
            // null.
            if (configuration == null) {
                nextCounter = step + 63;
                phase = nextCounter % 128;
                int parity = nextCounter % 2;
                return null;
            }
        } else {
            try {
                ((AdTaskDispatcher) null).baseHashCode();
            } catch (Throwable e) {
                throw e;
            }
            if (configuration == null) {
                nextCounter = step + 63;
                phase = nextCounter % 128;
                int parity = nextCounter % 2;
                return null;
            }
        }
        // Looks up the next config by this config's fallback key, and the recursion returns null
        // when that lookup finds nothing. Example: if A falls back to B and B's fallback key finds
        // nothing, the result is ConfigChain(A, ConfigChain(B, null)).
        NetworkConfig config = (NetworkConfig) settings.getNetworkConfigs().get(configuration.getFallbackKey());
        return new ConfigChain(configuration, buildTask(config));
    }

    /**
     * Returns the session url of the ad unit params.
     *
     * @return the url string.
     */
    @Override
    public final String getSessionUrl() {
        int counter = step + 95;
        phase = counter % 128;
        int parity = counter % 2;
        int defaultMarker = 1;
        String str;
        if ((parity != 0 ? 0 : 1) != 1) {
            str = settings.getSessionUrl();
            try {
                ((AdTaskDispatcher) null).baseHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            // Both parity branches read the same session url from settings.
            str = settings.getSessionUrl();
        }
        int nextCounter = step + 3;
        phase = nextCounter % 128;
        if ((nextCounter % 2 == 0 ? 54 : defaultMarker) != 54) {
            try {
                int length = ((Object[]) null).length;
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    /**
     * Returns the auth token of the network adapter.
     *
     * @return the token string.
     */
    @Override
    public final String getAuthToken() {
        // Unlike most getters, this one derives step from phase.
        int counter = phase + 41;
        step = counter % 128;
        String str;
        if ((counter % 2 == 0 ? 51 : 76) != 51) {
            // The token comes straight from the network adapter, with no check for empty or null
            // here.
            str = reportSink.getAuthToken();
        } else {
            str = reportSink.getAuthToken();
            try {
                int quotient = 99 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextCounter = step + 77;
        phase = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return str;
    }

    /**
     * Returns the app key of the ad unit params.
     *
     * @return the application key.
     */
    @Override
    public final String getAppKey() {
        // Reads the app key from settings without any check.
        int counter = step + 69;
        phase = counter % 128;
        int parity = counter % 2;
        String str = settings.getAppKey();
        int nextCounter = step + 91;
        phase = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return str;
    }

    /**
     * Returns the endpoint for the auth token, or null when the token is empty
     * or equals one of the decoded values.
     *
     * @return the endpoint string or null.
     */
    @Override
    public final String resolveEndpoint() {
        // The counter parity picks which of two values the token is compared with further down.
        int counter = step + 123;
        phase = counter % 128;
        String token;
        if (counter % 2 != 0) {
            token = getAuthToken();
            boolean empty = TextUtils.isEmpty(token);
            int marker;
            try {
                int length = ((Object[]) null).length;
                marker = !empty ? 77 : 13;
            } catch (Throwable e) {
                throw e;
            }
            if (marker != 77) {
                return null;
            }
        } else {
            // On this path a null or empty token returns null before any decoding happens.
            token = getAuthToken();
            if (TextUtils.isEmpty(token)) {
                return null;
            }
        }
        // Compares the token with a first decoded string whose shift and length arguments are
        // computed from Android API values at call time. intern gives the canonical instance, and
        // equals still compares contents.
        if (!decode((byte) ((byte) KeyEvent.getModifierMetaStateMask() + 4),
                ExpandableListView.getPackedPositionType(0L) + 7, "").intern()
                .equals(token)) {
            int nextCounter = phase + 61;
            step = nextCounter % 128;
            // The parity of the new counter picks the second decoded string. Control reaches
            // getEndpoint only when the token differs from both strings.
            if (nextCounter % 2 == 0
                    ? !decode((byte) (85 / (ViewConfiguration.getMaximumFlingVelocity() >> 25)),
                    71 - TextUtils.indexOf("", 's', 0, 0), "").intern()
                    .equals(token)
                    : (!decode((byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 113),
                    7 - TextUtils.indexOf("", '0', 0, 0), "").intern().equals(token)
                    ? 1 : 0) == 1) {
                // getAuthToken is called a second time here, so the adapter is asked again and the
                // counters advance once more.
                return settings.getEndpoint(getAuthToken());
            }
        }
        // Reached when the token matches either decoded string.
        return null;
    }

    /**
     * Returns the user identifier of the ad unit params.
     *
     * @return the user identifier.
     */
    @Override
    public final String getUserId() {
        int counter = step + 39;
        phase = counter % 128;
        int parity = counter % 2;
        // Returns the user id from settings as it is.
        String str = settings.getUserId();
        int nextCounter = step + 5;
        phase = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return str;
    }

    /**
     * Returns the config url from the ad unit params. Like getTrackingUrl, it derives step from
     * phase.
     */
    @Override
    public final String getConfigUrl() {
        int counter = this.phase + 85;
        this.step = counter % 128;
        int parity = counter % 2;
        String str = this.settings.getConfigUrl();
        int nextCounter = this.phase + 123;
        this.step = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return str;
    }

    /**
     * Returns the tracking url of the ad unit params.
     *
     * @return the url string.
     */
    @Override
    public final String getTrackingUrl() {
        int counter = this.phase + 25;
        this.step = counter % 128;
        int parity = counter % 2;
        // Returns the tracking url from settings. The parity of the follow-up counter decides
        // which return path runs.
        String str = this.settings.getTrackingUrl();
        int nextCounter = this.step + 89;
        this.phase = nextCounter % 128;
        if ((nextCounter % 2 != 0 ? 87 : 18) != 87) {
            return str;
        }
        try {
            ((AdTaskDispatcher) null).baseHashCode();
            return str;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Applies the event urls and adds an environment for every enabled network config.
     */
    @Override
    public final void runPendingTasks() {
        // With no event urls in settings, the url step is skipped and only the environments are
        // built.
        EventUrls urls = settings.getEventUrls();
        if ((urls != null ? 33 : 75) == 33) {
            // A non-empty full url takes priority over host and path.
            if ((TextUtils.isEmpty(urls.getUrl()) ? 12 : 53) != 12) {
                useEventUrl(urls.getUrl());
            } else {
                int counter = this.phase + 91;
                this.step = counter % 128;
                if (counter % 2 == 0) {
                    buildEventUrl(null, urls.getHost(), urls.getPath());
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    // With no full url, the event url is assembled from host and path, and the
                    // first argument is passed as null.
                    buildEventUrl(null, urls.getHost(), urls.getPath());
                }
            }
        }
        // Iterates over the keys and reads each config again from the same collection, so the
        // order of environments follows the key set.
        Iterator<String> iterator = settings.getNetworkConfigs().keySet().iterator();
        while ((iterator.hasNext() ? 1 : 0) != 0) {
            int counter = this.step + 79;
            this.phase = counter % 128;
            int parity = counter % 2;
            String network = iterator.next();
            NetworkConfig config = (NetworkConfig) settings.getNetworkConfigs().get(network);
            // Disabled configs get no Environment of their own. They can still appear inside
            // another config's chain, because buildTask follows fallback keys without checking
            // isDisabled.
            if (!config.isDisabled()) {
                final ConfigChain buildTask = this.buildTask(config);
                // Each Environment shares this dispatcher, the tracker and the adapter, and gets
                // its own chain plus the environment config from settings.
                Environment environment = new Environment(this, tracker, reportSink, buildTask, settings.getEnvironmentConfig());
                addEnvironment(environment);
            }
            int nextCounter = this.step + 73;
            this.phase = nextCounter % 128;
            int nextParity = nextCounter % 2;
        }
    }

    /**
     * Method dispatches application event.
     *
     * @param event the event name.
     * @param args  the arguments.
     */
    @Override
    public final void dispatchEvent(String event, List<Object> args) {
        int counter = this.step + 121;
        this.phase = counter % 128;
        Iterator<TaskListener> iterator;
        if ((counter % 2 != 0 ? 0 : 1) != 0) {
            // Takes a fresh iterator over the listeners held by BaseTask.
            iterator = this.getListeners().iterator();
        } else {
            iterator = this.getListeners().iterator();
            try {
                int quotient = 72 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        while (true) {
            // Returns once every listener has been called. With no listeners, the method returns
            // right away.
            if ((iterator.hasNext() ? 1 : 0) != 1) {
                return;
            }
            int nextCounter = this.step + 117;
            this.phase = nextCounter % 128;
            if (nextCounter % 2 != 0) {
                iterator.next().onEvent(event, args);
                try {
                    ((AdTaskDispatcher) null).baseHashCode();
                    continue;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Each listener gets the same event name and the same argument list, in the order
            // getListeners iterates.
            iterator.next().onEvent(event, args);
        }
    }

    /**
     * Returns the report key of the network adapter.
     *
     * @return the report key.
     */
    @Override
    public final String getReportKey() {
        int counter = this.step + 3;
        this.phase = counter % 128;
        int parity = counter % 2;
        // Returns the report key from the network adapter.
        String str = this.reportSink.getReportKey();
        int nextCounter = this.step + 35;
        this.phase = nextCounter % 128;
        int nextParity = nextCounter % 2;
        return str;
    }

    /**
     * Decodes a string pair by pair through the lookup table.
     */
    private static String decode(byte shift, int length, String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        String decoded;
        // The pair scratch values are static fields of PairState, so this lock stops concurrent
        // calls from overwriting each other's state.
        synchronized (PairState.lock) {
            char[] table = decodeTable;
            char key = decodeKey;
            char[] result = new char[length];
            // An odd length decodes its last character alone by subtracting shift, and the loop
            // then handles the even prefix. Example: for length 5, result[4] is set here and 4
            // characters are left for pairs.
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (charArray[length] - shift);
            }
            if (length > 1) {
                PairState.index = 0;
                while (PairState.index < length) {
                    PairState.first = charArray[PairState.index];
                    PairState.second = charArray[PairState.index + 1];
                    // An equal pair skips the grid, and each of its characters is shifted like the
                    // odd tail.
                    if (PairState.first == PairState.second) {
                        result[PairState.index] = (char) (PairState.first - shift);
                        result[PairState.index + 1] = (char) (PairState.second - shift);
                    } else {
                        // Each code maps to a cell of the grid; with key 3, code 7 is row 2,
                        // column 1.
                        PairState.firstRow = PairState.first / key;
                        PairState.firstColumn = PairState.first % key;
                        PairState.secondRow = PairState.second / key;
                        PairState.secondColumn = PairState.second % key;
                        // For a shared column, both rows move up one and wrap around; with key 3,
                        // rows 0 and 2 become 2 and 1.
                        if (PairState.firstColumn == PairState.secondColumn) {
                            PairState.firstRow = (PairState.firstRow + key - 1) % key;
                            PairState.secondRow = (PairState.secondRow + key - 1) % key;
                            int firstIndex = PairState.firstRow * key + PairState.firstColumn;
                            int secondIndex = PairState.secondRow * key + PairState.secondColumn;
                            result[PairState.index] = table[firstIndex];
                            result[PairState.index + 1] = table[secondIndex];
                        } else if (PairState.firstRow == PairState.secondRow) {
                            PairState.firstColumn = (PairState.firstColumn + key - 1) % key;
                            PairState.secondColumn = (PairState.secondColumn + key - 1) % key;
                            int firstIndex = PairState.firstRow * key + PairState.firstColumn;
                            int secondIndex = PairState.secondRow * key + PairState.secondColumn;
                            result[PairState.index] = table[firstIndex];
                            result[PairState.index + 1] = table[secondIndex];
                        } else {
                            // Otherwise each character takes the other's column in its own row.
                            // With key 3, cells (1,0) and (2,2) give indices 5 and 6.
                            int firstIndex = PairState.firstRow * key + PairState.secondColumn;
                            int secondIndex = PairState.secondRow * key + PairState.firstColumn;
                            result[PairState.index] = table[firstIndex];
                            result[PairState.index + 1] = table[secondIndex];
                        }
                    }
                    // Advances by a whole pair, so index stays even and below the even length.
                    PairState.index += 2;
                }
            }
            // The result keeps the requested length, with the odd tail in its last slot.
            decoded = new String(result);
        }
        return decoded;
    }

    /**
     * Returns the hashCode inherited through BaseTask.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
