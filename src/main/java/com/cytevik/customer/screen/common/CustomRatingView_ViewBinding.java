/*
 * Assigns CustomRatingView's label TextView and AppCompatRatingBar fields from views in a source
 * view, throwing with the field name if one is missing or of the wrong type. unbind drops the
 * target reference and nulls both fields; a second call throws IllegalStateException.
 */
package com.cytevik.customer.screen.common;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class CustomRatingView_ViewBinding implements Unbinder {
    private CustomRatingView target;

    public CustomRatingView_ViewBinding(CustomRatingView target, View source) {
        this.target = target;

        target.feedbackTitleStarRating = Utils.findRequiredViewAsType(source, R.id.feedback_title_star_rating, "field 'feedbackTitleStarRating'", TextView.class);
        target.feedbackStar = Utils.findRequiredViewAsType(source, R.id.feedback_star, "field 'feedbackStar'", AppCompatRatingBar.class);
    }

    @Override
    public void unbind() {
        CustomRatingView target = this.target;
        // Because target is cleared on the first unbind, a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackTitleStarRating = null;
        target.feedbackStar = null;
    }
}
