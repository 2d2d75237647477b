// Stand-in for the mediation host's constants: the bidding currency.
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        RMB_CENT
    }
}
