package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class LifecycleCallbacks extends ActivityCallbackAdapter {
    private EvalContext owner;
    private List targets;

    LifecycleCallbacks(EvalContext context, List list) {
        super();
        owner = context;
        targets = list;
    }

    final void sendEvent(String event, boolean flag, List<Object> extras) {
        owner.reportEvent(decode((byte) (View.MeasureSpec.getSize(0) + 119), 18 - (ViewConfiguration.getEdgeSlop() >> 16), "").intern() + event, flag, false, extras);
    }

    private void handleActivityEvent(String event, Activity activity, Bundle bundle) {
        dispatchEvent(event, Arrays.asList(new Object[] { activity, bundle }));
    }

    private void dispatchEvent(String event, List<Object> extras) {
        sendEvent(event, true, extras);
        Dispatcher.post(new LifecycleEventTask(this, event, extras));
    }

    // Decodes a string by mapping character pairs through a digraph table.
    private static String decode(byte shift, int length, String data) {
        char source[] = data != null ? data.toCharArray() : null;
        synchronized (DigraphState.lock) {
            char lookup[] = table;
            int width = tableWidth;
            char result[] = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char)(source[length] - shift);
            }
            if (length > 1) {
                for (DigraphState.index = 0; DigraphState.index < length;) {
                    DigraphState.first = source[DigraphState.index];
                    DigraphState.second = source[DigraphState.index + 1];
                    if (DigraphState.first == DigraphState.second) {
                        result[DigraphState.index] = (char)(DigraphState.first - shift);
                        result[DigraphState.index + 1] = (char)(DigraphState.second - shift);
                    } else {
                        DigraphState.firstRow = DigraphState.first / width;
                        DigraphState.firstColumn = DigraphState.first % width;
                        DigraphState.secondRow = DigraphState.second / width;
                        DigraphState.secondColumn = DigraphState.second % width;
                        if (DigraphState.firstColumn == DigraphState.secondColumn) {
                            DigraphState.firstRow = (DigraphState.firstRow + width - 1) % width;
                            DigraphState.secondRow = (DigraphState.secondRow + width - 1) % width;
                            char left = lookup[width * DigraphState.firstRow + DigraphState.firstColumn];
                            char right = lookup[width * DigraphState.secondRow + DigraphState.secondColumn];
                            result[DigraphState.index] = left;
                            result[DigraphState.index + 1] = right;
                        } else
                        if (DigraphState.firstRow == DigraphState.secondRow) {
                            DigraphState.firstColumn = (DigraphState.firstColumn + width - 1) % width;
                            DigraphState.secondColumn = (DigraphState.secondColumn + width - 1) % width;
                            result[DigraphState.index] = lookup[width * DigraphState.firstRow + DigraphState.firstColumn];
                            result[DigraphState.index + 1] = lookup[width * DigraphState.secondRow + DigraphState.secondColumn];
                        } else {
                            result[DigraphState.index] = lookup[width * DigraphState.firstRow + DigraphState.secondColumn];
                            result[DigraphState.index + 1] = lookup[width * DigraphState.secondRow + DigraphState.firstColumn];
                        }
                    }
                    DigraphState.index += 2;
                }

            }
            return new String(result);
        }
    }

    // Decrypts a string with a keyed stream cipher.
    private static String decrypt(String keyText, char seed, int offset, String stateText, String data) {
        char dataChars[] = data != null ? data.toCharArray() : null;
        char stateChars[] = stateText != null ? stateText.toCharArray() : null;
        char keyChars[] = keyText != null ? keyText.toCharArray() : null;
        synchronized (StreamState.lock) {
            char low[] = stateChars.clone();
            char high[] = keyChars.clone();
            low[0] = (char) (seed ^ low[0]);
            high[2] += (char) offset;
            int length = dataChars.length;
            char result[] = new char[length];
            StreamState.index = 0;
            while (StreamState.index < length) {
                int next = (StreamState.index + 2) % 4;
                int slot = (StreamState.index + 3) % 4;
                char value = StreamState.current = (char) ((low[StreamState.index % 4] * 32718 + high[next]) % 65535);
                high[slot] = (char) ((low[slot] * 32718 + high[next]) / 65535);
                low[slot] = value;
                int position = StreamState.index;
                char encrypted = dataChars[StreamState.index];
                result[position] = (char) (low[slot] ^ encrypted ^ longMask ^ intMask ^ charMask);
                StreamState.index++;
            }
            return new String(result);
        }
    }

    private void reportActivity(String event, Activity activity) {
        dispatchEvent(event, Collections.singletonList(activity));
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (EvalContext.isTrackedActivity(activity, targets))
            handleActivityEvent(decode((byte) (Color.red(0) + 87), Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 17, "").intern(), activity, bundle);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (EvalContext.isTrackedActivity(activity, targets)) {
            reportActivity(decrypt("", (char) (29667 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), KeyEvent.normalizeMetaState(0) + 2132309629, "", "").intern(), activity);
        }
    }

    @Override
    public final void onActivityDestroyed2(Activity activity) {
        reportActivity(decrypt("", (char) ExpandableListView.getPackedPositionGroup(0L), -1276464943 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "", "").intern(), activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (EvalContext.isTrackedActivity(activity, targets))
            reportActivity(decrypt("", (char) (Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) + 33543), Long.compare(android.os.Process.getElapsedCpuTime(), 0L) - 1, "", "").intern(), activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (EvalContext.isTrackedActivity(activity, targets))
            reportActivity(decrypt("", (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 57509), -1907227539 - (android.os.Process.getThreadPriority(0) + 20 >> 6), "", "").intern(), activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (EvalContext.isTrackedActivity(activity, targets))
            handleActivityEvent(decode((byte) (TextUtils.getTrimmedLength("") + 116), Color.alpha(0) + 27, "").intern(), activity, bundle);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!EvalContext.isTrackedActivity(activity, targets))
            return;
        else
            reportActivity(decode((byte) (54 - (android.os.Process.myPid() >> 22)), TextUtils.indexOf("", "") + 17, "").intern(), activity);
        return;

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (EvalContext.isTrackedActivity(activity, targets))
            reportActivity(decode((byte) (29 - android.os.Process.getGidForName("")), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 17, "").intern(), activity);
    }

    @Override
    public final void onActivityStopped2(Activity activity) {
        reportActivity(decrypt("", (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), View.getDefaultSize(0, 0) - 1571176595, "", "").intern(), activity);
    }
    
    private static long longMask;
    private static int intMask;
    private static char charMask = '\u9c90';
    private static char tableWidth = '\u0005';
    private static char table[] = {};

}
