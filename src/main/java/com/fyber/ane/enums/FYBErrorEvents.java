package com.fyber.ane.enums;

/** Request errors, sent as the level of a status event whose code is the format requested last. */
public enum FYBErrorEvents {
    CONNECTION_ERROR,
    SDK_NOT_STARTED,
    DEVICE_NOT_SUPPORTED,
    NULL_CONTEXT_REFERENCE,
    SECURITY_TOKEN_NOT_PROVIDED,
    ERROR_REQUESTING_ADS,
    UNABLE_TO_REQUEST_ADS,
    UNKNOWN_ERROR
}
