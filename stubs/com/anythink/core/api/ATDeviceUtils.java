// Stand-in for the mediation host's device info: the host here has no advertising id service, so the OAID is empty.
package com.anythink.core.api;

public class ATDeviceUtils {
    public static String getOaid() { return ""; }
}
