/*
 * Loads JD native ads for the mediation host. loadCustomNetworkAd reads the slot id and unit type
 * from the server extras and asks the JADATInitManager singleton to start the SDK. Only the init
 * success callback calls startLoadAd, which picks the express or the self-render path by unit
 * type. Both paths wrap the results as CustomNativeAd objects and pass them to
 * handleAdLoadedCallback, together with the bidding flag, the SDK extra and both listeners.
 * startBiddingRequest sets the bidding state and then runs the same load, and every failure ends
 * in notifyLoadError.
 */
package com.anythink.network.jingdong;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.List;
import java.util.Map;

/**
 * The class the mediation host calls to load a JD native ad: it starts the SDK, then loads the unit
 * type that the server extras name and hands the ads on through JADATInitManager.
 */
public class JADATAdapter extends CustomNativeAdapter {
    /**
     * Taken from the server extras on each load and read later inside the asynchronous load
     * callbacks.
     */
    private String slotId;
    private int unitType;
    /**
     * Set only by startBiddingRequest; a load that comes through the host's plain load keeps it
     * false.
     */
    private boolean isBidding;
    private ATBiddingListener biddingListener;
    /**
     * Kept in fields so the load listeners can read the loaded data and extra once the SDK
     * answers.
     */
    private JADATNativeExpressAd expressAd;
    private JADNative jadNative;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        slotId = ATInitMediation.getStringFromMap(serverExtra, JADATInitManager.SLOT_ID_KEY);
        String unitTypeValue = ATInitMediation.getStringFromMap(serverExtra, JADATInitManager.UNIT_TYPE_KEY);
        try {
            // The unit type is compared as an int, so a value such as "abc" throws here and ends
            // the load with an empty error code before the SDK is started.
            unitType = Integer.parseInt(unitTypeValue);
        } catch (NumberFormatException e) {
            notifyLoadError("", "unit_type is not a number: " + unitTypeValue);
            return;
        }
        // The init answer can come on a later pass of the main Looper, so loading starts inside
        // onSuccess and not after this call.
        JADATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoadAd(context);
            }

            @Override
            public void onFail(String errorMsg) {
                notifyLoadError("", errorMsg);
            }
        });
    }

    private void startLoadAd(final Context context) {
        JADSlot slot = new JADSlot(slotId);
        // Express feed renders its own view, while self-render feed and splash share the JADNative
        // path and differ only in the unitType each JADATNativeAd gets; any other value, such as
        // 9, is reported as not supported.
        if (unitType == JADATInitManager.EXPRESS_FEED_TYPE) {
            expressAd = new JADATNativeExpressAd(context, slot);
            expressAd.loadAD(new JADATNativeExpressLoadListener() {
                @Override
                public void onAdLoaded(CustomNativeAd... nativeAds) {
                    // The extra supplies the bid price: in JADATInitManagerTest an extra answering
                    // 250 gives 250 in RMB_CENT, and a null extra gives 0.
                    JADATInitManager.getInstance().handleAdLoadedCallback(isBidding, expressAd.getJADExtra(),
                            biddingListener, mLoadListener, nativeAds);
                }

                @Override
                public void onAdLoadError(String code, String msg) {
                    notifyLoadError(code, msg);
                }
            });
        } else if (unitType == JADATInitManager.SELF_RENDER_FEED_TYPE
                || unitType == JADATInitManager.SELF_RENDER_SPLASH_TYPE) {
            jadNative = new JADNative(slot);
            jadNative.loadAd(new JADNativeLoadListener() {
                @Override
                public void onLoadSuccess() {
                    // Each material becomes its own JADATNativeAd sharing the one jadNative, so
                    // three materials give three ads; an empty list gives an empty array that is
                    // still handed on.
                    List<JADMaterialData> dataList = jadNative.getDataList();
                    CustomNativeAd[] nativeAds = new CustomNativeAd[dataList.size()];
                    for (int i = 0; i < nativeAds.length; i++) {
                        nativeAds[i] = new JADATNativeAd(context, jadNative, dataList.get(i), unitType);
                    }
                    JADATInitManager.getInstance().handleAdLoadedCallback(isBidding, jadNative.getJADExtra(),
                            biddingListener, mLoadListener, nativeAds);
                }

                @Override
                public void onLoadFailure(int code, String msg) {
                    // The SDK gives an int code but the host listener takes strings, so 20001
                    // becomes "20001".
                    notifyLoadError(String.valueOf(code), msg);
                }
            });
        } else {
            notifyLoadError("", "unit_type is not supported: " + unitType);
        }
    }

    /**
     * The single exit for failures; when mLoadListener is null the error is dropped.
     */
    private void notifyLoadError(String code, String msg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(code, msg);
        }
    }

    /**
     * Client-side bidding: the same load, but the price and the ad go to the bidding listener.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,
                                       ATBiddingListener biddingListener) {
        // Both are set before the load starts because the load callbacks read them to choose the
        // bidding route.
        this.biddingListener = biddingListener;
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        // True only means the request started; the price or the failure arrives later through the
        // callbacks.
        return true;
    }

    /**
     * The loaded ads belong to the host, which destroys them; the adapter only lets go of them.
     */
    @Override
    public void destroy() {
        expressAd = null;
        jadNative = null;
    }
}
