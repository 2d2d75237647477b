// Stand-in for the mediation host's bidding result: it keeps the price, token and currency it is given.
package com.anythink.core.api;

public class ATBiddingResult {
    public final double price;
    public final String token;
    public final ATAdConst.CURRENCY currency;

    private ATBiddingResult(double price, String token, ATAdConst.CURRENCY currency) {
        this.price = price;
        this.token = token;
        this.currency = currency;
    }

    public static ATBiddingResult success(double price, String token, Object biddingNotice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(price, token, currency);
    }
}
