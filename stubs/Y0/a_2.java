// Stand-in for the Play age-signals library's API exception, under the name the code uses: it
// carries the error code that the wrapper maps to its retryable flag.
package Y0;

public class a_2 extends Exception {
    private final int errorCode;

    public a_2(int errorCode) {
        super("Age signals error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
