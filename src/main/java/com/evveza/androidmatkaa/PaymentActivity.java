/*
 * Payment screen for one chosen UPI app. It reads the app key from the launching Intent, and each
 * Pay tap passes the typed amount and that key to UPIPayment.startPayment. The started activity's
 * result comes back through onActivityResult, which forwards it to processPaymentResult.
 * UPIPayment then calls this activity back as its listener, and both outcomes appear as long
 * toasts.
 */
package com.evveza.androidmatkaa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

public class PaymentActivity extends Activity implements UPIPaymentListener {
    public static final String UPI_APP = "upi_app";

    private UPIPayment upiPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // With readAgain false, these defaults are applied only once, so values already stored in
        // the constant.prefs file are not overwritten.
        PreferenceManager.setDefaultValues(this, constant.prefs, MODE_PRIVATE, R.xml.upi_ids, false);

        upiPayment = new UPIPayment(this);
        upiPayment.setUPIPaymentListener(this);

        EditText amount = findViewById(R.id.amount);
        String upiApp = getIntent().getStringExtra(UPI_APP);
        // The amount is read when Pay is tapped, not in onCreate, so it reflects whatever is typed
        // at that moment.
        findViewById(R.id.pay).setOnClickListener(v ->
                upiPayment.startPayment(this, amount.getText().toString(), upiApp));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        upiPayment.processPaymentResult(requestCode, resultCode, data);
    }

    @Override
    public void onPaymentSuccess(UPIPaymentResponse response) {
        Toast.makeText(this, response.getMessage() + ": txnId " + response.getTxnId()
                + ", txnRef " + response.getTxnRef(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPaymentError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }
}
