/*
 * Detects when one activity of this app is on top of its task, and tells a MonitorListener when
 * that activity arrives and when it leaves. The constructor starts a HandlerThread, and start2
 * posts a task that calls the subclass's check every 50 ms until stop. Each check passes top
 * activities to handleTopActivity, which changes active and startTime and posts onForeground or
 * onBackground through Dispatcher2. The running flag is read and written under the object's lock.
 * Only checks change active, while start2 also resets startTime.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Polls the app's tasks on a background thread and notifies the listener when
 * the watched activity comes to the top and when it leaves it.
 */
public abstract class ForegroundMonitor {
    private static int[] cipherKey = {};
    protected MonitorListener listener;
    /**
     * True while the target activity has been reported as foreground; a leave is reported only
     * while this is true, so each onBackground follows an onForeground.
     */
    private boolean active = false;
    private Handler handler;
    protected ActivityManager activityManager;
    private HandlerThread thread;
    /**
     * Runs one check and then reposts itself while running is set, so polling repeats every 50 ms
     * on the handler thread.
     */
    private BaseTask task = new BaseTask() {
        @Override
        public final void execute() throws Exception {
            check();
            if (isRunning()) {
                handler.postDelayed(this, 50);
            }
        }
    };
    private Looper looper;
    /**
     * Time in ms when the target was first seen in the current visit; zero means no visit has
     * started.
     */
    private long startTime;
    private String packageName;
    private boolean running = false;

    public ForegroundMonitor(Context context, MonitorListener someListener) {
        // The service name is decoded at run time, and the thread is started here, so each monitor
        // owns one handler thread from construction on.
        this.activityManager = (ActivityManager) context.getSystemService(decodeString(new int[]{}, 8).intern());
        this.packageName = context.getPackageName();
        this.listener = someListener;
        startThread();
    }

    // Decodes an obfuscated string block by block with a 16-round Feistel cipher.
    private static String decodeString(int[] S, int len) {
        String str;
        // TeaCipherState keeps the index and both halves in shared statics, so this lock stops
        // concurrent decodes from mixing them.
        synchronized (TeaCipherState.lock) {
            char[] block = new char[4];
            // Each input int yields two chars, so output holds twice as many chars as S; len then
            // cuts the result and must not exceed that size.
            char[] output = new char[(S.length << 1)];
            // prepareKey is given a copy, so cipherKey itself is never passed to it.
            int[] KForAnd = (int[]) cipherKey.clone();
            TeaCipherState.index = 0;
            while (TeaCipherState.index < S.length) {
                // The ints at index and index+1 are split into high and low 16-bit chars and then
                // rejoined into the left and right 32-bit halves.
                block[0] = (char) (S[TeaCipherState.index] >> 16);
                block[1] = (char) S[TeaCipherState.index];
                block[2] = (char) (S[TeaCipherState.index + 1] >> 16);
                block[3] = (char) S[TeaCipherState.index + 1];
                TeaCipherState.left = (block[0] << 16) + block[1];
                TeaCipherState.right = (block[2] << 16) + block[3];
                TeaCipherState.prepareKey(KForAnd);
                for (int i = 0; i < 16; i++) {
                    int F_ = TeaCipherState.roundFunction(TeaCipherState.left ^= KForAnd[i]) ^ TeaCipherState.right;
                    TeaCipherState.right = TeaCipherState.left;
                    TeaCipherState.left = F_;
                }
                // After the rounds the halves are swapped back and mixed with key words 16 and 17,
                // then split into four output chars.
                int F_2 = TeaCipherState.left;
                TeaCipherState.left = TeaCipherState.right;
                TeaCipherState.right = F_2;
                TeaCipherState.right ^= KForAnd[16];
                TeaCipherState.left ^= KForAnd[17];
                block[0] = (char) (TeaCipherState.left >>> 16);
                block[1] = (char) TeaCipherState.left;
                block[2] = (char) (TeaCipherState.right >>> 16);
                block[3] = (char) TeaCipherState.right;
                TeaCipherState.prepareKey(KForAnd);
                output[TeaCipherState.index << 1] = block[0];
                output[(TeaCipherState.index << 1) + 1] = block[1];
                output[(TeaCipherState.index << 1) + 2] = block[2];
                output[(TeaCipherState.index << 1) + 3] = block[3];
                // Each block uses two ints and writes four chars at index*2; for an S of length 4,
                // the two blocks fill output[0..3] and output[4..7].
                TeaCipherState.index += 2;
            }
            str = new String(output, 0, len);
        }
        return str;
    }

    private void notifyForeground() {
        if (this.listener != null) {
            Dispatcher2.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onForeground();
                }
            });
        }
    }

    private void notifyBackground() {
        if (this.listener != null) {
            Dispatcher2.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onBackground();
                }
            });
        }
    }

    /**
     * Sets the first sighting time only if none is set, then reports foreground while the
     * detection timeout has not passed. start2 and every leave reset startTime to zero, so a new
     * visit begins at 0 ms elapsed.
     */
    private void scheduleCheck() {
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        if (!(isTimedOut())) {
            this.active = true;
            notifyForeground();
        }
    }

    protected final boolean isSamePackage(String packageName2) {
        return this.packageName.equalsIgnoreCase(packageName2);
    }

    /**
     * While active, only a move away from the target matters: the visit ends, startTime clears and
     * background is posted. While inactive, seeing the target starts a visit through
     * scheduleCheck.
     */
    protected final void handleTopActivity(ComponentName topActivity) {
        if (!(!this.active)) {
            boolean leftTarget = !isTargetActivity(topActivity);
            if (leftTarget) {
                this.startTime = 0;
                this.active = false;
                notifyBackground();
            }
            return;
        }
        if (isTargetActivity(topActivity)) {
            scheduleCheck();
        }
    }

    private boolean isTimedOut() {
        // True once the AdManager detection timeout has passed since startTime; for example, a
        // timeout of 1000 with startTime 500 ms ago gives false.
        return (System.currentTimeMillis() - this.startTime >= AdManager.getInstance().getDetectionTimeout() ? '.' : '>') == '.';
    }

    private static boolean isTargetActivity(ComponentName component) {
        if (component == null) {
            return false;
        }
        float minVolume = AudioTrack.getMinVolume();
        // The length passed to the decoder depends on the sign of the minimum volume: 67 if
        // positive, 66 if zero, 65 if negative. A null component never matches.
        return decodeString(new int[]{}, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 66).intern().equalsIgnoreCase(component.getClassName());
    }

    private void startThread() {
        this.thread = new HandlerThread(decodeString(new int[]{}, 11).intern());
        this.thread.start();
        // The looper is taken after start, so the handler posts its work onto that thread.
        this.looper = this.thread.getLooper();
        this.handler = new Handler(this.looper);
    }

    private synchronized void setRunning(boolean running) {
        this.running = running;
    }

    public final synchronized boolean isRunning() {
        return this.running;
    }

    /**
     * Resets startTime so the first check begins a new visit, then posts the poll task once; a
     * second call while running does nothing.
     */
    public final synchronized void start2() {
        if (!isRunning()) {
            setRunning(true);
            this.startTime = 0;
            this.handler.post(this.task);
        }
    }

    /**
     * Clears the flag and drops a pending poll. The thread keeps running, so start2 can resume
     * polling later.
     */
    public final synchronized void stop() {
        if (isRunning()) {
            setRunning(false);
            this.handler.removeCallbacks(this.task);
        }
    }

    /**
     * Called on the handler thread for each poll; the implementations pass the top activities of
     * this app's tasks to handleTopActivity.
     */
    public abstract void check();
}
