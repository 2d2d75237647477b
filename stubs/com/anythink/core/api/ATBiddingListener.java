// Stand-in for the mediation host's client-side bidding listener.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult biddingResult, BaseAd baseAd);
}
