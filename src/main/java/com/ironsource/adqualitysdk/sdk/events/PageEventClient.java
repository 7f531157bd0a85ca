/*
 * A WebViewClient, installed by WebViewTracker, that turns page lifecycle and navigation callbacks
 * into tracker events. onPageStarted and onPageFinished report page loads and toggle the loading
 * and pageFinished flags. shouldOverrideUrlLoading first diverts URLs that start with the
 * tracker's message prefix. Otherwise it reports a URL change, flagged by hasPageChanged, and may
 * let WebViewClients take over the navigation. originalUrl holds the first original URL seen and
 * is the baseline for that flag.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageEventClient extends WebViewClient
{
    private boolean loading = false;
    private String originalUrl = null;
    private boolean pageFinished = false;
    private WebViewTracker owner;

    PageEventClient(WebViewTracker tracker)
    {
        this.owner = tracker;
    }

    private boolean hasCustomClient()
    {
        ClientHolder callback = this.owner.webViewHelper.getCallback();
        // This is true only when the holder has an original client whose class is a subclass of
        // WebViewClient rather than the plain base class. A null original counts as no custom
        // client.
        return (callback.getOriginalClient() == null || callback.getOriginalClient().getClass().equals(WebViewClient.class)) ? false : true;
    }

    @Override
    public final void onPageFinished(WebView webView, String s)
    {
        this.owner.onPageLoad(webView);
        this.loading = false;
        this.pageFinished = true;
        // Only the first original URL is kept, so later navigations are compared against it.
        if (this.originalUrl == null)
        {
            this.originalUrl = webView.getOriginalUrl();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String s, Bitmap bitmap)
    {
        this.owner.onPageLoad(webView);
        this.loading = true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest)
    {
        // The request form is reduced to its URL string, so both overloads share one path.
        return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s)
    {
        if (handlePrefixedUrl(webView, s))
        {
            return true;
        }
        if (this.originalUrl == null)
        {
            this.originalUrl = webView.getOriginalUrl();
        }
        this.owner.onUrlChanged(webView, s, hasPageChanged(webView));
        this.pageFinished = true;
        this.loading = false;
        // When the host app supplied its own client, or interception is off, returning false lets
        // the WebView load the URL itself.
        if (hasCustomClient() || !this.owner.interceptNavigation)
        {
            return false;
        }
        return WebViewClients.overrideUrlLoading(webView, s);
    }

    private boolean hasPageChanged(WebView webView)
    {
        // Example: if loading and pageFinished are both true, the page counts as changed.
        // Otherwise it counts as changed only when both URLs are known and differ, as with a
        // stored a.html against a current b.html.
        return (this.loading && this.pageFinished) || !(webView.getOriginalUrl() == null || this.originalUrl == null || webView.getOriginalUrl().equals(this.originalUrl));
    }

    private boolean handlePrefixedUrl(WebView webView, String url)
    {
        if (!url.startsWith(this.owner.messagePrefix))
        {
            return false;
        }
        // A prefixed URL resets the baseline URL and is never loaded. With prefix "msg:" and URL
        // "msg:hello", the tracker receives "hello", and returning true stops the navigation.
        this.originalUrl = webView.getOriginalUrl();
        String messagePrefixedUrl = url.substring(this.owner.messagePrefix.length());
        WebViewTracker duplicateWebViewTracker = this.owner;
        duplicateWebViewTracker.onPrefixedMessage(webView, duplicateWebViewTracker.messagePrefix, messagePrefixedUrl);
        return true;
    }
}
