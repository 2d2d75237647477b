/*
 * Adapts a JD native ad and its material data to the mediation layer's self-rendered ad. The
 * constructor copies logo, icon, text, image and video fields from JADMaterialData into the base
 * class before the ad is handed out. prepare then binds the app's layout to jadNative and picks a
 * feed or splash listener by adType. That listener forwards JD impression, click, close and
 * countdown events to the base class notify methods, and destroy releases jadNative after the base
 * cleanup.
 */
package com.anythink.network.jingdong;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.anythink.core.api.ATShakeViewListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeSplashInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;

import java.util.ArrayList;
import java.util.List;

public class JADATNativeAd extends CustomNativeAd {
    private static final String logTag = "JADATNativeAd";

    private Context context;
    private JADMaterialData materialData;
    private JADNative jadNative;
    /**
     * Compared with JADATInitManager.SELF_RENDER_FEED_TYPE in prepare; any other value uses the
     * splash listener.
     */
    private int adType;
    private Bitmap adLogo;
    /**
     * Holds the JD logo bitmap and is returned as the ad icon view.
     */
    private ImageView iconView;

    public JADATNativeAd(Context context, JADNative jadNative, JADMaterialData jadMaterialData, int adType) {
        this.context = context;
        this.jadNative = jadNative;
        this.materialData = jadMaterialData;
        this.adType = adType;

        adLogo = JADNativeWidget.getLogo(context);
        Bitmap jdLogo = JADNativeWidget.getJDLogo(this.context);
        iconView = new ImageView(context);
        iconView.setImageBitmap(jdLogo);

        // Image fields are set only when the list is non-empty. The first URL becomes the main
        // image, while its width and height come from the material as a whole, not from that URL.
        List<String> imageUrls = materialData.getImageUrls();
        if (imageUrls != null && imageUrls.size() > 0) {
            setImageUrlList(imageUrls);
            setMainImageUrl(imageUrls.get(0));
            setMainImageWidth(materialData.getImageWidth());
            setMainImageHeight(materialData.getImageHeight());
        }
        setTitle(materialData.getTitle());
        setDescriptionText(materialData.getDescription());
        setAdFrom(materialData.getResource());

        setVideoUrl(materialData.getVideoUrl());
        setVideoDuration(materialData.getVideoDuration());
        setVideoWidth(materialData.getVideoResolutionWidth());
        setVideoHeight(materialData.getVideoResolutionHeight());

    }


    /**
     * Repeats the constructor's mapping from materialData: it creates a new icon view and replaces
     * the logo and the text, image and video values.
     */
    private void fillAdInfo() {
        adLogo = JADNativeWidget.getLogo(context);
        Bitmap jdLogo = JADNativeWidget.getJDLogo(context);
        iconView = new ImageView(context);
        iconView.setImageBitmap(jdLogo);

        List<String> imageUrls = materialData.getImageUrls();
        if (imageUrls != null && imageUrls.size() > 0) {
            setImageUrlList(imageUrls);
            setMainImageUrl(imageUrls.get(0));
            setMainImageWidth(materialData.getImageWidth());
            setMainImageHeight(materialData.getImageHeight());
        }
        setTitle(materialData.getTitle());
        setDescriptionText(materialData.getDescription());
        setAdFrom(materialData.getResource());

        setVideoUrl(materialData.getVideoUrl());
        setVideoDuration(materialData.getVideoDuration());
        setVideoWidth(materialData.getVideoResolutionWidth());
        setVideoHeight(materialData.getVideoResolutionHeight());
    }

    /**
     * Depth-first walk that adds only leaf views. ViewGroups themselves are never added, and an
     * empty group adds nothing. For example, a root holding a TextView and a LinearLayout with two
     * ImageViews yields TextView, ImageView, ImageView.
     */
    private void collectClickViews(View view, List<View> viewList) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                collectClickViews(child, viewList);
            }
        } else {
            viewList.add(view);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != jadNative) {
            jadNative.destroy();
        }
    }

    @Override
    public View getAdIconView() {
        return iconView;
    }

    @Override
    public Bitmap getAdLogo() {
        return adLogo;
    }

    @Override
    public View getShakeView(int width, int height, ATShakeViewListener atShakeViewListener) {
        // Width, height and listener are ignored; the JD widget builds the view from the context
        // alone.
        return JADNativeWidget.getShakeAnimationView(context);
    }

    @Override
    public View getSlideView(int width, int height, int i1, ATShakeViewListener
            atShakeViewListener) {
        return JADNativeWidget.getSwipeAnimationView(context);
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
        // JD registration needs an Activity. It is taken from the ad's context first, otherwise
        // from the view's context; with neither, prepare logs and returns, so no events will be
        // forwarded.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (null == activity) {
            Context viewContext = view.getContext();
            activity = viewContext instanceof Activity ? (Activity) viewContext : null;
        }
        if (null == activity) {
            Log.e(logTag, "JADATNativeAd context must be activity.");
            return;
        }
        // registerNativeView takes a ViewGroup, so a plain View is rejected before any lists are
        // built.
        if (!(view instanceof ViewGroup)) {
            Log.e(logTag, "view must be ViewGroup.");
            return;
        }
        //clickViews
        List<View> clickViews = prepareInfo.getClickViewList();
        // When the app names no click views, every leaf under the ad view becomes clickable.
        if (clickViews == null || clickViews.size() == 0) {
            clickViews = new ArrayList<View>();
            collectClickViews(view, clickViews);
        }

        //closeViews
        List<View> closeViews = new ArrayList<View>();
        View closeButton = prepareInfo.getCloseView();
        if (closeButton != null) {
            closeViews.add(closeButton);
        }

        // Checked after the lists are built; without a JADNative there is nothing to register.
        if (null == jadNative) {
            return;
        }
        // Feed ads map JD's close event to a dislike event. Every other adType takes the splash
        // path, which ignores close and forwards the countdown.
        if (adType == JADATInitManager.SELF_RENDER_FEED_TYPE) {
            JADNativeInteractionListener jadNativeInteractionListener = new JADNativeInteractionListener() {
                @Override
                public void onExposure() {
                    notifyAdImpression();
                }

                @Override
                public void onClick(View view) {
                    notifyAdClicked();
                }

                @Override
                public void onClose(View view) {
                    notifyAdDislikeClick();
                }
            };

            jadNative.registerNativeView(activity, (ViewGroup) view, clickViews,
                    closeViews, jadNativeInteractionListener);
        } else {
            JADNativeSplashInteractionListener jadNativeSplashInteractionListener = new
                    JADNativeSplashInteractionListener() {
                        @Override
                        public void onExposure() {
                            notifyAdImpression();
                        }

                        @Override
                        public void onClick(View view) {
                            notifyAdClicked();
                        }

                        @Override
                        public void onClose(View view) {

                        }

                        @Override
                        public void onCountdown(int countdown) {
                            notifyCountDown(countdown);
                        }

                    };
            jadNative.registerNativeView(activity, (ViewGroup) view, clickViews,
                    closeViews, jadNativeSplashInteractionListener);
        }
    }
}
