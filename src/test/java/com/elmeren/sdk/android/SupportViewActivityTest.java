/*
 * Robolectric tests that drive SupportViewActivity against a local SdkServer. Each test starts the
 * server with dark branding settings, initialises ElmerenSdk, waits until those settings are
 * stored, and then opens the activity through ElmerenSdk.createSupportViewIntent. The shadowed web
 * view captures the POST the activity sends. The test calls the JavaScript object registered as
 * "Android" directly, standing in for the page's side of the exchange. Assertions cover the posted
 * form, branding, bridge calls, closing, keyboard insets, load errors, popups and the file
 * chooser, while SDK events collect in one shared list.
 */
package com.elmeren.sdk.android;

import static com.elmeren.sdk.android.SdkTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elmeren.sdk.server.SdkServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * PostRecordingWebView replaces the default web view shadow, so each test can read the URL and the
 * form body that the activity posts instead of a plain loadUrl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class SupportViewActivityTest {
    private SdkServer server;
    private Application app;
    private SupportViewActivity page;
    private WebView webView;
    /**
     * Event names the SDK listener reports, kept in arrival order so tests can assert both which
     * events fired and how often.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * The wait at the end matters: the activity reads branding from ConfigStore when it opens, so
     * opening before the dark settings are stored would show default colours.
     */
    @Before
    public void initialize() throws Exception {
        server = SdkTestSupport.startServer();
        server.setSettings("{\"branding\":{\"textColor\":\"#EEEEEE\",\"accentColor\":\"#FF9800\",\"backgroundColor\":\"#121212\",\"themeMode\":\"dark\"}}");
        app = RuntimeEnvironment.getApplication();
        SdkTestSupport.setNetwork(app, NetworkCapabilities.TRANSPORT_WIFI, true);
        ElmerenSdk.setEventListener(SdkTestSupport.recordingListener(heard));
        ElmerenSdk.initialize(app, "app", "key");
        waitFor("the settings", () -> new ConfigStore(app).getThemeMode().equals("dark"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the activity through its full setup lifecycle, then waits until the shadow has recorded
     * a posted URL, because the POST is not made synchronously inside setup. Returns the bridge
     * object the activity registered under the name "Android".
     */
    private SupportViewActivity.JavascriptBridge open(ElmerenConfig config) {
        Intent intent = ElmerenSdk.createSupportViewIntent(app, "/help-center", config);
        page = Robolectric.buildActivity(SupportViewActivity.class, intent).setup().get();
        webView = page.findViewById(R.id.webview);
        waitFor("the page to load", () -> ((PostRecordingWebView) Shadow.extract(webView)).postedUrl != null);
        return (SupportViewActivity.JavascriptBridge) ((ShadowWebView) Shadow.extract(webView)).getJavascriptInterface("Android");
    }

    @Test
    public void pagePostsTheConfigurationAndInsets() throws Exception {
        // The language set on the SDK should appear as "language", while "userLanguage" is
        // expected to stay "en", so the two values come from different sources.
        ElmerenSdk.setLanguage("de");
        open(null);

        PostRecordingWebView recorded = Shadow.extract(webView);
        assertEquals("https://app.elmeren.app/sdk/help-center", recorded.postedUrl);
        // The posted body is a URL-encoded form, so prefixing a dummy URL and "?" lets
        // Uri.getQueryParameter decode each field.
        Uri form = Uri.parse("https://form/?" + recorded.postedBody);
        assertEquals("key", form.getQueryParameter("token"));
        assertEquals(DeviceInfo.getDeviceId(app), form.getQueryParameter("deviceId"));
        assertEquals("en", form.getQueryParameter("userLanguage"));
        assertEquals("de", form.getQueryParameter("language"));
        assertTrue(new JSONObject(form.getQueryParameter("metadata")).has("unsigned"));
        assertTrue(new JSONObject(form.getQueryParameter("insets")).has("top"));
        // Only the listed keys are expected in the form. An unknown key must not be added.
        assertNull(form.getQueryParameter("unsupported"));
    }

    @Test
    public void manifestDeclaresTheSupportViewWithoutAnActionBar() throws Exception {
        // Reads the theme the manifest assigns to the activity, checking that it runs without an
        // action bar.
        assertEquals(android.R.style.Theme_Material_Light_NoActionBar, app.getPackageManager()
                .getActivityInfo(new android.content.ComponentName(app, SupportViewActivity.class), 0).theme);
    }

    @Test
    public void finishesWithoutAConfiguration() {
        // The intent carries no extras, so the activity has no configuration. It is expected to
        // finish with RESULT_CANCELED during create.
        SupportViewActivity empty = Robolectric.buildActivity(SupportViewActivity.class).create().get();
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }

    @Test
    public void brandingComesFromTheStoredSettings() {
        open(null);

        View root = page.findViewById(R.id.root_layout);
        // Each of these values comes from the settings stored in initialize: the background from
        // backgroundColor, the close icon tint from accentColor, and, for themeMode "dark", status
        // bar icons that are not set to the light appearance.
        assertEquals(Color.parseColor("#121212"), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(Color.parseColor("#FF9800"), ((android.widget.ImageView) page.findViewById(R.id.close_button)).getImageTintList().getDefaultColor());
        assertEquals(0, page.getWindow().getInsetsController().getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Test
    public void bridgeCallsUpdateTheViewCountsAndClose() {
        SupportViewActivity.JavascriptBridge bridge = open(null);
        // The close button stays visible while the page is still loading, so the user can leave
        // before the page reports ready.
        assertEquals(View.VISIBLE, page.findViewById(R.id.close_button).getVisibility());

        // ready() shows the web view and hides both the spinner and the close button, leaving the
        // page's own UI to handle closing.
        bridge.ready();
        waitFor("the page to show", () -> webView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.progress_spinner).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.close_button).getVisibility());

        // The final heard list shows that only changed counts are reported: unread 2 is heard once
        // even though it is sent twice, and unanswered is heard only when it moves from 0 to 1.
        bridge.messageCountsChanged(2, 0);
        bridge.messageCountsChanged(2, 1);
        bridge.openExternalPage("https://example.com/terms");
        waitFor("the external page", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent external = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertTrue(external.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Closing through the bridge must reach both the local listener and the server's event
        // log. The later ElmerenSdk.close() must not add a second "close", as the final list
        // shows.
        bridge.close();
        waitFor("the close", () -> heard.contains("close"));
        waitFor("the close event", () -> SdkTestSupport.eventTypes(server).contains("close"));
        ElmerenSdk.close();
        waitFor("the main looper", () -> true);
        assertTrue(page.isFinishing());
        assertEquals(List.of("unread 2", "unanswered 1", "close"), heard);
    }

    @Test
    public void closeButtonCloses() {
        open(null);
        page.findViewById(R.id.close_button).performClick();
        waitFor("the close", () -> heard.contains("close"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void twoClosesFromAnotherThreadCloseOnce() throws Exception {
        open(null);
        // The closes run on a thread other than the main looper, so the activity must handle a
        // close requested off the UI thread. Two closes in a row must still produce exactly one
        // "close" event.
        Thread app = new Thread(() -> {
            ElmerenSdk.close();
            ElmerenSdk.close();
        });
        app.start();
        app.join();
        waitFor("the close", () -> heard.contains("close"));
        assertTrue(page.isFinishing());
        assertEquals(List.of("close"), heard);
    }

    @Test
    public void keyboardBelowAndroid11KeepsThePageAboveItOnEveryPass() {
        open(null);
        View decor = page.getWindow().getDecorView();
        // Worked case: with the keyboard open, the bottom system inset is 900 and the stable inset
        // is 100, so the page must be padded by 800. Repeating the keyboard pass must not add the
        // padding again.
        WindowInsets closed = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 60, 0, 100)).setStableInsets(Insets.of(0, 60, 0, 100)).build();
        WindowInsets keyboard = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 60, 0, 900)).setStableInsets(Insets.of(0, 60, 0, 100)).build();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced down to Q to take the code path for versions before Android 11. The
        // finally block restores it so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            decor.dispatchApplyWindowInsets(closed);
            decor.dispatchApplyWindowInsets(keyboard);
            decor.dispatchApplyWindowInsets(keyboard);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(800, decor.getPaddingBottom());
    }

    @Test
    public void errorViewShowsWhenTheLoadFailsOrTheReadyNeverComes() {
        open(null);
        View error = page.findViewById(R.id.error_connection);
        ShadowWebView shadow = Shadow.extract(webView);

        // A finished page load with no ready() call starts a timer. The error view must still be
        // hidden after 9 seconds and shown after 10, so the timeout falls in that window.
        shadow.getWebViewClient().onPageFinished(webView, "https://app.elmeren.app/sdk/help-center");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.GONE, error.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, error.getVisibility());

        // A load error is expected to hide the web view immediately, with no timer.
        shadow.getWebViewClient().onReceivedError(webView, null, null);
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void popupsWithAUrlGoToTheBrowserAndOthersGetAPopupView() {
        open(null);
        WebChromeClient chrome = ((ShadowWebView) Shadow.extract(webView)).getWebChromeClient();

        ((ShadowWebView) Shadow.extract(webView)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/a"));
        assertFalse(chrome.onCreateWindow(webView, false, true, null));
        assertEquals(Uri.parse("https://example.com/a"), shadowOf(app).getNextStartedActivity().getData());

        ((ShadowWebView) Shadow.extract(webView)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        // With no link under the hit test, the popup path is taken instead: the client fills the
        // WebViewTransport with a new WebView and returns true. A navigation inside that popup is
        // then sent to the browser as well.
        Message message = Message.obtain(new android.os.Handler(android.os.Looper.getMainLooper()));
        message.obj = webView.new WebViewTransport();
        assertTrue(chrome.onCreateWindow(webView, false, true, message));
        WebView popup = ((WebView.WebViewTransport) message.obj).getWebView();
        ((ShadowWebView) Shadow.extract(popup)).getWebViewClient().shouldOverrideUrlLoading(popup, "https://example.com/b");
        assertEquals(Uri.parse("https://example.com/b"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void fileChooserAsksForTheAcceptedTypesAndHandsBackThePick() {
        open(null);
        WebChromeClient chrome = ((ShadowWebView) Shadow.extract(webView)).getWebChromeClient();
        List<Uri[]> picked = new ArrayList<>();
        ValueCallback<Uri[]> callback = picked::add;

        chrome.onShowFileChooser(webView, callback, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN_MULTIPLE;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[] {"image/png", ".pdf", "", "image/jpeg"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });

        // The chooser is started for a result with request code 100, and the actual content
        // request is wrapped inside it as EXTRA_INTENT.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        Intent request = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("*/*", request.getType());
        assertArrayEquals(new String[] {"image/png", "image/jpeg"}, request.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri file = Uri.parse("content://files/1");
        // Delivering the result for that request code hands the picked Uri to the web view
        // callback exactly once, as a one-element array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[] {file}, picked.get(0));
    }
}
