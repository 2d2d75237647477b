// Stand-in for the mediation host's base of every loaded ad.
package com.anythink.core.api;

public class BaseAd {
}
