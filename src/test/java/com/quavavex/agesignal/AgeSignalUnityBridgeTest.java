package com.quavavex.agesignal;

import static org.junit.Assert.assertEquals;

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

        AgeSignalUnityBridge.testAdult(recorder);
        AgeSignalUnityBridge.testMinor1(recorder);
        AgeSignalUnityBridge.testMinor2(recorder);
        AgeSignalUnityBridge.testMinor3(recorder);
        AgeSignalUnityBridge.testUnknown(recorder);
        AgeSignalUnityBridge.testError(recorder);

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

        for (int i = 0; i < 8; i++) {
            AgeSignalUnityBridge.testMultiError(recorder);
        }

        List<String> cycle = List.of("error Age signals error -3 true", "error Age signals error -3 true",
                "error Age signals error -3 true", "success fake_adult true 0 -1");
        List<String> expected = new ArrayList<>(cycle);
        expected.addAll(cycle);
        assertEquals(expected, recorder.answers);
    }

    @Test
    public void checkReportsTheServiceFailureAsNotRetryable() {
        AgeSignalUnityBridge.init(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();

        AgeSignalUnityBridge.check(recorder);

        assertEquals(List.of("error Age signals error -1 false"), recorder.answers);
    }

    @Test
    public void nothingAnswersBeforeInit() throws Exception {
        Field wrapper = AgeSignalUnityBridge.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        Recorder recorder = new Recorder();

        AgeSignalUnityBridge.check(recorder);
        AgeSignalUnityBridge.testAdult(recorder);
        AgeSignalUnityBridge.testMultiError(recorder);

        assertEquals(List.of(), recorder.answers);
    }
}
