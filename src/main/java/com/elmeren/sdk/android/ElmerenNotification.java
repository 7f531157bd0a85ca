package com.elmeren.sdk.android;

/** An SDK notification, parsed from its push payload. */
class ElmerenNotification {
    final String id;
    final String title;
    final String body;

    ElmerenNotification(String id, String title, String body) {
        this.id = id;
        this.title = title;
        this.body = body;
    }
}
