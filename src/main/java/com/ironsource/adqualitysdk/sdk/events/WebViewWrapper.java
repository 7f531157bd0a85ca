/*
 * Holds a WebView weakly and replaces its WebViewClient or WebChromeClient with a wrapper built
 * from the client already installed, obtained through WebViewClients, plus a new one. The wrapper
 * from whichever setter ran last is kept weakly as a ClientHolder, which PageEventClient queries
 * for the original client. setWebViewClient records in clientSet whether installing succeeded.
 * Exceptions in either setter are logged through Logger rather than thrown.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.media.AudioTrack;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public final class WebViewWrapper
{
    /**
     * decodeString subtracts this from every table entry it looks up.
     */
    private static int decodeOffset = 124;
    /**
     * Together with useByteSource, this picks which input decodeString reads: the byte source
     * first, then the char string, otherwise the int codes.
     */
    private static boolean useSourceChars = true;
    private static boolean useByteSource = true;
    // Opaque-predicate counters; some parity branches deliberately throw.
    private static int counter;
    private static int counterAlt = 1;
    /**
     * decodeString reads from this table; each output char is an entry minus decodeOffset.
     */
    private static char[] decodeTable = {};
    /**
     * Weak, so this wrapper does not keep the installed client alive. getCallback returns null
     * once it is collected.
     */
    private WeakReference<ClientHolder> callbackRef;
    /**
     * True only after setWebViewClient has installed its wrapper. A later call that fails, or
     * finds the WebView gone, sets it back to false. setWebChromeClient never changes it.
     */
    private boolean clientSet;
    /**
     * Weak, so this wrapper does not keep the WebView alive. getWebView returns null after the
     * WebView is collected.
     */
    private WeakReference<WebView> webViewRef;

    public WebViewWrapper(WebView webView)
    {
        this.webViewRef = new WeakReference<>(webView);
    }

    private void setCallback(ClientHolder callback)
    {
        this.callbackRef = new WeakReference<>(callback);
        int i = counter + 45;
        counterAlt = i % 128;
    }

    public final void setWebViewClient(WebViewClient client)
    {
        int i = counterAlt + 51;
        counter = i % 128;
        WebView webView = getWebView();
        if (i % 2 != 0)
        {
            int length = ((Object[]) null).length;
        }
        // When the WebView has been collected, nothing is installed and clientSet ends up false.
        if (webView != null)
        {
            try
            {
                // The client already on the WebView is captured before it is replaced, so it stays
                // reachable through the new holder.
                WebViewClient originalClient = WebViewClients.getWebViewClient(webView);
                DelegatingWebViewClient wrappedClient = new DelegatingWebViewClient(originalClient, client);
                // The holder is stored before installation. If installation throws, getCallback
                // still returns this wrapper while clientSet ends up false.
                setCallback(wrappedClient);
                webView.setWebViewClient(wrappedClient);
                this.clientSet = true;
                return;
            }
            catch (Exception e)
            {
                // The log tag and message come from decodeString. After logging, execution falls
                // through to clear clientSet.
                Logger.logException(decodeString(null, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127, null, "").intern(),
                        decodeString(null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, null, "").intern(), e, false);
            }
        }
        this.clientSet = false;
        int i2 = counterAlt + 23;
        counter = i2 % 128;
        if (i2 % 2 != 0)
        {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Returns null when no setter has stored a holder yet or when the holder has been collected,
     * so callers must handle null.
     */
    public final ClientHolder getCallback()
    {
        if (this.callbackRef != null)
        {
            int i = counter + 63;
            counterAlt = i % 128;
            ClientHolder holder = this.callbackRef.get();
            if (i % 2 == 0)
            {
                int length = ((Object[]) null).length;
            }
            return holder;
        }
        int i = counter + 59;
        counterAlt = i % 128;
        if (i % 2 == 0)
        {
            int quotient = 85 / 0;
        }
        return null;
    }

    public final void setWebChromeClient(WebChromeClient client)
    {
        int i = counterAlt + 63;
        counter = i % 128;
        WebView webView = getWebView();
        if (webView != null)
        {
            try
            {
                // The same capture-then-wrap order as setWebViewClient, applied to the chrome
                // client.
                WebChromeClient originalClient = WebViewClients.getWebChromeClient(webView);
                ForwardingChromeClient chromeClient = new ForwardingChromeClient(originalClient, client);
                setCallback(chromeClient);
                webView.setWebChromeClient(chromeClient);
            }
            catch (Exception e)
            {
                String tag = decodeString(null, (ViewConfiguration.getFadingEdgeLength() >> 16) + 127, null, "").intern();
                float minVolume = AudioTrack.getMinVolume();
                Logger.logException(tag,
                        decodeString(null, 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), null, "").intern(), e, false);
                // On failure the method returns after logging. clientSet is left as it was.
                return;
            }
            int i2 = counter + 99;
            counterAlt = i2 % 128;
            if (i2 % 2 == 0)
            {
                int length = ((Object[]) null).length;
            }
        }
    }

    public final WebView getWebView()
    {
        int i = counter + 51;
        counterAlt = i % 128;
        WebView webView = this.webViewRef.get();
        if (i % 2 == 0)
        {
            int quotient = 44 / 0;
        }
        return webView;
    }

    private static void setListener(EventNotifier.Listener listener)
    {
        WeakReference<EventNotifier.Listener> callbackWeakReference = new WeakReference<>(listener);
        int i = counterAlt + 21;
        counter = i % 128;
        if (i % 2 != 0)
        {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string by reverse lookup in decodeTable.
    private static String decodeString(String str, int offset, int[] codes, String byteSource)
    {
        // Any Throwable, including checked exceptions from getBytes, is rethrown unchanged through
        // sneakyThrow.
        try
        {
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] charArray = str != null ? str.toCharArray() : null;
            String result;
            // The shared CharDecodeState index and length are only touched while holding its lock.
            synchronized (CharDecodeState.lock)
            {
                char[] table = decodeTable;
                int tableOffset = decodeOffset;
                if (useByteSource)
                {
                    char[] decoded = new char[CharDecodeState.length = bytes.length];
                    CharDecodeState.index = 0;
                    while (CharDecodeState.index < CharDecodeState.length)
                    {
                        // Input is read back to front, so output position i uses input element
                        // length-1-i. Example: with three inputs, output 0 comes from input 2. The
                        // byte path adds offset before indexing the table.
                        decoded[CharDecodeState.index] = (char) (table[bytes[CharDecodeState.length - 1 - CharDecodeState.index] + offset] - tableOffset);
                        CharDecodeState.index++;
                    }
                    return new String(decoded);
                }
                if (useSourceChars)
                {
                    char[] decoded = new char[CharDecodeState.length = charArray.length];
                    CharDecodeState.index = 0;
                    while (CharDecodeState.index < CharDecodeState.length)
                    {
                        // The char and int paths subtract offset, whereas the byte path adds it.
                        decoded[CharDecodeState.index] = (char) (table[charArray[CharDecodeState.length - 1 - CharDecodeState.index] - offset] - tableOffset);
                        CharDecodeState.index++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[CharDecodeState.length = codes.length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < CharDecodeState.length)
                {
                    decoded[CharDecodeState.index] = (char) (table[codes[CharDecodeState.length - 1 - CharDecodeState.index] - offset] - tableOffset);
                    CharDecodeState.index++;
                }
                result = new String(decoded);
            }
            return result;
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    public final boolean isClientSet()
    {
        int i = counterAlt + 77;
        counter = i % 128;
        boolean clientSet = this.clientSet;
        if (i % 2 != 0)
        {
            int length = ((Object[]) null).length;
        }
        int i2 = counter + 1;
        counterAlt = i2 % 128;
        if (i2 % 2 == 0)
        {
            ((WebViewWrapper) null).superHashCode();
        }
        return clientSet;
    }

    /**
     * The unchecked cast to the inferred type parameter lets a checked Throwable escape without a
     * throws clause. The method always throws; its RuntimeException return type only lets callers
     * write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
