package com.elmeren.sdk.android;

/**
 * Handed to ElmerenSdk.setEventListener. Every call arrives on the main thread.
 */
public interface ElmerenEventListener {
    void onOpen();

    void onClose();

    void onUpdateUnreadMessageCount(int count);

    void onUpdateUnansweredMessageCount(int count);
}
