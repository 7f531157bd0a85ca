/*
 * Keeps either one session tracker per key or one shared tracker, and on each event configures it
 * from the current Options and reports the event through the inherited onStart callback, with the
 * key's first WebView when one is found. sendEvent is the entry point: it creates the tracker and
 * its listener on first use through createTracker and createListener, then gathers WebViews from
 * collectViews and the optional ViewProvider. When no WebView is found, or forceLayout is set, it
 * registers a layout listener on the view from findView so that WebViews appearing later are
 * attached and reported through onClick. attachViews, trackView and getTrackerKey use the key's
 * tracker directly, so sendEvent must have run for that key first.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public abstract class AbstractWebViewReporter<T> extends BaseWebViewReporter {

    /**
     * Optional extra source of WebViews; when it is null, sendEvent uses an empty list in its
     * place.
     */
    private ViewProvider viewProvider;

    /**
     * Used only when options.keyed is true; weak keys let an entry go once its key is no longer
     * referenced elsewhere.
     */
    private Map<T, SessionTracker2> trackers = new WeakHashMap();

    /**
     * Starts with every flag false and eventName and whitelist null; setOptions replaces the whole
     * object, and sendEvent reads it on each call.
     */
    private AbstractWebViewReporter<T>.Options options = new Options();

    public AbstractWebViewReporter(ViewProvider provider) {
        viewProvider = provider;
    }

    /**
     * Shared tracker used when options.keyed is false; sendEvent creates it on first use.
     */
    private SessionTracker2 tracker;

    /**
     * Both callers pass a non-empty list, which the scanning branch needs because it reads element
     * 0; the hex hash tag then replaces the event tag that sendEvent set.
     */
    final void attachViews(T key, List<WebView> views) {
        (options.keyed ? (SessionTracker2) trackers.get(key) : tracker).setWebViews(views);
        if (options.scanning) {
            (options.keyed ? (SessionTracker2) trackers.get(key) : tracker).setTag(Integer.toHexString(views.get(0).hashCode()));
        }
    }

    /**
     * Same as sendEvent with empty custom data.
     */
    void track(T key, String event) {
        sendEvent(new JSONObject(), key, event);
    }

    /**
     * Reports through onError with the WebView the key's tracker currently holds and an empty JSON
     * object.
     */
    void trackView(T key) {
        onError(new JSONObject(), (options.keyed ? (SessionTracker2) trackers.get(key) : tracker).getWebView(), key);
    }

    final void sendEvent(JSONObject customData, T data, String event) {

        SessionTracker2 sessionTracker;
        // Debug counts only with a non-empty event name; for example, debug true with eventName ""
        // passes false to configure.
        final boolean isDebugEnabled = options.debug && !TextUtils.isEmpty(options.eventName);
        if (options.keyed) {
            sessionTracker = trackers.get(data);
        } else {
            sessionTracker = tracker;
        }
        // The listener is attached only here, when the tracker is created, so later calls reuse
        // it.
        if (sessionTracker == null) {
            sessionTracker = createTracker();
            if (options.keyed) {
                trackers.put(data, sessionTracker);
            } else {
                tracker = sessionTracker;
            }
            sessionTracker.setListener(createListener());
        }
        // prepare and configure run on every event, so changed options take effect on the next
        // event even for an existing tracker.
        sessionTracker.prepare();
        sessionTracker.configure(options.eventName, options.whitelist, isDebugEnabled, options.reportOnLoad, options.trackNetwork, options.trackClicks);
        sessionTracker.setTag(event);

        // Without layout tracking no views are gathered, and the start is reported with a null
        // view.
        if (!options.trackLayout) {
            super.onStart(customData, null, data);
            return;
        }

        List<WebView> views = new ArrayList();
        collectViews(data, views);
        List<WebView> providedViews = viewProvider != null ? viewProvider.getWebViews(data) : new ArrayList<>();
        List<WebView> allViews = WebViewSelector.select(views, providedViews);
        // Two cases enter here: no views at all, where a listener is registered and the start is
        // then reported with a null view; or views found with forceLayout set, where a listener is
        // registered and the code still goes on to attach the found views below.
        if (allViews.isEmpty() || options.forceLayout) {
            View view = findView(data);
            if (view != null) {
                // On each layout change it collects the key's WebViews again; once some exist it
                // removes itself, unless forceLayout is set, then attaches them and reports
                // onClick with the first. Under forceLayout it stays and reports on every later
                // layout pass that finds views.
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    private static int indexOffset = -681072936;
                    private static int lengthOffset = 15;
                    private static int charOffset = 1875487473;
                    private static short[] shortTable;
                    private static byte[] table = {4, 13, -7, 8, -10, 13, 25, -28, 35, -45, 9, 0, -13, 15, -16, 7, 0, -9,
                            47, 8, -2, -7, 13, -7, 37, -49, -1, 6, -10, 24, 21, -34, -1, 79, -78, 5, 73, -82, 3, -3, 0,
                            45};

                    // Decodes an obfuscated string from the table.
                    private static String decode(short delta, byte key, int length, int offset, int first) {
                        String result;
                        synchronized (CipherState.lock) {
                            StringBuilder builder = new StringBuilder();
                            int count = length + lengthOffset;
                            boolean fromTable = count == -1;
                            if (fromTable) {
                                if (table != null) {
                                    count = (byte) (table[indexOffset + offset] + lengthOffset);
                                } else {
                                    count = (short) (shortTable[indexOffset + offset] + lengthOffset);
                                }
                            }
                            if (count > 0) {
                                CipherState.index = offset + count - 2 + indexOffset + (fromTable ? 1 : 0);
                                CipherState.key = key;
                                builder.append(CipherState.current = (char) (first + charOffset));
                                CipherState.previous = CipherState.current;
                                CipherState.position = 1;
                                while (CipherState.position < count) {
                                    if (table != null) {
                                        byte value = table[CipherState.index--];
                                        CipherState.current = (char) (CipherState.previous + ((byte) (value + delta) ^ CipherState.key));
                                    } else {
                                        short value = shortTable[CipherState.index--];
                                        CipherState.current = (char) (CipherState.previous + ((short) (value + delta) ^ CipherState.key));
                                    }
                                    builder.append(CipherState.current);
                                    CipherState.previous = CipherState.current;
                                    CipherState.position++;
                                }
                            }
                            result = builder.toString();
                        }
                        return result;
                    }

                    @Override
                    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        try {
                            List<WebView> allViews = new ArrayList<>();
                            AbstractWebViewReporter.this.collectViews(data, allViews);
                            if (!allViews.isEmpty()) {
                                View view = AbstractWebViewReporter.this.findView(data);
                                // Removal needs findView to return a view again; when it returns
                                // null, the listener stays registered even without forceLayout.
                                if (view != null) {
                                    if (!AbstractWebViewReporter.this.options.forceLayout) {
                                        view.removeOnLayoutChangeListener(this);
                                    }
                                }
                                AbstractWebViewReporter.this.attachViews(data, allViews);
                                AbstractWebViewReporter.this.onClick(new JSONObject(), allViews.get(0), data);
                            }
                        } catch (Throwable t) {
                            // Any failure inside the layout callback is caught here and logged
                            // through SdkLogger instead of being thrown into the view's layout
                            // pass.
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            SdkLogger.logError(decode(((short) (ViewConfiguration.getWindowTouchSlop() >> 8)), (byte) (ViewConfiguration.getEdgeSlop() >> 16), (ViewConfiguration.getPressedStateDuration() >> 16) - 16, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 681072936, -1875487402 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1))).intern(), decode(((short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), (byte) TextUtils.indexOf("", ""), Color.red(Color.TRANSPARENT) - 16, 681072955 - TextUtils.indexOf("", "", 0), AndroidCharacter.getMirror('0') - 1875487452).intern(), t, false);
                        }
                    }
                });
            }
            // Nothing to attach yet; the start is reported with a null view, and the layout
            // listener, if one was registered, reports the views later.
            if (allViews.isEmpty()) {
                super.onStart(customData, null, data);
                return;
            }
        }
        // In sync mode the views are attached and the start is reported with the first view before
        // sendEvent returns.
        if (!options.async) {
            attachViews(data, allViews);
            super.onStart(customData, allViews.get(0), data);
            return;
        }

        // In async mode the same key, views and custom data are handed to AttachViewsTask on
        // Dispatcher2's handler, and sendEvent returns at once.
        Dispatcher2.getHandler().post(new AttachViewsTask(this, data, allViews, customData));
    }

    /**
     * Called once for each key (or once in total when not keyed), the first time sendEvent sees
     * it.
     */
    abstract SessionTracker2 createTracker();

    /**
     * Its result is set as the new tracker's listener, once, at creation.
     */
    abstract Handler2<WebView, T> createListener();

    /**
     * Appends the key's WebViews to the given list; sendEvent and the layout listener both start
     * from an empty list.
     */
    abstract void collectViews(T data, List<WebView> list);

    /**
     * Returns the view to watch for layout changes, or null, in which case no listener is
     * registered.
     */
    abstract View findView(T data);

    final void setViewProvider(ViewProvider provider) {
        viewProvider = provider;
    }

    /**
     * Options is an inner class, so an instance is made from a reporter and is bound to that
     * reporter.
     */
    final void setOptions(AbstractWebViewReporter<T>.Options options) {
        this.options = options;
    }

    @Override
    public final void onStart(JSONObject customData, Object view, Object data) {
        // A non-WebView view makes this cast throw ClassCastException; null passes through.
        super.onStart(customData, (WebView) view, data);
    }

    @Override
    protected final String getTrackerKey(Object data) {
        // Picks the tracker in the same way as sendEvent, keyed or shared, and lets it derive the
        // key.
        return (options.keyed ? (SessionTracker2) trackers.get(data) : tracker).getKey(data);
    }

    public class Options {
        private boolean forceLayout;
        private boolean trackLayout;
        private boolean keyed;
        private boolean reportOnLoad;
        private String eventName;
        private List<String> whitelist;
        private boolean debug;
        /**
         * Never null: it starts as an empty list and setIgnoredUrls ignores null.
         */
        protected List<String> ignoredUrls = new ArrayList();
        private boolean scanning;
        private boolean async;
        private boolean trackClicks;
        private boolean trackNetwork;

        public Options() {
        }

        public final AbstractWebViewReporter<T>.Options setTrackNetwork(boolean track) {
            trackNetwork = track;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setAsync(boolean async) {
            this.async = async;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setTrackClicks(boolean track) {
            trackClicks = track;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setKeyed(boolean keyed) {
            this.keyed = keyed;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setReportOnLoad(boolean reportOnLoad) {
            this.reportOnLoad = reportOnLoad;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setForceLayout(boolean forceLayout) {
            this.forceLayout = forceLayout;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setWhitelist(List<String> whitelist) {
            // Stored as given, null included; sendEvent passes it straight to configure.
            this.whitelist = whitelist;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setTrackLayout(boolean trackLayout) {
            this.trackLayout = trackLayout;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setScanning(boolean scanning) {
            this.scanning = scanning;
            return this;
        }

        public final AbstractWebViewReporter<T>.Options setIgnoredUrls(List<String> ignoredUrls) {
            // A null argument keeps the current list.
            if (ignoredUrls != null) {
                this.ignoredUrls = ignoredUrls;
            }
            return this;
        }
    }
}
