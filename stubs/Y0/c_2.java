// Stand-in for the Play age-signals library's manager factory, under the name the code uses. The
// manager stands for the device's Play service, which this machine lacks: every check answers
// with a failure.
package Y0;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class c_2 {
    /** The code the failure carries: the service is not available on this device. */
    public static final int API_NOT_AVAILABLE = -1;

    public static b_2 a(Context context) {
        return request -> Task.forException(new a_2(API_NOT_AVAILABLE));
    }
}
