package com.cytevik.customer.common;

/**
 * Implemented by host activities, so hosted screens can show and hide the loading state.
 */
public interface LoadingListener {

    void setLoading(boolean loading);
}
