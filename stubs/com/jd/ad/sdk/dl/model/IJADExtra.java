// Stand-in for the JD ad SDK's extra of a loaded ad: its price in RMB cents.
package com.jd.ad.sdk.dl.model;

public interface IJADExtra {
    int getPrice();
}
