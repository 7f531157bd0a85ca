// Stand-in for the Play age-signals library's FakeAgeSignalsManager, which no registry here serves:
// it answers each request with the result or the exception that was last set on it.
package com.google.android.play.agesignals.testing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;

public class FakeAgeSignalsManager implements AgeSignalsManager {
    private AgeSignalsResult result;
    private Exception exception;

    @Override
    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        return exception != null ? Tasks.forException(exception) : Tasks.forResult(result);
    }

    public void setNextAgeSignalsException(Exception exception) {
        this.exception = exception;
        this.result = null;
    }

    public void setNextAgeSignalsResult(AgeSignalsResult result) {
        this.result = result;
        this.exception = null;
    }
}
