/*
 * Robolectric tests of how ElmerenSdk stores settings fetched from a stub server in ConfigStore,
 * how those settings time retention events and session resets, and that the device id survives an
 * SDK reset. Each test starts from a reset SDK, a fresh server and a Wi-Fi network with internet,
 * and reads stored values back through its own ConfigStore.
 */
package com.elmeren.sdk.android;

import static com.elmeren.sdk.android.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.elmeren.sdk.server.SdkServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {
    private SdkServer server;
    private Application app;
    private ConfigStore store;

    @Before
    public void startServer() throws Exception {
        server = SdkTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        store = new ConfigStore(app);
        SdkTestSupport.setNetwork(app, NetworkCapabilities.TRANSPORT_WIFI, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fetchedSettingsAreStoredAndANullOneIsRemovedWhileAnInvalidOneStays() throws Exception {
        server.setSettings("{\"retryIntervalSecs\":60,\"resetSessionAfterSecs\":120,\"recordRetentionAfterSecs\":30,"
                + "\"branding\":{\"accentColor\":\"#00FF00\",\"themeMode\":\"dark\"}}");
        ElmerenSdk.initialize(app, "app", "key");
        // Settings are fetched during initialize, so the test waits until they are in the store.
        waitFor("the settings", () -> store.getOptionalDouble("retryIntervalSecs") != null);
        assertEquals(120.0, store.getOptionalDouble("resetSessionAfterSecs"), 0.0);
        assertEquals(Color.GREEN, store.getColor("accentColor", Color.BLACK));
        // backgroundColor was not sent, so the default that was passed in comes back.
        assertEquals(Color.WHITE, store.getColor("backgroundColor", Color.WHITE));
        assertEquals("dark", store.getThemeMode());

        // A null value removes the key: retryIntervalSecs goes away, and branding null resets the
        // accent color to the default and the theme to "light". The invalid "soon" leaves 120 in
        // place, and the absent recordRetentionAfterSecs keeps 30.
        server.setSettings("{\"retryIntervalSecs\":null,\"resetSessionAfterSecs\":\"soon\",\"branding\":null}");
        // The foreground cycle is what triggers the new settings fetch.
        ElmerenSdk.setIsInForeground(false);
        ElmerenSdk.setIsInForeground(true);
        waitFor("the new settings", () -> store.getOptionalDouble("retryIntervalSecs") == null);
        assertEquals(120.0, store.getOptionalDouble("resetSessionAfterSecs"), 0.0);
        assertEquals(30.0, store.getOptionalDouble("recordRetentionAfterSecs"), 0.0);
        assertEquals(Color.BLACK, store.getColor("accentColor", Color.BLACK));
        assertEquals("light", store.getThemeMode());
    }

    @Test
    public void retentionIsRecordedOncePerIntervalAndALongBackgroundStartsANewSession() throws Exception {
        server.setSettings("{\"recordRetentionAfterSecs\":60,\"resetSessionAfterSecs\":30}");
        ElmerenSdk.initialize(app, "app", "key");
        waitFor("the settings", () -> store.getOptionalDouble("resetSessionAfterSecs") != null);
        ElmerenSdk.setPlayer(new ElmerenPlayer().setId("p1"));

        ElmerenSdk.recordRetention();
        // The second call within the 60-second interval records nothing. After 60 seconds the
        // third call records again, giving two retention events.
        ElmerenSdk.recordRetention();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        ElmerenSdk.recordRetention();

        ElmerenSdk.setIsInForeground(false);
        // A 29-second background stays under the 30-second limit, so the session continues. The
        // later 30-second background ends it and starts a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        ElmerenSdk.setIsInForeground(true);
        ElmerenSdk.setIsInForeground(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ElmerenSdk.setIsInForeground(true);

        waitFor("the events", () -> server.events().size() == 5);
        assertEquals(List.of("session_start", "retention", "retention", "session_end", "session_start"), SdkTestSupport.eventTypes(server));
    }

    @Test
    public void deviceIdStaysAcrossStarts() throws Exception {
        ElmerenSdk.initialize(app, "app", "key");
        String first = ElmerenSdk.deviceId;
        // resetSdk sets deviceId to null, so the matching value after the second initialize must
        // come from state kept outside the SDK's static fields.
        SdkTestSupport.resetSdk();
        ElmerenSdk.initialize(app, "app", "key");
        assertEquals(first, ElmerenSdk.deviceId);
    }
}
