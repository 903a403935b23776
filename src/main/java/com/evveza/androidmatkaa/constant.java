package com.evveza.androidmatkaa;

/**
 * Shared names. prefs is the file PaymentActivity fills with defaults.
 */
public class constant {
    // Name of the SharedPreferences file that holds the merchant's UPI ids and notes
    public static final String prefs = "androidmatkaa_prefs";
}
