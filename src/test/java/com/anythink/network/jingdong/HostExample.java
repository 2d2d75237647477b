/*
 * Plays the host side of the adapter under Robolectric and prints what happens instead of
 * asserting. run registers one material under "feed-1", then loads it as express feed, self-render
 * feed and self-render splash. It then tries a slot with no ad and finishes with a bidding
 * request. Each load goes through internalLoad so the adapter has a load listener, and the main
 * Looper is idled after each step so that posted answers and events arrive before the next one.
 */
package com.anythink.network.jingdong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.*;

import com.anythink.core.api.*;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADAdTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;

/** The host's part: loads each unit type through JADATAdapter, shows, clicks and closes one ad of each. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * JUnit makes a new instance for each test method, so each run gets its own activity that is
     * already set up.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Map<String, Object> extras(String slotId, int unitType) {
        System.out.println("unit_type " + unitType + ", slot " + slotId + ":");
        // The unit type goes in as an Integer; the adapter reads it back as a string and parses
        // it.
        return Map.of("app_id", "demo-app", "slot_id", slotId, "unit_type", unitType);
    }

    private void load(String slotId, int unitType) {
        // Uses internalLoad rather than loadCustomNetworkAd so that the adapter's load listener is
        // set and load errors get printed.
        new JADATAdapter().internalLoad(activity, extras(slotId, unitType), null, new ATCustomLoadListener() {
            @Override
            public void onAdCacheLoaded(BaseAd... baseAds) {
                // Only the first loaded ad is shown.
                show((CustomNativeAd) baseAds[0]);
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMsg) {
                System.out.println("  load error " + errorCode + ": " + errorMsg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(CustomNativeAd ad) {
        // Only a countdown carries a value above 0, so other events print their name alone.
        ad.setNativeEventListener((event, value) -> System.out.println("  event " + event + (value > 0 ? " " + value : "")));
        // For an express ad this is the rendered view, whose first child is the text view printed
        // below; a self-rendered ad replaces it with its own container.
        LinearLayout container = (LinearLayout) ad.getAdMediaView();
        if (ad.isNativeExpress()) {
            System.out.println("  express view text: " + ((TextView) container.getChildAt(0)).getText());
        } else {
            System.out.println("  title: " + ad.getTitle() + ", text: " + ad.getDescriptionText() + ", image: " + ad.getMainImageUrl());
            // The first button becomes the click view and the second the close view, so the two
            // performClick calls below click the ad and then close it.
            container = new LinearLayout(activity);
            container.addView(new Button(activity));
            container.addView(new Button(activity));
            ATNativePrepareInfo info = new ATNativePrepareInfo();
            info.setClickViewList(List.of(container.getChildAt(0)));
            info.setCloseView(container.getChildAt(1));
            ad.prepare(container, info);
        }
        // Attaches the ad view to the activity; the idle after it lets posted work run before the
        // clicks.
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  clicking the ad, then its close control");
        container.getChildAt(0).performClick();
        container.getChildAt(1).performClick();
        // Two seconds of Looper time let a splash ad count down twice, as JADATAdapterTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void run() {
        JADMaterialData material = new JADMaterialData();
        material.title = "Fresh fruit, delivered today";
        material.description = "Order before noon";
        material.imageUrls = List.of("https://ads.example/fruit.jpg");
        // The middle argument is the price a bid reports, as JADATAdapterTest checks with 300.
        JADAdTable.put("feed-1", 180, material);
        load("feed-1", JADATInitManager.EXPRESS_FEED_TYPE);
        load("feed-1", JADATInitManager.SELF_RENDER_FEED_TYPE);
        load("feed-1", JADATInitManager.SELF_RENDER_SPLASH_TYPE);
        // No material is registered for this slot, so this exercises the printed load error path.
        load("no-such-slot", JADATInitManager.SELF_RENDER_FEED_TYPE);
        // A bidding request bypasses internalLoad and reports through this lambda, which prints
        // the price and currency.
        new JADATAdapter().startBiddingRequest(activity, extras("feed-1", JADATInitManager.SELF_RENDER_FEED_TYPE), null,
                (result, ad) -> System.out.println("  bidding: " + result.price + " " + result.currency));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
