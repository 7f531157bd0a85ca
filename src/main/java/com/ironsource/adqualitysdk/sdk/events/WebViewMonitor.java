/*
 * Monitors a set of WebViews and wraps each one in a WebViewTracker keyed weakly by the view. Each
 * tracker gets its own MonitorCallback as a listener, and the configured script is injected once
 * tracking is enabled and the tracker reports a client. init must run first: until then
 * trackingEnabled is false and nothing is injected. Layout changes, client-ready signals and
 * bridge messages all retry injection through injectIfReady. Outgoing messages get a
 * windowAttached flag and incoming ones lose their message key before reaching the base JSON
 * writer. The first WebView attached since the last detachAll becomes the current holder, which
 * backs currentState and getWebView.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the per-event payload built by createPayload and passed unchanged to the base writer.
 */
public abstract class WebViewMonitor<T> extends AbstractJsonWriter implements View.OnLayoutChangeListener {

    static int cycleCounter;
    static int cycleIndex = 1;
    private String interfaceName;
    /**
     * Weak keys let an entry disappear once its WebView is garbage collected. attach checks this
     * map so that a view is never registered twice.
     */
    private Map<WebView, WebViewTracker> holders = new WeakHashMap<>();
    /**
     * Holds every delegate created by attach, across all WebViews, so that detachAll can
     * unregister them.
     */
    private List<MonitorListener> listeners = new ArrayList<>();
    private ScriptInjector scriptInjector;
    /**
     * Set only when it is null, so later attaches never replace the first tracker. detachAll
     * resets it.
     */
    private WebViewTracker currentHolder;
    private boolean trackingEnabled;
    boolean active;
    /**
     * Stored by reference from init and read by MonitorCallback.onPageStarted. Null or empty means
     * every URL is reported.
     */
    List<String> allowedPrefixes;
    /**
     * Passed to WebViewTracker.getInstance for each newly attached view.
     */
    private boolean reportErrors;

    private static char[] keyChars = {};
    private static long xorKey = -638405713587487949L;
    /**
     * Called by the callbacks once per event to build the payload sent with it.
     */
    abstract T createPayload(WebView webView);

    /**
     * Static accessor for MonitorCallback. Returns null while no WebView is attached.
     */
    static ClientHolder getCurrentState(WebViewMonitor webViewMonitor) {
        int i = cycleIndex + 11;
        cycleCounter = i % 128;
        ClientHolder clientHolder = webViewMonitor.currentState();
        if (i % 2 != 0) {
            ((WebViewMonitor) null).superHashCode();
        }
        return clientHolder;
    }

    static List getAllowedPrefixes(WebViewMonitor webViewMonitor) {
        int i = cycleCounter + 59;
        cycleIndex = i % 128;
        List prefixes = webViewMonitor.allowedPrefixes;
        if (i % 2 == 0) {
            int i2 = 54 / 0;
        }
        int i3 = cycleCounter + 47;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
        return prefixes;
    }

    static boolean isActive(WebViewMonitor webViewMonitor) {
        int i = cycleCounter + 81;
        cycleIndex = i % 128;
        int i2 = i % 2;
        boolean active = webViewMonitor.active;
        int i3 = cycleIndex + 7;
        cycleCounter = i3 % 128;
        int i4 = i3 % 2;
        return active;
    }

    /**
     * Static entry point for MonitorCallback into parseJson. It never returns null.
     */
    static JSONObject parseJsonMessage(String data) {
        int i = cycleCounter + 101;
        cycleIndex = i % 128;
        int i2 = i % 2;
        JSONObject json = parseJson(data);
        int i3 = cycleCounter + 81;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
        return json;
    }

    /**
     * Builds a new MonitorCallback on every call, so each attached WebView gets a distinct
     * listener bound to this monitor.
     */
    private MonitorListener getDelegate() {
        MonitorCallback monitorCallback = new MonitorCallback(this);
        int i = cycleIndex + 87;
        cycleCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 68 / 0;
            return monitorCallback;
        }
        return monitorCallback;
    }

    /**
     * Replaces any earlier configuration. A new ScriptInjector is built from script, and the
     * prefix list is kept by reference, not copied.
     */
    final void init(String script, List<String> allowedPrefixes, boolean trackingEnabled, boolean reportErrors, boolean active) {
        this.trackingEnabled = trackingEnabled;
        this.reportErrors = reportErrors;
        this.scriptInjector = new ScriptInjector(script);
        this.active = active;
        this.allowedPrefixes = allowedPrefixes;
        int i = cycleIndex + 121;
        cycleCounter = i % 128;
        int i2 = i % 2;
    }

    /**
     * A null list is ignored. Each element goes to attach, which skips null and already attached
     * views.
     */
    public final void attachAll(List<WebView> webViews) {
        if (webViews != null) {
            int i = cycleIndex + 11;
            cycleCounter = i % 128;
            int i2 = i % 2;
            Iterator<WebView> it = webViews.iterator();
            if (i2 != 0) {
                ((WebViewMonitor) null).superHashCode();
            }
            while (it.hasNext()) {
                attach(it.next());
            }
        }
        int i3 = cycleIndex + 53;
        cycleCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Order matters: the tracker is created and may become current, it is stored, its listener is
     * registered, injection is attempted and only then does the layout listener start retrying.
     */
    public final void attach(WebView webView) {
        if (webView != null) {
            int i = cycleIndex + 9;
            cycleCounter = i % 128;
            int i2 = i % 2;
            if (i2 != 0) {
                boolean containsKey = this.holders.containsKey(webView);
                int length = ((Object[]) null).length;
                if (containsKey) {
                    return;
                }
            } else if (this.holders.containsKey(webView)) {
                return;
            }
            WebViewTracker webViewTrackerInstance = WebViewTracker.getInstance(webView,
                    decodeString(8 - android.os.Process.getGidForName(""), Color.alpha(0),
                    (char) (View.combineMeasuredStates(0, 0) + 40998)).intern(), this.reportErrors);
            if (this.currentHolder == null) {
                int i3 = cycleIndex + 5;
                cycleCounter = i3 % 128;
                this.currentHolder = webViewTrackerInstance;
                if (i3 % 2 != 0) {
                    int i5 = 28 / 0;
                }
            }
            this.holders.put(webView, webViewTrackerInstance);
            MonitorListener delegate = getDelegate();
            this.listeners.add(delegate);
            webViewTrackerInstance.addListener(delegate);
            // If the tracker has no client yet this does nothing; onClientReady or a later layout
            // change will retry.
            injectIfReady(webView);
            webView.addOnLayoutChangeListener(this);
        }
    }

    /**
     * Every listener in the list is removed from every tracker, not just the one made for that
     * view. Then all maps and the current holder are reset so that attach starts fresh.
     */
    public final void detachAll() {
        int i = cycleCounter + 53;
        cycleIndex = i % 128;
        int i2 = i % 2;
        Iterator<WebView> iterator = this.holders.keySet().iterator();
        while (iterator.hasNext()) {
            int i3 = cycleIndex + 59;
            cycleCounter = i3 % 128;
            WebView webView = iterator.next();
            webView.removeOnLayoutChangeListener(this);
            WebViewTracker webViewTracker = this.holders.get(webView);
            Iterator<MonitorListener> it = this.listeners.iterator();
            if (i3 % 2 != 0) {
                int i4 = 62 / 0;
            }
            while (it.hasNext()) {
                webViewTracker.removeListener(it.next());
            }
        }
        this.listeners.clear();
        this.currentHolder = null;
        this.holders.clear();
    }

    /**
     * Each layout pass of an attached view retries injection. Any Throwable is caught and logged
     * so that it never propagates into view layout.
     */
    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = cycleCounter + 111;
        cycleIndex = i9 % 128;
        int i10 = i9 % 2;
        try {
            boolean isWebView;
            if (i10 != 0) {
                isWebView = view instanceof WebView;
            } else {
                isWebView = view instanceof WebView;
                int length = ((Object[]) null).length;
            }
            if (isWebView) {
                WebView webView = (WebView) view;
                if (this.holders.containsKey(webView)) {
                    int i11 = cycleCounter + 81;
                    cycleIndex = i11 % 128;
                    int i12 = i11 % 2;
                    injectIfReady(webView);
                }
            }
        } catch (Throwable th) {
            Logger.logError(decodeString((ViewConfiguration.getFadingEdgeLength() >> 16) + 16, Color.alpha(0) + 9,
                    (char) (KeyEvent.getMaxKeyCode() >> 16)).intern(),
                    decodeString(22 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 25,
                    (char) (TextUtils.lastIndexOf("", '0') + 10441)).intern(), th, false);
            return;
        }
        int i13 = cycleIndex + 15;
        cycleCounter = i13 % 128;
        int i14 = i13 % 2;
    }

    private void injectScript(WebView webView) {
        int i = cycleCounter + 3;
        cycleIndex = i % 128;
        int i2 = i % 2;
        this.scriptInjector.inject(webView);
        int i3 = cycleCounter + 93;
        cycleIndex = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
        int i4 = 7 / 0;
    }

    static void injectIfReadyStatic(WebViewMonitor webViewMonitor, WebView webView) {
        int i = cycleCounter + 31;
        cycleIndex = i % 128;
        int i2 = i % 2;
        webViewMonitor.injectIfReady(webView);
        int i3 = cycleIndex + 41;
        cycleCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Callers pass only attached views: attach, onLayoutChange after its containsKey check, and
     * callbacks from a registered tracker. Nothing records an earlier injection, so each
     * qualifying call injects again.
     */
    final void injectIfReady(WebView webView) {
        int i = cycleIndex + 99;
        cycleCounter = i % 128;
        WebViewTracker webViewTracker;
        if (i % 2 != 0) {
            webViewTracker = this.holders.get(webView);
            boolean enabled = this.trackingEnabled;
            int length = ((Object[]) null).length;
            if (!enabled) {
                return;
            }
        } else {
            webViewTracker = this.holders.get(webView);
            if (!this.trackingEnabled) {
                return;
            }
        }
        if (webViewTracker.isClientSet()) {
            int i2 = cycleCounter + 93;
            cycleIndex = i2 % 128;
            int i3 = i2 % 2;
            injectScript(webView);
            if (i3 == 0) {
                int i4 = 50 / 0;
            }
        }
    }

    /**
     * Delegates to the current holder's callback, or returns null when nothing is attached.
     */
    final ClientHolder currentState() {
        int i = cycleCounter + 119;
        cycleIndex = i % 128;
        int i2 = i % 2;
        if (this.currentHolder == null) {
            return null;
        }
        int i3 = cycleCounter + 91;
        cycleIndex = i3 % 128;
        ClientHolder clientHolder = this.currentHolder.getCallback();
        if (i3 % 2 != 0) {
            return clientHolder;
        }
        ((WebViewMonitor) null).superHashCode();
        return clientHolder;
    }

    /**
     * Returns the first attached WebView, or null after detachAll or before any attach.
     */
    public final WebView getWebView() {
        if (this.currentHolder != null) {
            int i = cycleIndex + 41;
            cycleCounter = i % 128;
            WebView webView = this.currentHolder.getWebView();
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            int i2 = cycleIndex + 111;
            cycleCounter = i2 % 128;
            if (i2 % 2 != 0) {
                ((WebViewMonitor) null).superHashCode();
            }
            return webView;
        }
        return null;
    }

    @Override
    public final String getInterfaceName(Object o) {
        String str;
        int i = cycleCounter + 49;
        cycleIndex = i % 128;
        if (i % 2 != 0) {
            str = this.interfaceName;
        } else {
            str = this.interfaceName;
            ((WebViewMonitor) null).superHashCode();
        }
        return str;
    }

    public final void setInterfaceName(String name) {
        int i = cycleIndex + 11;
        cycleCounter = i % 128;
        this.interfaceName = name;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string constant from the key table.
    private static String decodeString(int length, int offset, char key) {
        // Builds length chars, where char i is keyChars[i + offset] XOR i * xorKey XOR key, cut
        // down to a char. SharedState.counter is static, so the loop runs under its lock.
        String result;
        synchronized (SharedState.lock) {
            char[] decoded = new char[length];
            SharedState.counter = 0;
            while (SharedState.counter < length) {
                decoded[SharedState.counter] = (char) (int) (keyChars[SharedState.counter + offset] ^ SharedState.counter * xorKey ^ key);
                SharedState.counter++;
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * The flag is true when getWindowToken is non-null, meaning the view is attached to a window.
     * A null webView leaves json untouched, and a JSON failure leaves the key out.
     */
    private static void putWindowAttached(JSONObject json, WebView webView) {
        int i = cycleCounter + 51;
        cycleIndex = i % 128;
        int i2 = i % 2;
        if (webView != null) {
            try {
                String key = MessageKeys.windowAttached;
                IBinder windowToken = webView.getWindowToken();
                boolean attached = false;
                if (windowToken != null) {
                    int i3 = cycleIndex + 93;
                    cycleCounter = i3 % 128;
                    int i4 = i3 % 2;
                    attached = true;
                }
                json.put(key, attached);
            } catch (JSONException e) {
                // ignored: the flag is simply left out
            }
        }
    }

    /**
     * Only input that starts with the expected marker is URL-decoded, after exactly one leading
     * character is dropped, and then parsed. Any other input, an empty decoded string, or any
     * exception (including null data, which is logged) yields a new empty JSONObject.
     */
    private static JSONObject parseJson(String data) {
        try {
            int length = 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            if (data.startsWith(decodeString(length, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 48,
                    (char) (TextUtils.getTrimmedLength("") + 63149)).intern())) {
                int i = cycleCounter + 37;
                cycleIndex = i % 128;
                int i2 = i % 2;
                String decoded = URLDecoder.decode(data.substring(1),
                        decodeString(5 - TextUtils.getTrimmedLength(""), 49 - View.MeasureSpec.getSize(0),
                        (char) (44703 - View.MeasureSpec.getMode(0))).intern());
                if (!TextUtils.isEmpty(decoded)) {
                    return new JSONObject(decoded);
                }
            }
            int i3 = cycleIndex + 13;
            cycleCounter = i3 % 128;
            int i4 = i3 % 2;
        } catch (Exception exception) {
            Logger2.logException(decodeString(TextUtils.indexOf("", "", 0) + 16, ExpandableListView.getPackedPositionGroup(0L) + 9,
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(),
                    decodeString(18 - Color.alpha(0), 53 - TextUtils.indexOf("", '0', 0), (char) View.MeasureSpec.getSize(0))
                    .intern(), exception);
        }
        return new JSONObject();
    }

    /**
     * Mutates the caller's object by adding windowAttached before passing it to the base writer.
     */
    public final void notifyJs(JSONObject jSONObject, WebView webView, T t) {
        int i = cycleIndex + 75;
        cycleCounter = i % 128;
        int i2 = i % 2;
        putWindowAttached(jSONObject, webView);
        // super.sendMessage calls the base implementation directly, so this does not loop back
        // through the sendMessage override below.
        super.sendMessage(jSONObject, webView, t);
        int i3 = cycleIndex + 101;
        cycleCounter = i3 % 128;
        if (i3 % 2 == 0) {
            return;
        }
        ((WebViewMonitor) null).superHashCode();
    }

    /**
     * The casts throw ClassCastException if the base writer passes anything other than a WebView
     * and a T.
     */
    @Override
    public final void dispatchMessage(JSONObject jSONObject, Object webView, Object t) {
        int i = cycleIndex + 27;
        cycleCounter = i % 128;
        int i2 = i % 2;
        removeMessageKey(jSONObject, (WebView) webView, (T) t);
        if (i2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i3 = cycleIndex + 9;
        cycleCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    private void removeMessageKey(JSONObject jSONObject, WebView webView, T t) {
        int i = cycleIndex + 49;
        cycleCounter = i % 128;
        int i2 = i % 2;
        // The key is dropped before the base class dispatches the object, so receivers never see
        // it.
        jSONObject.remove(MessageKeys.messageKey);
        super.dispatchMessage(jSONObject, webView, t);
        int i3 = cycleIndex + 9;
        cycleCounter = i3 % 128;
        if (i3 % 2 == 0) {
            return;
        }
        ((WebViewMonitor) null).superHashCode();
    }

    /**
     * Routes every message sent through the base writer via notifyJs, so each one carries the
     * windowAttached flag.
     */
    @Override
    public final void sendMessage(JSONObject jSONObject, Object webView, Object t) {
        int i = cycleCounter + 57;
        cycleIndex = i % 128;
        int i2 = i % 2;
        notifyJs(jSONObject, (WebView) webView, (T) t);
        int i3 = cycleCounter + 81;
        cycleIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Returns the hash code from the superclass implementation for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
