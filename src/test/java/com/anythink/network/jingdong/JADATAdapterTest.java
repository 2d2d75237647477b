/*
 * Checks the adapter and the ads it hands on under Robolectric. Each load error and ad event is
 * recorded as a string in events, and each loaded ad goes into loaded. setUp resets the init
 * manager and the SDK, then registers one material with price 300 under "slot". load, prepare and
 * show act as the host's steps, and idle runs the main Looper so that asynchronous init and load
 * answers land before the assertions.
 */
package com.anythink.network.jingdong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.anythink.core.api.*;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADAdTable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class JADATAdapterTest {
    private Activity activity;
    /**
     * Errors are stored as "code message", and ad events as the event name with any countdown
     * value appended, e.g. "countdown5".
     */
    private final List<String> events = new ArrayList<>();
    private final List<BaseAd> loaded = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Without this, the singleton and the SDK's init flag would carry over from earlier tests,
        // and the first init here would not be the asynchronous one.
        JADATInitManagerTest.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JADMaterialData material = new JADMaterialData();
        material.title = "Title";
        material.description = "Text";
        material.imageUrls = List.of("a.png");
        JADAdTable.put("slot", 300, material);
    }

    private static Map<String, Object> extras(String slotId, int unitType) {
        return Map.of("app_id", "app", "slot_id", slotId, "unit_type", unitType);
    }

    /**
     * Returns the first ad in loaded, or null. loaded is not cleared between calls, so a second
     * load in one test returns the earlier ad unless the test clears loaded first.
     */
    private CustomNativeAd load(Context context, String slotId, int unitType) {
        new JADATAdapter().internalLoad(context, extras(slotId, unitType), null, new ATCustomLoadListener() {
            @Override
            public void onAdCacheLoaded(BaseAd... baseAds) {
                loaded.addAll(List.of(baseAds));
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMsg) {
                // An empty code leaves a leading space, as in " unit_type is not supported: 9".
                events.add(errorCode + " " + errorMsg);
            }
        });
        idle();
        if (loaded.isEmpty()) {
            return null;
        }
        CustomNativeAd ad = (CustomNativeAd) loaded.get(0);
        // The listener is set only after the load, so it sees events from showing onward.
        ad.setNativeEventListener((event, value) -> events.add(event + (value > 0 ? value : "")));
        return ad;
    }

    private void show(View view) {
        activity.setContentView(view);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prepares and shows a title (nested), a button and a close view; the button is the click view if given. */
    private List<View> prepare(CustomNativeAd ad, Context context, boolean withClickViews) {
        LinearLayout container = new LinearLayout(context);
        FrameLayout inner = new FrameLayout(context);
        // The title sits inside a FrameLayout so that prepare must reach nested views; the second
        // view acts as the button and the third as the close view.
        List<View> views = List.of(new TextView(context), new TextView(context), new TextView(context));
        inner.addView(views.get(0));
        container.addView(inner);
        container.addView(views.get(1));
        container.addView(views.get(2));
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        // subList(1, 2) holds only the button; null means no click views are given.
        info.setClickViewList(withClickViews ? views.subList(1, 2) : null);
        info.setCloseView(views.get(2));
        ad.prepare(container, info);
        show(container);
        // Clicks the title, the button and the close view in that order; with only the button
        // registered, this gives a click and then a dislike.
        for (View view : views) {
            view.performClick();
        }
        return views;
    }

    @Test
    public void expressFeedShowsTheRenderedViewAndPassesItsEvents() {
        CustomNativeAd ad = load(activity, "slot", JADATInitManager.EXPRESS_FEED_TYPE);
        assertTrue(ad.isNativeExpress());
        ViewGroup mediaView = (ViewGroup) ad.getAdMediaView();
        assertEquals("Title", ((TextView) mediaView.getChildAt(0)).getText().toString());
        show(mediaView);
        // The first child of the express view reports a click and the second a dislike.
        mediaView.getChildAt(0).performClick();
        mediaView.getChildAt(1).performClick();
        assertEquals(List.of("impression", "click", "dislike"), events);

        ad.destroy();
        // After destroy, both the media view and the extra are gone.
        assertNull(ad.getAdMediaView());
        assertNull(((JADATNativeExpressAd) ad).getJADExtra());
    }

    @Test
    public void loadErrorsReachTheLoadListener() {
        assertNull(load(activity, "unknown", JADATInitManager.EXPRESS_FEED_TYPE));
        assertNull(load(activity, "slot", 9));
        // The unknown slot fails in the SDK with code 20001, while unit type 9 fails in the
        // adapter with an empty code.
        assertEquals(List.of("20001 no ad for slot unknown", " unit_type is not supported: 9"), events);
    }

    @Test
    public void selfRenderFeedRegistersTheGivenClickViewAndTheCloseViewUntilDestroyed() {
        CustomNativeAd ad = load(activity, "slot", JADATInitManager.SELF_RENDER_FEED_TYPE);
        assertEquals(List.of("Title", "Text", "a.png"),
                List.of(ad.getTitle(), ad.getDescriptionText(), ad.getMainImageUrl()));
        List<View> views = prepare(ad, activity, true);
        assertEquals(List.of("impression", "click", "dislike"), events);

        ad.destroy();
        // After destroy, a click on the registered button adds nothing, so the count stays at the
        // three earlier events.
        views.get(1).performClick();
        assertEquals(3, events.size());
    }

    @Test
    public void prepareRegistersEveryLeafWithoutClickViewsAndNothingWithoutActivityOrViewGroup() {
        prepare(load(activity, "slot", JADATInitManager.SELF_RENDER_FEED_TYPE), activity, false);
        // Without click views every leaf counts, so the title and the button each give a click
        // before the close view's dislike.
        assertEquals(List.of("impression", "click", "click", "dislike"), events);

        events.clear();
        loaded.clear();
        // The application context is not an Activity, and a single TextView is not a ViewGroup; in
        // both cases prepare registers nothing, so not even an impression is recorded.
        Context application = RuntimeEnvironment.getApplication();
        CustomNativeAd ad = load(application, "slot", JADATInitManager.SELF_RENDER_FEED_TYPE);
        prepare(ad, application, true);
        TextView single = new TextView(activity);
        ad.prepare(single, new ATNativePrepareInfo());
        show(single);
        single.performClick();
        assertEquals(List.of(), events);
    }

    @Test
    public void selfRenderSplashCountsDownEverySecond() {
        prepare(load(activity, "slot", JADATInitManager.SELF_RENDER_SPLASH_TYPE), activity, true);
        // countdown5 follows the impression when the view is shown and the clicks come at once;
        // two more seconds then give countdown4 and countdown3, one per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("impression", "countdown5", "click", "countdown4", "countdown3"), events);
    }

    @Test
    public void biddingGivesThePriceWithTheAd() {
        List<ATBiddingResult> results = new ArrayList<>();
        assertTrue(new JADATAdapter().startBiddingRequest(activity, extras("slot", JADATInitManager.SELF_RENDER_FEED_TYPE),
                null, (result, ad) -> {
                    results.add(result);
                    loaded.add(ad);
                }));
        idle();
        // The price is the 300 registered for "slot" in setUp, and the delta of 0 demands an exact
        // match.
        assertEquals(300, results.get(0).price, 0);
        assertEquals("Title", ((JADATNativeAd) loaded.get(0)).getTitle());
    }
}
