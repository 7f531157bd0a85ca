/*
 * Passes age-signal requests from a Unity host to AgeSignalWrapper through static entry points and
 * reports the outcome through UnityCallback. init must run first, because it stores the one shared
 * wrapper in a static field, and every other method returns at once while that field is null. Each
 * entry point calls the wrapper method of the same name with an adapter that flattens the nullable
 * result: a missing status or age becomes -1, and an isAdult flag is added. Errors pass through
 * unchanged.
 */
package com.quavavex.agesignal;

import android.content.Context;

public class AgeSignalUnityBridge {

    /**
     * One wrapper for the whole process; calling init again replaces it, so later checks use the
     * newest context.
     */
    private static AgeSignalWrapper wrapper;

    public static void init(Context context)
    {
        wrapper = new AgeSignalWrapper(context);
    }

    public static void check(final UnityCallback callback)
    {
        // Before init the callback is never invoked, so the Unity side receives neither a success
        // nor an error.
        if (wrapper == null) return;

        wrapper.checkAgeSignal(new AgeSignalWrapper.AgeSignalCallback() {

			@Override
			public void onError(String message, boolean retryAble)
			{
			   callback.onError(message, retryAble);
			}

			@Override
			public void onResult(String jsonData, Integer userStatus, Integer age)
			{
				// userStatus.equals on the next line would throw on null, so the -1 default has to
				// be applied first.
				if (userStatus == null) userStatus = -1;
				// Status 0 counts as adult even with no age, and so does any lower age bound of 18
				// or more. Example: status 1 with age 13 gives false; status 0 with a null age
				// gives true.
				boolean isAdult = userStatus.equals(0) || (age != null && age >= 18);
				// This runs after isAdult is computed, and -1 can never satisfy the >= 18 test
				// anyway. Example: a null status and a null age reach Unity as (id, false, -1,
				// -1).
				if (age == null) age = -1;
				callback.onSuccess(jsonData, isAdult ,userStatus, age);
			}
		});
    }

    /**
     * Uses the same adaptation as check, but the data comes from a preset fake. Status 0 with no
     * age arrives as isAdult true and age -1.
     */
    public static void testAdult(final UnityCallback callback)
    {
        if (wrapper == null) return;

        wrapper.testAdult(new AgeSignalWrapper.AgeSignalCallback() {

			@Override
			public void onError(String message, boolean retryAble)
			{
			   callback.onError(message, retryAble);
			}

			@Override
			public void onResult(String jsonData, Integer userStatus, Integer age)
			{
				if (userStatus == null) userStatus = -1;
				boolean isAdult = userStatus.equals(0) || (age != null && age >= 18);
				if (age == null) age = -1;
				callback.onSuccess(jsonData, isAdult ,userStatus, age);
			}
		});
    }

    /**
     * The fake fails, so only onError fires, with the retry flag worked out in the wrapper.
     */
    public static void testError(final UnityCallback callback)
    {
        if (wrapper == null) return;

        wrapper.testError(new AgeSignalWrapper.AgeSignalCallback() {

			@Override
			public void onError(String message, boolean retryAble)
			{
			   callback.onError(message, retryAble);
			}

			@Override
			public void onResult(String jsonData, Integer userStatus, Integer age)
			{
				if (userStatus == null) userStatus = -1;
				boolean isAdult = userStatus.equals(0) || (age != null && age >= 18);
				if (age == null) age = -1;
				callback.onSuccess(jsonData, isAdult ,userStatus, age);
			}
		});
    }

    public static void testMinor1(final UnityCallback callback)
    {
        if (wrapper == null) return;

        wrapper.testMinor1(new AgeSignalWrapper.AgeSignalCallback() {

			@Override
			public void onError(String message, boolean retryAble)
			{
			   callback.onError(message, retryAble);
			}

			@Override
			public void onResult(String jsonData, Integer userStatus, Integer age)
			{
				if (userStatus == null) userStatus = -1;
				boolean isAdult = userStatus.equals(0) || (age != null && age >= 18);
				if (age == null) age = -1;
				callback.onSuccess(jsonData, isAdult ,userStatus, age);
			}
		});
    }

    public static void testMinor2(final UnityCallback callback)
    {
        if (wrapper == null) return;

        wrapper.testMinor2(new AgeSignalWrapper.AgeSignalCallback() {

			@Override
			public void onError(String message, boolean retryAble)
			{
			   callback.onError(message, retryAble);
			}

			@Override
			public void onResult(String jsonData, Integer userStatus, Integer age)
			{
				if (userStatus == null) userStatus = -1;
				boolean isAdult = userStatus.equals(0) || (age != null && age >= 18);
				if (age == null) age = -1;
				callback.onSuccess(jsonData, isAdult ,userStatus, age);
			}
		});
    }

    public static void testMinor3(final UnityCallback callback)
    {
        if (wrapper == null) return;

        wrapper.testMinor3(new AgeSignalWrapper.AgeSignalCallback() {

			@Override
			public void onError(String message, boolean retryAble)
			{
			   callback.onError(message, retryAble);
			}

			@Override
			public void onResult(String jsonData, Integer userStatus, Integer age)
			{
				if (userStatus == null) userStatus = -1;
				boolean isAdult = userStatus.equals(0) || (age != null && age >= 18);
				if (age == null) age = -1;
				callback.onSuccess(jsonData, isAdult ,userStatus, age);
			}
		});
    }

    /**
     * The wrapper keeps a static call counter, so repeated calls return three errors and then one
     * adult result, and the cycle repeats.
     */
    public static void testMultiError(final UnityCallback callback)
    {
        if (wrapper == null) return;

        wrapper.testMultiError(new AgeSignalWrapper.AgeSignalCallback() {

			@Override
			public void onError(String message, boolean retryAble)
			{
			   callback.onError(message, retryAble);
			}

			@Override
			public void onResult(String jsonData, Integer userStatus, Integer age)
			{
				if (userStatus == null) userStatus = -1;
				boolean isAdult = userStatus.equals(0) || (age != null && age >= 18);
				if (age == null) age = -1;
				callback.onSuccess(jsonData, isAdult ,userStatus, age);
			}
		});
    }

    /**
     * Status 4 is not 0 and the fake sets no age bounds, so this reports isAdult false with the
     * age default applied.
     */
    public static void testUnknown(final UnityCallback callback)
    {
        if (wrapper == null) return;

        wrapper.testUnknown(new AgeSignalWrapper.AgeSignalCallback() {

			@Override
			public void onError(String message, boolean retryAble)
			{
			   callback.onError(message, retryAble);
			}

			@Override
			public void onResult(String jsonData, Integer userStatus, Integer age)
			{
				if (userStatus == null) userStatus = -1;
				boolean isAdult = userStatus.equals(0) || (age != null && age >= 18);
				if (age == null) age = -1;
				callback.onSuccess(jsonData, isAdult ,userStatus, age);
			}
		});
    }

    /**
     * Unity receives -1 in place of any missing status or age, so the Integers passed to onSuccess
     * are never null.
     */
    public interface UnityCallback {
        void onSuccess(String jsonData, boolean isAdult, Integer userStatus, Integer age);
        void onError(String message, boolean retryAble);
    }
}
