package com.cytevik.customer.screen.feedback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.appointment.CheckoutResponseModel;
import com.cytevik.customer.models.feedback.FeedbackRequest;
import com.cytevik.customer.models.feedback.FeedbackResponse;
import com.cytevik.customer.screen.common.CustomCommentView;
import com.cytevik.customer.screen.common.CustomRatingView;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.renewal.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Star rating and comment on a visit, sent for the appointment group. Reached from a past appointment
 * (no skip) or after paying (skip allowed, then home).
 */
public class FeedbackActivity extends BaseActivity {

    private CustomRatingView ratingView;
    private CustomCommentView commentView;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.feedback);
        ratingView = new CustomRatingView(this);
        ratingView.setLable(getString(R.string.feedback_rating_label));
        commentView = new CustomCommentView(this);
        LinearLayout form = findViewById(R.id.feedback_form);
        form.addView(ratingView);
        form.addView(commentView);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
        View skip = findViewById(R.id.feedback_skip);
        skip.setVisibility(getIntent().getBooleanExtra("show_feedback_skip", false) ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(v -> close());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private String centerId() {
        CheckoutResponseModel checkout = getIntent().getParcelableExtra("checkout_model");
        return checkout != null && checkout.getInvoice() != null ? checkout.getInvoice().getCenterId() : getIntent().getStringExtra("center_id");
    }

    private void submit() {
        FeedbackRequest request = new FeedbackRequest();
        request.setCenterId(centerId());
        request.setRating(ratingView.getFeedbackRating());
        request.setComment(commentView.getComment());
        showProgress(true);
        subscription = ApiManager.getInstance().submitFeedback(getIntent().getStringExtra("appointment_group_id"), request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<FeedbackResponse>() {
                    @Override
                    protected void onSuccess(FeedbackResponse response) {
                        showProgress(false);
                        AppUtils.showMessage(FeedbackActivity.this, response.getMessage());
                        close();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        showProgress(false);
                        AppUtils.showMessage(FeedbackActivity.this, e.getMessage());
                    }
                });
    }

    private void close() {
        if (getIntent().getBooleanExtra("open_main_activity", false)) {
            AppUtils.openHome(this);
        } else {
            finish();
        }
    }
}
