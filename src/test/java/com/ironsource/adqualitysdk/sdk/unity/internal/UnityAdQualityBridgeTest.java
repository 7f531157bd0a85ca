/*
 * Robolectric tests for the static UnityAdQualityBridge. They check what each bridge call leaves
 * in the IronSourceAdQuality singleton and which init callbacks reach the Unity listener. Each
 * test sets the listener it needs first, because the bridge holds it statically, and then reads
 * the SDK state back through getInstance().
 */
package com.ironsource.adqualitysdk.sdk.unity.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.unity.UnityISAdQualityInitListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAdQualityBridgeTest {

    /**
     * Records each init callback as one line, so a test can assert both which callbacks arrived
     * and their order.
     */
    static class Recorder implements UnityISAdQualityInitListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void adQualitySdkInitSuccess() {
            heard.add("success");
        }

        @Override
        public void adQualitySdkInitFailed(int error, String message) {
            heard.add("failed " + error);
        }
    }

    @Test
    public void initializeForwardsSuccessAndFailureWithTheUserIdOnlyWhenSet() {
        Recorder recorder = new Recorder();
        UnityAdQualityBridge.setInitListener(recorder);

        // A successful init with a user id stores that id, the test mode flag and the log level in
        // the SDK config, and reports "success".
        UnityAdQualityBridge.initialize2("app-key", "player-1", true, true, ISAdQualityLogLevel.DEBUG, true);
        assertEquals("player-1", IronSourceAdQuality.getInstance().getConfig().getUserId());
        assertTrue(IronSourceAdQuality.getInstance().getConfig().isTestMode());
        assertEquals(ISAdQualityLogLevel.DEBUG, IronSourceAdQuality.getInstance().getConfig().getLogLevel());

        // An empty app key is expected to fail with error 1. Although a user id is passed here,
        // none is stored, so storing the id depends on the other arguments as well as on the id
        // being non-empty.
        UnityAdQualityBridge.initialize2("", "ignored", false, false, ISAdQualityLogLevel.NONE, true);
        assertNull(IronSourceAdQuality.getInstance().getConfig().getUserId());

        assertEquals(List.of("success", "failed 1"), recorder.heard);
    }

    @Test
    public void callbacksAreDroppedWithoutAListener() {
        Recorder recorder = new Recorder();
        UnityAdQualityBridge.setInitListener(recorder);
        // With the last argument false, the config is expected to carry no init listener at all.
        UnityAdQualityBridge.initialize2("app-key", null, false, false, ISAdQualityLogLevel.NONE, false);
        assertNull(IronSourceAdQuality.getInstance().getConfig().getAdQualityInitListener());

        // With the listener cleared, the failing init must not reach the old recorder, so the
        // recorder stays empty.
        UnityAdQualityBridge.setInitListener(null);
        UnityAdQualityBridge.initialize2("", null, false, false, ISAdQualityLogLevel.NONE, true);

        assertEquals(List.of(), recorder.heard);
    }

    @Test
    public void consentUserIdAndRevenueReachTheSdk() {
        UnityAdQualityBridge.setUserConsent2(true);
        UnityAdQualityBridge.changeUserId2("player-2");
        // The test expects the integer codes to arrive as enums: network 2 as ADMOB and ad type 1
        // as INTERSTITIAL, with the placement and revenue passed through.
        UnityAdQualityBridge.sendMediationRevenue(2, 1, "main_menu", 0.25);

        IronSourceAdQuality sdk = IronSourceAdQuality.getInstance();
        assertEquals(Boolean.TRUE, sdk.getUserConsent());
        // Consent is read again from the same instance after the change, so the SDK must report
        // its live value rather than a copy.
        UnityAdQualityBridge.setUserConsent2(false);
        assertEquals(Boolean.FALSE, sdk.getUserConsent());
        assertEquals("player-2", sdk.getUserId());
        ISAdQualityCustomMediationRevenue revenue = sdk.getRevenues().get(sdk.getRevenues().size() - 1);
        assertEquals(ISAdQualityMediationNetwork.ADMOB, revenue.getMediationNetwork());
        assertEquals(ISAdQualityAdType.INTERSTITIAL, revenue.getAdType());
        assertEquals("main_menu", revenue.getPlacement());
        assertEquals(0.25, revenue.getRevenue(), 0.0);
    }
}
