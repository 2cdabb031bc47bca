/*
 * Body of a feedback request: the rated center, a rating and a free-text comment. The fields are
 * set one by one and serialized by Gson under the listed keys.
 */
package com.cytevik.customer.models.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackRequest {
    @Expose
    @SerializedName(value = "centerId")
    private String centerId;
    /**
     * Primitive, so a request whose rating was never set sends 0.
     */
    @Expose
    @SerializedName(value = "rating")
    private int rating;
    @Expose
    @SerializedName(value = "comment")
    private String comment;

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
