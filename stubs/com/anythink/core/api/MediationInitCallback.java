// Stand-in for the mediation host's init callback.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
