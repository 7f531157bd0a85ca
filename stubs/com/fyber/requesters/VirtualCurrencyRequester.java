// Stand-in for the Fyber ad SDK's virtual currency requester and the currency server behind it:
// it keeps the coins earned and not yet claimed per currency, and a request claims them as one
// transaction. The one currency known is DEFAULT_CURRENCY; any other id is refused as the server
// would.
package com.fyber.requesters;

import android.content.Context;
import android.widget.Toast;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

import java.util.HashMap;
import java.util.Map;

public class VirtualCurrencyRequester extends Requester<VirtualCurrencyRequester> {
    public static final String DEFAULT_CURRENCY = "coins";

    private static final Map<String, Double> unclaimed = new HashMap<>();
    private static int transactions = 0;

    private VirtualCurrencyCallback callback;
    private boolean notifyUserOnReward;
    private String currencyId;

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester().withCallback(callback);
    }

    static void credit(String currencyId, double coins) {
        unclaimed.merge(currencyId, coins, Double::sum);
    }

    public VirtualCurrencyRequester withCallback(VirtualCurrencyCallback callback) {
        this.callback = callback;
        return this;
    }

    public VirtualCurrencyRequester notifyUserOnReward(boolean notify) {
        notifyUserOnReward = notify;
        return this;
    }

    public VirtualCurrencyRequester forCurrencyId(String currencyId) {
        this.currencyId = currencyId;
        return this;
    }

    @Override
    public void request(Context context) {
        if (context == null) {
            callback.onRequestError(RequestError.NULL_CONTEXT_REFERENCE);
            return;
        }
        String id = currencyId == null || currencyId.isEmpty() ? DEFAULT_CURRENCY : currencyId;
        if (!id.equals(DEFAULT_CURRENCY)) {
            callback.onError(new VirtualCurrencyErrorResponse(VirtualCurrencyErrorResponse.ErrorType.SERVER_RETURNED_ERROR,
                    "ERROR_INVALID_CURRENCY_ID", "Unknown currency id " + id));
            return;
        }
        Double delta = unclaimed.remove(id);
        if (delta == null) delta = 0.0;
        if (notifyUserOnReward && delta > 0) {
            Toast.makeText(context, "You earned " + delta + " " + id, Toast.LENGTH_SHORT).show();
        }
        transactions++;
        callback.onSuccess(new VirtualCurrencyResponse(delta, "transaction-" + transactions, id, id));
    }
}
