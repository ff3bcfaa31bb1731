/*
 * Part of a plain stand-in for the Khalti payment service, which no registry here serves: only
 * what this project calls. See KhaltiCheckOut.
 */
package com.khalti.checkout.helper;

import java.util.Map;

public interface OnCheckOutListener {
    void onError(String action, Map<String, String> errorMap);

    void onSuccess(Map<String, Object> data);
}
