/*
 * Singleton node for a null literal. evaluate returns a Result wrapping null, and getInstance
 * hands out the one instance built in the static block. toString yields text from decode, which
 * XORs each char with its index times a key and then with decodeKey.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.view.View;

public final class NullNode extends Condition {
    public NullNode() {
        super(SessionKey.create("", -1));
    }

    private static long decodeKey = 0;
    /**
     * Must run before any decode call, since decode XORs every char with decodeKey.
     */
    static void initDecodeKey() {
        decodeKey  = -7663972079818282052L;


    }
    private static int seed = 0;
    private static NullNode instance = null;

    // Decodes an obfuscated string literal.
    private static String decode(String tmp, int key) {
        char[] usrd = tmp != null ? tmp.toCharArray() : null;
        synchronized (DecodeState.lock) {
            DecodeState.seed = key;
            char[] useData = new char[usrd.length];

            for (DecodeState.index = 0; DecodeState.index < useData.length; DecodeState.index++) {
                useData[DecodeState.index] = (char) (((long) (usrd[DecodeState.index] ^ (DecodeState.index * DecodeState.seed))) ^ decodeKey);
            }

            tmp = new String(useData);
        }
        return tmp;
    }

    public static synchronized NullNode getInstance() {
        int i = cursor + 21;
        seed = i % 128;
        int i2 = i % 2;
        NullNode nullNode = instance;
        int i3 = cursor + 69;
        seed = i3 % 128;
        if (i3 % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return nullNode;
    }

    @Override
    public final String toString() {
        String a;
        int i = cursor + 13;
        seed = i % 128;
        if (i % 2 != 0) {
            a = decode("", 10088 >> View.resolveSize(0, 0));
        } else {
            a = decode("", 28069 - View.resolveSize(0, 0));
        }
        return a.intern();
    }

    private static int cursor;

    @Override
    public final Result evaluate(Context2 context2, Environment environment) {
        Result result = new Result(null);
        int i = cursor + 11;
        seed = i % 128;
        int i2 = i % 2;
        return result;
    }

    static {
        cursor = 1;
        initDecodeKey();
        // Created after initDecodeKey, so the key is in place before the instance can be used.
        instance = new NullNode();
        int i = seed + 35;
        cursor = i % 128;
        if (i % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }
}
