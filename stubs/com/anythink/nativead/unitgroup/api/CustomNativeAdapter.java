// Stand-in for the mediation host's base of a native ad adapter.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATCustomLoadListener;

import java.util.Map;

public abstract class CustomNativeAdapter {
    protected ATCustomLoadListener mLoadListener;

    /** How the host loads: it hands its load listener, then asks the adapter to load. */
    public void internalLoad(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                             ATCustomLoadListener loadListener) {
        mLoadListener = loadListener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
    }

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                       ATBiddingListener biddingListener) {
        return false;
    }

    public abstract void destroy();
}
