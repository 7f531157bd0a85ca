// Stand-in for the Fyber ad SDK's virtual currency answer: the coins earned since the last
// transaction.
package com.fyber.currency;

public class VirtualCurrencyResponse {
    private final double deltaOfCoins;
    private final String latestTransactionId;
    private final String currencyId;
    private final String currencyName;

    public VirtualCurrencyResponse(double deltaOfCoins, String latestTransactionId, String currencyId, String currencyName) {
        this.deltaOfCoins = deltaOfCoins;
        this.latestTransactionId = latestTransactionId;
        this.currencyId = currencyId;
        this.currencyName = currencyName;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }

    public String getLatestTransactionId() {
        return latestTransactionId;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
