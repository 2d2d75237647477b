/*
 * Sets up the JD ad SDK once per process for the mediation layer and turns JD load results into
 * mediation callbacks. initSDK moves to the main thread and calls initInternal, which queues each
 * caller's callback under a lock so that only the first caller starts an init. notifyInitResult
 * later answers the whole queue and lets a new attempt start. The privacy controller and
 * multi-process flag are read when the config is built, so their setters affect only init attempts
 * that start afterwards. handleAdLoadedCallback sends a loaded ad either to a bidding result or to
 * a plain load callback.
 */
package com.anythink.network.jingdong;

import android.content.Context;

import androidx.appcompat.app.d_2;
import androidx.core.content.a_2;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.jd.ad.sdk.dl.model.IJADExtra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class JADATInitManager extends ATInitMediation {
    private static final String logTag = "JADATInitManager";

    /**
     * Ad type codes. JADATNativeAd checks only for 2 (self-rendered feed) and sends every other
     * value to its splash listener.
     */
    public static final int EXPRESS_FEED_TYPE = 1;

    public static final int SELF_RENDER_FEED_TYPE = 2;

    public static final int SELF_RENDER_SPLASH_TYPE = 3;

    public static final String CLICK_AREA_KEY = "click_area";
    public static final String SLOT_ID_KEY = "slot_id";
    public static final String UNIT_TYPE_KEY = "unit_type";
    public static final String SKIP_TIME_KEY = "skip_time";
    public static final String SKIP_BUTTON_KEY = "skip_button";
    public static final String SHOW_CLOSE_KEY = "show_close";

    /**
     * Guards callbacks and the check-then-set of initInProgress, so two callers cannot both start
     * an init.
     */
    private final Object lock = new Object();
    private static volatile JADATInitManager instance;
    private static final String appIdKey = "app_id";
    /**
     * Switches initInternal to the blocking JADYunSdk.init. It is set true after an async failure,
     * so the next attempt runs synchronously, and it stays true after a sync attempt only while
     * the SDK still reports no success.
     */
    volatile boolean useSyncInit;
    private boolean supportMultiProcess;
    private AtomicBoolean initInProgress = new AtomicBoolean(false);
    /**
     * Callbacks waiting for the current init attempt. The list is created lazily and emptied by
     * notifyInitResult.
     */
    private List<MediationInitCallback> callbacks;
    private JADPrivateController privateController;

    private JADATInitManager() {

    }

    /**
     * Double-checked locking. Because the instance field is volatile, other threads see the fully
     * built object.
     */
    public static JADATInitManager getInstance() {
        if (instance == null) {
            synchronized (JADATInitManager.class) {
                if (instance == null) {
                    instance = new JADATInitManager();
                }
            }
        }
        return instance;
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer. For example,
        // 300 px at density 2.0 gives 150.5, which truncates to 150, and 100 px at density 3.0
        // gives 33.83, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void initSDK(Context context, Map<String, Object> map, final MediationInitCallback callback) {
        String appId = getStringFromMap(map, appIdKey);
        // The init work is handed to runOnMainThread, and ATSDK's network log flag is passed on as
        // the JD log switch.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initInternal(context, appId, ATSDK.isNetworkLogDebug(), callback);
            }
        });
    }

    @Override
    public String getNetworkVersion() {
        return JADYunSdk.getSDKVersion();
    }

    @Override
    public String getNetworkName() {
        return "JingDong";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.jd.ad.sdk.bl.initsdk.JADYunSdk";
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.2.98";
    }

    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        Map<String, Boolean> pluginClassExistMap = new HashMap<>();

        // Each probe reads a static field. If the read throws any Throwable, that library's key
        // maps to false; a successful read adds nothing, so an empty map means both probes passed.
        try {
            int androidXCore = a_2.c;
        } catch (Throwable e) {
            pluginClassExistMap.put("androidx.core:core", false);
        }

        try {
            int androidXAppCompat = d_2.n;
        } catch (Throwable e) {
            pluginClassExistMap.put("androidx.appcompat:appcompat", false);
        }
        return pluginClassExistMap;
    }

    public void initSDK(Context context, Map<String, Object> map) {
        // Init without a callback, so the outcome shows only in the SDK's own state.
        initSDK(context, map, null);
    }

    private void initInternal(Context context, String appId, boolean isDebug, MediationInitCallback listener) {
        // Fast path: if the SDK is already initialized, success is reported at once without taking
        // the lock or touching the queue.
        if (JADYunSdk.isInitSuccess()) {//已经初始化成功了
            if (listener != null) {
                listener.onSuccess();//回调初始化结果
            }
            return;
        }
        synchronized (lock) { //当前还未初始化，则添加到等待回调列表，后续初始化完成后，统一返回结果
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            // Another init is already running, so the callback is queued and answered by that
            // attempt's notifyInitResult.
            if (initInProgress.get()) {  //当前已请求初始化，只能等待
                if (listener != null) {
                    callbacks.add(listener);
                }
                return;
            }
            // This caller owns the attempt. It leaves the lock before calling the SDK so that
            // other callers can queue in the meantime.
            initInProgress.set(true);  //标记初始化已请求，后续如果没有初始化成功前，所有的init请求均只添加等待回调列表中
            if (listener != null) {
                callbacks.add(listener);
            }
        }

        try {
            // Created lazily, so a controller passed to setJADPrivateController before the first
            // init is kept.
            if (privateController == null) {
                privateController = createPrivateController();
            }
            JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(isDebug)
                    .setPrivateController(privateController)
                    .setSupportMultiProcess(supportMultiProcess)
                    .build();
            if (useSyncInit) {  //同步初始化
                JADYunSdk.init(context, config);
                // Stays true only if the blocking init did not succeed, so the next attempt is
                // synchronous again.
                useSyncInit = !JADYunSdk.isInitSuccess();
                notifyInitResult(true, "", "");
            } else {   //异步初始化
                JADYunSdk.asyncInit(context, config, new JADInitCallback() {
                    @Override
                    public void onInitSuccess() {
                        notifyInitResult(true, "", "");
                    }

                    @Override
                    public void onInitFailure(int code, String message) {
                        useSyncInit = true;
                        notifyInitResult(false, String.valueOf(code), message);
                    }
                });
            }
        } catch (Throwable e) {
            // Any exception while building the config or starting init fails the whole queue with
            // an empty code, so listeners receive " | " followed by the message.
            notifyInitResult(false, "", e.getMessage());
        }
    }


    /**
     * Answers every queued callback with the same result. On failure, onFail receives the code and
     * message joined by " | "; for example, code 5 and "timeout" give "5 | timeout". The queue is
     * then cleared and initInProgress reset, so a later initSDK can start a fresh attempt.
     */
    final void notifyInitResult(boolean success, String errorCode, String errorMsg) {
        //遍历等待回调列表，返回初始化结果
        synchronized (lock) {
            if (callbacks != null && callbacks.size() > 0) {
                for (int i = 0; i < callbacks.size(); i++) {
                    MediationInitCallback listener = callbacks.get(i);
                    if (listener != null) {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFail(errorCode + " | " + errorMsg);
                        }
                    }
                }
                callbacks.clear(); //清空等待回调列表
            }
        }
        initInProgress.set(false);
    }

    /**
     * In bidding mode only the first ad is passed on. It is priced from jadExtra in RMB cents,
     * with 0 when jadExtra is null, and tagged with the current time in milliseconds as a string.
     * Otherwise all ads go to onAdCacheLoaded, and a null listener is skipped.
     */
    public void handleAdLoadedCallback(boolean isBidding, IJADExtra jadExtra, ATBiddingListener
            biddingListener, ATCustomLoadListener loadListener, BaseAd... baseAds) {
        if (isBidding) {
            BaseAd baseAd = null;
            if (baseAds != null && baseAds.length > 0) {
                baseAd = baseAds[0];
            }
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(jadExtra != null ?
                                jadExtra.getPrice() : 0,
                        "" + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB_CENT), baseAd);
            }
        } else {
            if (loadListener != null) {
                loadListener.onAdCacheLoaded(baseAds);
            }
        }
    }

    /**
     * Default privacy controller. It allows location, IP and phone-state access but supplies an
     * empty JADLocation, an empty IP and an empty IMEI; only the OAID is real, taken from
     * ATDeviceUtils.
     */
    private JADPrivateController createPrivateController() {

        return new JADPrivateController() {

            /**
             * true可以获取位置信息, false不能
             */
            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            /**
             * 地理位置信息
             */
            @Override
            public JADLocation getLocation() {
                return new JADLocation();
            }

            /**
             * true可以获取本机IP信息, false不能
             */
            @Override
            public boolean isCanUseIP() {
                return true;
            }

            /**
             * 本机IP信息
             */
            @Override
            public String getIP() {
                return "";
            }

            /**
             * true可以获取设备信息, false不能
             */
            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            /**
             * 当前设备的IMEI
             */
            @Override
            public String getImei() {
                return "";
            }

            /**
             * 当前设备的OAID
             */
            @Override
            public String getOaid() {
                return ATDeviceUtils.getOaid();
            }
        };
    }

    /**
     * Takes effect on the next attempt that builds a config. Once the SDK reports success,
     * initInternal returns early and the controller is no longer passed on.
     */
    public void setJADPrivateController(JADPrivateController jadPrivateController) {
        this.privateController = jadPrivateController;
    }

    /**
     * Read only when initInternal builds a config, so it affects only init attempts started
     * afterwards.
     */
    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }
}
