/*
 * Static helpers that read typed arguments out of a positional List<Object> for the function
 * classes that extend ArgReader. getArg checks each element against a requested Class, hasType
 * runs the same test without throwing, and getListArg falls back to an empty list. getProfileArg
 * and getProfile turn a string id into a Profile through Environment.findProfile. Type and lookup
 * failures surface as ClassCastException or NoSuchMethodException, with message fragments produced
 * by decryptString. The two static counters are shared and are rewritten by the argument helpers.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ArgReader {

    /**
     * These four 16-bit constants are mixed into every round of decryptString, so changing any one
     * of them changes every decoded message.
     */
    private static final char keyA   = '\ue0d7';
    private static final char keyB   = '\u153d';
    private static final char keyC    = '\u6b1e';
    private static final char keyD  = '\u577e';
    /**
     * Shared counters that the helpers step; each update goes through % 128 on a non-negative sum,
     * so the stored values stay in 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    // True when the element is null or of the given type.
    protected static <T> boolean hasType(List<Object> list, int index, Class<T> cls) {
        int i = stateA + 79;
        stateB = i % 128;
        int i2 = i % 2;
        // list.get throws IndexOutOfBoundsException when index is past the end, which is why
        // getListArg checks the size before calling this.
        Object obj = list.get(index);
        // isAssignableFrom accepts subclasses and interface implementations, so an ArrayList
        // element passes a check against List.class.
        if (obj != null && !cls.isAssignableFrom(obj.getClass())) {
            return false;
        }
        int i3 = stateB + 3;
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                ((ArgReader) null).hashCode();
                return true;
            } catch (Throwable th) {
                throw th;
            }
        }
        return true;
    }

    /**
     * Returns the element cast to T, or null when the element is null. It throws
     * ClassCastException when the element's runtime class is not assignable to cls, and an index
     * past the end throws from list.get.
     */
    public static <T> T getArg(List<Object> list, int index, Class<T> cls) {
        int i = stateA + 41;
        stateB = i % 128;
        int i2 = i % 2;
        Object obj;
        if (i2 != 0) {
            obj = list.get(index);
            if (obj == null) {
                return null;
            }
        } else {
            obj = list.get(index);
            boolean isNull;
            try {
                int length = ((Object[]) null).length;
                isNull = obj == null;
            } catch (Throwable th) {
                throw th;
            }
            if (isNull) {
                return null;
            }
        }
        int i3 = stateA + 87;
        stateB = i3 % 128;
        int i4 = i3 % 2;
        if (!cls.isAssignableFrom(obj.getClass())) {
            // The message places the element's actual class name and the requested class name
            // between two decoded fragments.
            throw new ClassCastException(decryptString("", 12 - View.combineMeasuredStates(0, 0)).intern() + obj.getClass().getName() + decryptString("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4).intern() + cls.getName());
        }
        // This unchecked cast is covered by the isAssignableFrom check above.
        return (T) obj;
    }

    /**
     * Reads the element at index as a String id and resolves it through getProfile, so an unknown
     * id throws instead of returning null.
     */
    protected static Profile getProfileArg(Environment environment, List<Object> list, int index) {
        int i = stateA + 77;
        stateB = i % 128;
        Profile profile;
        if (i % 2 == 0) {
            profile = getProfile(environment, getArg(list, index, String.class));
            try {
                ((ArgReader) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else {
            profile = getProfile(environment, getArg(list, index, String.class));
        }
        return profile;
    }

    /**
     * A non-null profile from findProfile is returned, and a null result falls through to the
     * exception below.
     */
    protected static Profile getProfile(Environment environment, String profileId) {
        try {
            int i = stateB + 29;
            stateA = i % 128;
            Profile profile;
            if (i % 2 == 0) {
                profile = environment.findProfile(profileId);
                if (profile != null) {
                    int i2 = stateA + 13;
                    stateB = i2 % 128;
                    int i3 = i2 % 2;
                    return profile;
                }
            } else {
                profile = environment.findProfile(profileId);
                boolean found;
                try {
                    int length = ((Object[]) null).length;
                    found = profile != null;
                } catch (Throwable th) {
                    throw th;
                }
                if (found) {
                    int i2 = stateA + 13;
                    stateB = i2 % 128;
                    int i3 = i2 % 2;
                    return profile;
                }
            }
            // The checked exception carries the missing id between two decoded fragments, and the
            // catch below passes it on unchanged.
            throw new NoSuchMethodException(decryptString("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 7).intern() + profileId + decryptString("", View.resolveSize(0, 0) + 10).intern());
        } catch (Throwable th) {
            // rethrow lets the checked exception leave a method that declares no throws clause,
            // keeping its original type.
            throw rethrow(th);
        }
    }

    /**
     * Returns a new empty ArrayList when the list is too short or the element is not a List. For
     * example, index 1 on a one-element list gives an empty list. A null element passes hasType,
     * and getArg then returns null, so the result can be null.
     */
    protected static List<Object> getListArg(List<Object> list, int index) {
        List<Object> list2 = new ArrayList<>();
        if (list.size() > index) {
            int i = stateA + 35;
            stateB = i % 128;
            int i2 = i % 2;
            if (hasType(list, index, List.class)) {
                int i3 = stateB + 99;
                stateA = i3 % 128;
                int i4 = i3 % 2;
                list2 = getArg(list, index, List.class);
            }
        }
        return list2;
    }

    // Decrypts the string two chars at a time and keeps the first chars of the result.
    private static String decryptString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        // The shared DecodeStateA.index is reset and advanced only while its lock is held, so
        // concurrent decodes cannot step on each other's position.
        synchronized (DecodeStateA.lock) {
            char[] cArr = new char[charArray.length];
            DecodeStateA.index = 0;
            char[] cArr2 = new char[2];
            // Characters are consumed in pairs, so the input length must be even; an odd length
            // reads one past the end at index + 1.
            while (DecodeStateA.index < charArray.length) {
                cArr2[0] = charArray[DecodeStateA.index];
                cArr2[1] = charArray[DecodeStateA.index + 1];
                // Each pair goes through 16 rounds, each subtracting a mix of the other half, two
                // keys and a round value. The round value starts at 58224 and drops by 40503 per
                // round, and char casts wrap every step to 16 bits.
                int i2 = 58224;
                for (int i3 = 0; i3 < 16; i3++) {
                    cArr2[1] = (char) (cArr2[1] - ((keyC + (cArr2[0] << 4)) ^ ((keyD + (cArr2[0] >>> 5)) ^ (i2 + cArr2[0]))));
                    cArr2[0] = (char) (cArr2[0] - ((keyA + (cArr2[1] << 4)) ^ ((keyB + (cArr2[1] >>> 5)) ^ (i2 + cArr2[1]))));
                    i2 -= 40503;
                }
                cArr[DecodeStateA.index] = cArr2[0];
                cArr[DecodeStateA.index + 1] = cArr2[1];
                DecodeStateA.index += 2;
            }
            // Only the first i characters are kept, so i must not exceed the input length.
            return new String(cArr, 0, i);
        }
    }

    /**
     * The generic cast lets any Throwable, checked or not, be thrown without being declared. It
     * never returns, and callers write "throw rethrow(th)" so the call site still reads as a
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
