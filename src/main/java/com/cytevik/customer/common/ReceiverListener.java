/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.cytevik.customer.common;

public interface ReceiverListener {
}
