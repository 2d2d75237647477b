/*
 * Checks that callers arriving during the first asynchronous init wait and are each answered once.
 * It also checks that failures and exceptions answer with a code and message without blocking
 * later callers, and that the privacy controller and multi-process flag reach the SDK config.
 * Further tests cover px2dip rounding and how handleAdLoadedCallback routes ads. reset clears the
 * singleton and the SDK init flag through reflection, so each test, here and in JADATAdapterTest,
 * starts from a first init.
 */
package com.anythink.network.jingdong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.anythink.core.api.*;
import com.jd.ad.sdk.bl.initsdk.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class JADATInitManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds "caller ok" or "caller message" strings from init answers, and ad objects in the
     * bidding test, hence Object.
     */
    private final List<Object> answers = new ArrayList<>();
    private JADATInitManager manager;

    /** Puts the singleton and the SDK stand-in back to a first start. */
    static void reset() throws Exception {
        // These names must match the private static fields exactly, or setUp fails with
        // NoSuchFieldException.
        Field instance = JADATInitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field initSuccess = JADYunSdk.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
    }

    @Before
    public void setUp() throws Exception {
        reset();
        manager = JADATInitManager.getInstance();
    }

    private void init(Context context, String appId, final String caller) {
        manager.initSDK(context, Map.<String, Object>of("app_id", appId), new MediationInitCallback() {
            @Override
            public void onSuccess() {
                answers.add(caller + " ok");
            }

            @Override
            public void onFail(String errorMsg) {
                answers.add(caller + " " + errorMsg);
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstInitIsAsyncAndAnswersEveryWaitingCallerOnce() {
        init(context, "app", "a");
        init(context, "app", "b");
        // Nothing is answered before the Looper runs, so the first init is asynchronous and b
        // waits along with a.
        assertEquals(List.of(), answers);
        idle();
        // With the SDK already started, c is answered at once without an idle.
        init(context, "app", "c");
        assertEquals(List.of("a ok", "b ok", "c ok"), answers);
    }

    @Test
    public void asyncFailureAnswersCodeAndMessageAndTheNextInitIsSync() {
        init(context, "", "a");
        idle();
        init(context, "app", "b");
        // A failure reads code, " | ", message; b then starts the SDK synchronously with a
        // non-empty app id.
        assertEquals(List.of("a 10001 | app id is empty", "b ok"), answers);
        assertTrue(JADYunSdk.isInitSuccess());
        assertFalse(manager.useSyncInit);
    }

    @Test
    public void aThrowDuringInitAnswersFailureAndFreesTheQueue() {
        // A null context makes init throw; the code is empty, so the answer starts "a  | ", and b,
        // asked before the idle, is still answered.
        init(null, "app", "a");
        init(context, "app", "b");
        idle();
        assertTrue(answers.get(0).toString().startsWith("a  | "));
        assertEquals("b ok", answers.get(1));
    }

    @Test
    public void tellsTheHostTheNetworkAndFindsBothSupportLibraries() throws Exception {
        assertEquals("JingDong", manager.getNetworkName());
        assertEquals(JADYunSdk.getSDKVersion(), manager.getNetworkVersion());
        assertSame(JADYunSdk.class, Class.forName(manager.getNetworkSDKClass()));
        assertEquals("UA_6.2.98", manager.getAdapterVersion());
        assertTrue(manager.getPluginClassStatus().isEmpty());
    }

    @Test
    public void privacyControllerAndMultiProcessReachTheNextInitsConfig() {
        // With no controller set, the config's controller reports the host's OAID, and
        // multi-process is off.
        init(context, "", "a");
        idle();
        assertEquals(ATDeviceUtils.getOaid(), JADYunSdk.getConfig().getPrivateController().getOaid());
        assertFalse(JADYunSdk.getConfig().isSupportMultiProcess());

        JADPrivateController controller = new JADPrivateController() {
        };
        // Both setters show up in the config given to the next init.
        manager.setJADPrivateController(controller);
        manager.setSupportMultiProcess(true);
        init(context, "app", "b");
        assertSame(controller, JADYunSdk.getConfig().getPrivateController());
        assertTrue(JADYunSdk.getConfig().isSupportMultiProcess());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void px2dipRoundsToNearest() {
        // xhdpi is 2 pixels per dip, so 299 px is 149.5 dip and 300.8 px is 150.4 dip, and both
        // round to 150.
        assertEquals(150, JADATInitManager.px2dip(context, 299f));
        assertEquals(150, JADATInitManager.px2dip(context, 300.8f));
    }

    @Test
    public void biddingGetsThePriceWithTheFirstAdElseTheLoadListenerGetsAll() {
        BaseAd first = new BaseAd();
        BaseAd second = new BaseAd();
        List<ATBiddingResult> results = new ArrayList<>();
        ATCustomLoadListener loadListener = new ATCustomLoadListener() {
            @Override
            public void onAdCacheLoaded(BaseAd... baseAds) {
                answers.addAll(List.of(baseAds));
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMsg) {
            }
        };
        // Bidding with two ads sends the extra's price, 250 in RMB_CENT, and only the first ad to
        // the bidding listener.
        manager.handleAdLoadedCallback(true, () -> 250, (result, ad) -> {
            results.add(result);
            answers.add(ad);
        }, loadListener, first, second);
        // A null extra still bids, at a price of 0.
        manager.handleAdLoadedCallback(true, null, (result, ad) -> results.add(result), loadListener, first);
        assertEquals(250, results.get(0).price, 0);
        assertEquals(ATAdConst.CURRENCY.RMB_CENT, results.get(0).currency);
        assertEquals(0, results.get(1).price, 0);
        // Without bidding, both ads go to the load listener, so answers ends as first, first,
        // second.
        manager.handleAdLoadedCallback(false, () -> 250, null, loadListener, first, second);
        assertEquals(List.of(first, first, second), answers);
    }
}
