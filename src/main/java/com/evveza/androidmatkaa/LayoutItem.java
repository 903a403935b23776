/*
 * Holds the data for one list entry: image and background resource ids, a title, an Intent to
 * start, a line colour, and strings for market, open and close status and times. Every value is
 * set in a constructor and read through getters only, since the class has no setters.
 */
package com.evveza.androidmatkaa;

import android.content.Intent;

public class LayoutItem {
    private String title,market;
    private String isClose, isOpen;
    private Intent intent;
    private int imageResId;
    private String openTime, closeTime;
    private  int backgroundResId;
    /**
     * Defaults to true; only the eleven-argument constructor replaces it, so items built with the
     * ten-argument one return true from getisTint.
     */
    private Boolean isTint=true;
    /**
     * The adapter passes this to ContextCompat.getColor, so it must be a colour resource id, not
     * an ARGB value; getlinecolor returns it.
     */
    private int color;

    public LayoutItem(int imageResId, String title, Intent intent, String isClose, String market, String isOpen, String openTime, String closeTime, int backgroundResId, int color) {
        this.imageResId = imageResId;
        this.title = title;
        this.intent = intent;
        this.isClose = isClose;
        this.market = market;
        this.isOpen = isOpen;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.backgroundResId = backgroundResId;
        this.color = color;
    }

    /**
     * Same as the first constructor but takes isTint explicitly; as a boxed Boolean it may be
     * null.
     */
    public LayoutItem(int imageResId, String title, Intent intent, String isClose, String market, String isOpen, String openTime, String closeTime,Boolean isTint, int backgroundResId, int color) {
        this.imageResId = imageResId;
        this.title = title;
        this.intent = intent;
        this.isClose = isClose;
        this.market = market;
        this.isOpen = isOpen;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.isTint = isTint;
        this.backgroundResId = backgroundResId;
        this.color = color;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getIsClose() {
        return isClose;
    }

    public String getMarket() {
        return market;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getlinecolor() {
        return color;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }
    /**
     * Returns the boxed value, so a null given to the constructor comes back as null.
     */
    public Boolean getisTint() {
        return isTint;
    }
}
