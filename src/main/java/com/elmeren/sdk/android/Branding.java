package com.elmeren.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The branding part of the SDK settings: colours as "#RRGGBB" strings and the theme mode ("light"
 * or "dark"). A missing or null value stays null.
 */
class Branding {
    public String textColor;
    public String accentColor;
    public String backgroundColor;
    public String themeMode;

    public static Branding fromJson(JSONObject obj) throws JSONException {
        Branding branding = new Branding();
        branding.textColor = optionalString(obj, "textColor");
        branding.accentColor = optionalString(obj, "accentColor");
        branding.backgroundColor = optionalString(obj, "backgroundColor");
        branding.themeMode = optionalString(obj, "themeMode");
        return branding;
    }

    private static String optionalString(JSONObject obj, String key) throws JSONException {
        return obj.has(key) && !obj.isNull(key) ? obj.getString(key) : null;
    }
}
