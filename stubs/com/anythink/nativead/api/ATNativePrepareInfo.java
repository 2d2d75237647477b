// Stand-in for what the mediation host gives a native ad's prepare: its click views and close view.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    private List<View> clickViewList;
    private View closeView;

    public List<View> getClickViewList() { return clickViewList; }

    public void setClickViewList(List<View> clickViewList) { this.clickViewList = clickViewList; }

    public View getCloseView() { return closeView; }

    public void setCloseView(View closeView) { this.closeView = closeView; }
}
