/*
 * Loads a class whose name is decoded, then calls a static method on it with a Context to get a
 * receiver object. It later calls methods on that object, found by decoded names, passing a
 * BroadcastReceiver and IntentFilter. Methods are looked up through ReflectUtils.getCachedMethod.
 * IllegalAccessException and InvocationTargetException are swallowed: createReceiver then returns
 * null and the other two calls return without any signal. sequence and cursor are static values
 * updated by each call.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReceiverHelper {
    /**
     * The four key chars are mixed into every decode round.
     */
    private static char key0 = '\ua0ae';
    private static char key1 = '\u282e';
    private static char key2 = '\u76cb';
    private static char key3 = '\u1520';
    private static int sequence;
    private static int cursor = 1;

    // Decrypts an obfuscated string constant two chars at a time.
    private static String decode(String input, int length) {
        String result;
        char[] source = input != null ? input.toCharArray() : null;
        synchronized (DecryptLock.lock) {
            char[] output = new char[source.length];
            DecryptLock.counter = 0;
            char[] pair = new char[2];
            while (DecryptLock.counter < source.length) {
                pair[0] = source[DecryptLock.counter];
                pair[1] = source[DecryptLock.counter + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= (pair[0] + sum) ^ ((pair[0] << 4) + key2) ^ ((pair[0] >>> 5) + key3);
                    pair[0] -= (pair[1] + sum) ^ ((pair[1] << 4) + key0) ^ ((pair[1] >>> 5) + key1);
                    sum -= 40503;
                }
                output[DecryptLock.counter] = pair[0];
                output[DecryptLock.counter + 1] = pair[1];
                DecryptLock.counter += 2;
            }
            result = new String(output, 0, length);
        }
        return result;
    }

    /**
     * next's parity picks which platform-based expression gives the decoded name's length. The
     * class is loaded through ReflectUtils with the flag false.
     */
    public static Class getReceiverClass() {
        int next = sequence + 23;
        cursor = next % 128;
        return ReflectUtils.loadClass(decode("", next % 2 == 0 ? ViewConfiguration.getMaximumDrawingCacheSize() * 24 + 23 : (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 60).intern(), false);
    }

    /**
     * With the starting cursor 1, next is 104, which is even, so the path at the final return is
     * taken. Only the two reflective exceptions are caught; anything else thrown by the lookup
     * reaches the caller.
     */
    public static Object createReceiver(Context context) {
        int next = cursor + 103;
        sequence = next % 128;
        try {
            if (next % 2 != 0) {
                Method method = ReflectUtils.getCachedMethod(getReceiverClass(), decode("", 58 >> TextUtils.indexOf("", 'H')).intern(), Arrays.asList(new Object[]{context}));
                Object[] args = new Object[0];
                args[1] = context;
                return method.invoke(null, args);
            }
            // The null target makes this a static call, with the context as its only argument.
            return ReflectUtils.getCachedMethod(getReceiverClass(), decode("", 10 - TextUtils.indexOf("", '0')).intern(), Arrays.asList(new Object[]{context})).invoke(null, context);
        } catch (IllegalAccessException | InvocationTargetException e) {
            int after = sequence + 59;
            cursor = after % 128;
            // Integrity trap on even counter values.
            if (after % 2 == 0) {
                ((ReceiverHelper) null).superHashCode();
            }
            // Callers must handle null, since any failed invoke ends here.
            return null;
        }
    }

    public static void registerReceiver(Object receiver, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        int next = cursor + 71;
        sequence = next % 128;
        int parity = next % 2;
        try {
            float maxVolume = AudioTrack.getMaxVolume();
            // The method is found by name on the runtime object, with the receiver and filter as
            // its arguments.
            Method cachedMethod = ReflectUtils.getCachedMethod(receiver, decode("", (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)) + 15).intern(), Arrays.asList(new Object[]{broadcastReceiver, intentFilter}));
            cachedMethod.invoke(receiver, new Object[]{broadcastReceiver, intentFilter});
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A failed registration is dropped silently, so the caller cannot tell it failed.
            return;
        }
        int after = sequence + 69;
        cursor = after % 128;
        int afterParity = after % 2;
    }

    public static void unregisterReceiver(Object receiver, BroadcastReceiver broadcastReceiver) {
        int next = cursor + 37;
        sequence = next % 128;
        int parity = next % 2;
        try {
            // Looks up the unregister method by name with the receiver as its only argument. A
            // failure below is dropped the same way.
            Method cachedMethod = ReflectUtils.getCachedMethod(receiver, decode("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 18).intern(), Arrays.asList(new Object[]{broadcastReceiver}));
            cachedMethod.invoke(receiver, new Object[]{broadcastReceiver});
        } catch (IllegalAccessException | InvocationTargetException e) {
            return;
        }
        int after = sequence + 89;
        cursor = after % 128;
        int afterParity = after % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
