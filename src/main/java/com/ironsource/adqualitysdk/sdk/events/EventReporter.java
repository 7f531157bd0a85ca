/*
 * Queues single events and batches as tasks on one background HandlerThread. reportEvent and
 * reportBatch return as soon as a task is posted, and tasks run one at a time in posting order.
 * decorate extends the base decoration. It captures the current wall-clock and elapsed times. If
 * the event carries its own timestamp, it stores the current times under separate keys and reports
 * times shifted back to the event's moment. It then adds the client id, source id, a counter value
 * and, when asked, device metadata. counterA and counterB are per-instance counters handed out by
 * the static helpers; sequenceA and sequenceB are static values that most methods update.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports single events and batches of events on a dedicated handler thread.
 */
public final class EventReporter extends BaseReporter {

    /**
     * Written into every decorated event by decorate.
     */
    private int sourceId;
    /**
     * Written into every decorated event by decorate.
     */
    private String clientId;

    /**
     * Bound to the looper of the thread started in the constructor. Every report task is posted
     * here, so all of them run on that single thread.
     */
    private Handler handler;

    /**
     * counterA starts at 0 and counterB at 1. The static increment helpers return the old value
     * and then advance the counter. getCounterA reads counterA for decoration.
     */
    int counterA, counterB;
    /**
     * Recomputed with % 128 by most methods, so each stored value stays between 0 and 127 while
     * its inputs are non-negative.
     */
    static int sequenceA;
    static int sequenceB = 1;

    EventReporter(final Context context, final ReporterConfig reporterConfig, final int sourceId, final String clientId) {
        super(context, reporterConfig);
        this.sourceId = sourceId;
        counterA = 0;
        counterB = 1;
        this.clientId = clientId;

        // The thread must be started before getLooper is called. getLooper waits until the thread
        // has prepared its looper, so the Handler is never built on a null looper.
        HandlerThread handlerThread = new HandlerThread(decodeMasked(true, "", new int[]{}).intern());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    // Returns counterA and advances it
    static int incrementCounterA(EventReporter reporter) {
        int parity = sequenceA + 79;
        sequenceB = parity % 128;
        int previous;
        if (parity % 2 != 0) {
            previous = reporter.counterA;
            reporter.counterA = previous + 1;
        } else {
            previous = reporter.counterA;
            reporter.counterA = previous + 1;
        }
        return previous;
    }

    // Returns counterB and advances it
    static int incrementCounterB(EventReporter reporter) {
        int parity = sequenceA + 119;
        sequenceB = parity % 128;
        int previous;
        if (parity % 2 != 0) {
            previous = reporter.counterB;
            reporter.counterB = previous + 1;
        } else {
            previous = reporter.counterB;
            reporter.counterB = previous + 1;
        }
        int check = sequenceA + 85;
        sequenceB = check % 128;
        if (check % 2 != 0) {
            return previous;
        }
        ((EventReporter) null).callSuperHashCode();
        return previous;
    }

    /**
     * Returns counterB without advancing it.
     */
    static int readCounterB(EventReporter reporter) {
        int parity = sequenceA + 67;
        sequenceB = parity % 128;
        int value = reporter.counterB;
        if (parity % 2 == 0) {
            int unused = 23 / 0;
        }
        return value;
    }

    /**
     * Only queues an EventTask on the handler thread; the event is built and sent later by that
     * task. The synchronized lock covers only the posting, not the work.
     */
    public final synchronized void reportEvent(final String name, final JSONObject data, final JSONObject metadata, final boolean includeCommonData, final EventCallback callback) {
        handler.post(new EventTask(this, name, data, metadata, includeCommonData, callback));
        sequenceA = (sequenceB + 19) % 128;
    }

    /**
     * Posts to the same handler as reportEvent, so a batch runs after any task that was posted
     * before it.
     */
    public final void reportBatch(final JSONArray events, final boolean includeCommonData, final EventCallback callback) {
        handler.post(new BatchTask(this, includeCommonData, events, callback));
        sequenceB = (sequenceA + 25) % 128;
    }

    @Override
    public final JSONObject decorate(JSONObject json, boolean includeCommonData, boolean generateSDKUID, boolean gzipped){
        long systemTime;
        long elapsedRealtime;
        // Both clocks are read under the instance lock, the same lock reportEvent and
        // addDeviceInfo hold, so the two readings form one pair.
        synchronized (this) {
            systemTime = ClientInfo.getTimestamp();
            elapsedRealtime = ClientInfo.getElapsedTime();
        }
        json = super.decorate(json,includeCommonData,generateSDKUID,gzipped);
        try {
            // optLong returns 0 when the key is missing or not numeric, so 0 means the event has
            // no time of its own.
            long jsonTime = json.optLong(JsonKeys.TIMESTAMP);
            // Removes the original key; the times written below replace it.
            json.remove(JsonKeys.TIMESTAMP);
            if (jsonTime != 0) {
                // Shifts the elapsed clock back by the event's age. Example: systemTime 10000,
                // jsonTime 9400 and elapsedRealtime 50000 give an age of 600 and jsonRealtime
                // 49400.
                long jsonRealtime = elapsedRealtime - (systemTime - jsonTime);
                // Keeps the current wall time under a key of its own before systemTime is
                // overwritten below.
                json.put(decodeOffset((ViewConfiguration.getLongPressTimeout() >> 16) + 2, false,
                        3 - View.MeasureSpec.getMode(0), ExpandableListView.getPackedPositionGroup(0L) + 211,
                        "").intern(), systemTime);
                long clock = SystemClock.elapsedRealtime();
                float complex = TypedValue.complexToFloat(0);
                // Likewise keeps the current elapsed time before it is overwritten.
                json.put(decodeOffset(4 - (clock < 0L ? -1 : clock == 0L ? 0 : 1), false,
                        (complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1) + 3,
                        TextUtils.getCapsMode("", 0, 0) + 212, "").intern(), elapsedRealtime);
                // the event's own time is reported below in place of the current time
                systemTime = jsonTime;
                elapsedRealtime = jsonRealtime;
            }
            // Holds the event's time if it had one, otherwise the time captured at the start of
            // decorate.
            json.put(decodeMasked(true, null, new int[]{}).intern(), systemTime);
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            // The elapsed-clock partner of the value written just above, taken from the same
            // branch.
            json.put(decodeOffset(-TextUtils.lastIndexOf("", '0', 0, 0), true,
                    1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                    211 - android.os.Process.getGidForName(""), "").intern(), elapsedRealtime);
            json.put(decodeMasked(false, "", new int[]{}).intern(), clientId);
            json.put(decodeOffset(View.resolveSize(0, 0) + 2, true, 3 - Color.alpha(0),
                    202 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "").intern(), sourceId);
            // Writes counterA, or 1 when counterA is 0 (see getCounterA).
            json.put(decodeMasked(false, "", new int[]{30, 3, 0, 0}).intern(), getCounterA());
            // Device metadata is added only when generateSDKUID is true.
            if (generateSDKUID) {
                addDeviceInfo(json);
            }
        } catch (JSONException e) {
            Logger2.logError(decodeMasked(true, "", new int[]{}).intern(), decodeMasked(true, "", new int[]{}).intern(), e);
        }
        return json;
    }

    /**
     * Returns 1 while counterA is 0, so a new reporter reports 1 before incrementCounterA has ever
     * run. After one increment it also reports 1.
     */
    private int getCounterA() {
        sequenceA = (sequenceB + 67) % 128;
        if (counterA == 0) {
            return 1;
        }
        int value = counterA;
        sequenceB = (sequenceA + 89) % 128;
        return value;
    }

    /**
     * Builds metadata from the session's device info and stores it under one decoded key. It holds
     * the same instance lock as reportEvent. If the put fails, the error is logged and the method
     * returns early.
     */
    private synchronized void addDeviceInfo(JSONObject json) {
        sequenceA = (sequenceB + 5) % 128;
        DeviceInfo deviceInfo = SessionHolder.getInstance().getDeviceInfo();
        JSONObject metadata = JsonUtils.buildMetadata(
                deviceInfo.getMajorVersion(),
                deviceInfo.getMinorVersion(),
                deviceInfo.getFirstSeen(),
                deviceInfo.getLastSeen()
        );
        try {
            json.put(decodeMasked(true, "", new int[]{}).intern(), metadata);
        } catch (JSONException e) {
            Logger2.logError(decodeMasked(true, "", new int[]{}).intern(), decodeMasked(true, "", new int[]{}).intern(), e);
            return;
        }
        sequenceA = (sequenceB + 83) % 128;
    }

    public interface EventCallback {
        void onEventGenerated(JSONObject event);
    }

    private static char[] encodedChars = {
    };
    /**
     * Subtracted from every char in decodeOffset after the offset has been added.
     */
    private static int charOffset = 96;

    /**
     * params holds start, length, subtract and rotation, in that order. The method copies length
     * chars from encodedChars starting at start. If a mask string is given, each char becomes 2*c
     * plus the mask bit minus the previous decoded char. The result is then rotated left,
     * optionally reversed, and has params[2] subtracted from every char when that value is
     * positive. Example: chars {3, 5} with mask bytes {1, 0} decode to 6+1-0 = 7, then 10-7 = 3.
     */
    private static String decodeMasked(boolean reverse, String encoded, int[] params) {
        try {
            // Looking up the charset can throw a checked exception. It reaches the catch below and
            // is thrown on through rethrow.
            byte[] mask = encoded != null ? encoded.getBytes("") : null;
            String result;
            synchronized (ShiftDecoderState.lock) {
                int start = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] table = encodedChars;
                char[] chars = new char[length];
                System.arraycopy(table, start, chars, 0, length);
                char[] decoded;
                if (mask != null) {
                    decoded = new char[length];
                    ShiftDecoderState.index = 0;
                    char previous = '\0';
                    while (ShiftDecoderState.index < length) {
                        if (mask[ShiftDecoderState.index] == 1) {
                            decoded[ShiftDecoderState.index] = (char) ((chars[ShiftDecoderState.index] << 1) + 1 - previous);
                        } else {
                            decoded[ShiftDecoderState.index] = (char) ((chars[ShiftDecoderState.index] << 1) - previous);
                        }
                        previous = decoded[ShiftDecoderState.index];
                        ShiftDecoderState.index++;
                    }
                } else {
                    decoded = chars;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, decoded, split, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, split);
                }
                char[] output;
                if (reverse) {
                    output = new char[length];
                    ShiftDecoderState.index = 0;
                    while (ShiftDecoderState.index < length) {
                        output[ShiftDecoderState.index] = decoded[length - ShiftDecoderState.index - 1];
                        ShiftDecoderState.index++;
                    }
                } else {
                    output = decoded;
                }
                if (subtract > 0) {
                    ShiftDecoderState.index = 0;
                    while (ShiftDecoderState.index < length) {
                        output[ShiftDecoderState.index] = (char) (output[ShiftDecoderState.index] - params[2]);
                        ShiftDecoderState.index++;
                    }
                }
                result = new String(output);
            }
            return result;
        } catch (Throwable thrown) {
            // Throws the original throwable unchanged, checked exceptions included; the throw
            // keyword only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception passes through
     * without a throws clause. The return type lets the caller write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Adds offset to each char, subtracts charOffset, rotates left by rotation places when
     * rotation is positive, and reverses when asked. For example, char 97 with offset 211 becomes
     * 97 + 211 - 96 = 212. encoded must have at least length chars, and the shared
     * OffsetDecoderState fields are used only under its lock.
     */
    private static String decodeOffset(int rotation, boolean reverse, int length, int offset, String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (OffsetDecoderState.lock) {
            char[] decoded = new char[length];
            OffsetDecoderState.index = 0;
            while (OffsetDecoderState.index < length) {
                OffsetDecoderState.current = chars[OffsetDecoderState.index];
                decoded[OffsetDecoderState.index] = (char) (OffsetDecoderState.current + offset);
                decoded[OffsetDecoderState.index] -= charOffset;
                OffsetDecoderState.index++;
            }
            if (rotation > 0) {
                OffsetDecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - OffsetDecoderState.rotation, OffsetDecoderState.rotation);
                System.arraycopy(copy, OffsetDecoderState.rotation, decoded, 0, length - OffsetDecoderState.rotation);
            }
            char[] output;
            if (reverse) {
                output = new char[length];
                OffsetDecoderState.index = 0;
                while (OffsetDecoderState.index < length) {
                    output[OffsetDecoderState.index] = decoded[length - OffsetDecoderState.index - 1];
                    OffsetDecoderState.index++;
                }
            } else {
                output = decoded;
            }
            result = new String(output);
        }
        return result;
    }

    private int callSuperHashCode() {
        return super.hashCode();
    }
}
