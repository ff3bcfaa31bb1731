/*
 * Runs a Khalti SDK checkout for a fee payment and hands the result to a callback. The caller
 * builds it with a context, the callback, a merchant key and a reference id, and the user id is
 * read from default preferences at that point. onPaymentInitializeSuccessOnVedaServer then stores
 * the extra data, turns the typed amount into smallest currency units and picks one of five
 * checkout variants by payment method name. Each variant builds a Config limited to one payment
 * option and shows the checkout. On success the token and amount are wrapped in JSON and passed
 * with the reference id to the callback, while errors are only logged.
 */
package com.alridex.veda.Account.unused.khalti;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.khalti.checkout.helper.Config;
import com.khalti.checkout.helper.KhaltiCheckOut;
import com.khalti.checkout.helper.OnCheckOutListener;
import com.khalti.checkout.helper.PaymentPreference;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentUsingKhalti {

    Context context;
    PaymentFeeFromSdkCallback listener;
    String merchantKey = "";
    String merchantReferenceId = "";
    String appUserId = "";
    /**
     * Holds the amount in smallest currency units; it stays 0 until
     * onPaymentInitializeSuccessOnVedaServer sets it.
     */
    long reqAmount = 0;
    /**
     * Replaced by the caller's map, which every config passes to the SDK as additional data.
     */
    HashMap<String, Object> additionalInfoToKhaltiServer = new HashMap<>();

    /**
     * A user id that is absent from preferences becomes an empty string.
     */
    public PaymentUsingKhalti(Context context, PaymentFeeFromSdkCallback listener, String merchantKey, String merchantReferenceId) {
        this.context = context;
        this.listener = listener;
        this.merchantKey = merchantKey;
        this.merchantReferenceId = merchantReferenceId;
        this.appUserId = PreferenceManager.getDefaultSharedPreferences(context).getString("app_user_id", "");
    }


    /**
     * This entry point must run before any checkout, because it sets the amount and the extra data
     * that the configs read. The caller's map is stored as the same object and is not copied.
     */
    public void onPaymentInitializeSuccessOnVedaServer(String paymentMethod, EditText edtPaymentAmount, HashMap<String, Object> additionalInfoToKhaltiServer) {
        this.additionalInfoToKhaltiServer = additionalInfoToKhaltiServer;
        // parseDouble throws NumberFormatException on empty or non-numeric text, so the field must
        // be checked first. Moving the decimal point two places gives the smallest currency unit
        // without floating-point error, and further places are truncated: "19.99" gives 1999 and
        // "12.345" gives 1234.
        double amount = Double.parseDouble(edtPaymentAmount.getText().toString());
        this.reqAmount = BigDecimal.valueOf(amount).movePointRight(2).longValue();
        processSdkPaymentAfterGettingReferenceNumber(paymentMethod);
    }

    /**
     * Names must match exactly, case included. Any other value shows no checkout and calls no
     * callback, and a null name throws NullPointerException, as a switch on a String does.
     */
    private void processSdkPaymentAfterGettingReferenceNumber(String paymentMethod) {
        switch (paymentMethod) {
            case "Khalti":
                payKhalti();
                break;
            case "M-Banking":
                setCustomMBankingUi();
                break;
            case "E-Banking":
                setCustomEBankingUi();
                break;
            case "SCT":
                setCustomSCTUi();
                break;
            case "CIPS":
                setCustomCIPSUi();
                break;
        }
    }

    /**
     * Builds a Config from the merchant key, user id, a label and the amount together with a
     * listener. It limits the offered options to the Khalti wallet alone, attaches the extra data
     * and shows the checkout over the stored context.
     */
    private void payKhalti() {
        Config config = new Config.Builder(merchantKey, appUserId, "Khalti", reqAmount, new OnCheckOutListener() {
            @Override
            public void onError(@NonNull String action, @NonNull Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> data) {

                successLogPrint(data);
                // String.valueOf turns a missing amount into the text "null". The token is cast to
                // String, so a value of another type throws ClassCastException.
                String amount = String.valueOf(data.get("amount"));
                String token = (String) data.get("token");

                // Only success reaches the callback; onError above just logs, so the caller is not
                // told about a failed payment.
                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token, amount), merchantReferenceId);
            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {
            {
                // The anonymous ArrayList subclass holds this one entry, so the checkout offers a
                // single payment option.
                add(PaymentPreference.KHALTI);
            }
        }).additionalData(additionalInfoToKhaltiServer).build();

        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }

    /**
     * This follows the same flow as payKhalti. Only the label and the preference differ, and the
     * same holds for the three methods below.
     */
    private void setCustomMBankingUi() {
        Config config = new Config.Builder(merchantKey, appUserId, "M Banking", reqAmount, new OnCheckOutListener() {
            @Override
            public void onError(@NonNull String action, @NonNull Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> data) {
                successLogPrint(data);
                String amount = String.valueOf(data.get("amount"));
                String token = (String) data.get("token");

                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token, amount), merchantReferenceId);
            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {
            {
                add(PaymentPreference.MOBILE_BANKING);
            }
        })
                .additionalData(additionalInfoToKhaltiServer)
                .build();

        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }

    private void setCustomEBankingUi() {
        Config config = new Config.Builder(merchantKey, appUserId, "E Banking", reqAmount, new OnCheckOutListener() {
            @Override
            public void onError(@NonNull String action, @NonNull Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> data) {
                successLogPrint(data);
                String amount = String.valueOf(data.get("amount"));
                String token = (String) data.get("token");

                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token, amount), merchantReferenceId);
            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {
            {
                add(PaymentPreference.EBANKING);
            }
        })
                .additionalData(additionalInfoToKhaltiServer)
                .build();

        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }

    private void setCustomCIPSUi() {
        // Reached through the "CIPS" method name, even though its label reads Connect IPS.
        Config config = new Config.Builder(merchantKey, appUserId, "Connect IPS", reqAmount, new OnCheckOutListener() {
            @Override
            public void onError(@NonNull String action, @NonNull Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> data) {
                successLogPrint(data);
                String amount = String.valueOf(data.get("amount"));
                String token = (String) data.get("token");

                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token, amount), merchantReferenceId);
            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {
            {
                add(PaymentPreference.CONNECT_IPS);
            }
        })
                .additionalData(additionalInfoToKhaltiServer)
                .build();

        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }

    private void setCustomSCTUi() {
        // Reached through the "SCT" method name, which this label matches.
        Config config = new Config.Builder(merchantKey, appUserId, "SCT", reqAmount, new OnCheckOutListener() {
            @Override
            public void onError(@NonNull String action, @NonNull Map<String, String> errorMap) {
                errorLogPrint(action, errorMap);
            }

            @Override
            public void onSuccess(@NonNull Map<String, Object> data) {
                successLogPrint(data);
                String amount = String.valueOf(data.get("amount"));
                String token = (String) data.get("token");

                listener.onKhaltiPaymentSuccess(prepareDataToSendToServer(token, amount), merchantReferenceId);
            }
        }).paymentPreferences(new ArrayList<PaymentPreference>() {
            {
                add(PaymentPreference.SCT);
            }
        })
                .additionalData(additionalInfoToKhaltiServer)
                .build();

        KhaltiCheckOut khaltiCheckOut = new KhaltiCheckOut(context, config);
        khaltiCheckOut.show();
    }


    /**
     * org.json removes a key whose value is null, so a missing token yields an object holding only
     * the amount. The keys are fixed literals; if put ever threw, the stack trace is printed and
     * the partly filled object is still returned.
     */
    private JSONObject prepareDataToSendToServer(String token, String amount) {

        JSONObject object = new JSONObject();

        try {
            object.put("token", token);
            object.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    private void successLogPrint(@NonNull Map<String, Object> data) {
        // only the keys are logged so the payment token stays out of the log
        Log.d("Khalti Sdk", "Payment response success : " + data.keySet());
    }

    private void errorLogPrint(@NonNull String action, @NonNull Map<String, String> errorMap) {
        // Unlike the success log, this writes out the whole error map together with the action.
        Log.d("Khalti Sdk", "Payment response Failure: " + action + " , " + "errorMap : " + errorMap);
    }


}
