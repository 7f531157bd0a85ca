// Stand-in for the Play age-signals library's AgeSignalsManagerFactory, which no registry here
// serves. The manager stands for the device's Play service, which this machine lacks: every check
// answers with a failure.
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AgeSignalsManagerFactory {
    /** The code the failure carries: the service is not available on this device. */
    public static final int API_NOT_AVAILABLE = -1;

    public static AgeSignalsManager create(Context context) {
        return request -> Tasks.forException(new AgeSignalsException(API_NOT_AVAILABLE));
    }
}
