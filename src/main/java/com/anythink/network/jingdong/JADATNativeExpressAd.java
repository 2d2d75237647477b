/*
 * Loads a JD template feed ad for one slot and exposes the rendered view as the native media view.
 * loadAD creates a fresh JADFeed and reports success only after rendering, once the rendered view
 * is stored. Load and render failures both reach onAdLoadError with the code as a string. Later
 * impression, click and close events go to the base class notify methods.
 */
package com.anythink.network.jingdong;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;

public class JADATNativeExpressAd extends CustomNativeAd {
    /**
     * 上下文
     */
    private Context context;

    private JADFeed feed;
    /**
     * 京东广告位参数
     */
    private JADSlot slot;

    private View mediaView;

    public JADATNativeExpressAd(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != feed) {
            feed.destroy();
        }
        // Cleared so that getAdMediaView returns null after destroy.
        mediaView = null;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return mediaView;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    /**
     * Returns null until loadAD has created the feed.
     */
    public IJADExtra getJADExtra() {
        if (null != feed) {
            return feed.getExtra();
        }
        return null;
    }

    public void loadAD(JADATNativeExpressLoadListener listener) {
        feed = new JADFeed(context, slot);
        feed.loadAd(new JADFeedListener() {
            // Load success is not reported here; onRenderSuccess reports it once the view exists.
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailure(int code, String msg) {
                listener.onAdLoadError(String.valueOf(code), msg);
            }

            @Override
            public void onRenderSuccess(View adView) {
                // Stored before onAdLoaded, so getAdMediaView already returns the view inside that
                // callback.
                mediaView = adView;
                listener.onAdLoaded(JADATNativeExpressAd.this);
            }

            @Override
            public void onRenderFailure(int code, String message) {
                listener.onAdLoadError(String.valueOf(code), message);
            }

            @Override
            public void onExposure() {
                notifyAdImpression();
            }

            @Override
            public void onClick() {
                notifyAdClicked();
            }

            @Override
            public void onClose() {
                notifyAdDislikeClick();
            }
        });
    }

}
