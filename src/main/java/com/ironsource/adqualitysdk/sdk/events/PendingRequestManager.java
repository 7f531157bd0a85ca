/*
 * Accepts requests, drops those without an endpoint or payload, and either dispatches them through
 * its Scheduler at once or, while SdkManager does not yet report initialization, queues them as
 * tasks that an init callback registered in the constructor runs later. Dispatch builds a request
 * key from the client id and the request's own key and gives the Scheduler a RequestCallback that
 * carries response handling onward. Queueing and draining both happen under this instance's lock,
 * so the two do not interleave. The tag and other strings come from the private decode routine.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends requests through a {@link Scheduler}. Requests made before the SDK is initialized are queued
 * and sent once it is.
 */
public final class PendingRequestManager {

    /**
     * Table that decode copies slices from; initChars must fill it before the tag is computed in
     * the static block.
     */
    private static char[] encodedChars;
    private static String tag;

    static {
        initChars();
        tag = decode(true, null, new int[]{}).intern();
    }

    /**
     * Prefix of every request key built in dispatch, read through the synchronized getter.
     */
    private String clientId;

    /**
     * Shared by every dispatch and by the resolve call at the end of submitRequest.
     */
    Scheduler sender;
    /**
     * RetrySendListener reaches this to unregister itself from getListeners before resending.
     */
    RetryHandler listener;

    // Tasks that are waiting SDK initialization
    private List<Runnable> pendingTasks = new ArrayList();

    public PendingRequestManager(Context context, RetryHandler listener, String clientId) {
        this.sender = new Scheduler(context, decode(true, "", new int[]{}).intern(), decode(true, "", new int[]{}).intern());
        this.listener = listener;
        this.clientId = clientId;

        // The callback locks on this instance, the same monitor submitRequest holds while deciding
        // whether to queue.
        final PendingRequestManager owner = this;
        SdkManager.getInstance().addInitCallback(new InitCallback() {
            @Override
            public final void onInitialized() {
                // Runs the tasks queued before initialization
                List<Runnable> pendingTasksCopy;
                synchronized (owner) {
                    // Copying and clearing under the lock lets the tasks run without holding it,
                    // and each task in the snapshot runs once from this callback.
                    pendingTasksCopy = new ArrayList(owner.pendingTasks);
                    owner.pendingTasks.clear();
                }

                // Tasks run in the order they were queued, on whichever thread invokes
                // onInitialized.
                for (Runnable task : pendingTasksCopy) {
                    task.run();
                }
            }
        });
    }

    /**
     * Wraps the arguments in Request.Standard; sendRequestAsync below does the same with
     * Request.Async, and both return what submitRequest returns.
     */
    public final String sendRequest(String request, String clientKey, RequestListener callback) {
        return submitRequest(new Request.Standard(request, clientKey), callback);
    }

    public final String sendRequestAsync(String request, String clientKey, RequestListener callback) {
        return submitRequest(new Request.Async(request, clientKey), callback);
    }

    /**
     * Returns null without queueing or sending when the endpoint or payload is null or empty.
     * Otherwise it returns sender.resolve of the request URL whether the request went out now or
     * was queued, so in the queued case the caller gets that value before anything is sent.
     */
    public final String submitRequest(Request request, RequestListener callback) {
        if (TextUtils.isEmpty(request.getEndpoint()) || TextUtils.isEmpty(request.getPayload())) {
            return null;
        }

        final Request request_f = request;
        final RequestListener callback_f = callback;
        final String callbackUrl = request_f.getUrl();

        // The immediate dispatch happens after the synchronized block, so the handoff to the
        // Scheduler is made without holding the lock.
        boolean executeNow = false;
        synchronized (this) {
            if (SdkManager.getInstance().isInitialized()) { // SDK already initialized?
                executeNow = true;
            } else { // Not initialized yet => put request to pending queue
                final PendingRequestManager owner = this;
                pendingTasks.add(new Task() {
                    @Override
                    public final void execute() {
                        owner.dispatch(request_f, callback_f);
                    }
                });
            }
        }

        if (executeNow) {
            dispatch(request_f, callback_f);
        }

        return sender.resolve(callbackUrl);
    }

    static String getTag() {
        return tag;
    }

    private synchronized String getClientId() {
        return clientId;
    }

    // Submit request AND prepare to react on it
    final void dispatch(final Request request, final RequestListener adnCallback) {
        String clientKey = request.getKey();
        // Joins clientId, a decoded separator and the request's key; RequestCallback carries this
        // key into response handling, and retries through RetrySendListener come back here to
        // build it again.
        final String requestKey = getClientId() + decode(true, "", new int[]{}).intern() + clientKey;
        final String callbackUrl = request.getUrl();
        sender.send(callbackUrl,
                SdkManager.getInstance().getSettings(), new RequestCallback(this, requestKey, request, callbackUrl, adnCallback));
    }

    /**
     * Rebuilds a string from a slice of encodedChars described by params in the order start,
     * length, shift and rotation, so params needs at least four entries. Steps run in a fixed
     * order: optional unpacking driven by the bytes of flags, left rotation, optional reversal,
     * then subtraction of shift from each char. Any throwable is rethrown unchanged through
     * sneakyThrow.
     */
    private static String decode(boolean reverse, String flags, int[] params) {
        try {
            byte[] bits = flags != null ? flags.getBytes("") : null;
            String result;
            synchronized (DecodeState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encodedChars, start, chars, 0, length);
                char[] unpacked;
                if (bits != null) {
                    unpacked = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (DecodeState.index < length) {
                        if (bits[DecodeState.index] == 1) {
                            // Each stored char is doubled, the flag bit is added, and the previous
                            // output char is subtracted, so each output depends on the one before
                            // it; stored 5 with bit 1 and previous 3 gives 10 + 1 - 3 = 8.
                            unpacked[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                        } else {
                            unpacked[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = unpacked[DecodeState.index];
                        DecodeState.index++;
                    }
                } else {
                    unpacked = chars;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(unpacked, 0, copy, 0, length);
                    // Moves the first rotation chars to the end; with length 5 and rotation 2,
                    // abcde becomes cdeab.
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, unpacked, rest, rotation);
                    System.arraycopy(copy, rotation, unpacked, 0, rest);
                }
                char[] ordered;
                if (reverse) {
                    ordered = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        ordered[DecodeState.index] = unpacked[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                } else {
                    ordered = unpacked;
                }
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        ordered[DecodeState.index] = (char) (ordered[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(ordered);
            }
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw lets the method end without a return
            // value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called from the static block before any decode call, since decode reads this table.
     */
    static void initChars() {
        encodedChars = new char[]{};
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked exception travels up as-is without
        // being wrapped.
        throw (T) thrown;
    }
}
