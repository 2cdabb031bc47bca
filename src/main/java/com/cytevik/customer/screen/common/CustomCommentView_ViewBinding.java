/*
 * Looks up CustomCommentView's title text, comment EditText and container layout in a source view
 * and assigns them to its fields. A missing id or a wrong type makes the constructor throw with
 * the field's name. unbind clears the stored view reference and then each field, and throws
 * IllegalStateException if called again.
 */
package com.cytevik.customer.screen.common;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class CustomCommentView_ViewBinding implements Unbinder {
    private CustomCommentView target;

    public CustomCommentView_ViewBinding(CustomCommentView target, View source) {
        this.target = target;

        target.feedbackCommentTitle = Utils.findRequiredViewAsType(source, R.id.feedback_comment_title, "field 'feedbackCommentTitle'", TextView.class);
        target.feebackComments = Utils.findRequiredViewAsType(source, R.id.feeback_comments, "field 'feebackComments'", EditText.class);
        target.feedbackLayoutRl = Utils.findRequiredViewAsType(source, R.id.feedback_layout_rl, "field 'feedbackLayoutRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CustomCommentView target = this.target;
        // The target is nulled on the first unbind, so this check catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackCommentTitle = null;
        target.feebackComments = null;
        target.feedbackLayoutRl = null;
    }
}
