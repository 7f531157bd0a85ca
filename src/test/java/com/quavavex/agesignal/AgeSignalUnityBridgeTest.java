/*
 * Robolectric tests for AgeSignalUnityBridge. The bridge answers a Unity callback either with a
 * success, carrying a data string, an adult flag, a user status and an age, or with an error
 * message and a retry flag. Each test initialises the bridge with the application, makes its
 * calls, and idles the main looper before comparing the recorded lines, so answers posted there
 * are counted in call order. One test reaches into private fields to substitute a
 * FakeAgeSignalsManager, and another clears the wrapper to show that calls made before init are
 * dropped.
 */
package com.quavavex.agesignal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgeSignalUnityBridgeTest {

    /** Records each answer as one line, the way Unity would see it. */
    static class Recorder implements AgeSignalUnityBridge.UnityCallback {
        /**
         * One formatted line per answer, so null values appear as the text "null".
         */
        final List<String> answers = new ArrayList<>();

        @Override
        public void onSuccess(String jsonData, boolean isAdult, Integer userStatus, Integer age) {
            answers.add("success " + jsonData + " " + isAdult + " " + userStatus + " " + age);
        }

        @Override
        public void onError(String message, boolean retryAble) {
            answers.add("error " + message + " " + retryAble);
        }
    }

    @Test
    public void answersEachTestMethodAfterInit() {
        AgeSignalUnityBridge.init(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();

        // Each test method returns a fixed answer. The expected lines show a missing age as -1,
        // and testError reports error -3 as retryable.
        AgeSignalUnityBridge.testAdult(recorder);
        AgeSignalUnityBridge.testMinor1(recorder);
        AgeSignalUnityBridge.testMinor2(recorder);
        AgeSignalUnityBridge.testMinor3(recorder);
        AgeSignalUnityBridge.testUnknown(recorder);
        AgeSignalUnityBridge.testError(recorder);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(
                "success fake_adult true 0 -1",
                "success fake_minor_supervised false 1 13",
                "success fake_minor_approval_pending false 2 3",
                "success fake_minor_approval_denied false 3 3",
                "success null false 4 -1",
                "error Age signals error -3 true"), recorder.answers);
    }

    @Test
    public void multiErrorFailsThreeTimesThenAnswersAdult() {
        AgeSignalUnityBridge.init(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();

        // Eight calls cover two full cycles of three retryable errors followed by the adult
        // answer. The expected list assumes the cycle starts at its first error in this test.
        for (int i = 0; i < 8; i++) {
            AgeSignalUnityBridge.testMultiError(recorder);
        }

        List<String> cycle = List.of("error Age signals error -3 true", "error Age signals error -3 true",
                "error Age signals error -3 true", "success fake_adult true 0 -1");
        List<String> expected = new ArrayList<>(cycle);
        expected.addAll(cycle);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, recorder.answers);
    }

    @Test
    public void checkReportsTheServiceFailureAsNotRetryable() {
        AgeSignalUnityBridge.init(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();

        // With no fake installed, check() is expected to fail with error -1, which is not
        // retryable.
        AgeSignalUnityBridge.check(recorder);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error Age signals error -1 false"), recorder.answers);
    }

    @Test
    public void checkTurnsTheServiceAnswersIntoUnityAnswers() throws Exception {
        AgeSignalUnityBridge.init(RuntimeEnvironment.getApplication());
        // The static wrapper's private manager is replaced reflectively with a fake, so each
        // check() receives whatever result or exception was queued just before it.
        Field wrapperField = AgeSignalUnityBridge.class.getDeclaredField("wrapper");
        wrapperField.setAccessible(true);
        Field managerField = AgeSignalWrapper.class.getDeclaredField("ageSignalsManager");
        managerField.setAccessible(true);
        FakeAgeSignalsManager service = new FakeAgeSignalsManager();
        managerField.set(wrapperField.get(null), service);
        Recorder recorder = new Recorder();

        // The same status 1 gives isAdult true at age 18 and false at 17, so the adult flag
        // follows the lower age bound. An empty result is reported as null data with status and
        // age -1.
        service.setNextAgeSignalsResult(AgeSignalsResult.builder().setUserStatus(1).setAgeLower(18).setInstallId("grown").build());
        AgeSignalUnityBridge.check(recorder);
        service.setNextAgeSignalsResult(AgeSignalsResult.builder().setUserStatus(1).setAgeLower(17).setInstallId("supervised").build());
        AgeSignalUnityBridge.check(recorder);
        service.setNextAgeSignalsResult(AgeSignalsResult.builder().build());
        AgeSignalUnityBridge.check(recorder);
        // Of these codes, the expected output marks -2 and 1 as not retryable and all the others
        // as retryable.
        for (int code : new int[] {-100, -8, -5, -3, 0, -2, 1}) {
            service.setNextAgeSignalsException(new AgeSignalsException(code));
            AgeSignalUnityBridge.check(recorder);
        }
        // An exception that is not an AgeSignalsException is reported through its toString() and
        // marked not retryable.
        service.setNextAgeSignalsException(new IllegalStateException("service gone"));
        AgeSignalUnityBridge.check(recorder);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(
                "success grown true 1 18",
                "success supervised false 1 17",
                "success null false -1 -1",
                "error Age signals error -100 true",
                "error Age signals error -8 true",
                "error Age signals error -5 true",
                "error Age signals error -3 true",
                "error Age signals error 0 true",
                "error Age signals error -2 false",
                "error Age signals error 1 false",
                "error java.lang.IllegalStateException: service gone false"), recorder.answers);
    }

    @Test
    public void nothingAnswersBeforeInit() throws Exception {
        // Setting the static wrapper to null puts the bridge back in its state before init. All
        // three call kinds must then return without answering.
        Field wrapper = AgeSignalUnityBridge.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        Recorder recorder = new Recorder();

        AgeSignalUnityBridge.check(recorder);
        AgeSignalUnityBridge.testAdult(recorder);
        AgeSignalUnityBridge.testMultiError(recorder);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), recorder.answers);
    }
}
