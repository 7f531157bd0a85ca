/*
 * Base for pollers that detect when a particular activity is on top of one of the app's tasks. The
 * constructor gets an ActivityManager, remembers the package name and starts a dedicated
 * HandlerThread. start() posts pollTask, which calls the subclass's checkTasks() and reposts
 * itself every 50 ms while running. Subclasses feed top activities to checkComponent, which starts
 * a timer on a match and posts onTaskEntered once the SDK's detection delay has passed. A later
 * non-match resets the timer and posts onTaskLeft.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;

public abstract class TaskMonitor
{
    /**
     * decodeString mixes this into every character, together with the character index and the
     * per-call key.
     */
    private static long decodeKey = 8117225480549538189L;
    // Opaque-predicate counters; some parity branches deliberately throw.
    private static int lastState;
    private static int currentState = 1;
    private HandlerThread workerThread;
    private Looper looper;
    private Handler handler;
    /**
     * Wall-clock milliseconds when the current match began. Zero means no match is being timed;
     * start() and a reported leave both reset it to zero.
     */
    private long startTime;
    /**
     * Written and read under this object's lock through setRunning and isRunning. pollTask reads
     * it to decide whether to repost itself.
     */
    private boolean running = false;
    /**
     * Set once onTaskEntered has been posted for the current match and cleared when the leave is
     * reported, so each stay is reported as entered only once.
     */
    private boolean reported = false;

    /**
     * Runs on the worker thread. stop() clears running and removes the pending post, so the loop
     * ends at the latest after the poll that is currently executing.
     */
    private final Task pollTask = new Task()
    {
        @Override
        public final void execute()
        {
            TaskMonitor.this.checkTasks();
            if (TaskMonitor.this.isRunning())
            {
                // Reposting with a 50 ms delay gives roughly twenty checks per second.
                getHandler(TaskMonitor.this).postDelayed(this, 50L);
            }
        }
    };

    protected ActivityManager activityManager;
    private String packageName;
    protected Callback listener;

    public TaskMonitor(Context context, Callback listener)
    {
        // The system service name is produced at run time by decodeString.
        this.activityManager = (ActivityManager) context.getSystemService(decodeString("", 54400 - Process.getGidForName("")).intern());
        this.packageName = context.getPackageName();
        this.listener = listener;
        // The thread is started here, so handler already exists when start() posts to it.
        initThread();
    }

    /**
     * Static accessor that lets the anonymous pollTask reach the private handler.
     */
    static Handler getHandler(TaskMonitor monitor)
    {
        int i = lastState + 29;
        currentState = i % 128;
        Handler handler = monitor.handler;
        if (i % 2 == 0)
        {
            ((TaskMonitor) null).superHashCode();
        }
        return handler;
    }

    /**
     * Compares the component's class name, ignoring case, with a name produced by decodeString. A
     * null component never matches.
     */
    private static boolean isTargetActivity(ComponentName component)
    {
        if (component != null)
        {
            boolean matches = decodeString("", 51193 - TextUtils.getTrimmedLength("")).intern().equalsIgnoreCase(component.getClassName());
            int i = currentState + 103;
            lastState = i % 128;
            if (i % 2 != 0)
            {
                int length = ((Object[]) null).length;
            }
            return matches;
        }
        int i = lastState + 47;
        currentState = i % 128;
        return false;
    }

    /**
     * Hands the onTaskLeft call to TaskRunner instead of calling the listener directly from the
     * polling thread. Nothing is posted when there is no listener.
     */
    private void notifyTaskLeft()
    {
        int i = lastState + 67;
        currentState = i % 128;
        if (i % 2 == 0)
        {
            Callback callback = this.listener;
            int quotient = 34 / 0;
            if (callback == null)
            {
                return;
            }
        }
        else if (this.listener == null)
        {
            return;
        }
        TaskRunner.post(new Runnable()
        {
            @Override
            public final void run()
            {
                TaskMonitor.this.listener.onTaskLeft();
            }
        });
        int i1 = lastState + 111;
        currentState = i1 % 128;
    }

    private void startTracking()
    {
        int i = currentState + 47;
        lastState = i % 128;
        // Only the first match after a reset stamps the time, so repeated polls measure from when
        // the activity was first seen.
        if (this.startTime == 0L)
        {
            this.startTime = System.currentTimeMillis();
        }
        // Example: with a detection delay of 3000 ms and a first match at t=10000, polls before
        // t=13000 do nothing. The first poll at or after that time sets reported and posts the
        // entry.
        if (isTimeExpired())
        {
            int i2 = currentState + 17;
            lastState = i2 % 128;
            this.reported = true;
            notifyTaskEntered();
        }
    }

    private boolean isTimeExpired()
    {
        int i = currentState + 117;
        lastState = i % 128;
        // Elapsed time is compared with the SdkManager's detection delay. An elapsed time equal to
        // the delay counts as expired.
        if (System.currentTimeMillis() - this.startTime < SdkManager.getInstance().getDetectionDelay())
        {
            int i2 = lastState + 19;
            currentState = i2 % 128;
            return false;
        }
        int i2 = currentState + 9;
        lastState = i2 % 128;
        if (i2 % 2 == 0)
        {
            return true;
        }
        int length = ((Object[]) null).length;
        return true;
    }

    public final synchronized void start()
    {
        // Synchronized together with stop, so the running flag and the posted task change
        // together. Calling start while already running changes nothing.
        if (!isRunning())
        {
            int i = currentState + 23;
            lastState = i % 128;
            setRunning(true);
            // Resetting startTime makes a fresh run start timing from its next match.
            this.startTime = 0L;
            this.handler.post(this.pollTask);
        }
        int i2 = lastState + 15;
        currentState = i2 % 128;
        if (i2 % 2 == 0)
        {
            ((TaskMonitor) null).superHashCode();
        }
    }

    public final synchronized boolean isRunning()
    {
        int i = currentState + 29;
        lastState = i % 128;
        boolean runningCopy = this.running;
        int i2 = lastState + 19;
        currentState = i2 % 128;
        if (i2 % 2 == 0)
        {
            int quotient = 69 / 0;
        }
        return runningCopy;
    }

    public final synchronized void stop()
    {
        int i = currentState + 55;
        lastState = i % 128;
        if (isRunning())
        {
            setRunning(false);
            // This removes the pending repost. A poll already executing finishes its checkTasks
            // but does not repost, because running is now false.
            this.handler.removeCallbacks(this.pollTask);
        }
        int i2 = currentState + 91;
        lastState = i2 % 128;
        if (i2 % 2 != 0)
        {
            ((TaskMonitor) null).superHashCode();
        }
    }

    private void notifyTaskEntered()
    {
        int i = currentState + 87;
        lastState = i % 128;
        if (i % 2 == 0)
        {
            if (this.listener == null)
            {
                return;
            }
        }
        else
        {
            Callback callback = this.listener;
            int quotient = 48 / 0;
            if (callback == null)
            {
                return;
            }
        }
        TaskRunner.post(new Runnable()
        {
            @Override
            public final void run()
            {
                TaskMonitor.this.listener.onTaskEntered();
            }
        });
        int i1 = currentState + 79;
        lastState = i1 % 128;
    }

    /**
     * When nothing is reported yet, a matching top activity starts or continues the timer. When an
     * entry has been reported, any non-matching component, including null, resets the state and
     * reports a leave. A non-match before the entry is reported does not clear startTime, so the
     * timer keeps counting from the first match.
     */
    protected final void checkComponent(ComponentName component)
    {
        int i = currentState + 115;
        lastState = i % 128;
        if (!this.reported && isTargetActivity(component))
        {
            int i2 = lastState + 43;
            currentState = i2 % 128;
            startTracking();
            return;
        }
        if (this.reported && !isTargetActivity(component))
        {
            this.startTime = 0L;
            this.reported = false;
            notifyTaskLeft();
        }
        int i2 = currentState + 49;
        lastState = i2 % 128;
    }

    /**
     * Case-insensitive comparison with the package name captured in the constructor. Subclasses
     * use it to keep only this app's tasks.
     */
    protected final boolean isPackageName(String name)
    {
        int i = lastState + 5;
        currentState = i % 128;
        boolean matches = this.packageName.equalsIgnoreCase(name);
        if (i % 2 == 0)
        {
            ((TaskMonitor) null).superHashCode();
        }
        return matches;
    }

    private void initThread()
    {
        // The thread name comes from decodeString.
        this.workerThread = new HandlerThread(decodeString("", 8422 - (byte) KeyEvent.getModifierMetaStateMask()).intern());
        this.workerThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the Handler is
        // bound to the worker thread.
        this.looper = this.workerThread.getLooper();
        this.handler = new Handler(this.looper);
        int i = lastState + 125;
        currentState = i % 128;
    }

    private synchronized void setRunning(boolean isRunning)
    {
        int i = lastState + 33;
        currentState = i % 128;
        this.running = isRunning;
        if (i % 2 == 0)
        {
            int quotient = 81 / 0;
        }
    }

    // Decodes an obfuscated string by XOR with the index, the given key and decodeKey.
    private static String decodeString(String str, int key)
    {
        // The shared DecodeState fields are only written inside its lock, so concurrent calls
        // cannot interleave their index and multiplier.
        char[] source = str != null ? str.toCharArray() : null;
        String result;
        synchronized (DecodeState.lock)
        {
            DecodeState.multiplier = key;
            char[] decoded = new char[source.length];
            DecodeState.index = 0;
            while (DecodeState.index < source.length)
            {
                // The index is multiplied by the key before the XOR, and the char cast cuts the
                // long result to 16 bits.
                decoded[DecodeState.index] = (char) (int) (source[DecodeState.index] ^ DecodeState.index * DecodeState.multiplier ^ decodeKey);
                DecodeState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Subclasses scan tasks here. pollTask calls it on the worker thread in every cycle.
     */
    public abstract void checkTasks();

    private int superHashCode()
    {
        return super.hashCode();
    }
}
