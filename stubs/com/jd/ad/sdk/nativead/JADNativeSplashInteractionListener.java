// Stand-in for the JD ad SDK's listener of a registered self-render splash ad, which also gets the countdown.
package com.jd.ad.sdk.nativead;

public interface JADNativeSplashInteractionListener extends JADNativeInteractionListener {
    void onCountdown(int countdown);
}
