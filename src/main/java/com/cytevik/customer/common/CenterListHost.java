/*
 * Receives center models to display, with a flag that selects list mode.
 */
package com.cytevik.customer.common;

import com.cytevik.customer.models.center.CenterPickerModelNew;

import java.util.List;

public interface CenterListHost {

    void showCenters(List<CenterPickerModelNew> models, boolean isListMode);
}
