/*
 * Reads one string from the app's private SharedPreferences, but only after a class lookup
 * succeeds. The file name, key, class name and marker are all produced at run time by
 * decodeString, which substitutes character pairs through a square grid. The outcome is cached in
 * static fields, so the lookup and the read happen at most until a non-null value is found.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class SharedPrefStringLoader {

    /**
     * Grid width c: a character's row is its value divided by c and its column is the remainder,
     * so a character indexes alphabet as row * c + column.
     */
    private static char gridSize;
    private static int offset;
    private static char[] alphabet;

    static {
        initialize();
        offset = 1;
    }

    private static String verifiedMarker;
    private static String storedValue;

    // Decodes an obfuscated string by substituting character pairs through the alphabet grid.
    private static String decodeString(byte shift, int length, String encoded) {
        char[] arrayOfChar = encoded != null ? encoded.toCharArray() : null;
        // The pair index and row/column scratch values are shared static fields of CharScratch, so
        // this lock keeps concurrent decodes from overwriting each other's state.
        synchronized (CharScratch.lock) {
            char[] arrayOfCharLocal = alphabet;
            char c = gridSize;
            char[] arrayOfChar2 = new char[length];
            // For an odd length the final unpaired character is only shifted down by shift, and
            // the pair loop then covers the shorter even length.
            int byteOffset = length % 2;
            if (byteOffset != 0) {
                length--;
                arrayOfChar2[length] = (char) (arrayOfChar[length] - shift);
            }
            if (length > 1) {
                for (CharScratch.index = 0; CharScratch.index < length; CharScratch.index += 2) {
                    CharScratch.first = arrayOfChar[CharScratch.index];
                    CharScratch.second = arrayOfChar[CharScratch.index + 1];
                    // Two identical characters are not looked up in the grid; each is just shifted
                    // down by shift.
                    if (CharScratch.first == CharScratch.second) {
                        arrayOfChar2[CharScratch.index] = (char) (CharScratch.first - shift);
                        arrayOfChar2[CharScratch.index + 1] = (char) (CharScratch.second - shift);
                    } else {
                        CharScratch.row1 = CharScratch.first / c;
                        CharScratch.col1 = CharScratch.first % c;
                        CharScratch.row2 = CharScratch.second / c;
                        CharScratch.col2 = CharScratch.second % c;
                        // When both characters share a column, each moves up one row, and the top
                        // row wraps to the bottom through the + c - 1 modulo c.
                        if (CharScratch.col1 == CharScratch.col2) {
                            CharScratch.row1 = (CharScratch.row1 + c - 1) % c;
                            CharScratch.row2 = (CharScratch.row2 + c - 1) % c;
                            int firstNewIndex = CharScratch.row1 * c + CharScratch.col1;
                            int secondNewIndex = CharScratch.row2 * c + CharScratch.col2;
                            char charAt1 = arrayOfCharLocal[firstNewIndex];
                            char charAt2 = arrayOfCharLocal[secondNewIndex];
                            arrayOfChar2[CharScratch.index] = charAt1;
                            arrayOfChar2[CharScratch.index + 1] = charAt2;
                        } else {
                            // When both characters share a row, each moves left one column, with
                            // the same wrap-around.
                            if (CharScratch.row1 == CharScratch.row2) {
                                CharScratch.col1 = (CharScratch.col1 + c - 1) % c;
                                CharScratch.col2 = (CharScratch.col2 + c - 1) % c;
                                int firstNewIndex = CharScratch.row1 * c + CharScratch.col1;
                                int secondNewIndex = CharScratch.row2 * c + CharScratch.col2;
                                char charAt1 = arrayOfCharLocal[firstNewIndex];
                                char charAt2 = arrayOfCharLocal[secondNewIndex];
                                arrayOfChar2[CharScratch.index] = charAt1;
                                arrayOfChar2[CharScratch.index + 1] = charAt2;
                            } else {
                                // Otherwise the columns are swapped. For example, with c = 4,
                                // values 1 and 6 give (row 0, col 1) and (row 1, col 2), so they
                                // become alphabet[2] and alphabet[5].
                                int firstNewIndex = CharScratch.row1 * c + CharScratch.col2;
                                int secondNewIndex = CharScratch.row2 * c + CharScratch.col1;
                                char charAt1 = arrayOfCharLocal[firstNewIndex];
                                char charAt2 = arrayOfCharLocal[secondNewIndex];
                                arrayOfChar2[CharScratch.index] = charAt1;
                                arrayOfChar2[CharScratch.index + 1] = charAt2;
                            }
                        }
                    }
                }
            }
            return new String(arrayOfChar2);
        }
    }

    /**
     * Runs from the static initializer, so the grid width and alphabet are set before any decode
     * call.
     */
    static void initialize() {
        gridSize = (char) 4;
        alphabet = new char[]{};
    }

    public static String loadStoredValue(Context context) {
        // A null storedValue means nothing has been read yet or the key was absent, so in that
        // case the whole check is repeated on every call.
        if(storedValue == null) {
            if(verifiedMarker == null) {
                try {
                    // Drawable.resolveOpacity(0, 0) returns 0. A missing class throws here, which
                    // skips the success marker and sends control to the catch block.
                    Class.forName(decodeString((byte)(42 + Drawable.resolveOpacity(0, 0)), 25 + KeyEvent.getDeadChar(0, 0), "").intern());
                    long uptimeMillis = SystemClock.uptimeMillis();
                    verifiedMarker = decodeString((byte)(19 + Long.signum(uptimeMillis)), 4 + Drawable.resolveOpacity(0, 0), "").intern();
                } catch (Throwable th) {
                    // The failure marker is decoded with a different shift and length than the
                    // success marker, which is what lets the equality check below tell the two
                    // outcomes apart.
                    verifiedMarker = decodeString((byte)(102 + (ViewConfiguration.getScrollDefaultDelay() >> 16)), 5 - (android.os.Process.myTid() >> 22), "").intern();
                }
            }

            // getPackedPositionChild(0L) returns -1 for a packed group position, so the expected
            // marker has length 4 and shift 20. These are the same values as the success branch
            // when uptime is positive.
            if(verifiedMarker.equals(decodeString((byte)(20 + ExpandableListView.getPackedPositionGroup(0L)), 5 + ExpandableListView.getPackedPositionChild(0L), "").intern())) {
                // Mode 0 opens the file privately, and getString returns null when the key is
                // absent.
                storedValue = context.getSharedPreferences(
                        decodeString((byte) (51 - Color.argb(0, 0, 0, 0)), 8 - ExpandableListView.getPackedPositionGroup(0L), "").intern(), 0)
                        .getString(decodeString((byte) (91 + (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                                4 + Color.alpha(0), "").intern(), null);
            }
        }
        // The result is null if the marker check failed or the stored key has no value.
        return storedValue;

    }
}
