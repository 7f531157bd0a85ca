/*
 * Holds one global lock object and one public, unsynchronized, mutable int counter.
 */
package com.ironsource.adqualitysdk.sdk.events;

public final class SharedState {

    public static final Object lock = new Object();
    public static int counter = 0;
}
