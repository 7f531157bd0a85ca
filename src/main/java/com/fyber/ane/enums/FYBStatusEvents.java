package com.fyber.ane.enums;

/** Offer wall status events, sent as the level of a status event. */
public enum FYBStatusEvents {
    OFW_FAILURE,
    OFW_CLOSED
}
