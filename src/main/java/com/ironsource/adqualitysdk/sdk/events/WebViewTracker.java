/*
 * Keeps one tracker per WebView and turns that WebView's callbacks into events for registered
 * listeners. Creating a tracker wraps the WebView in a WebViewWrapper and installs a
 * PageEventClient and a ChromeEventClient. Those clients call back into onUrlChanged, onPageLoad,
 * onPrefixedMessage and onMessage, and each of these forwards the event to every non-null
 * listener. PageEventClient reads messagePrefix and interceptNavigation to route prefixed URLs and
 * to decide whether to override navigation.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.webkit.WebView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WebViewTracker implements MonitorListener
{
    /**
     * Weak keys mean this map does not by itself keep a WebView alive. Once the WebView is
     * collected, its entry disappears.
     */
    private static Map<WebView, WebViewTracker> instances = new WeakHashMap<>();
    private Set<MonitorListener> listeners = new HashSet<>();
    String messagePrefix;
    WebViewWrapper webViewHelper;
    boolean interceptNavigation;

    private WebViewTracker(WebView webView, String messagePrefix, boolean interceptNavigation)
    {
        this.messagePrefix = messagePrefix;
        this.webViewHelper = new WebViewWrapper(webView);
        this.interceptNavigation = interceptNavigation;
        this.webViewHelper.setWebViewClient(new PageEventClient(this));
        this.webViewHelper.setWebChromeClient(new ChromeEventClient(this));
    }

    /**
     * When a tracker already exists for this WebView it is returned as is, and the messagePrefix
     * and interceptNavigation passed in this call are ignored.
     */
    public static WebViewTracker getInstance(WebView webView, String messagePrefix, boolean interceptNavigation)
    {
        WebViewTracker tracker = instances.get(webView);
        if (tracker == null)
        {
            tracker = new WebViewTracker(webView, messagePrefix, interceptNavigation);
            instances.put(webView, tracker);
        }
        return tracker;
    }

    public final void resetPageClient()
    {
        // Installs a new PageEventClient around the WebView's current client. The new instance
        // starts with no remembered original URL and no load flags.
        this.webViewHelper.setWebViewClient(new PageEventClient(this));
    }

    public final void resetChromeClient()
    {
        // A fresh ChromeEventClient reports the next full page load again, because its
        // progressDone flag starts false.
        this.webViewHelper.setWebChromeClient(new ChromeEventClient(this));
    }

    public final void addListener(MonitorListener listener)
    {
        // Listeners are kept in a HashSet, so adding the same listener twice keeps one entry and
        // it is notified only once.
        this.listeners.add(listener);
    }

    public final void removeListener(MonitorListener listener)
    {
        this.listeners.remove(listener);
    }

    public final WebView getWebView()
    {
        return this.webViewHelper.getWebView();
    }

    public final ClientHolder getCallback()
    {
        return this.webViewHelper.getCallback();
    }

    public final boolean isClientSet()
    {
        return this.webViewHelper.isClientSet();
    }

    @Override
    public final void onUrlChanged(WebView webView, String url, boolean userInitiated)
    {
        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException. The other dispatch methods copy for the same
        // reason.
        for (MonitorListener listener : new HashSet<>(this.listeners))
        {
            if (listener != null)
            {
                listener.onUrlChanged(webView, url, userInitiated);
            }
        }
    }

    @Override
    public final void onPageLoad(WebView webView)
    {
        for (MonitorListener listener : new HashSet<>(this.listeners))
        {
            if (listener != null)
            {
                listener.onPageLoad(webView);
            }
        }
    }

    @Override
    public final void onPrefixedMessage(WebView webView, String prefix, String message)
    {
        for (MonitorListener listener : new HashSet<>(this.listeners))
        {
            if (listener != null)
            {
                listener.onPrefixedMessage(webView, prefix, message);
            }
        }
    }

    @Override
    public final void onMessage(WebView webView, String message)
    {
        for (MonitorListener listener : new HashSet<>(this.listeners))
        {
            if (listener != null)
            {
                listener.onMessage(webView, message);
            }
        }
    }
}
