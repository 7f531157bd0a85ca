package com.elmeren.sdk.android;

/** Free and total bytes of the device's data storage. */
class StorageInfo {
    final Long free;
    final Long total;

    StorageInfo(Long free, Long total) {
        this.free = free;
        this.total = total;
    }
}
