/*
 * Views receive their presenter through setPresenter rather than constructing it.
 */
package com.cytevik.customer.common;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
