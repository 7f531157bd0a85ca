// Stand-in for the Play age-signals library's manager interface, under the name the code uses.
package Y0;

import com.google.android.gms.tasks.Task;

public interface b_2 {
    Task<e_2> a(d_2 request);
}
