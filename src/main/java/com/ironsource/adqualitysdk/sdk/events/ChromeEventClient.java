/*
 * A WebChromeClient that reports JavaScript prompts, and the first time the page reaches full
 * progress, to the owning WebViewTracker, which passes them on to its listeners.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ChromeEventClient extends WebChromeClient
{
    private boolean progressDone = false;
    private WebViewTracker owner;

    ChromeEventClient(WebViewTracker tracker)
    {
        this.owner = tracker;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String s, String s2, String s3, JsPromptResult jsPromptResult)
    {
        // The prompt's message argument is forwarded. confirm() completes the prompt, so the
        // page's prompt() call returns instead of waiting for a dialog.
        this.owner.onMessage(webView, s2);
        jsPromptResult.confirm();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress)
    {
        // progressDone lets only the first time progress reaches 100 count, for as long as this
        // client instance lives.
        if (progress == 100 && !this.progressDone)
        {
            this.progressDone = true;
            this.owner.onPageLoad(webView);
        }
    }
}
