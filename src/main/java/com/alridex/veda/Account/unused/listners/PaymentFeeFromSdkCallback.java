package com.alridex.veda.Account.unused.listners;

import org.json.JSONObject;

/**
 * Implemented by the fee screen that starts a payment, to hear of a payment made through an SDK.
 */
public interface PaymentFeeFromSdkCallback {
    /**
     * @param data                the payment's "token" and "amount"
     * @param merchantReferenceId the reference id the payment was started with
     */
    void onKhaltiPaymentSuccess(JSONObject data, String merchantReferenceId);
}
