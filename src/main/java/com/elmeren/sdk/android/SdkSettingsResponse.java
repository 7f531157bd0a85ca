/*
 * Decodes a settings JSON object into three optional second-valued numbers and an optional
 * Branding, each paired with a DecodeStatus. parseFromJson handles each key on its own, so one bad
 * value marks only that field INVALID and the others still decode. Callers read a value together
 * with its status to tell an absent key from an explicit null or an unusable value.
 */
package com.elmeren.sdk.android;

import org.json.JSONException;
import org.json.JSONObject;

class SdkSettingsResponse {
    public Double recordRetentionSecs;
    public Double resetSessionSecs;
    public Double retryIntervalSecs;
    public Branding branding;

    /**
     * Each status is set for its field on every path through parseFromJson, so after parsing none
     * of the four is null.
     */
    public DecodeStatus recordRetentionStatus;
    public DecodeStatus resetSessionStatus;
    public DecodeStatus retryIntervalStatus;
    public DecodeStatus brandingStatus;

    /**
     * MISSING means the key was absent; VALID means it was present and either null or convertible;
     * INVALID means reading it threw JSONException, and the paired value is then null.
     */
    public enum DecodeStatus {
        MISSING,
        VALID,
        INVALID
    }

    public SdkSettingsResponse() {}

    /**
     * Only text that is not a JSON object makes this throw; per-field errors are caught below.
     * Example: {"retryIntervalSecs":null} gives retryIntervalSecs null with status VALID,
     * {"retryIntervalSecs":"abc"} gives null with INVALID, and {} gives null with MISSING for all
     * four fields.
     */
    public static SdkSettingsResponse parseFromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        SdkSettingsResponse response = new SdkSettingsResponse();

        if (obj.has("recordRetentionAfterSecs")) {
            try {
                // isNull is checked first because getDouble throws on a JSON null, which would
                // wrongly be recorded as INVALID instead of an explicit VALID null.
                response.recordRetentionSecs = obj.isNull("recordRetentionAfterSecs") ? null : obj.getDouble("recordRetentionAfterSecs");
                response.recordRetentionStatus = DecodeStatus.VALID;
            } catch (JSONException e) {
                response.recordRetentionSecs = null;
                response.recordRetentionStatus = DecodeStatus.INVALID;
            }
        } else {
            response.recordRetentionSecs = null;
            response.recordRetentionStatus = DecodeStatus.MISSING;
        }

        if (obj.has("resetSessionAfterSecs")) {
            try {
                response.resetSessionSecs = obj.isNull("resetSessionAfterSecs") ? null : obj.getDouble("resetSessionAfterSecs");
                response.resetSessionStatus = DecodeStatus.VALID;
            } catch (JSONException e) {
                response.resetSessionSecs = null;
                response.resetSessionStatus = DecodeStatus.INVALID;
            }
        } else {
            response.resetSessionSecs = null;
            response.resetSessionStatus = DecodeStatus.MISSING;
        }

        if (obj.has("retryIntervalSecs")) {
            try {
                response.retryIntervalSecs = obj.isNull("retryIntervalSecs") ? null : obj.getDouble("retryIntervalSecs");
                response.retryIntervalStatus = DecodeStatus.VALID;
            } catch (JSONException e) {
                response.retryIntervalSecs = null;
                response.retryIntervalStatus = DecodeStatus.INVALID;
            }
        } else {
            response.retryIntervalSecs = null;
            response.retryIntervalStatus = DecodeStatus.MISSING;
        }

        if (obj.has("branding")) {
            try {
                // getJSONObject throws when the value is not an object, such as a string or
                // number, and any JSONException raised while Branding.fromJson reads it is also
                // caught and recorded as INVALID.
                response.branding = obj.isNull("branding") ? null : Branding.fromJson(obj.getJSONObject("branding"));
                response.brandingStatus = DecodeStatus.VALID;
            } catch (JSONException e) {
                response.branding = null;
                response.brandingStatus = DecodeStatus.INVALID;
            }
        } else {
            response.branding = null;
            response.brandingStatus = DecodeStatus.MISSING;
        }

        return response;
    }
}
