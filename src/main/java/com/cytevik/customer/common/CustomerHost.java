/*
 * Interface a host implements so that hosted code can call hideLoader on it.
 */
package com.cytevik.customer.common;

public interface CustomerHost {

    void hideLoader();
}
