/*
 * Part of a plain stand-in for the Khalti payment service, which no registry here serves: only
 * what this project calls. See KhaltiCheckOut.
 */
package com.khalti.checkout.helper;

public enum PaymentPreference {
    KHALTI, MOBILE_BANKING, EBANKING, SCT, CONNECT_IPS
}
