// Stand-in for the JD ad SDK's privacy controller: what the SDK may read of the device, and the values
// that the app gives in its place.
package com.jd.ad.sdk.bl.initsdk;

import com.jd.ad.sdk.dl.baseinfo.JADLocation;

public abstract class JADPrivateController {
    public boolean isCanUseLocation() { return true; }

    public JADLocation getLocation() { return null; }

    public boolean isCanUseIP() { return true; }

    public String getIP() { return null; }

    public boolean isCanUsePhoneState() { return true; }

    public String getImei() { return null; }

    public String getOaid() { return null; }
}
