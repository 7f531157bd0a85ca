/*
 * Installs wrapper clients on a WebView, combining a supplied WebViewClient or WebChromeClient
 * with the one already set. The WebView and the view-client wrapper are held only through weak
 * references, so the hook does not keep them alive and the getters return null once they are
 * collected. hookWebViewClient records its result in the hooked flag, and hookWebChromeClient
 * leaves that flag alone. Failures while wrapping go to ErrorReporter with decoded strings and are
 * not thrown.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

public final class WebViewHook {
    /**
     * Static counters shared by every instance; the methods set each one from the other modulo
     * 128, so their values stay between 0 and 127.
     */
    private static int evenCounter;
    private static int oddCounter = 1;
    private static char[] charTable = {};
    /**
     * Weak, so the hook does not stop the WebView from being collected.
     */
    private WeakReference<WebView> webViewRef;
    private boolean hooked;
    /**
     * Weak reference to the most recently stored view-client wrapper.
     */
    private WeakReference<WrappedClient> clientRef;

    public WebViewHook(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeString(boolean reverse, String str, int[] KForAnd) {
        try {
            byte[] bytes = (byte[]) (str == null ? str : str.getBytes(""));
            String result;
            synchronized (DecodeState3.lock) {
                // KForAnd[0] is the start offset in charTable and KForAnd[1] the length;
                // KForAnd[2] is a subtracted shift and KForAnd[3] a rotation count, and each is
                // applied only when positive.
                char[] chars = new char[KForAnd[1]];
                System.arraycopy(charTable, KForAnd[0], chars, 0, KForAnd[1]);
                if (bytes != null) {
                    char[] shifted = new char[KForAnd[1]];
                    char c = 0;
                    DecodeState3.index = 0;
                    while (DecodeState3.index < KForAnd[1]) {
                        // When bytes are given, each char becomes twice the table char, plus one
                        // where the byte is 1, minus the previous result; for example, table char
                        // 5, byte 1 and previous 3 give 10 + 1 - 3 = 8.
                        shifted[DecodeState3.index] = (char) (bytes[DecodeState3.index] == 1 ? (chars[DecodeState3.index] << 1) + 1 - c : (chars[DecodeState3.index] << 1) - c);
                        c = shifted[DecodeState3.index];
                        DecodeState3.index++;
                    }
                    chars = shifted;
                }
                // Rotates left by KForAnd[3]: with length 5 and rotation 2, abcde becomes cdeab.
                if (KForAnd[3] > 0) {
                    char[] copy = new char[KForAnd[1]];
                    System.arraycopy(chars, 0, copy, 0, KForAnd[1]);
                    System.arraycopy(copy, 0, chars, KForAnd[1] - KForAnd[3], KForAnd[3]);
                    System.arraycopy(copy, KForAnd[3], chars, 0, KForAnd[1] - KForAnd[3]);
                }
                if (reverse) {
                    char[] reversed = new char[KForAnd[1]];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < KForAnd[1]) {
                        reversed[DecodeState3.index] = chars[(KForAnd[1] - DecodeState3.index) - 1];
                        DecodeState3.index++;
                    }
                    chars = reversed;
                }
                if (KForAnd[2] > 0) {
                    DecodeState3.index = 0;
                    while (DecodeState3.index < KForAnd[1]) {
                        chars[DecodeState3.index] = (char) (chars[DecodeState3.index] - KForAnd[2]);
                        DecodeState3.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            // A charset failure leaves through rethrow as the original checked exception,
            // undeclared.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    private static void keepChromeClient(ClientWrappers.WrappedChromeClient chromeClient) {
        new WeakReference<>(chromeClient);
        char c = 19;
        int i2 = evenCounter + 37;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        if (!(i3 == 0)) {
            c = '^';
        }
        if (c != '^') {
            int length = ((Object[]) null).length;
        }
    }

    private void storeWrappedClient(WrappedClient wrappedClient) {
        this.clientRef = new WeakReference<>(wrappedClient);
        int i2 = oddCounter + 33;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Returns null before any wrapper is stored and also after the stored wrapper has been
     * collected.
     */
    public final WrappedClient getWrappedClient() {
        if (!(this.clientRef == null)) {
            return this.clientRef.get();
        }
        return null;
    }

    /**
     * Returns null once the WebView has been collected, and both hook methods check for that
     * before wrapping.
     */
    public final WebView getWebView() {
        int i = oddCounter + 23;
        evenCounter = i % 128;
        int i1 = i % 2;
        WebView webView = this.webViewRef.get();
        int i2 = oddCounter + 115;
        evenCounter = i2 % 128;
        int i3 = i2 % 2;
        return webView;
    }

    /**
     * Reflects the latest hookWebViewClient outcome only; hookWebChromeClient does not change it.
     */
    public final boolean isHooked() {
        boolean z;
        int i2 = oddCounter + 69;
        evenCounter = i2 % 128;
        if (!(i2 % 2 != 0)) {
            z = this.hooked;
        } else {
            z = this.hooked;
            int length = ((Object[]) null).length;
        }
        int i4 = evenCounter + 87;
        oddCounter = i4 % 128;
        int i5 = i4 % 2;
        return z;
    }

    public final void hookWebViewClient(WebViewClient client) {
        int i2 = evenCounter + 61;
        oddCounter = i2 % 128;
        int i3 = i2 % 2;
        WebView webView = getWebView();
        if (webView != null) {
            try {
                // The WebView's current client, read through WebViewUtils, is passed with the
                // supplied client into the wrapper, which then replaces it on the WebView.
                WebViewClientWrapper clientWrapper = new WebViewClientWrapper(WebViewUtils.getWebViewClient(webView), client);
                // Stored before installing, so getWrappedClient still returns this wrapper if
                // setWebViewClient throws and hooked ends up false.
                storeWrappedClient(clientWrapper);
                webView.setWebViewClient(clientWrapper);
                this.hooked = true;
                int i4 = evenCounter + 5;
                oddCounter = i4 % 128;
                int i5 = i4 % 2;
                return;
            } catch (Exception e) {
                ErrorReporter.report(decodeString(false, "",
                        new int[]{}).intern(),
                        decodeString(true, "",
                        new int[]{}).intern(), e, false);
            }
        }
        // Reached when the WebView is gone or wrapping failed; an earlier success is overwritten
        // with false.
        this.hooked = false;
        int i6 = oddCounter + 113;
        evenCounter = i6 % 128;
        int i7 = i6 % 2;
    }

    public final void hookWebChromeClient(WebChromeClient client) {
        WebView webView;
        int i2 = evenCounter + 29;
        oddCounter = i2 % 128;
        if ((i2 % 2 != 0 ? '+' : 1) != '+') {
            webView = getWebView();
            int i3 = 1 / 0;
        } else {
            webView = getWebView();
        }
        if (!(webView == null)) {
            try {
                // Wrapped the same way as the view client, but no strong reference to this wrapper
                // is kept in this class.
                WebChromeClientWrapper chromeWrapper = new WebChromeClientWrapper(WebViewUtils.getWebChromeClient(webView), client);
                keepChromeClient(chromeWrapper);
                webView.setWebChromeClient(chromeWrapper);
                int i5 = oddCounter + 101;
                evenCounter = i5 % 128;
                int i6 = i5 % 2;
            } catch (Exception e) {
                // Errors are reported and swallowed, so the caller gets no signal that the chrome
                // client was not replaced.
                ErrorReporter.report(decodeString(false, "",
                        new int[]{}).intern(),
                        decodeString(false, "",
                        new int[]{}).intern(), e, false);
            }
        }
    }
}
