// Stand-in for the listener that the mediation host hands an adapter for its load results.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded(BaseAd... baseAds);

    void onAdLoadError(String errorCode, String errorMsg);
}
