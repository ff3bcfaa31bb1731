/*
 * Robolectric tests for PaymentUsingKhalti against the checkout stub: pay() builds the payment
 * with a recording callback and an amount field, and the static answerPaid flag decides whether
 * the stub's checkout reports success or an error.
 */
package com.alridex.veda.Account.unused.khalti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.khalti.checkout.helper.KhaltiCheckOut;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentUsingKhaltiTest {
    /**
     * JUnit builds a new instance for each test, so these lists start empty in each one.
     */
    private final List<JSONObject> paidData = new ArrayList<>();
    private final List<String> paidReferenceIds = new ArrayList<>();

    private void pay(String method, String amount) {
        Context context = RuntimeEnvironment.getApplication();
        EditText amountField = new EditText(context);
        amountField.setText(amount);
        new PaymentUsingKhalti(context, (data, merchantReferenceId) -> {
            paidData.add(data);
            paidReferenceIds.add(merchantReferenceId);
        }, "merchant-key", "ref-9").onPaymentInitializeSuccessOnVedaServer(method, amountField, new HashMap<>());
    }

    /**
     * answerPaid is static and outlives a test, so it is put back here.
     */
    @After
    public void answerUnpaidAgain() {
        KhaltiCheckOut.answerPaid = false;
    }

    @Test
    public void paidCheckoutReachesTheListenerForEachMethod() throws Exception {
        KhaltiCheckOut.answerPaid = true;

        pay("Khalti", "12.5");

        assertEquals(1, paidData.size());
        // 12.5 asks for 1250, the amount times one hundred.
        assertEquals("1250", paidData.get(0).getString("amount"));
        assertFalse(paidData.get(0).getString("token").isEmpty());
        assertEquals("ref-9", paidReferenceIds.get(0));

        // the other methods open their own checkout; the amount in the smallest unit is truncated
        for (String method : new String[]{"M-Banking", "E-Banking", "SCT", "CIPS"}) {
            // 12.345 gives 1234.5, which is cut to 1234.
            pay(method, "12.345");
        }
        assertEquals(5, paidData.size());
        for (JSONObject data : paidData.subList(1, 5)) {
            assertEquals("1234", data.getString("amount"));
        }

        // an ordinary two-decimal amount is asked for in full, not one paisa less
        pay("Khalti", "19.99");
        // 19.99 times 100 as a double is 1998.9999999999998, so a bare truncation would ask for
        // 1998.
        assertEquals("1999", paidData.get(5).getString("amount"));
    }

    @Test
    public void unpaidCheckoutIsOnlyLogged() {
        // answerPaid is still false, so the stub answers through onError and the callback is never
        // reached.
        pay("Khalti", "12.5");

        assertTrue(paidData.isEmpty());
    }

    @Test
    public void otherMethodOpensNoCheckout() {
        KhaltiCheckOut.answerPaid = true;

        // Cash is none of the five methods above, so no success reaches the callback even with
        // answerPaid set.
        pay("Cash", "12.5");

        assertTrue(paidData.isEmpty());
    }
}
