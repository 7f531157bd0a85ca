/*
 * Runs the SDK end to end under Robolectric against an SdkServer built with the same app id and
 * key that HostActivity passes to initialize. Connectivity and the launcher entry are set up
 * before the SDK starts, and the test waits for the fetched settings to be stored. It then opens
 * the support page and a resource page, drives each through its JavaScript bridge, and delivers a
 * notification and taps it. Each wait polls through SdkTestSupport.waitFor, because the server
 * calls and the listener callbacks finish asynchronously. The run ends by printing every event and
 * push token the server received.
 */
package com.elmeren.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.elmeren.sdk.server.SdkServer;

import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * Does the app's part for the support SDK under Robolectric, against the stub server, and prints
 * what comes back. Robolectric's WebView loads nothing, so the page's calls are made here through
 * the bridge the SDK registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class SupportExample {

    /** The app's activity: it starts the SDK and carries out a pending notification action. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ElmerenSdk.initialize(this, "demo-app", "demo-key");
            ElmerenSdk.enableNotifications();
            // When this activity is built from a tapped notification's intent, this call carries
            // out that notification's action; the test then expects a support view started from
            // the reopened activity.
            if (ElmerenSdk.handlePendingNotificationAction(this)) {
                System.out.println("[app] pending notification action carried out");
            }
        }
    }

    static void print(String line) {
        System.out.println("[support] " + line);
    }

    /** Builds the support view the SDK started, prints its page and returns its bridge. */
    static SupportViewActivity.JavascriptBridge openStartedPage(Activity host) {
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity that
        // follows takes it; each call of this method therefore uses up exactly one started
        // activity.
        SdkTestSupport.waitFor("the support view to start", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        SupportViewActivity page = Robolectric.buildActivity(SupportViewActivity.class, started).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        // The @Config on this class swaps in PostRecordingWebView, so the extracted shadow holds
        // the URL and form body the page posted in place of a real load.
        PostRecordingWebView shadow = Shadow.extract(webView);
        SdkTestSupport.waitFor("the page to load", () -> shadow.postedUrl != null);
        print("page URL: " + shadow.postedUrl);
        // Uri.decode only undoes %XX escapes, so the form-encoded '+' is turned back into a space
        // first.
        print("page POST body: " + Uri.decode(shadow.postedBody.replace('+', ' ')));
        // "Android" is the name the SDK registers its bridge under.
        return (SupportViewActivity.JavascriptBridge) shadow.getJavascriptInterface("Android");
    }

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer("demo-app", "demo-key");
        server.setSettings("{\"retryIntervalSecs\":30,\"recordRetentionAfterSecs\":3600,\"resetSessionAfterSecs\":600,"
                + "\"branding\":{\"textColor\":\"#202124\",\"accentColor\":\"#1A73E8\",\"backgroundColor\":\"#FFFFFF\",\"themeMode\":\"light\"}}");
        // Set before HostActivity calls initialize, so the SDK is already configured with this
        // server's address when it starts.
        System.setProperty("elmeren.server", server.url());

        // Routes Android Log output to stdout, so the SDK logging enabled next is printed along
        // with the test's own lines.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ElmerenSdk.enableLogging();
        ElmerenSdk.setEventListener(new ElmerenEventListener() {
            @Override
            public void onOpen() {
                print("listener: onOpen");
            }

            @Override
            public void onClose() {
                print("listener: onClose");
            }

            @Override
            public void onUpdateUnreadMessageCount(int count) {
                print("listener: onUpdateUnreadMessageCount " + count);
            }

            @Override
            public void onUpdateUnansweredMessageCount(int count) {
                print("listener: onUpdateUnansweredMessageCount " + count);
            }
        });

        // The app's launcher activity, which a tapped notification starts.
        ComponentName launcher = new ComponentName(Robolectric.setupActivity(Activity.class), HostActivity.class);
        // A MAIN/LAUNCHER filter lets a lookup of the app's launcher activity resolve to
        // HostActivity, the activity a tapped notification should open.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Each setupActivity call creates a new throwaway Activity, used only to reach the package
        // manager.
        shadowOf(Robolectric.setupActivity(Activity.class).getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(Robolectric.setupActivity(Activity.class).getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // Wi-Fi connectivity is reported before the host is built, so the settings fetch can go
        // out as soon as the SDK starts.
        SdkTestSupport.setNetwork(RuntimeEnvironment.getApplication(), NetworkCapabilities.TRANSPORT_WIFI, true);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ConfigStore store = new ConfigStore(host);
        // ConfigStore reads the same preferences file the SDK writes, so a stored
        // retryIntervalSecs shows the settings have been saved.
        SdkTestSupport.waitFor("the settings", () -> store.getOptionalDouble("retryIntervalSecs") != null);
        // For example, Color.parseColor("#1A73E8") gives 0xFF1A73E8, so this prints "#ff1a73e8",
        // alpha included.
        print("settings stored: retryIntervalSecs=" + store.getOptionalDouble("retryIntervalSecs")
                + " accentColor=#" + Integer.toHexString(store.getColor("accentColor", 0)) + " theme=" + store.getThemeMode());

        // Player, tags and fields are set before the support view opens, and the page's POST body
        // is printed once it loads.
        ElmerenSdk.setPlayer(new ElmerenPlayer().setId("player-42").setName("Ada").setEmail("ada@example.com").setTier(3));
        ElmerenSdk.addTags(Set.of("vip", "beta"));
        ElmerenSdk.addFields(Map.of("level", 12, "guild", "owls"));

        ElmerenSdk.openSupport(host);
        SupportViewActivity.JavascriptBridge bridge = openStartedPage(host);
        bridge.ready();
        // The arguments are unread then unanswered, the same order InAppMessenger uses when it
        // passes fetched counts to this method.
        bridge.messageCountsChanged(3, 1);
        bridge.close();
        // The next view is opened only after the SDK has cleared its reference to the closed one.
        SdkTestSupport.waitFor("the close", () -> ElmerenSdk.supportActivityRef == null);

        ElmerenSdk.openResource(host, "faq");
        openStartedPage(host).close();
        SdkTestSupport.waitFor("the close", () -> ElmerenSdk.supportActivityRef == null);

        ElmerenSdk.registerPushToken("fcm", "token-abc");
        ElmerenSdk.recordRetention();

        String deviceId = ElmerenSdk.deviceId;
        server.setMessageCounts(deviceId, 5, 2);
        // The background report comes before the push arrives; the test then reads the
        // notification the SDK posted.
        ElmerenSdk.setIsInForeground(false);
        ElmerenSdk.handleNotification(false, Map.of("source", "elmeren", "id", "msg-7", "title", "Support replied", "body", "We fixed your purchase."));
        NotificationManager notifications = host.getSystemService(NotificationManager.class);
        // This takes the first notification posted, the one from the payload above.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        print("notification shown: " + shown.extras.getString(Notification.EXTRA_TITLE) + " / " + shown.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent gives the intent the PendingIntent would launch, so building HostActivity
        // from it stands for the user's tap.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        HostActivity reopened = Robolectric.buildActivity(HostActivity.class, tapped).setup().get();
        ElmerenSdk.setIsInForeground(true);
        openStartedPage(reopened).close();
        // Five matches the unread count set on the server for this device, so reaching it shows
        // the counts were fetched after the return to the foreground.
        SdkTestSupport.waitFor("the message counts", () -> ElmerenSdk.getUnreadMessageCount() == 5);

        // Events are sent asynchronously one by one from a queue, so the test waits for at least
        // eight events and the push token before printing.
        SdkTestSupport.waitFor("the events", () -> server.events().size() >= 8 && server.pushTokens().size() == 1);
        for (String event : server.events()) {
            print("server received event: " + event);
        }
        print("server received push token: " + server.pushTokens().get(0));
        server.stop();
    }
}
