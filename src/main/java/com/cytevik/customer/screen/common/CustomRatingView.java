/*
 * A LinearLayout that inflates a star-rating layout into itself and exposes the rating as a whole
 * number plus a label. It has only a Context constructor, so LayoutInflater cannot create it from
 * an XML layout; it has to be built in code. The getters and setters give direct access to the
 * bound label and rating bar.
 */
package com.cytevik.customer.screen.common;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.renewal.R;

public class CustomRatingView extends LinearLayout {

    @BindView(R.id.feedback_title_star_rating)
    TextView feedbackTitleStarRating;
    @BindView(R.id.feedback_star)
    AppCompatRatingBar feedbackStar;

    public CustomRatingView(Context context) {
        super(context);
        bindViews(context);
    }

    private void bindViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the inflated layout this view's children, so rootView is this
        // view.
        View rootView = inflater.inflate(R.layout.item_feedback_star_rating, this, true);
        ButterKnife.bind(this, rootView);
    }

    public void setFeedBackRating(int value) {
        // The int is widened to the float the rating bar stores; a value of 4 shows four stars.
        getFeedbackStar().setRating(value);
    }

    public int getFeedbackRating() {
        // The cast drops any fraction: a rating of 3.5 reads back as 3.
        return (int) getFeedbackStar().getRating();
    }

    public void setLable(String label) {
        // A null or empty label keeps whatever title the layout already shows.
        if (label != null && !TextUtils.isEmpty(label))
            getFeedbackTitleStarRating().setText(label);
    }

    public TextView getFeedbackTitleStarRating() {
        return feedbackTitleStarRating;
    }

    public void setFeedbackTitleStarRating(TextView feedbackTitleStarRating) {
        this.feedbackTitleStarRating = feedbackTitleStarRating;
    }

    public AppCompatRatingBar getFeedbackStar() {
        return feedbackStar;
    }

    public void setFeedbackStar(AppCompatRatingBar feedbackStar) {
        // Replaces only the stored reference used by the rating getters and setters; the displayed
        // bar stays the same.
        this.feedbackStar = feedbackStar;
    }
}
