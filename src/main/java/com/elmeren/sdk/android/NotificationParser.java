package com.elmeren.sdk.android;

import java.util.Map;

/** Turns an SDK push payload into a notification. */
class NotificationParser {

    /** Null when the id is missing or empty, or the title or body is missing. */
    static ElmerenNotification parse(Map<String, String> data) {
        String id = data.get("id");
        String title = data.get("title");
        String body = data.get("body");
        if (id == null || id.isEmpty() || title == null || body == null) {
            return null;
        }
        return new ElmerenNotification(id, title, body);
    }
}
