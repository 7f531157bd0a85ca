// Stand-in for the Play age-signals library's AgeSignalsException, which no registry here serves:
// it carries the error code that the wrapper maps to its retryable flag.
package com.google.android.play.agesignals;

public class AgeSignalsException extends Exception {
    private final int errorCode;

    public AgeSignalsException(int errorCode) {
        super("Age signals error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
