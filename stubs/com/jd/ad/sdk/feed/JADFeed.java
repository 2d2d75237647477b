// Stand-in for the JD ad SDK's express feed ad: it loads the slot from the ad table and renders a view
// with the ad's title and a close control; exposure when the view is shown, click and close from clicks.
package com.jd.ad.sdk.feed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADAdTable;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADFeed {
    private final Context context;
    private final JADSlot slot;
    private JADAdTable ad;

    public JADFeed(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADFeedListener listener) {
        ad = JADAdTable.get(slot);
        if (ad == null) {
            listener.onLoadFailure(JADAdTable.ERROR_NO_AD, "no ad for slot " + slot.getSlotID());
            return;
        }
        listener.onLoadSuccess();
        LinearLayout adView = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText(ad.material.getTitle());
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { listener.onClick(); }
        });
        TextView close = new TextView(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { listener.onClose(); }
        });
        adView.addView(title);
        adView.addView(close);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) { listener.onExposure(); }

            @Override
            public void onViewDetachedFromWindow(View v) { }
        });
        listener.onRenderSuccess(adView);
    }

    public IJADExtra getExtra() { return ad; }

    public void destroy() { ad = null; }
}
