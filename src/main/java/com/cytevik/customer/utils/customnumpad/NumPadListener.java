package com.cytevik.customer.utils.customnumpad;

/**
 * What the custom num pad reports after each key: the text entered so far and its length.
 */
public interface NumPadListener {
    /** data is a plain amount, e.g. "12.5". */
    void onAmountEntered(String data, int length);

    /** data is a percentage, e.g. "15%". */
    void onPercentEntered(String data, int length);
}
