/*
 * Builds one named event: run() bumps the reporter's counters and stamps a copy of the data with
 * the name, a sequence number and a source. It merges ids from extraData, lets the reporter
 * decorate the result and posts an EventTaskResult that hands it to the callback. Key strings come
 * from decrypt, which keeps its working registers in shared BlockCipherState fields and so runs
 * under BlockCipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONObject;

/**
 * Transfer data to Events thread
 */
final class EventTask extends Task {
    private EventReporter reporter;
    private String name;
    private JSONObject data;
    private JSONObject extraData;

    final EventReporter.EventCallback callback;
    private boolean flag;

    private static int counter;

    private static int[] cipherKeys = {
    };

    EventTask(EventReporter reporter, String name, JSONObject
            data, JSONObject extraData, boolean flag, EventReporter.EventCallback callback) {
        this.reporter = reporter;
        this.name = name;
        this.data = data;
        this.extraData = extraData;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            if (name.equals(decrypt(new int[]{}, 13 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                EventReporter.incrementCounterA(reporter);
            }
            // Read before the increment, so with counter B at 4 this event carries 4 and the next
            // one gets 5.
            int sq = EventReporter.readCounterB(reporter);
            EventReporter.incrementCounterB(reporter);

            JSONObject dataCopy = JsonUtils.copy(this.data);
            dataCopy.put(decrypt(new int[]{}, ExpandableListView.getPackedPositionChild(0L) + 5).intern(), name);

            float length = PointF.length(0.0F, 0.0F);
            // PointF.length(0, 0) is 0, so the length argument is 2 - 0 = 2, keeping the first two
            // of the four chars one int pair yields.
            dataCopy.put(decrypt(new int[]{-647174902, -800778893}, 2 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern(), sq);

            String source = decrypt(new int[]{}, 8 - android.os.Process.getGidForName("")).intern();
            // optString yields an empty string for a missing source, which the check below
            // replaces, and null for missing ids, which org.json's put treats as removing the key.
            if (extraData != null) {
                source = extraData.optString(JsonKeys.DEFAULT_SOURCE);
                dataCopy.put(JsonKeys.SESSION_ID, extraData.optString(JsonKeys.SESSION_ID, null));
                dataCopy.put(JsonKeys.APP_ID, extraData.optString(JsonKeys.APP_ID, null));
            }
            if (TextUtils.isEmpty(source)) {
                source = decrypt(new int[]{}, (ViewConfiguration.getJumpTapTimeout() >> 16) + 4).intern();
            }
            dataCopy.put(JsonKeys.SOURCE, source);
            // An existing SOURCE_ID in the data is kept; only a missing one is filled with the
            // source.
            if (!dataCopy.has(JsonKeys.SOURCE_ID)) {
                dataCopy.put(JsonKeys.SOURCE_ID, source);
            }

            // The last argument is true only for one specific event name.
            JSONObject jsonWithCommonData = reporter.decorate(
                    dataCopy,
                    flag,
                    true,
                    name.equals(decrypt(new int[]{}, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7).intern()));
            TaskRunner.execute(new EventTaskResult(this, jsonWithCommonData));

            int check = counter + 7;
            if (check % 2 == 0) {
                int unused = 98 / 0;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception compiles here;
     * the cast is erased and the original throwable propagates as is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each int pair is split into four 16-bit chars, run as left and right halves through 16
     * Feistel rounds, un-swapped, whitened with keys[16] and keys[17] and written back. blocks
     * thus needs an even length, and length trims the 2 * blocks.length chars. The key table is
     * cloned because permuteKeys changes it.
     */
    private static String decrypt(int[] blocks, int length) {
        String result;
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            char[] output = new char[blocks.length << 1];
            int[] keys = (int[]) cipherKeys.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < blocks.length) {
                block[0] = (char) (blocks[BlockCipherState.index] >> 16);
                block[1] = (char) blocks[BlockCipherState.index];
                block[2] = (char) (blocks[BlockCipherState.index + 1] >> 16);
                block[3] = (char) blocks[BlockCipherState.index + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                BlockCipherState.permuteKeys(keys);
                for (int round = 0; round < 16; round++) {
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= keys[round]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ keys[16];
                BlockCipherState.left ^= keys[17];
                block[0] = (char) (BlockCipherState.left >>> 16);
                block[1] = (char) BlockCipherState.left;
                block[2] = (char) (BlockCipherState.right >>> 16);
                block[3] = (char) BlockCipherState.right;
                BlockCipherState.permuteKeys(keys);
                output[BlockCipherState.index << 1] = block[0];
                output[(BlockCipherState.index << 1) + 1] = block[1];
                output[(BlockCipherState.index << 1) + 2] = block[2];
                output[(BlockCipherState.index << 1) + 3] = block[3];
                BlockCipherState.index += 2;
            }
            result = new String(output, 0, length);
        }
        return result;
    }
}
