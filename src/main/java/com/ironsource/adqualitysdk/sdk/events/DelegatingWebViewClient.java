/*
 * Wraps two WebViewClient instances so one WebView can feed both. For each callback the primary
 * client runs first inside a try/catch that logs and swallows its failures. Then the secondary
 * client runs or, when it is null, the WebViewClient default does. Interception and key-override
 * results come from the secondary or the default, while URL-loading overrides let a true answer
 * from the primary win and push that decision down a chain of nested DelegatingWebViewClient
 * instances. Log strings are rebuilt at runtime by decryptString and unscrambleString, which share
 * static cipher state under lock objects, so concurrent callers are serialized.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Forwards every callback to the primary client first, then to the secondary client
 * or, when there is none, to the default implementation.
 */
public class DelegatingWebViewClient extends WebViewClient implements AccessorContract, ClientHolder {
    /**
     * Added to every table index in decryptString, so its offset argument is relative to this
     * base.
     */
    private static int tableOffset = 1066493584;
    /**
     * Added to lengthSeed to give a string's length; when the sum is -1, the length is read from
     * the table instead.
     */
    private static int lengthBase = 109;
    /**
     * Added to charSeed to produce the first character of each string built by decryptString.
     */
    private static int charBase = -130125494;
    /**
     * Read by decryptString only when byteTable is null; entries then go through short arithmetic
     * instead of byte.
     */
    private static short[] shortTable;
    /**
     * While this is non-null, decryptString reads from it and never touches shortTable.
     */
    private static byte[] byteTable = {};
    /**
     * Source for the slices taken by unscrambleString; filled once by the static initializer.
     */
    private static char[] charTable;

    /**
     * Handles each callback after the primary, and is the next link when URL-loading decisions are
     * chained. When null, the superclass default runs instead.
     */
    private WebViewClient secondaryClient;
    /**
     * Notified first on every callback. It is not null-checked; calling through a null value
     * throws inside the try, so that exception is caught and logged like any other primary
     * failure.
     */
    private WebViewClient primaryClient;

    static {
        try {
            // Fixed at 656 chars; unscrambleString slices must lie within this range or
            // System.arraycopy throws.
            char[] chars = new char[656];
            // asCharBuffer reads two bytes per char in ByteBuffer's default big-endian order.
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(chars, 0, 656);
            charTable = chars;
        } catch (Throwable throwable) {
            // Rethrown unchecked, so a failure here makes class initialization fail rather than
            // leaving charTable null.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Argument order is secondary then primary, the reverse of the order in which the callbacks
     * reach them.
     */
    public DelegatingWebViewClient(WebViewClient secondaryClient, WebViewClient primaryClient) {
        this.secondaryClient = secondaryClient;
        this.primaryClient = primaryClient;
    }

    /**
     * Reached only through invoke; it returns Object to match invoke's return type.
     */
    private Object getPrimaryClient() {
        return primaryClient;
    }

    /**
     * True only for a non-null secondary whose runtime class is a subclass. For example, new
     * WebViewClient() gives false and an anonymous subclass gives true. The String-URL override
     * path uses this to skip straight to super for a plain instance.
     */
    private boolean hasCustomSecondary() {
        return secondaryClient != null && !secondaryClient.getClass().equals(WebViewClient.class);
    }

    /**
     * Pattern shared by the void callbacks: the primary runs inside try/catch, then the secondary
     * or super runs outside it. A primary failure never stops the secondary, but a secondary
     * failure propagates to the WebView's caller.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        try {
            primaryClient.doUpdateVisitedHistory(view, url, isReload);
        } catch (Throwable throwable) {
            // Logger.log receives a tag, a message, the caught throwable and false. Both strings
            // are rebuilt on each failure and interned, so repeated failures share one instance.
            Logger.log(decryptString((byte) (-56 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                    130125581 - TextUtils.getTrimmedLength(""), (short) (MotionEvent.axisFromString("") - 35),
                    -87 - (ViewConfiguration.getPressedStateDuration() >> 16), -1066493584 - Color.red(0)).intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        // Exactly one of secondary or super runs, never both.
        if (secondaryClient != null) {
            secondaryClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * The same dontResend and resend Message objects go to the primary and then to the secondary
     * or super.
     */
    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        try {
            primaryClient.onFormResubmission(webView, dontResend, resend);
        } catch (Throwable throwable) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            long uptimeMillis = SystemClock.uptimeMillis();
            Logger.log(decryptString((byte) (-57 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                    130125582 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                    (short) (ExpandableListView.getPackedPositionType(0L) - 36),
                    -87 - (ViewConfiguration.getFadingEdgeLength() >> 16), ImageFormat.getBitsPerPixel(0) - 1066493583)
                    .intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onFormResubmission(webView, dontResend, resend);
        } else {
            super.onFormResubmission(webView, dontResend, resend);
        }
    }

    /**
     * Same order as the other void callbacks: primary guarded, then secondary or default.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        try {
            primaryClient.onLoadResource(view, url);
        } catch (Throwable throwable) {
            Logger.log(decryptString((byte) (View.getDefaultSize(0, 0) - 56), 130125581 - TextUtils.getOffsetAfter("", 0),
                    (short) ((ViewConfiguration.getLongPressTimeout() >> 16) - 36),
                    (byte) KeyEvent.getModifierMetaStateMask() - 86,
                    -1066493584 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Here the log message comes from unscrambleString with reverse false, so the slice is not
     * reversed.
     */
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        try {
            primaryClient.onPageCommitVisible(view, url);
        } catch (Throwable throwable) {
            Logger.log(decryptString((byte) (-56 - View.MeasureSpec.getMode(0)), 130125581 - Color.green(0),
                    (short) (ImageFormat.getBitsPerPixel(0) - 35),
                    -87 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    -1066493584 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
                    unscrambleString(false,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    /**
     * Unlike most callbacks here, the log message is built with decryptString rather than
     * unscrambleString.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            primaryClient.onPageFinished(view, url);
        } catch (Throwable throwable) {
            Logger.log(decryptString((byte) (-56 - Color.argb(0, 0, 0, 0)), (android.os.Process.myPid() >> 22) + 130125581,
                    (short) ((byte) KeyEvent.getModifierMetaStateMask() - 35), Color.alpha(0) - 87,
                    Color.red(0) - 1066493584).intern(),
                    decryptString((byte) (-86 - TextUtils.indexOf("", '0')), TextUtils.indexOf("", '0') + 130125564,
                    (short) (ExpandableListView.getPackedPositionType(0L) - 121),
                    -74 - View.resolveSizeAndState(0, 0, 0),
                    -1066493508 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The favicon bitmap is passed unchanged to both handlers.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            primaryClient.onPageStarted(view, url, favicon);
        } catch (Throwable throwable) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger.log(decryptString((byte) (-56 - TextUtils.getOffsetBefore("", 0)), 130125581 - Drawable.resolveOpacity(0, 0),
                    (short) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 36),
                    TextUtils.getOffsetAfter("", 0) - 87, TextUtils.indexOf("", '0', 0) - 1066493583).intern(),
                    unscrambleString(false,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * The same ClientCertRequest reaches the primary and then the secondary or default, which may
     * each act on it.
     */
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest clientCertRequest) {
        try {
            primaryClient.onReceivedClientCertRequest(view, clientCertRequest);
        } catch (Throwable throwable) {
            float length = PointF.length(0.0F, 0.0F);
            Logger.log(decryptString((byte) (TextUtils.indexOf("", '0', 0) - 55),
                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 130125581,
                    (short) (-36 - KeyEvent.getDeadChar(0, 0)), -16777303 - Color.rgb(0, 0, 0),
                    -1066493584 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(),
                    unscrambleString(false,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onReceivedClientCertRequest(view, clientCertRequest);
        } else {
            super.onReceivedClientCertRequest(view, clientCertRequest);
        }
    }

    /**
     * Int-code overload of the error callback; the WebResourceRequest overload further down
     * follows the same order.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            primaryClient.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Throwable throwable) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Logger.log(decryptString((byte) (-56 - TextUtils.getOffsetBefore("", 0)),
                    130125581 - TextUtils.getOffsetBefore("", 0),
                    (short) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) - 36),
                    (android.os.Process.myPid() >> 22) - 87,
                    -1066493583 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern(),
                    unscrambleString(false,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * The HttpAuthHandler reaches both handlers; whichever of them acts on it decides the outcome.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        try {
            primaryClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } catch (Throwable throwable) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Logger.log(decryptString((byte) (-56 - View.getDefaultSize(0, 0)), MotionEvent.axisFromString("") + 130125582,
                    (short) (TextUtils.getTrimmedLength("") - 36), (ViewConfiguration.getKeyRepeatDelay() >> 16) - 87,
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1066493585).intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    /**
     * Both log strings come from decryptString with different seeds.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            primaryClient.onReceivedHttpError(view, request, errorResponse);
        } catch (Throwable throwable) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Logger.log(decryptString((byte) (-55 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                    130125581 - Color.green(0), (short) ((ViewConfiguration.getDoubleTapTimeout() >> 16) - 36),
                    MotionEvent.axisFromString("") - 86, View.MeasureSpec.makeMeasureSpec(0, 0) - 1066493584).intern(),
                    decryptString((byte) (KeyEvent.getDeadChar(0, 0) + 17), 130125563 - Color.green(0),
                    (short) (Gravity.getAbsoluteGravity(0, 0) - 103),
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 69,
                    -1066493390 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * Realm, account and args are forwarded unchanged to both handlers.
     */
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        try {
            primaryClient.onReceivedLoginRequest(view, realm, account, args);
        } catch (Throwable throwable) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Logger.log(decryptString((byte) (-57 - TextUtils.indexOf("", '0', 0, 0)),
                    android.os.Process.getGidForName("") + 130125582,
                    (short) (-37 - ExpandableListView.getPackedPositionChild(0L)), -88 - TextUtils.indexOf("", '0'),
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 1066493584).intern(),
                    decryptString((byte) (-122 - KeyEvent.getDeadChar(0, 0)),
                    (byte) KeyEvent.getModifierMetaStateMask() + 130125564,
                    (short) (71 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                    TextUtils.getOffsetAfter("", 0) - 66, Color.red(0) - 1066493432).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    /**
     * The SslErrorHandler goes to the primary, then to the secondary or to the WebViewClient
     * default, which cancels the load.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            primaryClient.onReceivedSslError(view, handler, error);
        } catch (Throwable throwable) {
            long uptimeMillis = SystemClock.uptimeMillis();
            Logger.log(decryptString((byte) (Color.green(0) - 56), 130125581 - (android.os.Process.myPid() >> 22),
                    (short) (-36 - TextUtils.getTrimmedLength("")), -88 - TextUtils.indexOf("", '0'),
                    -1066493583 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Scale values are forwarded unchanged; the primary cannot alter what the secondary sees.
     */
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        try {
            primaryClient.onScaleChanged(view, oldScale, newScale);
        } catch (Throwable throwable) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            Logger.log(decryptString((byte) (KeyEvent.keyCodeFromString("") - 56),
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 130125582,
                    (short) (-36 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    -87 - (ViewConfiguration.getScrollBarSize() >> 8), -1066493584 - Gravity.getAbsoluteGravity(0, 0))
                    .intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    /**
     * Both Message objects reach the primary and the next handler alike.
     */
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        try {
            primaryClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } catch (Throwable throwable) {
            Logger.log(decryptString((byte) (TextUtils.getCapsMode("", 0, 0) - 56), Color.rgb(0, 0, 0) + 146902797,
                    (short) (ExpandableListView.getPackedPositionType(0L) - 36), -88 - TextUtils.indexOf("", '0', 0, 0),
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1066493584).intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    /**
     * A key event the primary fails on still reaches the secondary or default.
     */
    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        try {
            primaryClient.onUnhandledKeyEvent(view, event);
        } catch (Throwable throwable) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            long uptimeMillis = SystemClock.uptimeMillis();
            Logger.log(decryptString((byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 57),
                    (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 130125580,
                    (short) (-36 - View.combineMeasuredStates(0, 0)), TextUtils.indexOf("", '0', 0) - 86,
                    -1066493584 - (android.os.Process.myTid() >> 22)).intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * The primary is called for its side effects only; its response is discarded and the returned
     * value comes from the secondary or super.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            primaryClient.shouldInterceptRequest(view, url);
        } catch (Throwable throwable) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The tag is built before the message so each decryptString call holds the lock
            // separately.
            String tag = decryptString((byte) (-57 - TextUtils.indexOf("", '0', 0, 0)),
                    130125581 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (short) (-36 - TextUtils.getCapsMode("", 0, 0)), -88 - android.os.Process.getGidForName(""),
                    -1066493583 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Logger.log(tag,
                    decryptString((byte) ((ViewConfiguration.getLongPressTimeout() >> 16) - 58),
                    130125564 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    (short) (-88 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                    -66 - TextUtils.getOffsetBefore("", 0), -1066493474 - TextUtils.getOffsetAfter("", 0)).intern(),
                    throwable, false);
        }

        // With no secondary, the WebViewClient default decides the response.
        return secondaryClient != null ? secondaryClient.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    /**
     * The primary's boolean is discarded; only the secondary or default decides whether the key
     * event is consumed.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        try {
            primaryClient.shouldOverrideKeyEvent(view, event);
        } catch (Throwable throwable) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Logger.log(decryptString((byte) (-56 - TextUtils.getOffsetBefore("", 0)),
                    130125581 - ExpandableListView.getPackedPositionType(0L),
                    (short) (-35 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                    -87 - TextUtils.getTrimmedLength(""),
                    (ViewConfiguration.getJumpTapTimeout() >> 16) - 1066493584).intern(),
                    unscrambleString(false,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        return secondaryClient != null ? secondaryClient.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * Starts the override chain with isReload false, so the primary's own answer decides first.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrlLoading(view, url, false);
    }

    /**
     * Only methodName selects the result: one name returns the secondary client, another returns
     * the primary, and anything else returns null.
     */
    @Override
    public final Object invoke(String methodName, List<Object> args, CallContextTarget target, Context callContext) {
        // Hash checks first, then the exact name, as a string switch would do
        int index = -1;
        int hashCode = methodName.hashCode();
        // Hashes can collide, so each branch also compares the full name before choosing an index.
        if (hashCode != 368095040) {
            if (hashCode == 381550901 && methodName.equals(unscrambleString(true,
                    "",
                    new int[]{}).intern())) {
                index = 0;
            }
        } else if (methodName.equals(decryptString((byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 93),
                130125596 - TextUtils.indexOf("", '0'), (short) (View.resolveSize(0, 0) - 78),
                -91 - (ViewConfiguration.getDoubleTapTimeout() >> 16), View.getDefaultSize(0, 0) - 1066493351).intern())) {
            index = 1;
        }

        if (index == 0) {
            return getSecondaryClient();
        } else if (index == 1) {
            return getPrimaryClient();
        } else {
            // Names matching neither check leave index at -1 and yield null.
            return null;
        }
    }

    /**
     * Exposes the secondary client through ClientHolder.
     */
    @Override
    public final WebViewClient getSecondaryClient() {
        return secondaryClient;
    }

    /**
     * Returns true when the primary claims the URL or when called from an outer link with isReload
     * true. Otherwise a custom secondary answers, or super does.
     */
    private boolean overrideUrlLoading(WebView view, String url, boolean isReload) {
        try {
            // The primary sits on the left of ||, so it is always consulted, even when isReload is
            // already true. For a chain A -> B -> plain client where A's primary returns true:
            // B.overrideUrlLoading runs with true, B's primary is called, B's condition is true,
            // B's secondary is not delegating, and A returns true.
            if (primaryClient.shouldOverrideUrlLoading(view, url) || isReload) {
                // The nested call's result is ignored; this link returns true either way.
                if (secondaryClient instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient) secondaryClient).overrideUrlLoading(view, url, true);
                }

                return true;
            }
        } catch (Throwable throwable) {
            // A primary exception is logged and the method falls through, so the secondary still
            // decides.
            Logger.log(decryptString((byte) (-56 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                    130125581 - TextUtils.getTrimmedLength(""), (short) (TextUtils.lastIndexOf("", '0') - 35),
                    -87 - Color.blue(0), -1066493584 - Color.red(0)).intern(),
                    unscrambleString(false,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        // A null or plain WebViewClient secondary is skipped here and super answers.
        if (hasCustomSecondary()) {
            try {
                return secondaryClient.shouldOverrideUrlLoading(view, url);
            } catch (Throwable throwable) {
                // A secondary exception is logged and control falls through to super.
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Logger.log(decryptString((byte) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 56),
                        130125581 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        (short) ((ViewConfiguration.getEdgeSlop() >> 16) - 36), Color.alpha(0) - 87,
                        View.combineMeasuredStates(0, 0) - 1066493584).intern(),
                        unscrambleString(true,
                        "",
                        new int[]{}).intern(), throwable, false);
            }
        }

        // Reached when the primary declined and there is no custom secondary, or when the
        // secondary threw.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * The request overload uses its own chain, which differs only in how the secondary is chosen.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideRequestLoading(view, request, false);
    }

    /**
     * Request-based error callback, following the same primary-then-secondary order.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            primaryClient.onReceivedError(view, request, error);
        } catch (Throwable throwable) {
            Logger.log(decryptString((byte) (-56 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                    TextUtils.indexOf("", "", 0, 0) + 130125581, (short) (-36 - TextUtils.getOffsetBefore("", 0)),
                    View.getDefaultSize(0, 0) - 87, (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 1066493584)
                    .intern(),
                    unscrambleString(false,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            secondaryClient.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * The primary's response is discarded here too; only the secondary or super produces the
     * return value.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            primaryClient.shouldInterceptRequest(view, request);
        } catch (Throwable throwable) {
            // The tag is computed first and reused once the message is built.
            String tag = decryptString((byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 56), Color.alpha(0) + 130125581,
                    (short) (-36 - TextUtils.indexOf("", "")), KeyEvent.getDeadChar(0, 0) - 87,
                    KeyEvent.normalizeMetaState(0) - 1066493584).intern();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger.log(tag,
                    decryptString((byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 59),
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 130125563,
                    (short) (TextUtils.indexOf("", "", 0) - 88), -67 - TextUtils.indexOf("", '0', 0, 0),
                    -1066493475 - TextUtils.lastIndexOf("", '0', 0)).intern(), throwable, false);
        }

        if (secondaryClient != null) {
            return secondaryClient.shouldInterceptRequest(view, request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Same chaining as overrideUrlLoading, but any non-null secondary is asked, including a plain
     * WebViewClient.
     */
    private boolean overrideRequestLoading(WebView view, WebResourceRequest request, boolean isReload) {
        try {
            // The primary is consulted before isReload, so every primary along a nested chain sees
            // the request.
            if (primaryClient.shouldOverrideUrlLoading(view, request) || isReload) {
                // Nested results are ignored; true is returned once this link's condition held.
                if (secondaryClient instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient) secondaryClient).overrideRequestLoading(view, request, true);
                }

                return true;
            }
        } catch (Throwable throwable) {
            float maxVolume = AudioTrack.getMaxVolume();
            float complexToFloat = TypedValue.complexToFloat(0);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger.log(decryptString((byte) (Color.red(0) - 56),
                    130125582 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    (short) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 36),
                    -87 - KeyEvent.keyCodeFromString(""),
                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1066493585).intern(),
                    unscrambleString(true,
                    "",
                    new int[]{}).intern(), throwable, false);
        }

        // Unlike the String path, there is no hasCustomSecondary test, only a null check.
        if (secondaryClient != null) {
            try {
                return secondaryClient.shouldOverrideUrlLoading(view, request);
            } catch (Throwable throwable) {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                long packedPositionForGroupAgain = ExpandableListView.getPackedPositionForGroup(0);
                Logger.log(decryptString((byte) (-56 - Drawable.resolveOpacity(0, 0)),
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 130125581,
                        (short) (-36 - (packedPositionForGroupAgain < 0L ? -1 : packedPositionForGroupAgain == 0L ? 0 : 1)),
                        TextUtils.lastIndexOf("", '0', 0, 0) - 86, TextUtils.getOffsetBefore("", 0) - 1066493584)
                        .intern(),
                        decryptString((byte) (49 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 130125563,
                        (short) (73 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
                        (android.os.Process.myTid() >> 22) - 53, Drawable.resolveOpacity(0, 0) - 1066493563).intern(),
                        throwable, false);
            }
        }

        // Reached when the primary declined and the secondary is null or threw.
        return super.shouldOverrideUrlLoading(view, request);
    }

    // Rebuilds a string from the byte or short table, each char derived from the previous one
    private static String decryptString(byte xorKey, int charSeed, short addend, int lengthSeed, int offset) {
        // Builds a string of length characters: the first comes from charSeed, and each later one
        // adds a table-derived step to the one before it.
        String result;
        // Every working value lives in static XorCipherState fields, so the whole build holds the
        // lock.
        synchronized (XorCipherState.lock) {
            StringBuilder builder = new StringBuilder();
            int length = lengthSeed + lengthBase;
            // A computed length of exactly -1 switches to reading the length from the table entry
            // at the offset.
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                if (byteTable != null) {
                    // The table entry plus lengthBase is narrowed to byte, so sums above 127 wrap
                    // negative and then produce an empty string.
                    length = (byte) (byteTable[tableOffset + offset] + lengthBase);
                } else {
                    length = (short) (shortTable[tableOffset + offset] + lengthBase);
                }
            }
            // A zero or negative length skips building and returns an empty string.
            if (length > 0) {
                // This is the last table index used; reading runs backwards. With length 4 not
                // taken from the table, it starts at tableOffset+offset+2 and reads three entries
                // down to tableOffset+offset. When the length came from the table, everything
                // shifts up by one so that entry is not reused.
                XorCipherState.position = offset + length - 2 + tableOffset + (lengthFromTable ? 1 : 0);
                XorCipherState.key = xorKey;
                // The first character needs no table data, so a length of 1 reads nothing from
                // either table.
                XorCipherState.current = (char) (charSeed + charBase);
                builder.append(XorCipherState.current);
                XorCipherState.previous = XorCipherState.current;
                XorCipherState.count = 1;
                while (XorCipherState.count < length) {
                    if (byteTable != null) {
                        byte value = byteTable[XorCipherState.position--];
                        // The next char is the previous char plus (value+addend, narrowed to byte)
                        // XOR key. For example, previous 100, value+addend 6 and key 3 give 6^3=5,
                        // so the next char is 105.
                        XorCipherState.current = (char) (XorCipherState.previous + ((byte) (value + addend) ^ XorCipherState.key));
                    } else {
                        short value = shortTable[XorCipherState.position--];
                        // Same step with short narrowing, so sums wrap at 16 bits instead of 8.
                        XorCipherState.current = (char) (XorCipherState.previous + ((short) (value + addend) ^ XorCipherState.key));
                    }
                    builder.append(XorCipherState.current);
                    XorCipherState.previous = XorCipherState.current;
                    XorCipherState.count++;
                }
            }
            result = builder.toString();
        }
        // The result is produced inside the lock but returned after it is released.
        return result;
    }

    // Takes a slice of the char table, then undoes bit expansion, rotation, reversal and shift
    private static String unscrambleString(boolean reverse, String bits, int[] params) {
        try {
            // Each byte of bits is compared with 1 for one output char, so bits needs at least
            // length bytes. A null bits skips the expansion step.
            byte[] bitBytes = bits != null ? bits.getBytes("") : null;
            String result;
            synchronized (TableCipherState.lock) {
                // params holds, in order: start index, length, shift and rotation.
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] slice = new char[length];
                // An out-of-range start or length throws here; the catch below rethrows it
                // unchecked.
                System.arraycopy(table, start, slice, 0, length);
                char[] expanded;
                if (bitBytes != null) {
                    expanded = new char[length];
                    TableCipherState.index = 0;
                    char previous = '\0';
                    while (TableCipherState.index < length) {
                        if (bitBytes[TableCipherState.index] == 1) {
                            // Each char is doubled, plus one when the bit is 1, minus the previous
                            // output. For example, slice 5 with bit 1 and previous 3 gives 11-3=8,
                            // and 8 becomes the next previous.
                            expanded[TableCipherState.index] = (char) ((slice[TableCipherState.index] << 1) + 1 - previous);
                        } else {
                            expanded[TableCipherState.index] = (char) ((slice[TableCipherState.index] << 1) - previous);
                        }
                        previous = expanded[TableCipherState.index];
                        TableCipherState.index++;
                    }
                } else {
                    expanded = slice;
                }
                // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab. A
                // rotation above length makes tail negative, and arraycopy throws.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(expanded, 0, copy, 0, length);
                    int tail = length - rotation;
                    // The copy is needed because both arraycopy calls write into expanded while
                    // reading the original order.
                    System.arraycopy(copy, 0, expanded, tail, rotation);
                    System.arraycopy(copy, rotation, expanded, 0, tail);
                }
                char[] ordered;
                // Reversal runs after rotation, so the two steps must stay in this order to
                // rebuild the same text.
                if (reverse) {
                    ordered = new char[length];
                    TableCipherState.index = 0;
                    while (TableCipherState.index < length) {
                        ordered[TableCipherState.index] = expanded[length - TableCipherState.index - 1];
                        TableCipherState.index++;
                    }
                } else {
                    ordered = expanded;
                }
                // Shift is subtracted last with char wraparound; 3 minus 5 becomes 65534.
                if (shift > 0) {
                    TableCipherState.index = 0;
                    while (TableCipherState.index < length) {
                        ordered[TableCipherState.index] = (char) (ordered[TableCipherState.index] - params[2]);
                        TableCipherState.index++;
                    }
                }
                result = new String(ordered);
            }
            return result;
        } catch (Throwable throwable) {
            // Checked exceptions from getBytes or out-of-range slicing escape without being
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy flow
        // analysis, though this method never returns.
        throw (T) thrown;
    }
}
