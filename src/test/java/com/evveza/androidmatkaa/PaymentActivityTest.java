/*
 * Robolectric tests of the whole pay flow. Each test reaches PaymentActivity by tapping a launcher
 * row and registers fake handler activities in the shadow package manager. It then types an
 * amount, taps Pay and inspects the Intent started for result. Replies are fed back with
 * receiveResult, which reaches onActivityResult, and the latest toast text is read as the outcome.
 * The cases cover the upi pay URI and its parameters, the chooser fallback, the no-app message,
 * and how result codes and Status values map to messages.
 */
package com.evveza.androidmatkaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    // Opens the payment screen as the app does: by tapping the row in the launcher list
    private PaymentActivity openPaymentFor(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.getChildAt(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from the captured Intent keeps its UPI_APP extra, so the activity pays with the
        // app the row chose.
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    // Plays the phone's other apps: an activity that handles the given action (and scheme) in that package
    private void installHandler(Activity activity, String packageName, String action, String scheme) {
        ComponentName component = new ComponentName(packageName, packageName + ".Handler");
        IntentFilter filter = new IntentFilter(action);
        // Implicit activity starts add CATEGORY_DEFAULT, so a filter without it would not match
        // them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private ShadowActivity.IntentForResult pay(PaymentActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.amount)).setText(amount);
        activity.findViewById(R.id.pay).performClick();
        // Returns the request so a test can answer it later; the result is null if the tap started
        // nothing for result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String answer(PaymentActivity activity, ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        // receiveResult matches the earlier request Intent and delivers the code and data to
        // onActivityResult under that request's code.
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent response(String response) {
        // The payment app's reply travels as a query-style string under the "response" extra.
        return new Intent().putExtra("response", response);
    }

    @Test
    public void payStartsTheChosenUpiAppWithTheMerchantsId() {
        PaymentActivity activity = openPaymentFor(0);
        // Registering a upi VIEW handler in the first row's package lets the package-restricted
        // Intent resolve.
        installHandler(activity, "com.google.android.apps.nbu.paisa.user", Intent.ACTION_VIEW, "upi");

        Intent sent = pay(activity, "150.00").intent;

        assertEquals("com.google.android.apps.nbu.paisa.user", sent.getPackage());
        Uri uri = sent.getData();
        assertEquals("upi", uri.getScheme());
        assertEquals("pay", uri.getAuthority());
        assertEquals("gpay-merchant@upi", uri.getQueryParameter("pa"));
        assertEquals("Merchant", uri.getQueryParameter("pn"));
        assertEquals("checking out", uri.getQueryParameter("tn"));
        assertEquals("150.00", uri.getQueryParameter("am"));
        assertEquals("INR", uri.getQueryParameter("cu"));
        // tr is a generated reference, so only its "TID" prefix is fixed.
        assertTrue(uri.getQueryParameter("tr").startsWith("TID"));
    }

    @Test
    public void payWithoutTheChosenAppUsesTheChooserOrSaysNoUpiApp() {
        PaymentActivity activity = openPaymentFor(2);

        // Nothing is installed yet, so neither the app nor a chooser resolves and only the toast
        // appears.
        pay(activity, "5");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No UPI app found!"));

        // Registering the system chooser lets the fallback resolve, and the wrapped Intent still
        // names the chosen app's package.
        installHandler(activity, "android", Intent.ACTION_CHOOSER, null);
        Intent chooser = pay(activity, "5").intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("net.one97.paytm", sent.getPackage());
        assertEquals("paytm-merchant@upi", sent.getData().getQueryParameter("pa"));
    }

    @Test
    public void anyUpiAppGoesThroughTheChooserAndShowsSuccess() {
        PaymentActivity activity = openPaymentFor(3);
        installHandler(activity, "android", Intent.ACTION_CHOOSER, null);

        ShadowActivity.IntentForResult request = pay(activity, "20");
        Intent sent = request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The "any" key leaves the wrapped Intent without a package, so the chooser is not limited
        // to one app.
        assertNull(sent.getPackage());
        assertEquals("phonepe-merchant@upi", sent.getData().getQueryParameter("pa"));

        // RESULT_OK with Status=SUCCESS yields the success toast built from the message, txnId and
        // txnRef.
        assertEquals("Transaction successful: txnId T1, txnRef R1",
                answer(activity, request, Activity.RESULT_OK,
                        response("txnId=T1&responseCode=00&Status=SUCCESS&txnRef=R1")));
    }

    @Test
    public void failedPaymentsShowWhyTheyFailed() {
        PaymentActivity activity = openPaymentFor(1);
        installHandler(activity, "com.phonepe.app", Intent.ACTION_VIEW, "upi");
        ShadowActivity.IntentForResult request = pay(activity, "1");

        // One request is answered repeatedly, and each reply produces its own toast.
        assertEquals("Transaction failed", answer(activity, request, Activity.RESULT_OK, response("Status=failure")));
        assertEquals("Transaction submitted but pending confirmation",
                answer(activity, request, Activity.RESULT_OK, response("Status=submitted&txnId=T2")));
        // A reply without any Status gives the unknown message with an empty suffix.
        assertEquals("Transaction status unknown: ", answer(activity, request, Activity.RESULT_OK, response("txnId=T3")));
        // An Intent lacking the "response" extra is reported as having no data.
        assertEquals("No response data received", answer(activity, request, Activity.RESULT_OK, new Intent()));
        // RESULT_CANCELED overrides a SUCCESS status in the data.
        assertEquals("Transaction cancelled by user",
                answer(activity, request, Activity.RESULT_CANCELED, response("Status=SUCCESS")));
        // Any other result code, here 7, counts as failed even with a SUCCESS status.
        assertEquals("Transaction failed", answer(activity, request, 7, response("Status=SUCCESS")));
        // A cancel with null data gives the shorter message, without "by user".
        assertEquals("Transaction cancelled", answer(activity, request, Activity.RESULT_CANCELED, null));
    }
}
