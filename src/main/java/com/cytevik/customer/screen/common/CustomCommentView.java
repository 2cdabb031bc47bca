/*
 * A LinearLayout that inflates a feedback comment layout into itself and exposes the comment text
 * through getComment and setComment. Both constructors inflate and bind, so the title, comment
 * field and container fields are set whether the view is built in code or from XML. The field
 * setters only swap the stored reference; they leave the displayed hierarchy untouched.
 */
package com.cytevik.customer.screen.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.renewal.R;

public class CustomCommentView extends LinearLayout {

    @BindView(R.id.feedback_comment_title)
    TextView feedbackCommentTitle;
    @BindView(R.id.feeback_comments)
    EditText feebackComments;
    @BindView(R.id.feedback_layout_rl)
    RelativeLayout feedbackLayoutRl;

    public CustomCommentView(Context context) {
        super(context);
        bindViews(context);
    }

    /**
     * LayoutInflater uses this two-argument constructor when the view is declared in an XML
     * layout.
     */
    public CustomCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    private void bindViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout's views become children of this view, and inflate
        // returns this view as rootView.
        View rootView = inflater.inflate(R.layout.item_feedback_cooment_view, this, true);
        ButterKnife.bind(this, rootView);
    }

    public String getComment() {
        // Returns the field's current text, which is "" when nothing has been typed.
        return getFeebackComments().getText().toString();
    }

    public void setComment(String comment) {
        // A null or empty comment leaves the current text as it is, so this method cannot clear
        // the field.
        if (comment != null && !TextUtils.isEmpty(comment))
            getFeebackComments().setText(comment);

    }

    public TextView getFeedbackCommentTitle() {
        return feedbackCommentTitle;
    }

    public void setFeedbackCommentTitle(TextView feedbackCommentTitle) {
        this.feedbackCommentTitle = feedbackCommentTitle;
    }

    public EditText getFeebackComments() {
        return feebackComments;
    }

    public void setFeebackComments(EditText feebackComments) {
        // Only changes which EditText getComment and setComment use; the view shown in the layout
        // stays the same.
        this.feebackComments = feebackComments;
    }

    public RelativeLayout getFeedbackLayoutRl() {
        return feedbackLayoutRl;
    }

    public void setFeedbackLayoutRl(RelativeLayout feedbackLayoutRl) {
        this.feedbackLayoutRl = feedbackLayoutRl;
    }
}
