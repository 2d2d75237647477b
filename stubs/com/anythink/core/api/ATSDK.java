// Stand-in for the mediation host's SDK entry: only the network log switch, which is off.
package com.anythink.core.api;

public class ATSDK {
    public static boolean isNetworkLogDebug() { return false; }
}
