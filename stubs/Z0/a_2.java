// Stand-in for the Play age-signals library's test manager, under the name the code uses: it
// answers each request with the response or the exception that was last set on it.
package Z0;

import Y0.b_2;
import Y0.d_2;
import Y0.e_2;

import com.google.android.gms.tasks.Task;

public class a_2 implements b_2 {
    private e_2 response;
    private Exception exception;

    @Override
    public Task<e_2> a(d_2 request) {
        return exception != null ? Task.forException(exception) : Task.forResult(response);
    }

    public void b(Exception exception) {
        this.exception = exception;
        this.response = null;
    }

    public void c(e_2 response) {
        this.response = response;
        this.exception = null;
    }
}
