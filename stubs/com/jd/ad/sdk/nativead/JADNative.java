// Stand-in for the JD ad SDK's self-render ad: it loads the slot from the ad table; once views are
// registered, exposure comes when the container is shown, click and close from clicks on the registered
// views, and a splash listener gets a countdown once a second from SPLASH_SECONDS down to 0.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADAdTable;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.Collections;
import java.util.List;

public class JADNative {
    public static final int SPLASH_SECONDS = 5;

    private final JADSlot slot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JADAdTable ad;

    public JADNative(JADSlot slot) { this.slot = slot; }

    public void loadAd(JADNativeLoadListener listener) {
        ad = JADAdTable.get(slot);
        if (ad == null) {
            listener.onLoadFailure(JADAdTable.ERROR_NO_AD, "no ad for slot " + slot.getSlotID());
        } else {
            listener.onLoadSuccess();
        }
    }

    public List<JADMaterialData> getDataList() {
        return ad == null ? Collections.<JADMaterialData>emptyList() : Collections.singletonList(ad.material);
    }

    public IJADExtra getJADExtra() { return ad; }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   final List<View> closeViews, final JADNativeInteractionListener listener) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad == null) {
                    return;
                }
                if (closeViews.contains(v)) {
                    listener.onClose(v);
                } else {
                    listener.onClick(v);
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(onClick);
        }
        for (View view : closeViews) {
            view.setOnClickListener(onClick);
        }
        if (container.isAttachedToWindow()) {
            expose(listener);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                expose(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) { }
        });
    }

    private void expose(JADNativeInteractionListener listener) {
        if (ad == null) {
            return;
        }
        listener.onExposure();
        if (listener instanceof JADNativeSplashInteractionListener) {
            countdown((JADNativeSplashInteractionListener) listener, SPLASH_SECONDS);
        }
    }

    private void countdown(final JADNativeSplashInteractionListener listener, final int seconds) {
        if (ad == null) {
            return;
        }
        listener.onCountdown(seconds);
        if (seconds > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() { countdown(listener, seconds - 1); }
            }, 1000);
        }
    }

    public void destroy() {
        ad = null;
        handler.removeCallbacksAndMessages(null);
    }
}
