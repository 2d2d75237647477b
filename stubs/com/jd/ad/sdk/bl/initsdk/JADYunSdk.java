// Stand-in for the JD ad SDK's entry: init succeeds for a non-empty app id and fails with a code and
// message for an empty one; it keeps the config it was last given.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class JADYunSdk {
    public static final int ERROR_EMPTY_APP_ID = 10001;

    private static boolean initSuccess;
    private static Context appContext;
    private static JADYunSdkConfig config;

    public static String getSDKVersion() { return "stand-in 1.0"; }

    public static boolean isInitSuccess() { return initSuccess; }

    public static JADYunSdkConfig getConfig() { return config; }

    public static void init(Context context, JADYunSdkConfig jadYunSdkConfig) {
        appContext = context.getApplicationContext();
        config = jadYunSdkConfig;
        initSuccess = !TextUtils.isEmpty(config.getAppId());
    }

    /** Answers later on the main Looper. */
    public static void asyncInit(Context context, final JADYunSdkConfig jadYunSdkConfig, final JADInitCallback callback) {
        appContext = context.getApplicationContext();
        config = jadYunSdkConfig;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(jadYunSdkConfig.getAppId())) {
                    callback.onInitFailure(ERROR_EMPTY_APP_ID, "app id is empty");
                } else {
                    initSuccess = true;
                    callback.onInitSuccess();
                }
            }
        });
    }
}
