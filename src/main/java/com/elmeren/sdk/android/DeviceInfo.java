/*
 * Reads the device and app values used for metadata from Android: a persistent device id, build
 * values, package version, battery, carrier, memory and storage. Every getter that takes a
 * context, except getDeviceId, returns null when given a null context. Failures to read a value
 * also come back as null instead of an exception. The two private helpers shared by the package
 * getters and the battery getters make each Android lookup again on every call; nothing is cached.
 */
package com.elmeren.sdk.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * The device fields of the metadata, read from Android. Each getter gives null when the value
 * cannot be read, or when no context is given.
 */
class DeviceInfo {

    /** A random id made on first use and kept in SharedPreferences, so it stays across starts. */
    static String getDeviceId(Context context) {
        // Uses the application context, so the same preferences file is reached whichever activity
        // or service calls this.
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("elmeren_sdk_device", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        // Only the first call on a device creates an id; every later call returns the stored one.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply() writes in the background, but the in-memory preferences already hold the
            // value, so a second call right after this one returns the same id.
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Unlike the context getters, the build getters never return null for the API level.
     */
    static int getAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) return null;
        try {
            // Looks up this app's own package; a NameNotFoundException becomes null instead of
            // being thrown.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : null;
    }

    static String getBuildNumber(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) return null;
        // On API 28 (P) and up the long version code is used; below that, the int versionCode.
        // Both are returned as decimal strings.
        return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
    }

    private static Intent getBatteryStatus(Context context) {
        if (context == null) return null;
        // Registering a null receiver for ACTION_BATTERY_CHANGED registers nothing and just
        // returns the last sticky battery intent, or null if there is none.
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** "charging", "full", "unplugged" or "unknown". */
    static String getBatteryState(Context context) {
        Intent status = getBatteryStatus(context);
        if (status == null) return null;
        // A missing status extra falls back to UNKNOWN and gives "unknown"; discharging and not
        // charging both map to "unplugged".
        switch (status.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "full";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "unplugged";
            default:
                return "unknown";
        }
    }

    /** Percent, 0 to 100. */
    static Integer getBatteryLevel(Context context) {
        Intent status = getBatteryStatus(context);
        if (status == null) return null;
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing extra reads as -1, and a zero scale would divide by zero, so both give null.
        if (level < 0 || scale <= 0) return null;
        // Integer division truncates: level 2 of scale 3 gives 200 / 3 = 66.
        return level * 100 / scale;
    }

    static String getCarrier(Context context) {
        if (context == null) return null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony != null ? telephony.getNetworkOperatorName() : null;
        // An empty operator name, as when no SIM is present, is turned into null.
        return name == null || name.isEmpty() ? null : name;
    }

    static Long getTotalMemory(Context context) {
        if (context == null) return null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return null;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // A total of 0 means the memory info was not filled in, so null is returned.
        return memoryInfo.totalMem > 0 ? memoryInfo.totalMem : null;
    }

    static StorageInfo getStorageInfo() {
        try {
            // Measures the data partition; StatFs throws IllegalArgumentException for a path it
            // cannot stat, which gives null.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return new StorageInfo(stat.getAvailableBytes(), stat.getTotalBytes());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
