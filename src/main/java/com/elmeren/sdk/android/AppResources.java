package com.elmeren.sdk.android;

/** The SDK's resources, under the name its code uses: the ids come from the R that aapt makes. */
final class AppResources {
    private AppResources() {}

    static final class layout {
        static final int activity_support_view = R.layout.activity_support_view;
    }

    static final class id {
        static final int root_layout = R.id.root_layout;
        static final int webview = R.id.webview;
        static final int progress_spinner = R.id.progress_spinner;
        static final int error_connection = R.id.error_connection;
        static final int close_button = R.id.close_button;
        static final int error_icon = R.id.error_icon;
        static final int error_text = R.id.error_text;
    }
}
