/*
 * Adapts the MaioAds SDK to the AdNetworkAdapter framework by reporting the SDK version, mapping
 * requested class names to SDK classes and exposing named action handlers. One handler installs a
 * listener for the whole SDK through MaioAds.setMaioAdsListener. The other wraps a caller's
 * listener in a ListenerWrapper tied to a CallContext. That wrapper reports each SDK callback to
 * the adapter through reportCallback, then forwards it to the wrapped listener. The names used for
 * lookups and reports are rebuilt at run time by three static decoders, and each decoder locks its
 * own helper while it uses that helper's shared static state.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdsAdapter extends AdNetworkAdapter {
    /**
     * Added to a caller's position to get a real index into shiftBytes or shiftShorts in
     * decodeShifted.
     */
    private static int indexBase = -1209236723;
    /**
     * Added to decodeShifted's lengthOffset argument. It is also added to a length value read from
     * the table.
     */
    private static int lengthBias = 47;
    /**
     * Added to decodeShifted's firstChar argument to produce the first output character.
     */
    private static int charBase = 267002422;
    private static short[] shiftShorts;
    private static byte[] shiftBytes = {};
    /**
     * decodeIndexed checks useByteInput first and this flag second; if both are false, it reads
     * the int codes array.
     */
    private static boolean useCharInput = true;
    private static boolean useByteInput = true;
    /**
     * Subtracted from every charTable entry that decodeIndexed reads.
     */
    private static int charOffset = 267;
    private static char[] charTable = {};

    public MaioAdsAdapter(String adSourceName, AdapterConfig properties) {
        super(adSourceName, properties);
    }

    /**
     * Replaces the listener for the whole SDK, not just for one call; only the first action
     * handler reaches it.
     */
    private static void setListener(MaioAdsListenerInterface listener) {
        MaioAds.setMaioAdsListener(listener);
    }

    @Override
    public final String getSdkVersion() {
        return MaioAds.getSdkVersion();
    }

    @Override
    final Class resolveClass(String className) {
        int index = -1;
        switch (className.hashCode()) {
            case -1799290762: {
                byte key = (byte) (ViewConfiguration.getTapTimeout() >> 16);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long uptimeMillis = SystemClock.uptimeMillis();
                // The decoder arguments are built from platform calls here, so the decoded name
                // depends on what those calls return.
                if (className.equals(decodeShifted(key, -267002344 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (short) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 20),
                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 49,
                        1209236723 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                    index = 0;
                }
                break;
            }
            case -1455130644:
                if (className.equals(decodeShifted((byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        -267002316 - ExpandableListView.getPackedPositionType(0L),
                        (short) (48 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                        -49 - android.os.Process.getGidForName(""), 1209236730 - (KeyEvent.getMaxKeyCode() >> 16))
                        .intern())) {
                    index = 2;
                }
                break;
            case -1303622385: {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (className.equals(decodeIndexed(null, 128 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), null,
                        "")
                        .intern())) {
                    index = 7;
                }
                break;
            }
            case -1069735125:
                if (className.equals(decodeIndexed(null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127, null,
                        "")
                        .intern())) {
                    index = 5;
                }
                break;
            case -278703286:
                if (className.equals(decodeShifted((byte) TextUtils.indexOf("", "", 0),
                        -267002346 - ExpandableListView.getPackedPositionChild(0L),
                        (short) (-52 - TextUtils.getCapsMode("", 0, 0)),
                        android.os.Process.getGidForName("") - 47,
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1209236789).intern())) {
                    index = 6;
                }
                break;
            case 357386522: {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (className.equals(decodeShifted((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                        -267002350 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        (short) (106 - Color.red(0)), KeyEvent.normalizeMetaState(0) - 48,
                        TextUtils.indexOf("", "") + 1209236770).intern())) {
                    index = 3;
                }
                break;
            }
            case 1645178237:
                if (className.equals(decodeShifted((byte) (-1 - TextUtils.lastIndexOf("", '0')),
                        TextUtils.getOffsetBefore("", 0) - 267002338,
                        (short) (ImageFormat.getBitsPerPixel(0) + 87),
                        -48 - KeyEvent.getDeadChar(0, 0),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1209236804).intern())) {
                    index = 8;
                }
                break;
            case 1819361677:
                if (className.equals(decodeIndexed(null, 127 - TextUtils.indexOf("", ""), null,
                        "")
                        .intern())) {
                    index = 1;
                }
                break;
            case 1914325723:
                if (className.equals(decodeIndexed(null, 127 - Color.blue(0), null,
                        "")
                        .intern())) {
                    index = 4;
                }
                break;
            default:
                break;
        }

        // The index stays -1 when no hash matched or the decoded name differed, and that falls
        // through to the null default.
        switch (index) {
            case 0:
                return MaioAds.class;
            case 1:
            case 2:
                return AdFullscreenActivity.class;
            case 3:
            case 4:
                return HtmlBasedAdActivity.class;
            case 5:
                return MaioAdsInstance.class;
            case 6:
                return MaioAdsListener.class;
            case 7:
                return MaioAdsListenerInterface.class;
            case 8:
                return ListenerWrapper.class;
            default:
                return null;
        }
    }

    @Override
    final Map<String, AdNetworkAdapter.ActionHandler> getActionHandlers() {
        Map<String, AdNetworkAdapter.ActionHandler> handlers = new HashMap<>();
        handlers.put(decodeShifted((byte) Color.argb(0, 0, 0, 0), -267002307 - Drawable.resolveOpacity(0, 0),
                (short) (78 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), MotionEvent.axisFromString("") - 47,
                (ViewConfiguration.getPressedStateDuration() >> 16) + 1209236830).intern(), new AdNetworkAdapter.ActionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                // Takes the first argument as the listener; an empty list or an argument of
                // another type throws here before the listener is installed.
                setListener((MaioAdsListenerInterface) list.get(0));
                return null;
            }
        });
        handlers.put(decodeIndexed(null, KeyEvent.normalizeMetaState(0) + 127, null,
                "")
                .intern(), new AdNetworkAdapter.ActionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                // Returns the wrapper so the caller can register it with the SDK; the wrapper
                // stays bound to this call's CallContext.
                return createListener((MaioAdsListenerInterface) list.get(0), callContext);
            }
        });
        return handlers;
    }

    private ListenerWrapper createListener(MaioAdsListenerInterface listener, CallContext callContext) {
        return new ListenerWrapper(listener, callContext);
    }

    // Rebuilds a string from the byte (or short) table, each char relative to the previous one.
    private static String decodeShifted(byte key, int firstChar, short shift, int lengthOffset, int position) {
        String result;
        // The ShiftDecoder fields are static and shared by every caller, so the whole decode runs
        // under its lock.
        synchronized (ShiftDecoder.lock) {
            StringBuilder builder = new StringBuilder();
            // A computed length of -1 means the length is stored in the table itself, at indexBase
            // + position; for example, a lengthOffset of -48 with lengthBias 47 gives -1. Any
            // other value is taken as the length directly.
            int length = lengthOffset + lengthBias;
            boolean lengthInTable = length == -1;
            if (lengthInTable) {
                if (shiftBytes != null) {
                    // The byte or short cast wraps the sum, so a stored length can come out
                    // negative, and the check below then yields an empty string.
                    length = (byte) (shiftBytes[indexBase + position] + lengthBias);
                } else {
                    length = (short) (shiftShorts[indexBase + position] + lengthBias);
                }
            }
            // A length of zero or less skips decoding and returns an empty string.
            if (length > 0) {
                // Decoding starts at the last entry of the run and moves down, reading length - 1
                // entries. When the length came from the table, the +1 moves the run up one slot
                // so the length entry is not read. For example, length 3 with no stored length
                // reads indexBase + position + 1 and then indexBase + position.
                ShiftDecoder.index = position + length - 2 + indexBase + (lengthInTable ? 1 : 0);
                ShiftDecoder.key = key;
                // The first character comes from the arguments, not from the table.
                ShiftDecoder.current = (char) (firstChar + charBase);
                builder.append(ShiftDecoder.current);
                ShiftDecoder.previous = ShiftDecoder.current;
                ShiftDecoder.count = 1;
                while (ShiftDecoder.count < length) {
                    if (shiftBytes != null) {
                        byte value = shiftBytes[ShiftDecoder.index--];
                        // Each later character is the previous one plus a delta, which can be
                        // negative, and the result is cut to a char. For example, previous 'a'
                        // (97), value 2, shift 1 and key 0 give 97 + 3 = 100, which is 'd'.
                        ShiftDecoder.current = (char) (ShiftDecoder.previous + ((byte) (value + shift) ^ ShiftDecoder.key));
                    } else {
                        short value = shiftShorts[ShiftDecoder.index--];
                        ShiftDecoder.current = (char) (ShiftDecoder.previous + ((short) (value + shift) ^ ShiftDecoder.key));
                    }
                    builder.append(ShiftDecoder.current);
                    ShiftDecoder.previous = ShiftDecoder.current;
                    ShiftDecoder.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Maps each input unit (read back to front) through the char table.
    private static String decodeIndexed(String chars, int offset, int[] codes, String bytes) {
        try {
            byte[] data = bytes != null ? bytes.getBytes("") : null;
            char[] input = chars != null ? chars.toCharArray() : null;
            String result;
            synchronized (TableDecoder.lock) {
                char[] table = charTable;
                int tableOffset = charOffset;
                // Only one input source is used per call; it is chosen by the static flags, not by
                // which argument is non-null, so the chosen argument must be non-null.
                if (useByteInput) {
                    char[] out = new char[TableDecoder.length = data.length];
                    TableDecoder.index = 0;
                    while (TableDecoder.index < TableDecoder.length) {
                        // The output is the input reversed, so for length 3 out[0] comes from
                        // data[2]. Byte input adds the offset to form the table index, while char
                        // and code input subtract it.
                        out[TableDecoder.index] = (char) (table[data[TableDecoder.length - 1 - TableDecoder.index] + offset] - tableOffset);
                        TableDecoder.index++;
                    }
                    // Returning from inside the synchronized block still releases
                    // TableDecoder.lock.
                    return new String(out);
                }
                if (useCharInput) {
                    char[] out = new char[TableDecoder.length = input.length];
                    TableDecoder.index = 0;
                    while (TableDecoder.index < TableDecoder.length) {
                        out[TableDecoder.index] = (char) (table[input[TableDecoder.length - 1 - TableDecoder.index] - offset] - tableOffset);
                        TableDecoder.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[TableDecoder.length = codes.length];
                TableDecoder.index = 0;
                while (TableDecoder.index < TableDecoder.length) {
                    out[TableDecoder.index] = (char) (table[codes[TableDecoder.length - 1 - TableDecoder.index] - offset] - tableOffset);
                    TableDecoder.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so this throws the original object; the RuntimeException return
        // type lets callers write throw rethrow(...) and have the compiler treat the path as
        // ended.
        throw (T) thrown;
    }

    /**
     * Each callback reports to the enclosing adapter first and forwards second, so a report is
     * made even when no listener was supplied.
     */
    class ListenerWrapper implements ListenerContract, MaioAdsListenerInterface {
        /**
         * Seed round keys for decodeBlocks; each decode works on a clone, so changes from
         * permuteKeys never reach this array.
         */
        private static int[] keys = {};
        private MaioAdsAdapter adapter = MaioAdsAdapter.this;
        private MaioAdsListenerInterface listener;
        private CallContext callContext;

        ListenerWrapper(MaioAdsListenerInterface listener, CallContext callContext) {
            this.listener = listener;
            this.callContext = callContext;
        }

        private MaioAdsListenerInterface getListener() {
            return listener;
        }

        @Override
        public void onChangedCanShow(String zoneId, boolean canShow) {
            // This callback reports an empty argument array, so zoneId and canShow are forwarded
            // to the listener but not included in the report.
            adapter.reportCallback(this, callContext,
                    decodeBlocks(new int[]{},
                    41 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), new Object[]{});
            if (listener != null) {
                listener.onChangedCanShow(zoneId, canShow);
            }
        }

        @Override
        public void onClickedAd(String zoneId) {
            adapter.reportCallback(this, callContext, decodeBlocks(new int[]{}, 35 - TextUtils.lastIndexOf("", '0')).intern(), zoneId);
            if (listener != null) {
                listener.onClickedAd(zoneId);
            }
        }

        @Override
        public void onClosedAd(String zoneId) {
            adapter.reportCallback(this, callContext, decodeBlocks(new int[]{}, 35 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), zoneId);
            if (listener != null) {
                listener.onClosedAd(zoneId);
            }
        }

        @Override
        public void onFailed(FailNotificationReason reason, String zoneId) {
            // The reason and zone are passed as a single Object array, in the same order as the
            // callback's parameters.
            adapter.reportCallback(this, callContext, decodeBlocks(new int[]{}, 81 - AndroidCharacter.getMirror('0')).intern(), new Object[]{reason, zoneId});
            if (listener != null) {
                listener.onFailed(reason, zoneId);
            }
        }

        @Override
        public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
            // The int and boolean arguments are boxed into the report array in parameter order.
            adapter.reportCallback(this, callContext, decodeBlocks(new int[]{},
                    37 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), new Object[]{playtime, skipped, duration, zoneId});
            if (listener != null) {
                listener.onFinishedAd(playtime, skipped, duration, zoneId);
            }
        }

        @Override
        public void onInitialized() {
            // Reports with no arguments because the SDK callback has none.
            adapter.reportCallback(this, callContext, decodeBlocks(new int[]{}, 37 - ImageFormat.getBitsPerPixel(0)).intern());
            if (listener != null) {
                listener.onInitialized();
            }
        }

        @Override
        public void onOpenAd(String zoneId) {
            adapter.reportCallback(this, callContext,
                    decodeBlocks(new int[]{}, 33 - TextUtils.getOffsetBefore("", 0)).intern(), zoneId);
            if (listener != null) {
                listener.onOpenAd(zoneId);
            }
        }

        @Override
        public void onStartedAd(String zoneId) {
            adapter.reportCallback(this, callContext,
                    decodeBlocks(new int[]{}, Color.blue(0) + 36).intern(), zoneId);
            if (listener != null) {
                listener.onStartedAd(zoneId);
            }
        }

        @Override
        public final Object unwrap() {
            return getListener();
        }

        // Feistel-style block decoding of packed int pairs into chars.
        private static String decodeBlocks(int[] data, int length) {
            String result;
            // The BlockDecoder fields are static and shared, so the position, halves and rounds
            // all run under its lock.
            synchronized (BlockDecoder.lock) {
                char[] block = new char[4];
                // Each int becomes two chars, so the buffer holds data.length * 2 chars and the
                // length argument then trims it. The loop reads two ints per block, so data.length
                // is expected to be even.
                char[] out = new char[data.length << 1];
                int[] roundKeys = (int[]) keys.clone();
                BlockDecoder.position = 0;
                while (BlockDecoder.position < data.length) {
                    block[0] = (char) (data[BlockDecoder.position] >> 16);
                    block[1] = (char) data[BlockDecoder.position];
                    block[2] = (char) (data[BlockDecoder.position + 1] >> 16);
                    block[3] = (char) data[BlockDecoder.position + 1];
                    // Rejoining the two 16-bit halves rebuilds the original int values as the
                    // block's left and right words.
                    BlockDecoder.left = (block[0] << 16) + block[1];
                    BlockDecoder.right = (block[2] << 16) + block[3];
                    // permuteKeys is applied to the working key array before and after each block,
                    // so each block starts from the array as the previous block left it, and
                    // blocks must be decoded in order.
                    BlockDecoder.permuteKeys(roundKeys);
                    // Each of the 16 rounds XORs left with that round's key, mixes it through
                    // round into right, and then swaps the two halves.
                    for (int step = 0; step < 16; step++) {
                        BlockDecoder.right = BlockDecoder.round(BlockDecoder.left ^= roundKeys[step]) ^ BlockDecoder.right;
                        int swap = BlockDecoder.left;
                        BlockDecoder.left = BlockDecoder.right;
                        BlockDecoder.right = swap;
                    }
                    // This swap undoes the swap from the last round; keys 16 and 17 are then XORed
                    // in, so the key array needs at least 18 entries.
                    int swap = BlockDecoder.left;
                    BlockDecoder.left = BlockDecoder.right;
                    BlockDecoder.right = swap;
                    BlockDecoder.right = swap ^ roundKeys[16];
                    BlockDecoder.left ^= roundKeys[17];
                    block[0] = (char) (BlockDecoder.left >>> 16);
                    block[1] = (char) BlockDecoder.left;
                    block[2] = (char) (BlockDecoder.right >>> 16);
                    block[3] = (char) BlockDecoder.right;
                    BlockDecoder.permuteKeys(roundKeys);
                    out[BlockDecoder.position << 1] = block[0];
                    out[(BlockDecoder.position << 1) + 1] = block[1];
                    out[(BlockDecoder.position << 1) + 2] = block[2];
                    out[(BlockDecoder.position << 1) + 3] = block[3];
                    BlockDecoder.position += 2;
                }
                // Only the first length chars are kept; a length larger than the buffer makes the
                // String constructor throw.
                result = new String(out, 0, length);
            }
            return result;
        }
    }
}
