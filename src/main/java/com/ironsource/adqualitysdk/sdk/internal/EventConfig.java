package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class EventConfig {
    private static char tableSize = '\u0005';
    private static char[] table = {};
    private String scheme;
    private String path;
    private String query;
    private String host;
    private boolean secure;

    public EventConfig(JSONObject json) {
        if (json != null) {
            this.host = json.optString(decode((byte) (14 - (byte) KeyEvent.getModifierMetaStateMask()), 7 - Color.alpha(0), "").intern());
            this.path = json.optString(decode((byte) (View.combineMeasuredStates(0, 0) + 13), 6 - (ViewConfiguration.getScrollBarSize() >> 8), "").intern());
            byte schemeOffset = (byte) (44 - View.MeasureSpec.getMode(0));
            float origin = PointF.length(0.0F, 0.0F);
            this.scheme = json.optString(decode(schemeOffset, (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1) + 5, "").intern());
            this.query = json.optString(decode((byte) (14 - View.MeasureSpec.makeMeasureSpec(0, 0)), Color.argb(0, 0, 0, 0) + 7, "").intern());
            this.secure = json.optBoolean(decode((byte) (ImageFormat.getBitsPerPixel(0) + 63), 10 - Color.alpha(0), "").intern());
        }
    }

    // Decodes an obfuscated string constant pair by pair using a square substitution table.
    private static String decode(byte offset, int length, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (PairDecoderState.lock) {
            char[] grid = table;
            char size = tableSize;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (source[length] - offset);
            }
            if (length > 1) {
                PairDecoderState.index = 0;
                while (PairDecoderState.index < length) {
                    PairDecoderState.first = source[PairDecoderState.index];
                    PairDecoderState.second = source[PairDecoderState.index + 1];
                    if (PairDecoderState.first == PairDecoderState.second) {
                        decoded[PairDecoderState.index] = (char) (PairDecoderState.first - offset);
                        decoded[PairDecoderState.index + 1] = (char) (PairDecoderState.second - offset);
                    } else {
                        PairDecoderState.firstRow = PairDecoderState.first / size;
                        PairDecoderState.firstColumn = PairDecoderState.first % size;
                        PairDecoderState.secondRow = PairDecoderState.second / size;
                        PairDecoderState.secondColumn = PairDecoderState.second % size;
                        if (PairDecoderState.firstColumn == PairDecoderState.secondColumn) {
                            PairDecoderState.firstRow = (PairDecoderState.firstRow + size - 1) % size;
                            PairDecoderState.secondRow = (PairDecoderState.secondRow + size - 1) % size;
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.firstColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.secondColumn;
                            decoded[PairDecoderState.index] = grid[firstIndex];
                            decoded[PairDecoderState.index + 1] = grid[secondIndex];
                        } else if (PairDecoderState.firstRow == PairDecoderState.secondRow) {
                            PairDecoderState.firstColumn = (PairDecoderState.firstColumn + size - 1) % size;
                            PairDecoderState.secondColumn = (PairDecoderState.secondColumn + size - 1) % size;
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.firstColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.secondColumn;
                            decoded[PairDecoderState.index] = grid[firstIndex];
                            decoded[PairDecoderState.index + 1] = grid[secondIndex];
                        } else {
                            int firstIndex = PairDecoderState.firstRow * size + PairDecoderState.secondColumn;
                            int secondIndex = PairDecoderState.secondRow * size + PairDecoderState.firstColumn;
                            decoded[PairDecoderState.index] = grid[firstIndex];
                            decoded[PairDecoderState.index + 1] = grid[secondIndex];
                        }
                    }
                    PairDecoderState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getQuery() {
        return this.query;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getScheme() {
        return this.scheme;
    }

    public final boolean isSecure() {
        return this.secure;
    }
}
