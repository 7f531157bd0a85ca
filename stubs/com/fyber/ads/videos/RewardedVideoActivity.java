// Stand-in for the Fyber ad SDK's rewarded-video screen. The video player is not rebuilt: the
// player's side calls closeWith with the engagement result. A finished video earns the reward,
// which the virtual currency request of the same ad request then claims.
package com.fyber.ads.videos;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.fyber.requesters.RewardedVideoRequester;

public class RewardedVideoActivity extends Activity {
    public static final String EXTRA_ENGAGEMENT_STATUS = "ENGAGEMENT_STATUS";

    /** The player's side: the video ended with this result. */
    public void closeWith(String result) {
        setResultAndClose(result);
    }

    protected void setResultAndClose(String result) {
        if ("CLOSE_FINISHED".equals(result)) {
            if (getIntent().getBooleanExtra(RewardedVideoRequester.EXTRA_NOTIFY_ON_COMPLETION, false)) {
                Toast.makeText(this, "Thanks for watching!", Toast.LENGTH_SHORT).show();
            }
            RewardedVideoRequester.onVideoFinished(getApplicationContext());
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ENGAGEMENT_STATUS, result));
        finish();
    }
}
