// Stand-in for the Fyber ad SDK's request errors.
package com.fyber.requesters;

public enum RequestError {
    CONNECTION_ERROR("The device has no connection"),
    SDK_NOT_STARTED("The SDK was not started"),
    DEVICE_NOT_SUPPORTED("The device is not supported"),
    NULL_CONTEXT_REFERENCE("The context is null"),
    SECURITY_TOKEN_NOT_PROVIDED("No security token was provided"),
    ERROR_REQUESTING_ADS("The ad request failed"),
    UNABLE_TO_REQUEST_ADS("Ads cannot be requested now"),
    UNKNOWN_ERROR("Unknown error"),
    MISMATCH_CALLBACK_TYPE("The callback does not match the requester");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
