// Stand-in for the mediation host's base of a native ad: it keeps the title, text and main image for the
// host to read (the other setters are plain defaults), and passes each event to the listener the host sets.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATShakeViewListener;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;

public abstract class CustomNativeAd extends BaseAd {
    public interface EventListener {
        /** event is "impression", "click", "dislike" or "countdown"; value is the countdown, else 0. */
        void onAdEvent(String event, int value);
    }

    private EventListener eventListener;
    private String title;
    private String descriptionText;
    private String mainImageUrl;

    public void setNativeEventListener(EventListener eventListener) { this.eventListener = eventListener; }

    private void notifyEvent(String event, int value) {
        if (eventListener != null) {
            eventListener.onAdEvent(event, value);
        }
    }

    public void notifyAdImpression() { notifyEvent("impression", 0); }

    public void notifyAdClicked() { notifyEvent("click", 0); }

    public void notifyAdDislikeClick() { notifyEvent("dislike", 0); }

    public void notifyCountDown(int countdown) { notifyEvent("countdown", countdown); }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescriptionText() { return descriptionText; }

    public void setDescriptionText(String descriptionText) { this.descriptionText = descriptionText; }

    public String getMainImageUrl() { return mainImageUrl; }

    public void setMainImageUrl(String mainImageUrl) { this.mainImageUrl = mainImageUrl; }

    public void setVideoUrl(String videoUrl) { }

    public void setImageUrlList(List<String> imageUrlList) { }

    public void setMainImageWidth(int width) { }

    public void setMainImageHeight(int height) { }

    public void setAdFrom(String adFrom) { }

    public void setVideoDuration(double duration) { }

    public void setVideoWidth(int width) { }

    public void setVideoHeight(int height) { }

    public void destroy() { }

    public View getAdIconView() { return null; }

    public Bitmap getAdLogo() { return null; }

    public View getShakeView(int width, int height, ATShakeViewListener listener) { return null; }

    public View getSlideView(int width, int height, int direction, ATShakeViewListener listener) { return null; }

    public View getAdMediaView(Object... object) { return null; }

    public boolean isNativeExpress() { return false; }

    public void prepare(View view, ATNativePrepareInfo prepareInfo) { }
}
