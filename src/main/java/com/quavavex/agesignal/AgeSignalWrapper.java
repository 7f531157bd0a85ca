package com.quavavex.agesignal;

import Y0.d_2;
import Y0.e_2;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;

/**
 * Wraps one manager per instance and turns its results and failures into AgeSignalCallback calls.
 * The test methods replay fixed responses or errors through a fresh test manager and the same
 * callback handling.
 */
public class AgeSignalWrapper {

    private Y0.b_2 ageSignalsManager;

    public AgeSignalWrapper(Context context) {
        // Created once from the given context and reused by every checkAgeSignal call on this
        // instance.
        ageSignalsManager = Y0.c_2.a(context);
    }


    public void checkAgeSignal(final AgeSignalCallback callback) {

        // The reply comes asynchronously through the task listeners. A task reports success or
        // failure, not both, so the callback gets either onResult or onError.
        ageSignalsManager.a(d_2.a().a())
            .addOnSuccessListener(new OnSuccessListener<e_2>() {
                @Override
                public void onSuccess(e_2 response) {
                    // The values go in as jsonData, userStatus and age, so this order must match
                    // AgeSignalCallback.onResult.
                    callback.onResult(response.d(), response.f(), response.a());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only this exception type carries an error code for isRetryAble. Any other
                    // failure is reported as not retryable.
                    if(e instanceof Y0.a_2) {
                        Y0.a_2 apiException = (Y0.a_2) e;
                        int errorCode = apiException.getErrorCode();
                        String errorMessage = apiException.getMessage();

                        callback.onError(errorMessage, isRetryAble(errorCode));
                    }
                    else
                    {
                        // toString includes the exception class name and is never null, while
                        // getMessage, which the test methods use, can be null.
                        callback.onError(e.toString(), false);


                    }
                }
            });
    }

    public void testAdult(final AgeSignalCallback callback) {

        // The canned response is set on a new test manager before the request is made, so test
        // calls share no state.
        e_2 age_response = e_2.c().f(0).d("fake_adult").a();
		Z0.a_2 testManager = new Z0.a_2();
        testManager.c(age_response);

        testManager.a(d_2.a().a())
            .addOnSuccessListener(new OnSuccessListener<e_2>() {
                @Override
                public void onSuccess(e_2 response) {
                    callback.onResult(response.d(), response.f(), response.a());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof Y0.a_2) {
                            Y0.a_2 apiException = (Y0.a_2) e;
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

		Z0.a_2 testManager = new Z0.a_2();
        // -3 is in the isRetryAble list, so this failure reaches the callback with retryAble true.
        testManager.b(new Y0.a_2(-3));

        testManager.a(d_2.a().a())
            .addOnSuccessListener(new OnSuccessListener<e_2>() {
                @Override
                public void onSuccess(e_2 response) {
                    callback.onResult(response.d(), response.f(), response.a());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof Y0.a_2) {
                        Y0.a_2 apiException = (Y0.a_2) e;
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

        e_2 age_response = e_2.c().f(1).b(13).c(17).d("fake_minor_supervised").a();
		Z0.a_2 testManager = new Z0.a_2();
        testManager.c(age_response);

        testManager.a(d_2.a().a())
            .addOnSuccessListener(new OnSuccessListener<e_2>() {
                @Override
                public void onSuccess(e_2 response) {
                    callback.onResult(response.d(), response.f(), response.a());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof Y0.a_2) {
                            Y0.a_2 apiException = (Y0.a_2) e;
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

        e_2 age_response = e_2.c().f(2).b(3).c(7).d("fake_minor_approval_pending").a();
		Z0.a_2 testManager = new Z0.a_2();
        testManager.c(age_response);

        testManager.a(d_2.a().a())
            .addOnSuccessListener(new OnSuccessListener<e_2>() {
                @Override
                public void onSuccess(e_2 response) {
                    callback.onResult(response.d(), response.f(), response.a());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof Y0.a_2) {
                            Y0.a_2 apiException = (Y0.a_2) e;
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

        // The date is taken at the start of day in UTC, so the value does not depend on the device
        // time zone.
        e_2 age_response = e_2.c().f(3).b(3).c(7).e(Date.from(LocalDate.of(2025, 2, 1).atStartOfDay(ZoneOffset.UTC).toInstant())).d("fake_minor_approval_denied").a();
		Z0.a_2 testManager = new Z0.a_2();
        testManager.c(age_response);

        testManager.a(d_2.a().a())
            .addOnSuccessListener(new OnSuccessListener<e_2>() {
                @Override
                public void onSuccess(e_2 response) {
                    callback.onResult(response.d(), response.f(), response.a());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof Y0.a_2) {
                            Y0.a_2 apiException = (Y0.a_2) e;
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
     * Static, so the count is shared by all wrapper instances and survives a new init.
     */
    private static Integer testErrorIncrement = 0;
    public void testMultiError(final AgeSignalCallback callback) {

        // Calls 1 to 3 report an error and call 4 reports an adult result and resets the count, so
        // the pattern repeats every four calls.
        if(testErrorIncrement < 3)
        {
            testError(callback);
            testErrorIncrement++;
        }
        else
        {
            testAdult(callback);
            testErrorIncrement = 0;

        }
    }

    public void testUnknown(final AgeSignalCallback callback) {

        // Only the status is set here; no other field is given a value.
        e_2 age_response = e_2.c().f(4).a();
		Z0.a_2 testManager = new Z0.a_2();
        testManager.c(age_response);

        testManager.a(d_2.a().a())
            .addOnSuccessListener(new OnSuccessListener<e_2>() {
                @Override
                public void onSuccess(e_2 response) {
                    callback.onResult(response.d(), response.f(), response.a());
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if(e instanceof Y0.a_2) {
                            Y0.a_2 apiException = (Y0.a_2) e;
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
     * Returns true only for these five codes. Every other code, including positive ones, is
     * treated as not retryable.
     */
    private boolean isRetryAble(int errorCode){
        return (
                   errorCode == -100
                || errorCode == -8
                || errorCode == -5
                || errorCode == -3
                || errorCode == 0
                )
                ? true: false;
    }

    /**
     * userStatus and age are boxed and may be null; the Unity bridge replaces null with -1.
     */
    public interface AgeSignalCallback {
        void onResult(String jsonData, Integer userStatus, Integer age);
        void onError(String message, boolean retryAble);
    }
}
