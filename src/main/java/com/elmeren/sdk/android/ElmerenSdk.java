/*
 * Keeps all SDK state in static fields and works through static methods. initialize() runs once:
 * it builds the event tracker, lifecycle tracker and in-app messenger, then starts network
 * monitoring. After that, foreground, connectivity and session changes are passed on to whichever
 * of those components exist. A session begins when a signed token or a player with an id is set,
 * and ends when both are gone or on reset(). Ending a session zeroes the message counts. Global
 * tags, fields, player and device details are merged into a JSON metadata snapshot, which rides in
 * the intent that opens the support activity. Listener callbacks for open, close and count changes
 * are posted to the main looper instead of running inline.
 */
package com.elmeren.sdk.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.ChecksSdkIntAtLeast;

import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElmerenSdk {
    /**
     * initialize() sets these three. While any of them is null, createSupportViewConfiguration
     * returns null, so no support page can be opened.
     */
    static String appId;
    static String appKey;
    static String deviceId;
    /**
     * closeSupportActivity clears this and sets it to null. close() does nothing while it is null
     * or its activity has been collected.
     */
    static WeakReference<SupportViewActivity> supportActivityRef;
    /**
     * Holds the application context rather than the caller's context, so keeping it in a static
     * field does not keep an activity alive. It is null until initialize() runs.
     */
    static Context appContext;
    /**
     * Set to true only at the end of initialize(). It makes any later initialize() return at once,
     * and it gates both registering and unregistering of the network callback.
     */
    static boolean initialized = false;
    /**
     * Global tags and fields (next line) are merged into every metadata object. setTags and
     * setFields replace them with copies, and the getters return copies, so callers never hold the
     * live collections.
     */
    static Set<String> tags = new HashSet<>();
    static Map<String, Object> fields = new HashMap<>();
    static ElmerenPlayer player;
    static String language;
    /**
     * Together with a player id, this decides whether a session is active. When set, it goes into
     * metadata under the top-level "signed" key.
     */
    static String signedMetadataToken;
    static ElmerenEventListener eventListener;
    static LifecycleTracker lifecycleTracker;
    static InAppMessenger inAppMessenger;
    static EventTracker eventTracker;
    /**
     * registerPushToken may create this before initialize(). In that case initialize() later calls
     * configure on it with the ids it has just set.
     */
    static PushRegistrar pushRegistrar;
    /**
     * setIsInForeground notifies components only when the new value differs from the one stored
     * here.
     */
    static boolean inForeground = true;
    /**
     * Records whether beginSession has run without a matching endSession, so updateSessionState
     * and reset() each trigger a transition only once.
     */
    static boolean sessionActive = false;
    /**
     * Within this class only endSession writes this count and the next one. It sets both to zero
     * and tells the listener only about a count that was nonzero.
     */
    static int unreadMessageCount = 0;
    static int unansweredMessageCount = 0;

    /**
     * Only the false-to-true change in enableNotifications starts the notification service.
     * disableNotifications just clears the flag.
     */
    static boolean notificationsEnabled = false;

    /**
     * Either this flag or privacyMode removes the carrier from metadata and adds _privacyMode.
     * Only youngPlayer adds _youngPlayer.
     */
    static boolean youngPlayer = false;
    static boolean privacyMode = false;

    /**
     * Bound to the main looper, so listener callbacks, activity starts and permission requests run
     * on the UI thread whatever thread made the call.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static ConnectivityManager connectivityManager;
    private static ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Prevents registering the same callback twice, or unregistering one that is not registered.
     */
    private static boolean networkCallbackRegistered = false;

    /**
     * Holds the last transport seen by updateNetworkState. It is null when there is no active
     * network, and otherwise "wifi", "cellular", "ethernet", "other" or "unknown". Metadata
     * includes it as _networkType only when it is non-null.
     */
    private static String networkType = null;
    /**
     * While this is false, log() drops every level except ERROR.
     */
    static boolean loggingEnabled = false;

    public static enum LogLevel {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    /**
     * Runs on the activity's UI thread through close(). The reference is cleared before the close
     * is announced, so a second close(), even one posted before the first ran, sends no second
     * onClose.
     */
    private static void closeSupportActivity(SupportViewActivity supportActivity) {
        // Returns early when an earlier close has already cleared the reference.
        if (supportActivityRef == null) return;
        supportActivity.finish();
        supportActivityRef.clear();
        supportActivityRef = null;

        onSdkClosed();
    }

    /**
     * Returns null until initialize() has set the app and device ids. A non-null language in
     * config wins; otherwise the global language is used, which may itself be null. Metadata is
     * converted to a string here, so the activity receives a snapshot taken now, and later tag or
     * field changes do not reach it.
     */
    private static SupportViewConfiguration createSupportViewConfiguration(String path, ElmerenConfig config) {
        if (appId == null || appKey == null || deviceId == null) {
            return null;
        }

        String configLanguage = language;
        if (config != null && config.getLanguage() != null) {
            configLanguage = config.getLanguage();
        }

        JSONObject metadata = getMetadata(config);

        return new SupportViewConfiguration(
                appId,
                appKey,
                deviceId,
                path,
                configLanguage,
                metadata.toString()
        );
    }

    public static boolean handlePendingNotificationAction(Context context) {
        return handlePendingNotificationAction(context, null);
    }

    /**
     * All handling is done by NotificationHandler. This overload only forwards the optional
     * config.
     */
    public static boolean handlePendingNotificationAction(Context context, ElmerenConfig config) {
        return NotificationHandler.handlePendingNotificationAction(context, config);
    }

    /**
     * The in-app messenger is told about every valid payload, even while the app is active. Only
     * when the app is not active is the payload parsed and shown as a system notification. A
     * payload that fails isElmerenNotification returns at once and touches nothing.
     */
    public static void handleNotification(boolean appActive, Map<String, String> data) {
        if (!isElmerenNotification(data)) return;

        if (inAppMessenger != null) {
            inAppMessenger.onNotificationReceived();
        }

        if (appActive) return;

        ElmerenNotification notification = NotificationParser.parse(data);

        if (notification == null) {
            logWarning("Failed to parse notification from notification data");
            return;
        }

        NotificationHandler.showNotification(appContext, notification);
    }

    @ChecksSdkIntAtLeast
    public static boolean isSupported() {
        // Requires Android 9, API level 28, or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isElmerenNotification(Map<String, String> data) {
        if (data == null) {
            return false;
        }

        // All four keys are required, and source must equal "elmeren" exactly. Any other payload
        // is ignored by handleNotification.
        return data.containsKey("source") && data.get("source").equals("elmeren") &&
                data.containsKey("id") && data.containsKey("title") && data.containsKey("body");
    }

    /**
     * Runs on the main thread through onSdkClosed. Each target is called only if it exists, so
     * before initialize() at most the listener is reached.
     */
    private static void notifyClosed() {
        if (eventListener != null) {
            eventListener.onClose();
        }

        if (inAppMessenger != null) {
            inAppMessenger.onClose();
        }

        if (eventTracker != null) {
            eventTracker.onClose();
        }
    }

    public static void log(LogLevel level, String message) {
        log(level, message, null);
    }

    /**
     * Posted by endSession only after it has checked that a listener is set. The same applies to
     * the unanswered variant below.
     */
    private static void notifyUnreadCountCleared() {
        eventListener.onUpdateUnreadMessageCount(0);
    }

    private static void notifyUnansweredCountCleared() {
        eventListener.onUpdateUnansweredMessageCount(0);
    }

    /**
     * Runs on the main thread through onSdkOpened, after the activity start has been requested. It
     * uses the same null checks as notifyClosed.
     */
    private static void notifyOpened() {
        if (eventListener != null) {
            eventListener.onOpen();
        }

        if (inAppMessenger != null) {
            inAppMessenger.onOpen();
        }

        if (eventTracker != null) {
            eventTracker.onOpen();
        }
    }

    public static void openResource(Context context, String identifier) {
        openResource(context, identifier, null);
    }

    public static void openSupport(Context context) {
        openSupport(context, null);
    }

    private static void requestPostNotificationsPermission(Activity activity) {
        final String[] permissions = {
                Manifest.permission.POST_NOTIFICATIONS
        };

        // The request code is fixed at 0. The result is delivered to the activity's own
        // onRequestPermissionsResult, which this class does not handle.
        final int requestCode = 0;

        activity.requestPermissions(permissions, requestCode);
    }

    private static void onSdkClosed() {
        logInfo("SDK closed");
        // Posting defers the callbacks to a later main-thread message, so the listener never runs
        // inside closeSupportActivity's call stack.
        mainHandler.post(() -> notifyClosed());
    }

    private static void startNotificationService() {
        NotificationHandler.onNotificationsEnabled(appContext);
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored. Otherwise the given context starts the intent; a non-activity
        // context here behaves as Android's startActivity rules decide.
        if (intent == null) return;

        context.startActivity(intent);
    }

    private static void notifyConnectivityChanged(boolean hasNetworkConnectivity) {
        // Logs and forwards every update, even when the value has not changed since the last one.
        logInfo("hasNetworkConnectivity changed: " + hasNetworkConnectivity);

        if (lifecycleTracker != null) {
            lifecycleTracker.setHasNetworkConnectivity(hasNetworkConnectivity);
        }
        if (inAppMessenger != null) {
            inAppMessenger.setHasNetworkConnectivity(hasNetworkConnectivity);
        }
        if (eventTracker != null) {
            eventTracker.setHasNetworkConnectivity(hasNetworkConnectivity);
        }
        if (pushRegistrar != null) {
            pushRegistrar.setHasNetworkConnectivity(hasNetworkConnectivity);
        }
    }

    /**
     * Reads the field instead of taking a parameter, so it must run after setIsInForeground has
     * stored the new value.
     */
    private static void notifyForegroundChanged() {
        logInfo("isInForeground changed: " + inForeground);

        if (lifecycleTracker != null) {
            lifecycleTracker.setIsInForeground(inForeground);
        }
        if (inAppMessenger != null) {
            inAppMessenger.setIsInForeground(inForeground);
        }
        if (eventTracker != null) {
            eventTracker.setIsInForeground(inForeground);
        }
        if (pushRegistrar != null) {
            pushRegistrar.setIsInForeground(inForeground);
        }
    }

    private static void beginSession() {
        // The flag is set before the components are told, so a component that calls back into the
        // SDK already sees the session as active.
        sessionActive = true;

        if (inAppMessenger != null) {
            inAppMessenger.onSessionStarted();
        }

        if (eventTracker != null) {
            eventTracker.onSessionStarted();
        }
    }

    private static void endSession() {
        sessionActive = false;

        if (inAppMessenger != null) {
            inAppMessenger.onSessionEnded();
        }

        if (eventTracker != null) {
            eventTracker.onSessionEnded();
        }

        // The counts are read before they are zeroed, so only a count that was nonzero triggers a
        // listener update. Example: unread 3 and unanswered 0 post only the unread clear.
        boolean hadUnreadCount = getUnreadMessageCount() != 0;
        boolean hadUnansweredCount = getUnansweredMessageCount() != 0;

        unreadMessageCount = 0;
        unansweredMessageCount = 0;

        if (hadUnreadCount && eventListener != null) {
            mainHandler.post(() -> notifyUnreadCountCleared());
        }
        if (hadUnansweredCount && eventListener != null) {
            mainHandler.post(() -> notifyUnansweredCountCleared());
        }
    }

    private static void onSdkOpened() {
        logInfo("SDK opened");
        mainHandler.post(() -> notifyOpened());
    }

    /**
     * All three callbacks ignore their arguments and read the active network again, so
     * availability, loss and capability changes all take one path.
     */
    private static void setupConnectivityMonitoring(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                updateNetworkState();
            }

            @Override
            public void onLost(Network network) {
                updateNetworkState();
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                updateNetworkState();
            }
        };

        // initialize() sets initialized before calling this method. Otherwise
        // registerNetworkCallback would return without registering.
        registerNetworkCallback();
    }

    private static void registerNetworkCallback() {
        if (!initialized || connectivityManager == null || networkCallback == null) {
            return;
        }

        if (networkCallbackRegistered) {
            return;
        }

        // The flag is set before registering, and the guard above makes a repeated call return
        // early.
        networkCallbackRegistered = true;

        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        // Reads the current state immediately, so components get a connectivity value as soon as
        // the callback is registered.
        updateNetworkState();
    }

    /**
     * Called when the app moves to the background. When setIsInForeground reports foreground
     * again, the callback is registered again and the state is read afresh.
     */
    private static void unregisterNetworkCallback() {
        if (!initialized || connectivityManager == null || networkCallback == null) {
            return;
        }

        if (!networkCallbackRegistered) {
            return;
        }

        connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallbackRegistered = false;
    }

    /**
     * No active network gives a null type and connectivity false. An active network with null
     * capabilities gives "unknown" and true. Otherwise the INTERNET capability decides
     * connectivity. Example: a Wi-Fi network without INTERNET gives type "wifi" and connectivity
     * false.
     */
    private static void updateNetworkState() {
        if (connectivityManager == null) {
            return;
        }

        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            networkType = null;
            notifyConnectivityChanged(false);
            return;
        }

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (capabilities == null) {
            networkType = "unknown";
            notifyConnectivityChanged(true);
            return;
        }

        boolean hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        networkType = networkTypeOf(capabilities);
        notifyConnectivityChanged(hasInternet);
    }

    /**
     * Transports are checked in a fixed order, so a network that reports both Wi-Fi and cellular
     * is recorded as "wifi".
     */
    private static String networkTypeOf(NetworkCapabilities capabilities) {
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    private static void updateSessionState() {
        // Example: with no token, setPlayer with a player whose id is null ends an active session,
        // and setting a token afterwards begins one again. Setting the same state twice does
        // nothing, because of the sessionActive checks.
        boolean shouldBeActive = signedMetadataToken != null ||
                                (player != null && player.getId() != null);

        if (shouldBeActive && !sessionActive) {
            beginSession();
        } else if (!shouldBeActive && sessionActive) {
            endSession();
        }
    }

    /**
     * ERROR is always written, even when logging is disabled. The other levels are written only
     * after enableLogging. Every level uses one fixed tag, and the throwable is passed on when
     * present.
     */
    public static void log(LogLevel level, String message, Throwable throwable) {
        if (!loggingEnabled && level != LogLevel.ERROR) {
            return;
        }

        switch (level) {
            case DEBUG:
                if (throwable != null) {
                    Log.d("ElmerenSdk", message, throwable);
                } else {
                    Log.d("ElmerenSdk", message);
                }
                break;
            case INFO:
                if (throwable != null) {
                    Log.i("ElmerenSdk", message, throwable);
                } else {
                    Log.i("ElmerenSdk", message);
                }
                break;
            case WARNING:
                if (throwable != null) {
                    Log.w("ElmerenSdk", message, throwable);
                } else {
                    Log.w("ElmerenSdk", message);
                }
                break;
            case ERROR:
                if (throwable != null) {
                    Log.e("ElmerenSdk", message, throwable);
                } else {
                    Log.e("ElmerenSdk", message);
                }
                break;
        }
    }

    public static void logDebug(String message) {
        log(LogLevel.DEBUG, message);
    }

    public static void logInfo(String message) {
        log(LogLevel.INFO, message);
    }

    public static void logWarning(String message) {
        log(LogLevel.WARNING, message);
    }

    public static void logError(String message) {
        log(LogLevel.ERROR, message);
    }

    public static void logError(String message, Throwable throwable) {
        log(LogLevel.ERROR, message, throwable);
    }

    public static void openResource(Context context, String identifier, ElmerenConfig config) {
        // The identifier is concatenated without encoding, so any slash or query characters in it
        // become part of the path.
        String path = "/resources/" + identifier;
        openPage(context, path, config);
    }

    public static void openSupport(Context context, ElmerenConfig config) {
        String path = "/help-center";
        openPage(context, path, config);
    }

    /**
     * Returns null, with a warning, until initialize() has run. The configuration travels as the
     * "config" extra. Starting this intent directly skips the open notification that openPage
     * sends.
     */
    public static Intent createSupportViewIntent(Context context, String path, ElmerenConfig config) {
        SupportViewConfiguration supportConfig = createSupportViewConfiguration(path, config);

        if (supportConfig == null) {
            logWarning("supportConfig is null, has initialize() been called?");
            return null;
        }

        Intent intent = new Intent(context, SupportViewActivity.class);
        intent.putExtra("config", supportConfig);

        return intent;
    }

    public static void addField(String key, Object value) {
        // Changes the live map. Metadata built afterwards includes the field, but an already open
        // support page does not.
        fields.put(key, value);
    }

    public static void addFields(Map<String, Object> addedFields) {
        fields.putAll(addedFields);
    }

    public static void addTag(String tag) {
        tags.add(tag);
    }

    public static void addTags(Set<String> addedTags) {
        tags.addAll(addedTags);
    }

    /**
     * Does nothing if no support activity is tracked or it has been collected. The close itself is
     * queued onto that activity's UI thread.
     */
    public static void close() {
        final SupportViewActivity supportActivity = supportActivityRef != null ? supportActivityRef.get() : null;

        if (supportActivity != null) {
            supportActivity.runOnUiThread(() -> closeSupportActivity(supportActivity));
        }
    }

    public static void disableLogging() {
        loggingEnabled = false;
    }

    public static void disableNotifications() {
        notificationsEnabled = false;
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public static void enableNotifications() {
        // Remembering the old value means repeated calls start the notification service only once
        // per disabled-to-enabled change.
        boolean wasEnabled = notificationsEnabled;

        notificationsEnabled = true;

        if (!wasEnabled) {
            startNotificationService();
        }
    }

    /**
     * Returns a copy, so changing the result does not change the SDK's fields.
     */
    public static Map<String, Object> getFields() {
        return new HashMap<>(fields);
    }

    public static boolean getIsInForeground() {
        return inForeground;
    }

    public static String getLanguage() {
        return language;
    }

    public static JSONObject getMetadata(ElmerenConfig config) {
        // The global tags and fields are copied first, then config's entries are merged into the
        // copies. Config fields override global ones with the same key, tags from both are kept,
        // and the globals stay unchanged. The result holds an optional "signed" token and an
        // "unsigned" object with the player, tags and fields.
        JSONObject root = new JSONObject();

        Set<String> mergedTags = new HashSet<>(tags);
        Map<String, Object> mergedFields = new HashMap<>(fields);

        if (config != null) {
            if (config.getTags() != null) {
                mergedTags.addAll(config.getTags());
            }
            if (config.getFields() != null) {
                mergedFields.putAll(config.getFields());
            }
        }

        try {
            if (signedMetadataToken != null) {
                root.put("signed", signedMetadataToken);
            }

            JSONObject unsigned = new JSONObject();

            if (player != null) {
                JSONObject playerJson = new JSONObject();
                // With org.json, putting a null value removes the key, so any player attribute
                // that is null is left out rather than sent as null.
                playerJson.put("id", player.getId());
                playerJson.put("email", player.getEmail());
                playerJson.put("name", player.getName());
                playerJson.put("tier", player.getTier());

                unsigned.put("player", playerJson);
            }

            JSONArray tagsJson = new JSONArray();
            for (String tag : mergedTags) {
                tagsJson.put(tag);
            }

            unsigned.put("tags", tagsJson);

            // Device fields starting with an underscore are added after the merge, so they
            // overwrite any caller field with the same key.
            JSONObject fieldsJson = new JSONObject(mergedFields);

            fieldsJson.put("_platform", "android");
            fieldsJson.put("_sdkVersion", getSdkVersion());
            fieldsJson.put("_androidApiVersion", DeviceInfo.getAndroidApiVersion());

            String model = DeviceInfo.getModel();
            if (model != null) {
                fieldsJson.put("_model", model);
            }

            String osVersion = DeviceInfo.getOsVersion();
            if (osVersion != null) {
                fieldsJson.put("_osVersion", osVersion);
            }

            String appVersion = DeviceInfo.getAppVersion(appContext);
            if (appVersion != null) {
                fieldsJson.put("_appVersion", appVersion);
            }

            String buildNumber = DeviceInfo.getBuildNumber(appContext);
            if (buildNumber != null) {
                fieldsJson.put("_buildNumber", buildNumber);
            }

            String batteryState = DeviceInfo.getBatteryState(appContext);
            if (batteryState != null) {
                fieldsJson.put("_batteryState", batteryState);
            }

            String carrier = DeviceInfo.getCarrier(appContext);
            // The carrier is left out whenever privacy mode or young-player mode is on, even when
            // the device reports one.
            if (carrier != null && !privacyMode && !youngPlayer) {
                fieldsJson.put("_carrier", carrier);
            }

            Long totalMemory = DeviceInfo.getTotalMemory(appContext);
            if (totalMemory != null) {
                fieldsJson.put("_totalMemory", totalMemory);
            }

            StorageInfo storage = DeviceInfo.getStorageInfo();
            if (storage != null) {
                if (storage.free != null) {
                    fieldsJson.put("_storageFree", storage.free);
                }
                if (storage.total != null) {
                    fieldsJson.put("_storageTotal", storage.total);
                }
            }

            Integer batteryLevel = DeviceInfo.getBatteryLevel(appContext);
            if (batteryLevel != null) {
                fieldsJson.put("_batteryLevel", batteryLevel);
            }

            if (networkType != null) {
                fieldsJson.put("_networkType", networkType);
            }

            if (youngPlayer) {
                fieldsJson.put("_youngPlayer", true);
            }

            // Young-player mode implies privacy mode in the output, even if setPrivacyMode was
            // never called.
            if (privacyMode || youngPlayer) {
                fieldsJson.put("_privacyMode", true);
            }

            unsigned.put("fields", fieldsJson);

            root.put("unsigned", unsigned);
        } catch (Exception exception) {
            // After an error the partly built root is returned. If the failure happened before the
            // last put, it has no "unsigned" key.
            log(LogLevel.ERROR, "Error creating metadata JSON", exception);
        }

        return root;
    }

    public static ElmerenPlayer getPlayer() {
        return player;
    }


    public static String getSdkVersion() {
        return "1.2.0";
    }

    public static String getSignedMetadataToken() {
        return signedMetadataToken;
    }

    public static Set<String> getTags() {
        return new HashSet<>(tags);
    }

    public static int getUnansweredMessageCount() {
        return unansweredMessageCount;
    }

    public static int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public static void initialize(Context context, String appId, String appKey) {
        // Runs once. Later calls return without changing anything, even when given different ids.
        if (initialized) return;

        appContext = context.getApplicationContext();
        ElmerenSdk.appId = appId;
        ElmerenSdk.appKey = appKey;

        deviceId = DeviceInfo.getDeviceId(context);

        ConfigStore configStore = new ConfigStore(context);

        // The two optional values stay null when the store has none. The retry interval falls back
        // to its default.
        Double recordRetentionAfterSecs = configStore.getOptionalDouble("recordRetentionAfterSecs");
        Double resetSessionAfterSecs = configStore.getOptionalDouble("resetSessionAfterSecs");
        double retryIntervalSecs = configStore.getDouble("retryIntervalSecs", 300.0); // 5 min

        // Initialize sub-components
        EventTracker tracker = new EventTracker(appId, appKey, deviceId, recordRetentionAfterSecs, resetSessionAfterSecs, retryIntervalSecs);
        // The event tracker is built first because the lifecycle tracker takes it, and
        // eventTracker holds that same instance.
        lifecycleTracker = new LifecycleTracker(appId, appKey, configStore, tracker);
        inAppMessenger = new InAppMessenger(appId, appKey, deviceId, retryIntervalSecs);
        eventTracker = tracker;

        // A registrar created earlier by registerPushToken received the ids as they were then,
        // which are null before initialization, so it is configured again here.
        if (pushRegistrar != null) {
            pushRegistrar.configure(appId, appKey, deviceId);
        }

        NotificationHandler.initialize(context);

        // Must be set before setupConnectivityMonitoring, whose registration step returns early
        // while initialized is false.
        initialized = true;
        setupConnectivityMonitoring(context);
    }

    public static boolean isPrivacyMode() {
        return privacyMode;
    }

    public static boolean isYoungPlayer() {
        return youngPlayer;
    }

    public static void openPage(Context context, String path, ElmerenConfig config) {
        Intent intent = createSupportViewIntent(context, path, config);

        // Nothing happens when the intent cannot be built or context is null. The start and the
        // open notification that follows it are posted together to the main thread.
        if (intent == null || context == null) return;

        mainHandler.post(() -> startActivityAndNotify(context, intent));
    }

    private static void startActivityAndNotify(Context context, Intent intent) {
        safeStartActivity(context, intent);
        onSdkOpened();
    }

    public static void recordRetention() {
        if (eventTracker != null) {
            eventTracker.recordRetention();
        }
    }

    public static void registerPushToken(String platform, String token) {
        // The registrar is created on first use from the current ids, and later calls reuse it.
        // Each call registers the given token for the given platform.
        if (pushRegistrar == null) {
            pushRegistrar = new PushRegistrar(appId, appKey, deviceId);
        }
        pushRegistrar.register(token, platform);
    }

    public static void removeAllFields() {
        fields.clear();
    }

    public static void removeAllTags() {
        tags.clear();
    }

    public static void removeField(String key) {
        fields.remove(key);
    }

    public static void removeFields(Set<String> removedFields) {
        // Removes each key one at a time; keys that are absent are ignored.
        for (String field : removedFields) {
            fields.remove(field);
        }
    }

    public static void removeTag(String tag) {
        tags.remove(tag);
    }

    public static void removeTags(Set<String> removedTags) {
        tags.removeAll(removedTags);
    }

    public static void requestNotificationPermission(Activity activity) {
        // Asks only on Android 13 (API 33) and newer, and only when permission is not yet granted
        // and no rationale is due. In the rationale case nothing is requested, and explaining is
        // left to the host app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            logInfo("No need to ask for notification permission on pre-Android 13");
            return;
        }

        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            logInfo("Notification permission already granted");
            return;
        }

        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            logInfo("Not asking notification permission, should show rationale");
            return;
        }

        logInfo("Asking for notification permission");

        mainHandler.post(() -> requestPostNotificationsPermission(activity));
    }

    public static void reset() {
        // Clears identity and global metadata, and ends a running session, which also zeroes the
        // counts. Privacy, young-player, notification and logging flags, listener and init state
        // are left as they are.
        language = null;
        signedMetadataToken = null;
        player = null;
        tags.clear();
        fields.clear();
        if (sessionActive) {
            endSession();
        }
    }

    public static void setEventListener(ElmerenEventListener listener) {
        eventListener = listener;
    }

    public static void setFields(Map<String, Object> newFields) {
        // Copies the map, so later changes to the caller's map do not reach the SDK.
        fields = new HashMap<>(newFields);
    }

    public static void setIsInForeground(boolean isInForeground) {
        // The network callback is registered or unregistered on every call, not only on a change;
        // the guards in those methods make repeats return early. Going to the background also
        // calls NotificationHandler.onBackground each time.
        boolean foregroundChanged = inForeground != isInForeground;

        inForeground = isInForeground;

        if (isInForeground) {
            registerNetworkCallback();
        } else {
            NotificationHandler.onBackground();
            unregisterNetworkCallback();
        }

        if (foregroundChanged) {
            notifyForegroundChanged();
        }
    }

    public static void setLanguage(String newLanguage) {
        language = newLanguage;
    }

    public static void setPlayer(ElmerenPlayer newPlayer) {
        // A change of player, or of its id, may begin or end a session through updateSessionState.
        player = newPlayer;
        updateSessionState();
    }

    public static void setPrivacyMode(boolean enabled) {
        privacyMode = enabled;
    }

    public static void setSignedMetadataToken(String token) {
        // Setting a token begins a session. Clearing it ends one unless the player still has an
        // id.
        signedMetadataToken = token;
        updateSessionState();
    }

    public static void setTags(Set<String> newTags) {
        // Copies the set, so later changes to the caller's set do not reach the SDK.
        tags = new HashSet<>(newTags);
    }

    public static void setYoungPlayer(boolean value) {
        youngPlayer = value;
    }
}
