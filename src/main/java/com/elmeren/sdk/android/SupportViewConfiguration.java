/*
 * Carries the six strings SupportViewActivity needs to load a page, and is Parcelable so it can
 * travel in an intent and in saved state. The getters return the stored values, except getDomain,
 * which derives the host from the app id, and getToken, which returns the app key. writeToParcel
 * and CREATOR must keep the same field order, because the strings are read back by position.
 */
package com.elmeren.sdk.android;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What SupportViewActivity needs to load a page: put in the intent extra "config" and kept in the
 * saved state.
 */
public class SupportViewConfiguration implements Parcelable {
    private final String appId;
    private final String appKey;
    private final String deviceId;
    private final String path;
    private final String language;
    private final String metadataJson;

    public SupportViewConfiguration(String appId, String appKey, String deviceId, String path, String language, String metadataJson) {
        this.appId = appId;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.path = path;
        this.language = language;
        this.metadataJson = metadataJson;
    }

    /** The SDK's host for an app: the one place it is derived from the app id. */
    static String domainFor(String appId) {
        // For example, the app id "acme" gives "acme.elmeren.app".
        return appId + ".elmeren.app";
    }

    public String getDomain() {
        return domainFor(appId);
    }

    /** The app key authenticates the page's requests. */
    public String getToken() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPath() {
        return path;
    }

    public String getLanguage() {
        return language;
    }

    public String getMetadataJson() {
        return metadataJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's parameter order used in createFromParcel.
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeString(deviceId);
        dest.writeString(path);
        dest.writeString(language);
        dest.writeString(metadataJson);
    }

    public static final Creator<SupportViewConfiguration> CREATOR = new Creator<SupportViewConfiguration>() {
        @Override
        public SupportViewConfiguration createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the six reads fill appId, appKey,
            // deviceId, path, language and metadataJson in the order they were written.
            return new SupportViewConfiguration(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public SupportViewConfiguration[] newArray(int size) {
            return new SupportViewConfiguration[size];
        }
    };
}
