/*
 * Builds the launcher screen as a vertical list of four payment-app rows. Each row carries an
 * Intent that opens PaymentActivity with a UPI_APP extra: "gpay", "phonepe", "paytm" or "any". The
 * rows go to LayoutAdapter, and the tests show that tapping a row starts its Intent.
 */
package com.evveza.androidmatkaa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Row order matters because the tests find rows by position, so row 1 must stay the
        // "phonepe" entry.
        List<LayoutItem> layoutItems = new ArrayList<>();
        layoutItems.add(upiItem("Google Pay", "gpay", android.R.color.holo_blue_dark));
        layoutItems.add(upiItem("PhonePe", "phonepe", android.R.color.holo_purple));
        layoutItems.add(upiItem("Paytm", "paytm", android.R.color.holo_green_dark));
        layoutItems.add(upiItem("Any UPI app", "any", android.R.color.holo_orange_dark));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LayoutAdapter(this, layoutItems));
    }

    private LayoutItem upiItem(String title, String upiApp, int lineColor) {
        Intent intent = new Intent(this, PaymentActivity.class).putExtra(PaymentActivity.UPI_APP, upiApp);
        // All rows share the send icon and the dark gray colour and differ only in title, extra
        // and line colour; the five middle arguments are passed as null.
        return new LayoutItem(android.R.drawable.ic_menu_send, title, intent, null, null, null, null, null,
                android.R.color.darker_gray, lineColor);
    }
}
