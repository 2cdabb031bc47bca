package com.cytevik.customer.common;

public interface BasePresenter {

    /**
     * Called when the view goes away; drops the running requests.
     */
    void onDestroy();
}
