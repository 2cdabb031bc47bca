/*
 * Callback pair for a dialog's two buttons, positive and negative.
 */
package com.cytevik.customer.utils;

public interface DialogCallback {

    void onPositiveClick();

    void onNegativeClick();
}
