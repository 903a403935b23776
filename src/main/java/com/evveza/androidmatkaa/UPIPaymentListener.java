/*
 * Callbacks through which UPIPayment reports a successful or failed payment.
 */
package com.evveza.androidmatkaa;

public interface UPIPaymentListener {
    void onPaymentSuccess(UPIPaymentResponse response);

    void onPaymentError(String error);
}
