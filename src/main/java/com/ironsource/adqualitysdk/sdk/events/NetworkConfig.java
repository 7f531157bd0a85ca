/*
 * Parses one network's JSON block into a label, an active flag, tag and item lists, and definition
 * and profile maps, each read under a key made by decode. JsonHelper builds the collections with
 * one parser per value type. A null result is swapped for an empty collection, so the collection
 * getters never return null. The name comes from the constructor argument, not the JSON, and only
 * ProfileParser gets the source name.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class NetworkConfig {
    /**
     * decode clones this array on every call, so CipherState works on a copy rather than the
     * shared static array.
     */
    private static int[] keyBytes = {};
    private String name;
    private String label;
    private boolean active;
    private List<String> tags;
    private List<ConfigItem> items;
    private Map<String, Profile> profiles;
    private Map<String, Definition> definitions;

    public NetworkConfig(String sourceName, String name, JSONObject json) {
        this.name = Strings.clean(name);
        this.label = Strings.clean(json.optString(decode(new int[0], (ViewConfiguration.getKeyRepeatDelay() >> 16) + 5).intern()));
        this.active = json.optBoolean(decode(new int[0], 7 - TextUtils.indexOf("", '0')).intern());
        this.tags = nonNullList(JsonHelper.parseList(json.optJSONArray(decode(new int[0], 7 - Drawable.resolveOpacity(0, 0)).intern()), new StringParser()));
        this.items = nonNullList(JsonHelper.parseList(json.optJSONArray(decode(new int[0], 5 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern()), new ItemParser()));
        long uptimeMillis = SystemClock.uptimeMillis();
        this.definitions = nonNullMap(JsonHelper.parseMap(json.optJSONObject(decode(new int[0], 7 - (uptimeMillis > 0 ? 1 : (uptimeMillis == 0 ? 0 : -1))).intern()), new DefinitionParser()));
        this.profiles = nonNullMap(JsonHelper.parseMap(json.optJSONObject(decode(new int[0], (ViewConfiguration.getScrollDefaultDelay() >> 16) + 7).intern()), new ProfileParser(sourceName)));
    }

    // Decodes an obfuscated string constant with a 16-round Feistel block cipher.
    private static String decode(int[] encoded, int length) {
        // Holding the lock keeps other calls from changing CipherState's shared static index and
        // halves in the middle of a block.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Each input int carries two chars, so the output is twice as long; ints are read in
            // pairs, so an odd input length would index past the end.
            char[] out = new char[(encoded.length << 1)];
            int[] key = (int[]) keyBytes.clone();
            CipherState.index = 0;
            while (CipherState.index < encoded.length) {
                block[0] = (char) (encoded[CipherState.index] >> 16);
                block[1] = (char) encoded[CipherState.index];
                block[2] = (char) (encoded[CipherState.index + 1] >> 16);
                block[3] = (char) encoded[CipherState.index + 1];
                // Splitting an int into two chars and rejoining them gives back the same value,
                // e.g. 0x00010002 gives chars 1 and 2, then 0x00010002 again.
                CipherState.left = (block[0] << 16) + block[1];
                CipherState.right = (block[2] << 16) + block[3];
                CipherState.expandKey(key);
                int round = 0;
                while (round < 16) {
                    // Each of the 16 rounds XORs left with key[round], XORs right with
                    // CipherState.f of that left, then swaps the halves.
                    CipherState.left = CipherState.left ^ key[round];
                    CipherState.right = CipherState.f(CipherState.left) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                    round++;
                }
                // Undoing the final swap, then XORing right with key[16] and left with key[17],
                // finishes the block, so the key array needs at least 18 entries.
                int last = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = last;
                CipherState.right = CipherState.right ^ key[16];
                CipherState.left = CipherState.left ^ key[17];
                int[] words = {CipherState.left, CipherState.right};
                block[0] = (char) (CipherState.left >>> 16);
                block[1] = (char) CipherState.left;
                block[2] = (char) (CipherState.right >>> 16);
                block[3] = (char) CipherState.right;
                CipherState.expandKey(key);
                // The ints at index i and i + 1 fill output chars 2i to 2i + 3; for i = 2 that is
                // chars 4 to 7.
                out[CipherState.index << 1] = block[0];
                out[(CipherState.index << 1) + 1] = block[1];
                out[(CipherState.index << 1) + 2] = block[2];
                out[(CipherState.index << 1) + 3] = block[3];
                CipherState.index = CipherState.index + 2;
            }
            // Only the first length chars of the output are returned.
            return new String(out, 0, length);
        }
    }

    private static <T> List<T> nonNullList(List<T> list) {
        if (list != null) {
            return list;
        }
        return new ArrayList();
    }

    private static <K, V> Map<K, V> nonNullMap(Map<K, V> map) {
        if (map != null) {
            return map;
        }
        return new HashMap();
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * The getters hand out the stored collections themselves, so changes made through them alter
     * this config and what ConfigChain merges from it.
     */
    public final Map<String, Profile> getProfiles() {
        return this.profiles;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final List<ConfigItem> getItems() {
        return this.items;
    }

    public final Map<String, Definition> getDefinitions() {
        return this.definitions;
    }
}
