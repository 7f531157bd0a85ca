/*
 * Functions that profile scripts call to reach SDK state through an Environment: dispatcher tokens
 * and keys, the activity, app context, timestamp and settings, plus reports, events and listener
 * registration. Arguments arrive as positional lists read with the inherited getArg, so a wrong
 * type throws ClassCastException. registerListener wraps a named Profile in a ListenerAdapter, so
 * later events run that profile. decodeString turns codes into text through a static table, under
 * the DecodeStateB lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import java.util.List;

import org.json.JSONObject;

public final class SdkFunctions extends ArgReader
{

    /**
     * This value is subtracted from every table entry read by decodeString.
     */
    private static int offset = 102;
    /**
     * These flags pick decodeString's input: bytes win over chars, and the int codes are used only
     * when both flags are false.
     */
    private static boolean useChars = true;
    private static boolean useBytes = true;
    /**
     * These are separate from ArgReader's counters of the same names, and the methods in this
     * class update these.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Lookup table indexed by each input code after the shift is applied.
     */
    private static char[] table = {};

    /*
     * Decodes an obfuscated string by mapping each code, taken in reverse order,
     * through the lookup table. The source is the bytes, the chars or the int codes,
     * depending on the flags.
     */
    private static String decodeString(String str, int shift, int[] codes, String bytesStr) {
        try {
            // ISO-8859-1 maps each char to one byte. Java bytes are signed, though, so chars from
            // 128 up arrive as negative values before the shift is added.
            byte[] bytes = bytesStr != null ? bytesStr.getBytes("ISO-8859-1") : null;
            char[] chars = str != null ? str.toCharArray() : null;
            String result;
            // The shared DecodeStateB fields hold the loop length and position, so every path runs
            // under its lock.
            synchronized (DecodeStateB.lock) {
                char[] table = SdkFunctions.table;
                int offset = SdkFunctions.offset;
                if (useBytes) {
                    char[] out = new char[DecodeStateB.length = bytes.length];
                    DecodeStateB.index = 0;
                    while (DecodeStateB.index < DecodeStateB.length) {
                        // Output is reversed. For a three-byte input, out[0] comes from the last
                        // byte and out[2] from the first. The shift is added on the byte path but
                        // subtracted on the char and code paths.
                        out[DecodeStateB.index] = (char) (table[bytes[DecodeStateB.length - 1 - DecodeStateB.index] + shift] - offset);
                        DecodeStateB.index++;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[DecodeStateB.length = chars.length];
                    DecodeStateB.index = 0;
                    while (DecodeStateB.index < DecodeStateB.length) {
                        out[DecodeStateB.index] = (char) (table[chars[DecodeStateB.length - 1 - DecodeStateB.index] - shift] - offset);
                        DecodeStateB.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[DecodeStateB.length = codes.length];
                DecodeStateB.index = 0;
                while (DecodeStateB.index < DecodeStateB.length) {
                    out[DecodeStateB.index] = (char) (table[codes[DecodeStateB.length - 1 - DecodeStateB.index] - shift] - offset);
                    DecodeStateB.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable th) {
            // Failures inside the lock, such as UnsupportedEncodingException, leave through
            // rethrow with their original type.
            throw rethrow(th);
        }
    }

    public static String getAuthToken(Environment env) {
        int i = stateA + 1;
        stateB = i % 128;
        int i1 = i % 2;
        // The token is fetched from the task dispatcher on each call rather than kept in this
        // class.
        String authToken = env.getTaskDispatcher().getAuthToken();
        int i2 = stateA + 121;
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            return authToken;
        }
        try {
            int length = ((Object[]) null).length;
            return authToken;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static String getReportKey(Environment env) {
        int i = stateA + 57;
        stateB = i % 128;
        int i1 = i % 2;
        String reportKey = env.getTaskDispatcher().getReportKey();
        int i2 = stateA + 67;
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            return reportKey;
        }
        try {
            int i3 = 56 / 0;
            return reportKey;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static Activity getActivity(Environment env) {
        int i = stateB + 121;
        stateA = i % 128;
        int i1 = i % 2;
        Activity activity = env.getContext2().getActivity();
        int i2 = stateA + 119;
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            return activity;
        }
        try {
            int i3 = 37 / 0;
            return activity;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Expects a String at index 0 and a JSONObject at index 1, and null elements are passed on as
     * null. The function returns null, so the script receives no value.
     */
    public static Object sendReport(Environment env, List<Object> list) {
        int i = stateA + 21;
        stateB = i % 128;
        int i1 = i % 2;
        env.sendReport(getArg(list, 0, String.class), getArg(list, 1, JSONObject.class));
        int i2 = stateA + 39;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    public static Object getTaskDispatcher(Environment env) {
        int i = stateB + 121;
        stateA = i % 128;
        boolean z = i % 2 != 0;
        AdTaskDispatcher taskDispatcher = env.getTaskDispatcher();
        if (z) {
            try {
                int i2 = 71 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return taskDispatcher;
    }

    public static long getLongValue(Environment env) {
        int i = stateA + 11;
        stateB = i % 128;
        int i1 = i % 2;
        // This is the timestamp held by the environment's Context2.
        long timestamp = env.getContext2().getTimestamp();
        int i2 = stateB + 49;
        stateA = i2 % 128;
        if (i2 % 2 == 0) {
            return timestamp;
        }
        try {
            int i3 = 80 / 0;
            return timestamp;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Looks up the profile named at index 0. An unknown name registers nothing and returns null,
     * unlike getProfile, which throws.
     */
    public final Object registerListener(Environment env, List<Object> list, Context2 context2) {
        int i = stateA + 99;
        stateB = i % 128;
        Profile findProfile;
        if (i % 2 != 0) {
            findProfile = env.findProfile(getArg(list, 0, String.class));
            if (findProfile == null) {
                return null;
            }
        } else {
            findProfile = env.findProfile(getArg(list, 0, String.class));
            if (findProfile == null) {
                return null;
            }
        }
        // The adapter keeps the context2 given here, so events handled later run the profile
        // against this context.
        env.registerListener(new ListenerAdapter(findProfile, context2, env));
        int i2 = stateA + 99;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        return null;
    }

    public static JSONObject getSettings() {
        int i = stateB + 35;
        stateA = i % 128;
        int i1 = i % 2;
        // This reads from the SdkManager singleton rather than from an Environment, so no
        // arguments are needed.
        JSONObject settingsJson = SdkManager.getInstance().getSettingsJson();
        int i2 = stateB + 93;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                ((SdkFunctions) null).hashCode();
                return settingsJson;
            } catch (Throwable th) {
                throw th;
            }
        }
        return settingsJson;
    }

    public static String getDecodedString() {
        int i = stateB + 43;
        stateA = i % 128;
        int i1 = i % 2;
        // The decoded text is interned, so repeated calls return the same String instance.
        String str = decodeString(null, 127 - Color.red(0), null, "").intern();
        int i2 = stateB + 117;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                ((SdkFunctions) null).hashCode();
                return str;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str;
    }

    public static FunctionResult createResult() {
        FunctionResult result = new FunctionResult();
        int i = stateA + 61;
        stateB = i % 128;
        if (i % 2 == 0) {
            try {
                ((SdkFunctions) null).hashCode();
                return result;
            } catch (Throwable th) {
                throw th;
            }
        }
        return result;
    }

    public static JSONObject getContextJson(Environment env) {
        int i = stateA + 61;
        stateB = i % 128;
        int i1 = i % 2;
        // These are Context2's settings, which differ from getSettings above, which reads
        // SdkManager.
        JSONObject json = env.getContext2().getSettings();
        int i2 = stateA + 115;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        return json;
    }

    public static Object getContext(Environment env) {
        int i = stateA + 13;
        stateB = i % 128;
        int i1 = i % 2;
        Context context = env.getAppContext();
        int i2 = stateA + 61;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        return context;
    }

    /**
     * Reads an event name at index 0 and an argument list at index 1; the list is empty when that
     * element is absent or is not a List. It always returns null.
     */
    public final Object sendEvent(List<Object> list) {
        String arg = getArg(list, 0, String.class);
        List<Object> listArg = getListArg(list, 1);
        AdNetworkManager adNetworkManager = FeatureFlags.getInstance().getAdNetworkManager();
        // When FeatureFlags has no AdNetworkManager, the event is dropped without error.
        if (adNetworkManager != null) {
            int i = stateA + 101;
            stateB = i % 128;
            int i1 = i % 2;
            adNetworkManager.dispatchEvent(arg, listArg);
            int i2 = stateB + 57;
            stateA = i2 % 128;
            int i3 = i2 % 2;
        }
        return null;
    }

    /**
     * A private copy of ArgReader's helper, since that one is private and this subclass cannot
     * call it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
