package com.elmeren.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The SDK settings last fetched from the server, kept in SharedPreferences so that they apply from
 * the next start on. Numbers are stored as doubles, colours as "#RRGGBB" strings.
 */
class ConfigStore {
    private final SharedPreferences preferences;

    ConfigStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("elmeren_sdk_config", Context.MODE_PRIVATE);
    }

    /** Null when nothing is stored. */
    Double getOptionalDouble(String key) {
        if (!preferences.contains(key)) return null;
        return Double.longBitsToDouble(preferences.getLong(key, 0));
    }

    double getDouble(String key, double defaultValue) {
        Double value = getOptionalDouble(key);
        return value != null ? value : defaultValue;
    }

    /** A null value removes the key. */
    void putDouble(String key, Double value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        }
    }

    /** The default is returned when nothing is stored or the stored colour does not parse. */
    int getColor(String key, int defaultValue) {
        String value = preferences.getString(key, null);
        if (value == null) return defaultValue;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /** "light" unless "dark" is stored. */
    String getThemeMode() {
        return "dark".equals(preferences.getString("themeMode", null)) ? "dark" : "light";
    }

    /** A null value removes the key. */
    void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }
}
