/*
 * Reports an express feed load: either the loaded ads or an error code and message.
 */
package com.anythink.network.jingdong;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface JADATNativeExpressLoadListener {
    void onAdLoaded(CustomNativeAd... nativeAds);
    void onAdLoadError(String code, String msg);
}
