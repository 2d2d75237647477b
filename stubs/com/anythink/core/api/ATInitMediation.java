// Stand-in for the mediation host's base class of a network's init manager.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class ATInitMediation {
    public abstract void initSDK(Context context, Map<String, Object> map, MediationInitCallback callback);

    public abstract String getNetworkVersion();

    public abstract String getNetworkName();

    public abstract String getNetworkSDKClass();

    public abstract String getAdapterVersion();

    public abstract Map<String, Boolean> getPluginClassStatus();

    /** The value under key as a string, or "" when there is none. */
    public static String getStringFromMap(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    /** Runs at once on the main thread, else posts to the main Looper. */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
