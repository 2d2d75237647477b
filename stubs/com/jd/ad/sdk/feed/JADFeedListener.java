// Stand-in for the JD ad SDK's express feed listener.
package com.jd.ad.sdk.feed;

import android.view.View;

public interface JADFeedListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);

    void onRenderSuccess(View adView);

    void onRenderFailure(int code, String message);

    void onExposure();

    void onClick();

    void onClose();
}
