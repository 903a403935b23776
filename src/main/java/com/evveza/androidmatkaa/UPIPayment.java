/*
 * Builds a UPI payment link, hands it to a payment app through the host Activity, and turns the
 * app's reply into success or error callbacks. startPayment reads the payee id and note for the
 * chosen app from the shared preferences file named by constant.prefs, then starts the Intent for
 * a result under a fixed request code. The host Activity must pass its activity-result arguments
 * to processPaymentResult, which ignores other request codes, parses the reply string and reports
 * through the listener. The listener must be set before either method runs, because both report
 * errors through it without a null check.
 */
package com.evveza.androidmatkaa;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UPIPayment {
    private static final String TAG = "UPIPayment";
    /**
     * Marks the started Intent so processPaymentResult can tell this payment's reply from other
     * results delivered to the same Activity.
     */
    private static final int UPI_PAYMENT_REQUEST_CODE = 123;

    private final Activity activity;
    private UPIPaymentListener upiPaymentListener;

    /**
     * Package names given to setPackage to send the Intent to one app; ALL is a marker meaning the
     * Intent is left without a package.
     */
    String AMAZON_PAY = "in.amazon.mShop.android.shopping";
    String BHIM_UPI = "in.org.npci.upiapp";
    String GOOGLE_PAY = "com.google.android.apps.nbu.paisa.user";
    String PHONE_PE = "com.phonepe.app";
    String PAYTM = "net.one97.paytm";
    String ALL = "ALL";

    public UPIPayment(Activity activity) {
        this.activity = activity;
    }

    public void setUPIPaymentListener(UPIPaymentListener listener) {
        this.upiPaymentListener = listener;
    }

    public void startPayment(Context context, String amount, String upiApp) {
        String note = "checking out";
        // The transaction reference sent as tr is the current time in milliseconds with a prefix,
        // so two calls in the same millisecond share it.
        String transactionId = "TID" + System.currentTimeMillis();
        String name = "Merchant";
        // Payee id for the default branch; each named-app branch replaces it with that app's own
        // stored id, and it is null if the key was never saved.
        String upiId = context.getSharedPreferences(constant.prefs, MODE_PRIVATE).getString("direct_phonepe_id", null);

        String appPackage = "";

        // upiApp is matched case-sensitively against gpay, phonepe and paytm; any other value
        // sends the link to any UPI app, and a null upiApp makes the String switch throw.
        switch (upiApp) {
            case "gpay":
                appPackage = GOOGLE_PAY;
                // The stored message replaces the default note only when the key exists in
                // preferences.
                note = context.getSharedPreferences(constant.prefs,MODE_PRIVATE).getString("direct_gpay_msg",note);
                upiId = context.getSharedPreferences(constant.prefs,MODE_PRIVATE).getString("direct_gpay_id",null);
                break;
            case "phonepe":
                appPackage = PHONE_PE;
                note = context.getSharedPreferences(constant.prefs, MODE_PRIVATE).getString("direct_phonepe_msg", note);
                upiId = context.getSharedPreferences(constant.prefs, MODE_PRIVATE).getString("direct_phonepe_id", null);
                break;
            case "paytm":
                appPackage = PAYTM;
                note = context.getSharedPreferences(constant.prefs,MODE_PRIVATE).getString("direct_paytm_msg",note);
                upiId = context.getSharedPreferences(constant.prefs,MODE_PRIVATE).getString("direct_paytm_id",null);
                break;
            default:
                appPackage = ALL;
                break;
        }

        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("tr", transactionId)
                .build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);
        // "ALL" is not a real package; leave the intent open so any UPI app can handle it
        if (!appPackage.equals(ALL)) {
            upiPayIntent.setPackage(appPackage);
        }

        // With no package set, the Intent goes through a chooser, which is started only if it
        // resolves; otherwise the listener gets the no-app error.
        if (appPackage.equals(ALL)) {
            Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
            if (chooser.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(chooser, UPI_PAYMENT_REQUEST_CODE);
            } else {
                upiPaymentListener.onPaymentError("No UPI app found! Please install a UPI enabled app to continue.");
            }
        } else {
            // If the package-targeted Intent does not resolve, it is wrapped in a chooser and
            // tried once more before the error is reported.
            if (upiPayIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(upiPayIntent, UPI_PAYMENT_REQUEST_CODE);
            } else {
                Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
                if (chooser.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(chooser, UPI_PAYMENT_REQUEST_CODE);
                } else {
                    upiPaymentListener.onPaymentError("No UPI app found! Please install a UPI enabled app to continue.");
                }
            }
        }
    }

    public void processPaymentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPI_PAYMENT_REQUEST_CODE) {
            // A null data Intent is reported as cancellation whatever the resultCode is, including
            // RESULT_OK.
            if (data == null) {
                upiPaymentListener.onPaymentError("Transaction cancelled");
                return;
            }

            // The reply is read before resultCode is checked but used only on RESULT_OK.
            String response = data.getStringExtra("response");

            if (resultCode == Activity.RESULT_OK) {
                if (response != null) {
                    try {
                        Log.e(TAG, "Response: " + response);
                        // Parse the response string into a map
                        Map<String, String> responseMap = new HashMap<>();
                        // The reply is a query-style string such as
                        // txnId=A1&responseCode=00&Status=SUCCESS&txnRef=TID171; a pair is kept
                        // only if splitting on '=' gives exactly two parts, so a pair with an
                        // empty value or a second '=' is skipped and a repeated key keeps its last
                        // value.
                        String[] pairs = response.split("&");
                        for (String pair : pairs) {
                            String[] keyValue = pair.split("=");
                            if (keyValue.length == 2) {
                                responseMap.put(keyValue[0], keyValue[1]);
                            }
                        }

                        // Get important parameters with null checks
                        String statusValue = responseMap.get("Status");
                        // Missing fields become empty strings, so neither the switch nor the
                        // success response sees null; keys are looked up case-sensitively, so
                        // Status needs its capital S.
                        statusValue = statusValue != null ? statusValue.trim() : "";
                        
                        String txnId = responseMap.get("txnId");
                        txnId = txnId != null ? txnId.trim() : "";
                        
                        String txnRef = responseMap.get("txnRef");
                        txnRef = txnRef != null ? txnRef.trim() : "";
                        
                        String responseCode = responseMap.get("responseCode");
                        responseCode = responseCode != null ? responseCode.trim() : "";
                        
                        Log.e(TAG, "Parsed Response - Status: " + statusValue + ", TxnId: " + txnId + 
                                  ", TxnRef: " + txnRef + ", ResponseCode: " + responseCode);

                        // Check transaction status
                        switch (statusValue) {
                            // Success is accepted in three casings, while failure and submitted
                            // match only in lower case; any other text, including an empty Status,
                            // reaches the default branch with the value in its message.
                            case "success":
                            case "Success":
                            case "SUCCESS":
                                // The trimmed ids go into the response together with the full
                                // reply string.
                                UPIPaymentResponse successResponse = new UPIPaymentResponse(
                                    true,
                                    "Transaction successful",
                                    txnId,
                                    txnRef,
                                    response
                                );
                                upiPaymentListener.onPaymentSuccess(successResponse);
                                break;
                            case "failure":
                                upiPaymentListener.onPaymentError("Transaction failed");
                                break;
                            case "submitted":
                                // A submitted payment is reported through onPaymentError, not
                                // onPaymentSuccess, even though it may still complete.
                                upiPaymentListener.onPaymentError("Transaction submitted but pending confirmation");
                                break;
                            default:
                                upiPaymentListener.onPaymentError("Transaction status unknown: " + statusValue);
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception from parsing or from the listener's own onPaymentSuccess
                        // is caught here and reported as a parsing error.
                        upiPaymentListener.onPaymentError("Error parsing response: " + e.getMessage());
                    }
                } else {
                    upiPaymentListener.onPaymentError("No response data received");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                upiPaymentListener.onPaymentError("Transaction cancelled by user");
            } else {
                // Any resultCode other than RESULT_OK or RESULT_CANCELED is reported as a failed
                // transaction.
                upiPaymentListener.onPaymentError("Transaction failed");
            }
        }
    }
}
