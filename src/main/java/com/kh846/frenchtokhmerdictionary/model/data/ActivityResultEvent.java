/*
 * Keeps the three onActivityResult arguments unchanged, so a bus subscriber can tell which request
 * was answered and how.
 */
package com.kh846.frenchtokhmerdictionary.model.data;

import android.content.Intent;

/**
 * One activity result, as onActivityResult received it.
 */
public class ActivityResultEvent {
    private final int requestCode;
    private final int resultCode;
    /**
     * This is null when the started activity returned no Intent; MainActivity passes its nullable
     * Intent through as it is.
     */
    private final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
