/*
 * Keeps one ReceiverListener in a static field, shared by every caller that sets or reads it.
 */
package com.cytevik.customer.reciever;

import com.cytevik.customer.common.ReceiverListener;

public class ReceiverHolder {

    public static ReceiverListener receiverListener;
}
