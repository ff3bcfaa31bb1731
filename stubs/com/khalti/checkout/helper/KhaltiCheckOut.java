/*
 * A plain stand-in for the Khalti payment service, which no registry here serves. No payment is
 * made: show() answers unpaid through the listener's onError. Only code among the tests may set
 * answerPaid, to have show() answer paid with a new random token and the configured amount.
 */
package com.khalti.checkout.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class KhaltiCheckOut {
    public static boolean answerPaid = false;

    private final Config config;

    public KhaltiCheckOut(Context context, Config config) {
        this.config = config;
    }

    /**
     * Answers at once on the calling thread with no screen, unlike the Khalti SDK, which opens its
     * checkout dialog.
     */
    public void show() {
        if (answerPaid) {
            Map<String, Object> data = new HashMap<>();
            data.put("token", UUID.randomUUID().toString());
            data.put("amount", config.amount);
            config.listener.onSuccess(data);
        } else {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("message", "No payment was made: this is a stand-in for the payment service");
            config.listener.onError("payment", errorMap);
        }
    }
}
