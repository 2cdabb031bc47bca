package com.cytevik.customer.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card reader of a center. An empty processorId means cards cannot be saved through it.
 */
public class CardReader {
    @Expose
    @SerializedName(value = "processorId")
    private String processorId;
    @Expose
    @SerializedName(value = "processorSettings")
    private ProcessorSettings processorSettings;

    public String getProcessorId() {
        return processorId;
    }

    public ProcessorSettings getProcessorSettings() {
        return processorSettings;
    }
}
