// Stand-in for the JD ad SDK's self-render load listener.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);
}
