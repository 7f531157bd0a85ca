package com.elmeren.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.elmeren.sdk.server.SdkServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Shared by the support SDK's tests and example. */
public class SdkTestSupport {

    /**
     * Runs the main looper until the condition holds, while the SDK's server calls finish on their
     * own thread. Fails after five seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A listener that records each call as one line: open, close, unread N, unanswered N. */
    public static ElmerenEventListener recordingListener(List<String> heard) {
        return new ElmerenEventListener() {
            @Override
            public void onOpen() {
                heard.add("open");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }

            @Override
            public void onUpdateUnreadMessageCount(int count) {
                heard.add("unread " + count);
            }

            @Override
            public void onUpdateUnansweredMessageCount(int count) {
                heard.add("unanswered " + count);
            }
        };
    }

    /** The types of the events the stub server received, in order. */
    public static List<String> eventTypes(SdkServer server) {
        List<String> types = new ArrayList<>();
        for (String event : server.events()) {
            types.add(event.replaceAll(".*\"type\":\"([a-z_]+)\".*", "$1"));
        }
        return types;
    }

    /** Lets the SDK's server calls and what they post to the main looper run to their end. */
    public static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            ServerApi.executor.submit(() -> {}).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Gives the device an active network of the given transport, with or without internet, as
     * Robolectric starts with none.
     */
    public static void setNetwork(Context context, int transport, boolean internet) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setDefaultNetworkActive(true);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Resets the SDK and starts a stub server for app "app" with key "key", pointing the SDK at it. */
    public static SdkServer startServer() throws Exception {
        resetSdk();
        SdkServer server = new SdkServer("app", "key");
        System.setProperty(ServerApi.SERVER_PROPERTY, server.url());
        return server;
    }

    /** Puts the SDK back as it is before initialize, with none of its static state left. */
    public static void resetSdk() throws ReflectiveOperationException {
        ElmerenSdk.eventListener = null;
        ElmerenSdk.reset();
        ElmerenSdk.initialized = false;
        ElmerenSdk.appId = null;
        ElmerenSdk.appKey = null;
        ElmerenSdk.deviceId = null;
        ElmerenSdk.appContext = null;
        ElmerenSdk.eventListener = null;
        ElmerenSdk.lifecycleTracker = null;
        ElmerenSdk.inAppMessenger = null;
        ElmerenSdk.eventTracker = null;
        ElmerenSdk.pushRegistrar = null;
        ElmerenSdk.supportActivityRef = null;
        ElmerenSdk.inForeground = true;
        ElmerenSdk.unreadMessageCount = 0;
        ElmerenSdk.unansweredMessageCount = 0;
        ElmerenSdk.notificationsEnabled = false;
        ElmerenSdk.youngPlayer = false;
        ElmerenSdk.privacyMode = false;
        for (String name : new String[] {"networkCallbackRegistered", "networkType"}) {
            Field field = ElmerenSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }
}
