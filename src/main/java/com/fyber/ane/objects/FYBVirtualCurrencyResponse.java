/*
 * Holds one process-wide, mutable currency result. Setters fill it, and the AIR bridge reads it
 * back as a single brace-delimited string.
 */
package com.fyber.ane.objects;

/**
 * The last virtual currency success, shared with the AIR side: filled before VCS_SUCCESS is
 * dispatched.
 */
public class FYBVirtualCurrencyResponse {
    /**
     * Created eagerly. Every setter overwrites this one object, so readers see the fields of the
     * most recent fill.
     */
    private static final FYBVirtualCurrencyResponse instance = new FYBVirtualCurrencyResponse();

    private String transactionID;
    private String currencyID;
    private String currencyName;
    private double deltaOfCoins;

    public static FYBVirtualCurrencyResponse getInstance() {
        return instance;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setDeltaOfCoins(double deltaOfCoins) {
        this.deltaOfCoins = deltaOfCoins;
    }

    @Override
    public String toString() {
        // Unset fields print as null and deltaOfCoins as 0.0, for example "{transactionID=null,
        // currencyID=null, currencyName=null, deltaOfCoins=0.0}".
        return "{transactionID=" + transactionID + ", currencyID=" + currencyID + ", currencyName=" + currencyName
                + ", deltaOfCoins=" + deltaOfCoins + "}";
    }
}
