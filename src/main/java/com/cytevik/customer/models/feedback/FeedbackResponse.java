/*
 * Answer of a feedback request; Gson fills only the server's message text, which is null when the
 * key is absent.
 */
package com.cytevik.customer.models.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackResponse {
    @Expose
    @SerializedName(value = "message")
    private String message;

    public String getMessage() {
        return message;
    }
}
