/*
 * Hosts the support web page in a full-screen WebView and bridges it to the SDK. onCreate restores
 * the configuration, themes the views from ConfigStore, wires the WebView clients and a JavaScript
 * bridge named Android, then requests insets. The first onApplyInsets pass posts the form-encoded
 * parameters, including the measured safe-area insets, to the support URL. When the page calls
 * ready through the bridge, pageReady is set, the spinner gives way to the WebView, and later
 * inset passes are pushed into the page by script. Bridge calls arrive off the UI thread and hop
 * back through runOnUiThread or the shared main-thread Handler.
 */
package com.elmeren.sdk.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SupportViewActivity extends Activity {
    /**
     * Static and tied to the main looper, so bridge methods running on the WebView's background
     * thread can post listener callbacks and delayed error checks onto the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WebView webView;
    private SupportViewConfiguration config;
    /**
     * Pending upload callback from onShowFileChooser; it is answered exactly once, either in
     * onActivityResult or with null when a newer chooser replaces it, and then cleared.
     */
    private ValueCallback<Uri[]> fileCallback;
    private ProgressBar progressBar;
    private RelativeLayout errorLayout;
    private ImageView closeButton;
    /**
     * Set by loadPage so that only the first onApplyInsets pass posts the page; later passes must
     * not reload it.
     */
    private boolean loadStarted = false;
    /**
     * Written by the bridge's ready() and read on the UI thread; until it is true, load errors and
     * the timeout show the error view and inset changes are not sent to the page.
     */
    private boolean pageReady = false;
    /**
     * Last measured system-bar insets in pixels; on pre-R devices it is also the marker that at
     * least one insets pass has run.
     */
    private Rect lastInsets;

    public static class JavascriptBridge {
        /**
         * Weak so the bridge, which the WebView keeps alive, does not hold the activity after it
         * is destroyed; each method checks for null before using it.
         */
        private final WeakReference<SupportViewActivity> activityRef;

        public JavascriptBridge(SupportViewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void close() {
            ElmerenSdk.logInfo("Received close event from SDK");
            // Closing goes through ElmerenSdk rather than finish(), the same path the native close
            // button uses.
            ElmerenSdk.close();
        }

        @JavascriptInterface
        public void messageCountsChanged(int unread, int unanswered) {
            ElmerenSdk.logInfo("Received messageCountsChanged event from SDK");

            // Changes are measured against the stored SDK counts before they are overwritten.
            // Example: stored 2 unread and 0 unanswered, then (3, 0) arrives, so only
            // onUpdateUnreadMessageCount(3) fires.
            boolean unreadChanged = unread != ElmerenSdk.unreadMessageCount;
            boolean unansweredChanged = unanswered != ElmerenSdk.unansweredMessageCount;

            ElmerenSdk.unreadMessageCount = unread;
            ElmerenSdk.unansweredMessageCount = unanswered;

            // Listener callbacks run on the main thread, and the listener is read there at
            // delivery time, so one cleared in between is skipped.
            mainHandler.post(() -> {
                if (unreadChanged) {
                    ElmerenEventListener listener = ElmerenSdk.eventListener;
                    if (listener != null) {
                        listener.onUpdateUnreadMessageCount(unread);
                    }
                }
                if (unansweredChanged) {
                    ElmerenEventListener listener = ElmerenSdk.eventListener;
                    if (listener != null) {
                        listener.onUpdateUnansweredMessageCount(unanswered);
                    }
                }
            });
        }

        @JavascriptInterface
        public void openExternalPage(String url) {
            ElmerenSdk.logInfo("Received openExternalPage event from SDK");
            SupportViewActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    // The URL from the page is passed to the system as a browsable VIEW intent, so
                    // it opens outside this WebView.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    safeStartActivity(activity, intent);
                });
            }
        }

        @JavascriptInterface
        public void ready() {
            SupportViewActivity activity = this.activityRef.get();
            if (activity != null) {
                ElmerenSdk.logInfo("Received ready event from SDK");
                // Set before the UI work is posted, so an insets pass that runs after this call
                // already pushes insets through script instead of being skipped.
                activity.pageReady = true;

                activity.runOnUiThread(() -> {
                    // Re-running the insets pass now that pageReady is true sends the current
                    // safe-area insets into the freshly ready page.
                    activity.getWindow().getDecorView().requestApplyInsets();
                    activity.webView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    // The native close button only covers the loading and error states; once
                    // ready, closing is left to the page via close().
                    activity.closeButton.setVisibility(View.GONE);
                    activity.errorLayout.setVisibility(View.GONE);
                });
            } else {
                ElmerenSdk.logWarning("Received ready event from SDK, but activity is null");
            }
        }
    }

    /**
     * Builds the form body for the page POST: token, deviceId, device locale language and metadata
     * JSON always; language and insets only when non-null; unsupported=true only when ElmerenSdk
     * reports the device unsupported.
     */
    private String buildParams(String safeAreaInsetsJson) {
        String userLang = Locale.getDefault().getLanguage();

        Map<String, String> params = new HashMap<>();
        params.put("token", this.config.getToken());
        params.put("deviceId", this.config.getDeviceId());
        params.put("userLanguage", userLang);
        params.put("metadata", this.config.getMetadataJson());
        if (this.config.getLanguage() != null) {
            params.put("language", this.config.getLanguage());
        }
        if (safeAreaInsetsJson != null) {
            params.put("insets", safeAreaInsetsJson);
        }

        if (!ElmerenSdk.isSupported()) {
            params.put("unsupported", "true");
        }

        return encodeForm(params);
    }

    /**
     * URL-encodes each key and value as UTF-8 and joins them with & and =. Example: token "a b"
     * becomes token=a+b. HashMap iteration order is unspecified, so the parameter order is not
     * fixed.
     */
    private String encodeForm(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ElmerenSdk.logError("Encoding Error", e);
            }
        }
        return sb.toString();
    }

    /**
     * Light status bar means dark icons, used when the theme is not dark so the icons stay visible
     * on a light background.
     */
    private void setLightStatusBar(boolean light) {
        if (getWindow() == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                // The mask limits the change to the light-status-bar bit; passing 0 as the value
                // clears it.
                controller.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            // Before Android R the flag is a bit in the decor view's system UI visibility, so it
            // is set or cleared while the immersive flags from onCreate are kept.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void installInsetsListener() {
        // The listener sits on the decor view, so v in onApplyInsets is the decor view and every
        // inset change, including the keyboard, is routed through it.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> onApplyInsets(v, insets));
    }

    /**
     * Measures the bar and keyboard insets, keeps the decor view above the keyboard, offsets the
     * close button below the status bar, converts the bar insets to dp JSON, and either starts the
     * page load or pushes the new insets to a ready page. The insets are returned unconsumed.
     */
    private WindowInsets onApplyInsets(View v, WindowInsets insets) {
        Rect tappable = getSystemInsetsRect(insets);
        // Computed before lastInsets is reassigned, which on pre-R devices makes the first pass
        // return 0.
        int bottomSafeAnchor = getImeBottomInset(insets);

        this.lastInsets = tappable;

        ViewGroup.LayoutParams webViewLp = v.getLayoutParams();
        if (webViewLp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) webViewLp;
            // The keyboard height becomes a bottom margin, or bottom padding below, so the content
            // is lifted above the keyboard; with the keyboard hidden this is 0.
            mlp.bottomMargin = bottomSafeAnchor;
            v.setLayoutParams(mlp);
        } else {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomSafeAnchor);
        }

        ViewGroup.LayoutParams closeLp = this.closeButton.getLayoutParams();
        if (closeLp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) closeLp;
            // Adds fixed pixel offsets to the bar insets. Example: a 66 px top inset gives a 98 px
            // top margin, and a 0 px right inset gives a 52 px right margin.
            mlp.setMargins(mlp.leftMargin, tappable.top + 32, tappable.right + 52, mlp.bottomMargin);
            this.closeButton.setLayoutParams(mlp);
        } else {
            ElmerenSdk.logError("Unexpected LayoutParams type for closeButton");
        }

        // The page receives dp values in a JSON object such as
        // {"left":0,"top":24,"right":0,"bottom":16}; if building it fails, the partial object is
        // still used.
        JSONObject insetsObj = new JSONObject();
        try {
            insetsObj.put("left", pxToDp(this.lastInsets.left));
            insetsObj.put("top", pxToDp(this.lastInsets.top));
            insetsObj.put("right", pxToDp(this.lastInsets.right));
            insetsObj.put("bottom", pxToDp(this.lastInsets.bottom));
        } catch (Exception e) {
            ElmerenSdk.logError("Failed to generate insets JSON", e);
        }

        // The first insets pass starts loading the page; later passes update the loaded page.
        if (!this.loadStarted) {
            loadPage(insetsObj.toString());
        } else if (this.pageReady) {
            try {
                String js = "window.elmeren.updateSafeAreaInsets(" + insetsObj + ")";
                this.webView.evaluateJavascript(js, null);
            } catch (Exception e) {
                ElmerenSdk.logError("Failed to update insets", e);
            }
        }

        return insets;
    }

    /**
     * Returns the keyboard's bottom inset in pixels. On R and later it comes from the IME inset
     * type; before R it is estimated as the system-window bottom minus the stable bottom.
     */
    private int getImeBottomInset(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return insets.getInsets(WindowInsets.Type.ime()).bottom;
        } else {
            if (this.lastInsets == null) return 0;
            // Example: with the keyboard open, a system-window bottom of 900 and a stable bottom
            // of 126 give 774; with it closed both match and the result is 0. Math.max stops a
            // negative value.
            return Math.max(0, insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom());
        }
    }

    /**
     * On R and later the tappable-element insets are used, which leave out gesture-only areas;
     * earlier versions fall back to the full system-window insets.
     */
    private Rect getSystemInsetsRect(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets tappable = insets.getInsets(WindowInsets.Type.tappableElement());
            return new Rect(tappable.left, tappable.top, tappable.right, tappable.bottom);
        } else {
            int top = insets.getSystemWindowInsetTop();
            int bottom = insets.getSystemWindowInsetBottom();
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();
            return new Rect(left, top, right, bottom);
        }
    }

    /**
     * Must run at most once; loadStarted is set first so any pass that arrives later updates the
     * page instead of posting again.
     */
    private void loadPage(String safeAreaInsets) {
        this.loadStarted = true;

        String url = "https://" + this.config.getDomain() + "/sdk" + this.config.getPath();
        String postParams = buildParams(safeAreaInsets);
        // The parameters, including the token, are sent as a UTF-8 POST body rather than as a
        // query string.
        this.webView.postUrl(url, postParams.getBytes(StandardCharsets.UTF_8));
    }

    private float pxToDp(int px) {
        // Example: 88 px at density 2.75 gives 32 dp, the unit page layout expects.
        return px / getResources().getDisplayMetrics().density;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Before ready, the first pass has either already started the load or will; only a ready
        // page can take new insets after rotation or resize.
        if (this.pageReady) {
            getWindow().getDecorView().requestApplyInsets();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The config Parcelable is defined by this library, so the extras need its class loader to
        // unmarshal it.
        getIntent().setExtrasClassLoader(SupportViewConfiguration.class.getClassLoader());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used; the untyped one is deprecated there.
            this.config = getIntent().getParcelableExtra("config", SupportViewConfiguration.class);
        } else {
            this.config = getIntent().getParcelableExtra("config");
        }

        // If the intent has no config, the copy stored by onSaveInstanceState is used, for an
        // activity being recreated.
        if (this.config == null && savedInstanceState != null) {
            this.config = savedInstanceState.getParcelable("config");
        }

        if (this.config == null) {
            ElmerenSdk.logWarning("Missing SupportViewConfiguration from intent extras or saved instance state. Finishing.");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Below LARGE, meaning small, normal or undefined, the screen is locked to portrait; large
        // and xlarge screens may rotate.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // Hides the navigation bar in sticky immersive mode while laying out as if the bars were
        // stable and hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_support_view);
        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        this.webView = findViewById(R.id.webview);
        this.progressBar = findViewById(R.id.progress_spinner);
        this.errorLayout = findViewById(R.id.error_connection);
        this.closeButton = findViewById(R.id.close_button);
        ImageView errorIcon = findViewById(R.id.error_icon);
        TextView errorText = findViewById(R.id.error_text);

        // Colors and theme mode stored by ConfigStore style the native loading and error views,
        // with black text and accent and a white background when nothing is stored.
        ConfigStore store = new ConfigStore(this);
        int textColor = store.getColor("textColor", Color.BLACK);
        int accentColor = store.getColor("accentColor", Color.BLACK);
        int backgroundColor = store.getColor("backgroundColor", Color.WHITE);

        rootLayout.setBackgroundColor(backgroundColor);
        this.progressBar.setIndeterminateTintList(ColorStateList.valueOf(textColor));
        errorIcon.setImageTintList(ColorStateList.valueOf(accentColor));
        errorText.setTextColor(textColor);
        this.closeButton.setImageTintList(ColorStateList.valueOf(accentColor));

        // A theme mode of "dark" gives light status-bar icons; any other value gives dark icons.
        boolean isDark = store.getThemeMode().equals("dark");
        setLightStatusBar(!isDark);

        this.closeButton.setOnClickListener(v -> onCloseClicked(v));

        this.webView.setWebViewClient(new WebViewClient() {
            // Shows the error view only while the page has not reported ready; if ready already
            // arrived the call does nothing.
            private void showError() {
                if (!SupportViewActivity.this.pageReady) {
                    SupportViewActivity.this.progressBar.setVisibility(View.GONE);
                    SupportViewActivity.this.errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Show the error view if the page has not reported ready within 10 seconds.
                SupportViewActivity.mainHandler.postDelayed(() -> showError(), 10000L);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any failed resource request before ready, not only the main page, switches to
                // the error view.
                if (!SupportViewActivity.this.pageReady) {
                    SupportViewActivity.this.webView.setVisibility(View.GONE);
                    SupportViewActivity.this.progressBar.setVisibility(View.GONE);
                    SupportViewActivity.this.errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // File and content access are enabled alongside JavaScript and DOM storage, which the page
        // needs for its state and for uploads.
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAllowContentAccess(true);

        // Multiple windows are allowed so that window.open and target links reach onCreateWindow
        // below, which sends them outside the app.
        this.webView.getSettings().setSupportMultipleWindows(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.addJavascriptInterface(new JavascriptBridge(this), "Android");
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean userGesture, boolean isDialog, Message resultMsg) {
                // The hit test gives the URL of the link under the last touch, or null when the
                // window was opened by script with no such link.
                String url = view.getHitTestResult().getExtra();
                if (url == null) {
                    WebView popup = SupportViewActivity.this.createPopupView(view);
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(popup);
                    // Handing the popup back through the transport message lets the WebView load
                    // the new window's URL into it, where createPopupView redirects it.
                    resultMsg.sendToTarget();
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                safeStartActivity(view.getContext(), intent);
                // false tells the WebView no window was created, since the link was handed to
                // another app.
                return false;
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
                String[] acceptedTypes = fileChooserParams.getAcceptTypes();
                List<String> filteredTypes = new ArrayList<>();
                if (acceptedTypes != null) {
                    for (String type : acceptedTypes) {
                        if (type != null && !type.isEmpty() && type.contains("/")) {
                            filteredTypes.add(type);
                        }
                    }
                }

                if (SupportViewActivity.this.fileCallback != null) {
                    // Answering the older callback with null cancels it, so each callback the
                    // WebView hands out gets a reply before being replaced.
                    SupportViewActivity.this.fileCallback.onReceiveValue(null);
                }

                SupportViewActivity.this.fileCallback = callback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                if (fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                if (filteredTypes.size() == 1) {
                    intent.setType(filteredTypes.get(0));
                } else {
                    intent.setType("*/*");
                    if (filteredTypes.size() > 1) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, filteredTypes.toArray(new String[0]));
                    }
                }

                safeStartActivityForResult(SupportViewActivity.this, Intent.createChooser(intent, "Select File"), 100);
                return true;
            }
        });

        // Registers this activity with the SDK weakly, so the SDK can reach the open support
        // screen without keeping it alive.
        ElmerenSdk.supportActivityRef = new WeakReference<>(this);
        this.progressBar.setVisibility(View.VISIBLE);
        // Until ready, the spinner and the native close button are shown so the user can still
        // leave during loading or after an error.
        this.closeButton.setVisibility(View.VISIBLE);

        installInsetsListener();
        // Asks for an insets pass; the listener installed on the line above then posts the page on
        // its first run.
        getWindow().getDecorView().requestApplyInsets();
    }

    // Popup windows opened by the page are redirected to an external browser.
    private WebView createPopupView(WebView parentView) {
        // Never attached to the layout; it exists only to receive the first navigation of the new
        // window.
        WebView popupView = new WebView(parentView.getContext());
        popupView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                safeStartActivity(view.getContext(), intent);
                // Returning true stops the popup from loading the URL itself after the intent is
                // sent.
                return true;
            }
        });
        return popupView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate find the config in savedInstanceState when the activity is recreated
        // without its intent extras.
        outState.putParcelable("config", this.config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 matches the chooser launched in onShowFileChooser; results with no
        // pending callback are ignored.
        if (requestCode == 100 && this.fileCallback != null) {
            Uri[] results;
            if (resultCode == RESULT_OK && data != null) {
                // Multiple selections arrive as ClipData. A single pick arrives as the data URI,
                // with the data string as a last fallback.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                } else {
                    Uri dataUri = data.getData();
                    if (dataUri != null) {
                        results = new Uri[]{dataUri};
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null && !dataString.isEmpty()) {
                            results = new Uri[]{Uri.parse(dataString)};
                        } else {
                            results = null;
                        }
                    }
                }
            } else {
                // A null result, whether from cancelling or getting no usable data, tells the
                // WebView no file was chosen.
                results = null;
            }

            this.fileCallback.onReceiveValue(results);
            // Cleared so this callback is not answered a second time by a later chooser request.
            this.fileCallback = null;
        }
    }

    /**
     * Closing goes through ElmerenSdk, the same as the page's close() bridge call.
     */
    private static void onCloseClicked(View v) {
        ElmerenSdk.close();
    }

    /**
     * Logs the call through Logger and skips a null intent, then starts the activity from the
     * given context.
     */
    static final void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Same as safeStartActivity but starts for a result, so the request code reaches
     * onActivityResult.
     */
    static final void safeStartActivityForResult(Activity context, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        context.startActivityForResult(intent, requestCode);
    }
}
