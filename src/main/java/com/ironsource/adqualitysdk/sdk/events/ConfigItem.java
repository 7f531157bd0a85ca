package com.ironsource.adqualitysdk.sdk.events;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ConfigItem {
    private static char mask = '\u0004';
    private static char[] keyChars = {};
    private List<String> aliases;
    private String id;
    private JSONObject data;
    private String type;

    public ConfigItem(JSONObject json) {
        this.id = Strings.clean(json.optString(decode((byte) ('$' + AndroidCharacter.getMirror('0')), KeyEvent.keyCodeFromString("") + 4, "").intern()));
        this.data = json.optJSONObject(decode((byte) ('H' + Gravity.getAbsoluteGravity(0, 0)), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6, "").intern());
        byte aliasesOffset = (byte) ('s' + TextUtils.indexOf("", ""));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        this.aliases = JsonHelper.optStringList(json, decode(aliasesOffset, 11 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), "").intern(), new ArrayList());
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        this.type = Strings.clean(json.optString(decode((byte) ((packedPosition > 0 ? 1 : (packedPosition == 0 ? 0 : -1)) + 1), 9 - ((byte) KeyEvent.getModifierMetaStateMask()), "").intern()));
    }

    // Decodes an obfuscated string constant using a digraph substitution over a square table.
    private static String decode(byte offset, int length, String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (CharScratch.lock) {
            char[] table = keyChars;
            char gridSize = mask;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (chars[length] - offset);
            }
            if (length > 1) {
                CharScratch.index = 0;
                while (CharScratch.index < length) {
                    CharScratch.first = chars[CharScratch.index];
                    CharScratch.second = chars[CharScratch.index + 1];
                    if (CharScratch.first == CharScratch.second) {
                        out[CharScratch.index] = (char) (CharScratch.first - offset);
                        out[CharScratch.index + 1] = (char) (CharScratch.second - offset);
                    } else {
                        CharScratch.row1 = CharScratch.first / gridSize;
                        CharScratch.col1 = CharScratch.first % gridSize;
                        CharScratch.row2 = CharScratch.second / gridSize;
                        CharScratch.col2 = CharScratch.second % gridSize;
                        if (CharScratch.col1 == CharScratch.col2) {
                            CharScratch.row1 = ((CharScratch.row1 + gridSize) - 1) % gridSize;
                            CharScratch.row2 = ((CharScratch.row2 + gridSize) - 1) % gridSize;
                            out[CharScratch.index] = table[(CharScratch.row1 * gridSize) + CharScratch.col1];
                            out[CharScratch.index + 1] = table[(CharScratch.row2 * gridSize) + CharScratch.col2];
                        } else if (CharScratch.row1 == CharScratch.row2) {
                            CharScratch.col1 = ((CharScratch.col1 + gridSize) - 1) % gridSize;
                            CharScratch.col2 = ((CharScratch.col2 + gridSize) - 1) % gridSize;
                            out[CharScratch.index] = table[(CharScratch.row1 * gridSize) + CharScratch.col1];
                            out[CharScratch.index + 1] = table[(CharScratch.row2 * gridSize) + CharScratch.col2];
                        } else {
                            out[CharScratch.index] = table[(CharScratch.row1 * gridSize) + CharScratch.col2];
                            out[CharScratch.index + 1] = table[(CharScratch.row2 * gridSize) + CharScratch.col1];
                        }
                    }
                    CharScratch.index = CharScratch.index + 2;
                }
            }
            return new String(out);
        }
    }

    public final String getId() {
        return this.id;
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final List<String> getAliases() {
        return this.aliases;
    }

    public final String getType() {
        return this.type;
    }
}
