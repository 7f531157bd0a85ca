// Stand-in for the Fyber ad SDK's virtual currency error answer.
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
    public enum ErrorType {
        ERROR_INVALID_RESPONSE,
        ERROR_INVALID_RESPONSE_SIGNATURE,
        SERVER_RETURNED_ERROR,
        ERROR_OTHER
    }

    private final ErrorType error;
    private final String errorCode;
    private final String errorMessage;

    public VirtualCurrencyErrorResponse(ErrorType error, String errorCode, String errorMessage) {
        this.error = error;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ErrorType getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
