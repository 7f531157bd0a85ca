/*
 * A rewarded video activity that reports its lifecycle to FyberContext. It dispatches RV_STARTED
 * once created, and on closing it maps the SDK's result string to a finished, aborted or error
 * event before closing normally.
 */
package com.fyber.ane.wrapper;

import android.os.Bundle;

import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.ane.enums.FYBResultEvents;

public class FYBAirRewardedVideoActivity extends RewardedVideoActivity {

    public static final String REQUEST_STATUS_PARAMETER_FINISHED_VALUE = "CLOSE_FINISHED";
    public static final String REQUEST_STATUS_PARAMETER_ABORTED_VALUE = "CLOSE_ABORTED";
    public static final String REQUEST_STATUS_PARAMETER_ERROR = "ERROR";
    private static final String TAG = "FYBAirRewardedVideoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatched after super.onCreate, once the activity is set up.
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(), FYBResultEvents.RV_STARTED.toString());
    }

    @Override
    protected void setResultAndClose(String result) {
        FYBResultEvents event;

        // "CLOSE_FINISHED" and "CLOSE_ABORTED" map to their close events; "ERROR" and any other
        // string become RV_ERROR.
        switch (result) {
            case REQUEST_STATUS_PARAMETER_FINISHED_VALUE:
                event = FYBResultEvents.RV_CLOSE_FINISHED;
                break;

            case REQUEST_STATUS_PARAMETER_ABORTED_VALUE:
                event = FYBResultEvents.RV_CLOSE_ABORTED;
                break;

            case REQUEST_STATUS_PARAMETER_ERROR:
            default:
                event = FYBResultEvents.RV_ERROR;
                break;
        }
        // The event is sent before super closes the activity.
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(), event.toString());
        super.setResultAndClose(result);
    }
}
