// Stand-in for the JD ad SDK's location value.
package com.jd.ad.sdk.dl.baseinfo;

public class JADLocation {
}
