/*
 * Part of a plain stand-in for the Khalti payment service, which no registry here serves: only
 * what this project calls. See KhaltiCheckOut.
 */
package com.khalti.checkout.helper;

import java.util.List;
import java.util.Map;

public class Config {
    final long amount;
    final OnCheckOutListener listener;

    private Config(Builder builder) {
        amount = builder.amount;
        listener = builder.listener;
    }

    public static class Builder {
        private final long amount;
        private final OnCheckOutListener listener;

        /**
         * The key, product id and name are dropped here; the Khalti SDK sends them with the
         * checkout.
         */
        public Builder(String publicKey, String productId, String productName, long amount, OnCheckOutListener listener) {
            this.amount = amount;
            this.listener = listener;
        }

        public Builder paymentPreferences(List<PaymentPreference> paymentPreferences) {
            return this;
        }

        public Builder additionalData(Map<String, Object> additionalData) {
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
