/*
 * Holds one payment outcome handed to onPaymentSuccess. The constructor stores all five values,
 * and PaymentActivity's toast reads the message, txnId and txnRef through the getters.
 */
package com.evveza.androidmatkaa;

public class UPIPaymentResponse {
    private boolean success;
    private String message;
    private String txnId;
    private String txnRef;
    private String response;

    public UPIPaymentResponse(boolean success, String message, String txnId, String txnRef, String response) {
        this.success = success;
        this.message = message;
        this.txnId = txnId;
        this.txnRef = txnRef;
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getTxnRef() {
        return txnRef;
    }
}
