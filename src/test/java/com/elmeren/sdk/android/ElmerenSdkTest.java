/*
 * Robolectric tests that drive ElmerenSdk's static API against a stub SdkServer that is started
 * fresh before each test. A recording listener turns each callback into a line in heard, and the
 * tests assert on those lines, on the events and push tokens the server received, and on the
 * activities started from the shadowed activity. Network state is set through
 * SdkTestSupport.setNetwork, and waitFor and settle run the main looper while server calls finish
 * on ServerApi's executor.
 */
package com.elmeren.sdk.android;

import static com.elmeren.sdk.android.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.elmeren.sdk.server.SdkServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ElmerenSdkTest {
    private SdkServer server;
    private Application app;
    private Activity activity;
    /**
     * Listener callbacks in call order, such as "open" or "unread 4".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // startServer first clears all of the SDK's static state, so every test begins
        // uninitialized, and it points the SDK at this server's URL.
        server = SdkTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.setupActivity(Activity.class);
        // This has to come after startServer, because its reset sets eventListener to null.
        ElmerenSdk.setEventListener(SdkTestSupport.recordingListener(heard));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void initializeOnline() {
        // The network gets Wi-Fi with internet before initialize, so server calls can go out right
        // away.
        SdkTestSupport.setNetwork(app, NetworkCapabilities.TRANSPORT_WIFI, true);
        ElmerenSdk.initialize(app, "app", "key");
    }

    @Test
    public void nothingOpensBeforeInitialize() {
        // Before initialize, no intent is built, nothing is started and the listener hears
        // nothing.
        assertNull(ElmerenSdk.createSupportViewIntent(activity, "/help-center", null));
        ElmerenSdk.openSupport(activity);
        // An always-true condition just idles the main looper once, so anything openSupport posted
        // has already run before the checks.
        waitFor("the main looper", () -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(), heard);
    }

    @Test
    public void openSupportAndResourceStartTheSupportViewWithTheirPaths() throws Exception {
        initializeOnline();
        ElmerenSdk.setLanguage("de");

        ElmerenSdk.openSupport(activity);
        ElmerenSdk.openResource(activity, "faq", new ElmerenConfig().setLanguage("fr"));
        waitFor("both pages", () -> heard.size() == 2);

        // Robolectric hands back the most recently started activity first, so the faq page, which
        // was opened second, comes out before the help page.
        SupportViewConfiguration faq = shadowOf(activity).getNextStartedActivity().getParcelableExtra("config", SupportViewConfiguration.class);
        SupportViewConfiguration help = shadowOf(activity).getNextStartedActivity().getParcelableExtra("config", SupportViewConfiguration.class);
        assertEquals("/help-center", help.getPath());
        // The help page takes the global language set with setLanguage, while the faq page's own
        // config overrides it with "fr".
        assertEquals("de", help.getLanguage());
        assertEquals("/resources/faq", faq.getPath());
        assertEquals("fr", faq.getLanguage());
        assertEquals("app.elmeren.app", faq.getDomain());
        assertEquals(DeviceInfo.getDeviceId(app), faq.getDeviceId());
        assertEquals(List.of("open", "open"), heard);
        // The open events reach the server through the executor, so they are waited for separately
        // from the listener.
        waitFor("the open events", () -> SdkTestSupport.eventTypes(server).equals(List.of("open", "open")));
    }

    @Test
    public void metadataMergesConfigAndKeepsSdkFieldsAndPrivacy() throws Exception {
        // Cellular without internet is enough here, because getMetadata is built locally and the
        // test only needs "_networkType" to read "cellular".
        SdkTestSupport.setNetwork(app, NetworkCapabilities.TRANSPORT_CELLULAR, false);
        ElmerenSdk.initialize(app, "app", "key");
        ElmerenSdk.setPlayer(new ElmerenPlayer().setId("p1").setName("Ada").setTier(2));
        ElmerenSdk.setSignedMetadataToken("signed-token");
        ElmerenSdk.setTags(Set.of("vip"));
        ElmerenSdk.addField("level", 3);
        // A field whose name starts with an underscore collides with an SDK field, and the SDK
        // value wins ("android" below).
        ElmerenSdk.addField("_platform", "x");
        // Young player mode switches on "_privacyMode" and keeps "_carrier" out of the fields.
        ElmerenSdk.setYoungPlayer(true);
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setNetworkOperatorName("Carrier");

        // The per-call config is merged over the global values: tags become vip plus beta, giving
        // length 2, and level 4 replaces 3. The global tags themselves stay {vip}.
        JSONObject metadata = ElmerenSdk.getMetadata(new ElmerenConfig().setTags(List.of("beta")).setFields(Map.of("level", 4)));

        assertEquals("signed-token", metadata.getString("signed"));
        JSONObject unsigned = metadata.getJSONObject("unsigned");
        assertEquals("p1", unsigned.getJSONObject("player").getString("id"));
        assertEquals(2, unsigned.getJSONArray("tags").length());
        JSONObject fields = unsigned.getJSONObject("fields");
        assertEquals(4, fields.getInt("level"));
        assertEquals("android", fields.getString("_platform"));
        assertEquals("cellular", fields.getString("_networkType"));
        assertTrue(fields.getBoolean("_youngPlayer"));
        assertTrue(fields.getBoolean("_privacyMode"));
        assertFalse(fields.has("_carrier"));
        assertTrue(fields.has("_androidApiVersion") && fields.has("_model") && fields.has("_osVersion"));
        assertEquals(Set.of("vip"), ElmerenSdk.getTags());

        ElmerenSdk.setYoungPlayer(false);
        // With young player mode off again, the carrier set earlier appears in the fields.
        assertEquals("Carrier", ElmerenSdk.getMetadata(null).getJSONObject("unsigned").getJSONObject("fields").getString("_carrier"));
    }

    @Test
    public void sessionsFollowPlayerAndTokenAndResetClearsCounts() throws Exception {
        initializeOnline();
        // A player without an id is set first and then one with id p1. Together with the token
        // calls below, these produce four session events in all, alternating start and end.
        ElmerenSdk.setPlayer(new ElmerenPlayer().setName("no id"));
        ElmerenSdk.setPlayer(new ElmerenPlayer().setId("p1"));
        ElmerenSdk.setSignedMetadataToken("token");
        ElmerenSdk.setPlayer(null);
        // The count is written directly so that reset has a nonzero value to clear and report. The
        // listener hears "unread 0" only once.
        ElmerenSdk.unreadMessageCount = 2;
        ElmerenSdk.reset();
        waitFor("the listener", () -> heard.size() == 1);
        ElmerenSdk.setSignedMetadataToken("token");
        ElmerenSdk.setSignedMetadataToken(null);

        waitFor("the session events", () -> server.events().size() == 4);
        assertEquals(List.of("session_start", "session_end", "session_start", "session_end"), SdkTestSupport.eventTypes(server));
        assertEquals(List.of("unread 0"), heard);
        assertNull(ElmerenSdk.getPlayer());
        assertEquals(0, ElmerenSdk.getUnreadMessageCount());
    }

    @Test
    public void eventsWaitForConnectivityAndFailedOnesAreSentAgainAfterTheRetryInterval() throws Exception {
        // There is no network yet, since Robolectric starts with none, so the retention event
        // stays queued and nothing reaches the server.
        ElmerenSdk.initialize(app, "app", "key");
        ElmerenSdk.recordRetention();
        assertEquals(List.of(), server.events());

        // The server refuses calls, so the send attempt made once the network and foreground come
        // back fails.
        server.setAvailable(false);
        SdkTestSupport.setNetwork(app, NetworkCapabilities.TRANSPORT_WIFI, true);
        ElmerenSdk.setIsInForeground(false);
        ElmerenSdk.setIsInForeground(true);
        SdkTestSupport.settle();
        server.setAvailable(true);
        // After 299 seconds the failed event has not been resent. The 300th second reaches the
        // retry interval and triggers the resend.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(299));
        assertEquals(List.of(), server.events());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor("the retried event", () -> SdkTestSupport.eventTypes(server).equals(List.of("retention")));
    }

    @Test
    public void messageCountsComeFromTheServerAndReachTheListenerOnChange() {
        initializeOnline();
        // The server reports unread 4 and unanswered 1 for this device, and setting a player
        // fetches them. Both values change from 0, so there are two listener lines.
        server.setMessageCounts(DeviceInfo.getDeviceId(app), 4, 1);
        ElmerenSdk.setPlayer(new ElmerenPlayer().setId("p1"));
        waitFor("the counts", () -> heard.size() == 2);
        server.setMessageCounts(DeviceInfo.getDeviceId(app), 4, 0);
        // A foreground notification triggers a refetch. Only unanswered changed (1 to 0), so only
        // that line is added, and unread stays 4 with no new call.
        ElmerenSdk.handleNotification(true, Map.of("source", "elmeren", "id", "1", "title", "t", "body", "b"));
        waitFor("the listener", () -> heard.size() == 3);

        assertEquals(List.of("unread 4", "unanswered 1", "unanswered 0"), heard);
        assertEquals(4, ElmerenSdk.getUnreadMessageCount());
    }

    @Test
    public void countsAskedForDuringAFetchAreFetchedWhenItsAnswerIsIn() throws Exception {
        initializeOnline();
        server.setMessageCounts(DeviceInfo.getDeviceId(app), 3, 0);
        ElmerenSdk.setPlayer(new ElmerenPlayer().setId("p1"));
        // This blocks until the first fetch's server call has run. Its answer may still be waiting
        // on the main looper when the notification below asks again, and the count reaching 7
        // shows the later request was still fetched.
        ServerApi.executor.submit(() -> {}).get();
        server.setMessageCounts(DeviceInfo.getDeviceId(app), 7, 0);
        ElmerenSdk.handleNotification(true, Map.of("source", "elmeren", "id", "1", "title", "t", "body", "b"));

        waitFor("the newer counts", () -> ElmerenSdk.getUnreadMessageCount() == 7);
    }

    @Test
    public void pushTokenRegisteredAfterInitializeIsSentOnce() throws Exception {
        initializeOnline();
        waitFor("the main looper", () -> true);
        ElmerenSdk.registerPushToken("fcm", "t-1");
        waitFor("the token", () -> server.pushTokens().size() == 1);
        // Letting all pending work finish and checking again shows the token was not sent a second
        // time.
        SdkTestSupport.settle();
        assertEquals(1, server.pushTokens().size());
    }

    @Test
    public void pushTokenRegisteredBeforeInitializeIsSentOnceWithTheIds() {
        // Before initialize, the token is not sent at all.
        ElmerenSdk.registerPushToken("fcm", "token-1");
        waitFor("the main looper", () -> true);
        assertEquals(List.of(), server.pushTokens());

        initializeOnline();
        // The token is registered again after initialize, and the foreground cycle below must not
        // send it a second time. The one request carries token, platform and device id.
        ElmerenSdk.registerPushToken("fcm", "token-1");
        waitFor("the token", () -> server.pushTokens().size() == 1);
        ElmerenSdk.setIsInForeground(false);
        ElmerenSdk.setIsInForeground(true);
        waitFor("the main looper", () -> true);

        assertEquals(1, server.pushTokens().size());
        assertTrue(server.pushTokens().get(0).contains("\"token\":\"token-1\""));
        assertTrue(server.pushTokens().get(0).contains("\"platform\":\"fcm\""));
        assertTrue(server.pushTokens().get(0).contains(DeviceInfo.getDeviceId(app)));
    }

    @Test
    public void notificationIsShownOnlyWhenEnabledAndTheAppIsNotActiveAndItsTapOpensSupport() {
        // A launcher activity is registered so the SDK has an activity to open when the
        // notification is tapped.
        ComponentName launcher = new ComponentName(app, Activity.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        Map<String, String> payload = Map.of("source", "elmeren", "id", "m1", "title", "Reply", "body", "Hello");
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        assertFalse(ElmerenSdk.isElmerenNotification(Map.of("source", "other", "id", "m1", "title", "t", "body", "b")));
        // A payload from another source, or one missing body, is not treated as one of this SDK's
        // notifications.
        assertFalse(ElmerenSdk.isElmerenNotification(Map.of("source", "elmeren", "id", "m1", "title", "t")));
        initializeOnline();
        // The first call comes before enableNotifications and the second while the app is active,
        // so neither shows anything; only the third call does.
        ElmerenSdk.handleNotification(false, payload);
        ElmerenSdk.enableNotifications();
        ElmerenSdk.handleNotification(true, payload);
        assertEquals(0, shadowOf(manager).size());
        ElmerenSdk.handleNotification(false, payload);
        assertEquals(1, shadowOf(manager).size());

        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Reply", shown.extras.getString(Notification.EXTRA_TITLE));
        // The tap intent is the one saved in the notification's content intent, and launching an
        // activity with it leaves the pending action to handle.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        Activity launched = Robolectric.buildActivity(Activity.class, tapped).setup().get();
        assertTrue(ElmerenSdk.handlePendingNotificationAction(launched));
        // The action is used up on the first call, so a second call returns false.
        assertFalse(ElmerenSdk.handlePendingNotificationAction(launched));
        waitFor("the support view", () -> heard.contains("open"));
        assertEquals(SupportViewActivity.class.getName(), shadowOf(launched).getNextStartedActivity().getComponent().getClassName());

        ElmerenSdk.disableNotifications();
        // Once notifications are disabled, a new payload adds nothing, and the count stays 1.
        ElmerenSdk.handleNotification(false, Map.of("source", "elmeren", "id", "m2", "title", "t", "body", "b"));
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void pendingActionWaitsForInitializeAndIsDroppedInTheBackground() throws Exception {
        Intent tapped = new Intent().putExtra(NotificationHandler.EXTRA_NOTIFICATION_ID, "m1");
        // Before initialize, the tapped action is not handled, but it is kept. After initialize, a
        // different activity handles it and gets true.
        assertFalse(ElmerenSdk.handlePendingNotificationAction(Robolectric.buildActivity(Activity.class, tapped).setup().get()));
        initializeOnline();
        assertTrue(ElmerenSdk.handlePendingNotificationAction(activity));

        SdkTestSupport.resetSdk();
        Intent tappedAgain = new Intent().putExtra(NotificationHandler.EXTRA_NOTIFICATION_ID, "m1");
        assertFalse(ElmerenSdk.handlePendingNotificationAction(Robolectric.buildActivity(Activity.class, tappedAgain).setup().get()));
        // This time the SDK is in the background when initialize runs, and the kept action is
        // dropped instead of handled.
        ElmerenSdk.setIsInForeground(false);
        initializeOnline();
        assertFalse(ElmerenSdk.handlePendingNotificationAction(activity));
    }

    @Test
    public void notificationPermissionIsAskedOnlyWithoutGrantOrRationale() {
        ElmerenSdk.requestNotificationPermission(activity);
        waitFor("the request", () -> true);
        // Without the grant or a rationale, the permission is requested, with request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Activity granted = Robolectric.setupActivity(Activity.class);
        ElmerenSdk.requestNotificationPermission(granted);
        waitFor("the main looper", () -> true);
        // Once the permission is granted, no request is made.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void onlyErrorsAreLoggedWhileLoggingIsOff() {
        ShadowLog.clear();
        // With logging off, info is suppressed but errors still go out. After enableLogging,
        // warnings are written too.
        ElmerenSdk.logInfo("hidden");
        ElmerenSdk.logError("shown");
        ElmerenSdk.enableLogging();
        ElmerenSdk.logWarning("now shown");
        ElmerenSdk.disableLogging();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ElmerenSdk")) {
            logged.add(item.type + " " + item.msg);
        }
        // Each entry is the Log priority number followed by the message, all under the tag
        // "ElmerenSdk".
        assertEquals(List.of(Log.ERROR + " shown", Log.WARN + " now shown"), logged);
    }
}
