/*
 * Wraps the Play age signals API. checkAgeSignal queries the real AgeSignalsManager made at
 * construction; each test method builds its own FakeAgeSignalsManager, loads one result or
 * exception into it and queries it the same way. Every path turns the Task outcome into
 * AgeSignalCallback calls. A success passes the install id, user status and lower age bound. A
 * failure passes a message and, when the exception is an AgeSignalsException, a retry flag from
 * isRetryAble. testMultiError keeps a static counter that all instances share, so its output
 * depends on earlier calls.
 */
package com.quavavex.agesignal;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

public class AgeSignalWrapper {

    /**
     * Built once from the constructor's context; only checkAgeSignal uses it, and the test methods
     * ignore it.
     */
    private AgeSignalsManager ageSignalsManager;

    public AgeSignalWrapper(Context context) {
        ageSignalsManager = AgeSignalsManagerFactory.create(context);
    }


    public void checkAgeSignal(final AgeSignalCallback callback) {

        // Sends an empty request. The result arrives later through the Task listeners, so this
        // method returns before the callback runs.
        ageSignalsManager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener(new OnSuccessListener<AgeSignalsResult>() {
                @Override
                public void onSuccess(AgeSignalsResult response) {
                    // Only these three values reach the callback; the upper age bound and any
                    // approval date are dropped. The install id is passed in the slot the callback
                    // names jsonData.
                    callback.onResult(response.installId(), response.userStatus(), response.ageLower());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only an AgeSignalsException carries a numeric code that can make the error
                    // retryable; any other exception is reported with retryAble false.
                    if(e instanceof AgeSignalsException) {
                        AgeSignalsException apiException = (AgeSignalsException) e;
                        int errorCode = apiException.getErrorCode();
                        String errorMessage = apiException.getMessage();

                        callback.onError(errorMessage, isRetryAble(errorCode));
                    }
                    else
                    {
                        // toString includes the exception class name along with the message. The
                        // test methods use getMessage instead, which can return null.
                        callback.onError(e.toString(), false);


                    }
                }
            });
    }

    public void testAdult(final AgeSignalCallback callback) {

        // Status 0 with no age bounds; through the bridge this yields isAdult true and age -1.
        AgeSignalsResult age_response = AgeSignalsResult.builder().setUserStatus(0).setInstallId("fake_adult").build();
		// Each call builds its own fake, so a preset result is not carried over to another test
		// method.
		FakeAgeSignalsManager testManager = new FakeAgeSignalsManager();
        testManager.setNextAgeSignalsResult(age_response);

        testManager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener(new OnSuccessListener<AgeSignalsResult>() {
                @Override
                public void onSuccess(AgeSignalsResult response) {
                    callback.onResult(response.installId(), response.userStatus(), response.ageLower());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof AgeSignalsException) {
                            AgeSignalsException apiException = (AgeSignalsException) e;
                            int errorCode = apiException.getErrorCode();
                            String errorMessage = apiException.getMessage();

                            callback.onError(errorMessage, isRetryAble(errorCode));
                    }
                    else
                    {
                        callback.onError(e.getMessage(), false);
                    }
                }
            });
    }

    public void testError(final AgeSignalCallback callback) {

		FakeAgeSignalsManager testManager = new FakeAgeSignalsManager();
        // -3 is one of the codes isRetryAble accepts, so this failure reaches onError with
        // retryAble true.
        testManager.setNextAgeSignalsException(new AgeSignalsException(-3));

        testManager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener(new OnSuccessListener<AgeSignalsResult>() {
                @Override
                public void onSuccess(AgeSignalsResult response) {
                    callback.onResult(response.installId(), response.userStatus(), response.ageLower());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof AgeSignalsException) {
                        AgeSignalsException apiException = (AgeSignalsException) e;
                        int errorCode = apiException.getErrorCode();
                        String errorMessage = apiException.getMessage();

                        callback.onError(errorMessage, isRetryAble(errorCode));
                    } else {
                        callback.onError(e.getMessage(), false);
                    }
                }
            });
    }

    public void testMinor1(final AgeSignalCallback callback) {

        // Status 1 with ages 13 to 17. Only the lower bound 13 is forwarded, so the bridge reports
        // isAdult false and age 13.
        AgeSignalsResult age_response = AgeSignalsResult.builder().setUserStatus(1).setAgeLower(13).setAgeUpper(17).setInstallId("fake_minor_supervised").build();
		FakeAgeSignalsManager testManager = new FakeAgeSignalsManager();
        testManager.setNextAgeSignalsResult(age_response);

        testManager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener(new OnSuccessListener<AgeSignalsResult>() {
                @Override
                public void onSuccess(AgeSignalsResult response) {
                    callback.onResult(response.installId(), response.userStatus(), response.ageLower());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof AgeSignalsException) {
                            AgeSignalsException apiException = (AgeSignalsException) e;
                            int errorCode = apiException.getErrorCode();
                            String errorMessage = apiException.getMessage();

                            callback.onError(errorMessage, isRetryAble(errorCode));
                    }
                    else
                    {
                        callback.onError(e.getMessage(), false);
                    }
                }
            });
    }

    public void testMinor2(final AgeSignalCallback callback) {

        // Status 2 with ages 3 to 7; the callback receives age 3, and isAdult becomes false
        // because 3 is below 18 and the status is not 0.
        AgeSignalsResult age_response = AgeSignalsResult.builder().setUserStatus(2).setAgeLower(3).setAgeUpper(7).setInstallId("fake_minor_approval_pending").build();
		FakeAgeSignalsManager testManager = new FakeAgeSignalsManager();
        testManager.setNextAgeSignalsResult(age_response);

        testManager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener(new OnSuccessListener<AgeSignalsResult>() {
                @Override
                public void onSuccess(AgeSignalsResult response) {
                    callback.onResult(response.installId(), response.userStatus(), response.ageLower());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof AgeSignalsException) {
                            AgeSignalsException apiException = (AgeSignalsException) e;
                            int errorCode = apiException.getErrorCode();
                            String errorMessage = apiException.getMessage();

                            callback.onError(errorMessage, isRetryAble(errorCode));
                    }
                    else
                    {
                        callback.onError(e.getMessage(), false);

                    }
                }
            });
    }

    public void testMinor3(final AgeSignalCallback callback) {

        // Status 3 with an approval date built at UTC midnight. The date never reaches the
        // callback, because the success listener forwards only install id, status and lower age.
        AgeSignalsResult age_response = AgeSignalsResult.builder().setUserStatus(3).setAgeLower(3).setAgeUpper(7).setMostRecentApprovalDate(Date.from(LocalDate.of(2025, 2, 1).atStartOfDay(ZoneOffset.UTC).toInstant())).setInstallId("fake_minor_approval_denied").build();
		FakeAgeSignalsManager testManager = new FakeAgeSignalsManager();
        testManager.setNextAgeSignalsResult(age_response);

        testManager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener(new OnSuccessListener<AgeSignalsResult>() {
                @Override
                public void onSuccess(AgeSignalsResult response) {
                    callback.onResult(response.installId(), response.userStatus(), response.ageLower());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof AgeSignalsException) {
                            AgeSignalsException apiException = (AgeSignalsException) e;
                            int errorCode = apiException.getErrorCode();
                            String errorMessage = apiException.getMessage();

                            callback.onError(errorMessage, isRetryAble(errorCode));
                    }
                    else
                    {
                        callback.onError(e.getMessage(), false);
                    }
                }
            });
    }

    /**
     * Static, so every wrapper instance shares the count, and it keeps its value when init
     * replaces the wrapper.
     */
    private static Integer testErrorIncrement = 0;
    public void testMultiError(final AgeSignalCallback callback) {

        // Calls see 0, 1 and 2 and produce errors; the fourth call sees 3, produces an adult
        // result and resets the count to 0, so the pattern repeats every four calls.
        if(testErrorIncrement < 3)
        {
            testError(callback);
            // The count goes up after testError has only started its asynchronous query, so the
            // next call's choice does not wait for this callback.
            testErrorIncrement++;
        }
        else
        {
            testAdult(callback);
            testErrorIncrement = 0;

        }
    }

    public void testUnknown(final AgeSignalCallback callback) {

        // Only the status is set. Any age the fake returns as null is turned into -1 by the
        // bridge, and because 4 is not 0 isAdult becomes false.
        AgeSignalsResult age_response = AgeSignalsResult.builder().setUserStatus(4).build();
		FakeAgeSignalsManager testManager = new FakeAgeSignalsManager();
        testManager.setNextAgeSignalsResult(age_response);

        testManager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener(new OnSuccessListener<AgeSignalsResult>() {
                @Override
                public void onSuccess(AgeSignalsResult response) {
                    callback.onResult(response.installId(), response.userStatus(), response.ageLower());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof AgeSignalsException) {
                            AgeSignalsException apiException = (AgeSignalsException) e;
                            int errorCode = apiException.getErrorCode();
                            String errorMessage = apiException.getMessage();

                            callback.onError(errorMessage, isRetryAble(errorCode));
                    }
                    else
                    {
                        callback.onError(e.getMessage(), false);

                    }
                }
            });
    }


    /**
     * Only the five codes listed count as retryable; every other code, including values not listed
     * here, gives false. Example: -3 from testError gives true.
     */
    private boolean isRetryAble(int errorCode){
        return (
                   errorCode == -100
                || errorCode == -8
                || errorCode == -5
                || errorCode == -3
                || errorCode == 0
                );
    }

    /**
     * Receives the raw status and age, either of which may be null; defaults are applied only by
     * the bridge's adapters.
     */
    public interface AgeSignalCallback {
        void onResult(String jsonData, Integer userStatus, Integer age);
        void onError(String message, boolean retryAble);
    }
}
