/*
 * Robolectric tests of the launcher list, each run against a fully set up MainActivity. One test
 * checks that four rows are laid out in order, each with its title, an icon with a background, and
 * a line whose ColorDrawable matches the row's colour resource. The other taps the second row and
 * reads the next started Intent from the shadow activity. It expects that Intent to target
 * PaymentActivity with the "phonepe" key.
 */
package com.evveza.androidmatkaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheListOfUpiApps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // getChildCount counts only laid-out rows, so this relies on all four fitting on the test
        // screen.
        assertEquals(4, list.getChildCount());
        String[] titles = {"Google Pay", "PhonePe", "Paytm", "Any UPI app"};
        int[] lineColors = {android.R.color.holo_blue_dark, android.R.color.holo_purple,
                android.R.color.holo_green_dark, android.R.color.holo_orange_dark};
        for (int i = 0; i < titles.length; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_title);
            ImageView image = list.getChildAt(i).findViewById(R.id.item_image);
            ColorDrawable line = (ColorDrawable) list.getChildAt(i).findViewById(R.id.view_line).getBackground();
            assertEquals(titles[i], title.getText().toString());
            assertNotNull(image.getDrawable());
            assertNotNull(image.getBackground());
            // getColor turns the resource id into an ARGB value, the same form
            // ColorDrawable.getColor returns.
            assertEquals(activity.getColor(lineColors[i]), line.getColor());
        }
    }

    @Test
    public void tappingARowOpensItsPaymentScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("phonepe", started.getStringExtra(PaymentActivity.UPI_APP));
    }
}
