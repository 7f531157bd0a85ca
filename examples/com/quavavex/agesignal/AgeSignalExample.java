/*
 * Drives AgeSignalUnityBridge the way Unity would. A check is made before init, then init is
 * called with the application context, followed by each test method and a final check. Every call
 * gets its own printing callback labelled with the call, because answers can arrive later on the
 * main looper, and idling that looper at the end lets them run.
 */
package com.quavavex.agesignal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the Unity host's part for the age-signal bridge: init with a context, then check and each
 * test method, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeSignalExample {

    /**
     * The label is captured in the callback, so each line can be matched to its call whatever
     * order the answers come back in.
     */
    static AgeSignalUnityBridge.UnityCallback printing(String call) {
        return new AgeSignalUnityBridge.UnityCallback() {
            @Override
            public void onSuccess(String jsonData, boolean isAdult, Integer userStatus, Integer age) {
                System.out.println("[age-signal] " + call + " -> onSuccess jsonData=" + jsonData
                        + " isAdult=" + isAdult + " userStatus=" + userStatus + " age=" + age);
            }

            @Override
            public void onError(String message, boolean retryAble) {
                System.out.println("[age-signal] " + call + " -> onError message=" + message
                        + " retryAble=" + retryAble);
            }
        };
    }

    @Test
    public void run() {
        // Called before init; its label records that no answer is expected.
        AgeSignalUnityBridge.check(printing("check before init (no answer expected)"));
        AgeSignalUnityBridge.init(RuntimeEnvironment.getApplication());

        AgeSignalUnityBridge.testAdult(printing("testAdult"));
        AgeSignalUnityBridge.testMinor1(printing("testMinor1"));
        AgeSignalUnityBridge.testMinor2(printing("testMinor2"));
        AgeSignalUnityBridge.testMinor3(printing("testMinor3"));
        AgeSignalUnityBridge.testUnknown(printing("testUnknown"));
        AgeSignalUnityBridge.testError(printing("testError"));
        // Four successive calls, numbered in their labels, to show how repeated testMultiError
        // calls differ.
        for (int i = 1; i <= 4; i++) {
            AgeSignalUnityBridge.testMultiError(printing("testMultiError #" + i));
        }
        // A real check after init, answered through the tasks that the final idle runs.
        AgeSignalUnityBridge.check(printing("check"));
        // Play services' tasks answer on the main thread: let it run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
