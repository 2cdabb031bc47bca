/*
 * Assigns each view field of ReviewPriceActivity from the view with the matching id in the source
 * tree, and unbind clears them again. The activity's onCreate binds right after setContentView, so
 * the fields are filled before the toolbar and click listeners are set up.
 */
package com.cytevik.customer.screen.review;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

/**
 * The constructor fills the fields and unbind clears them; the target is held only between the
 * two.
 */
public class ReviewPriceActivity_ViewBinding implements Unbinder {
    private ReviewPriceActivity target;

    /**
     * findRequiredViewAsType fails at once when an id is missing from the layout or has another
     * view type, and the quoted text names the field in that error, so a layout change shows up as
     * soon as the screen opens.
     */
    public ReviewPriceActivity_ViewBinding(ReviewPriceActivity target, View source) {
        this.target = target;
        // The toolbar has to be bound here, before onCreate passes it to setSupportActionBar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.reviewTime = Utils.findRequiredViewAsType(source, R.id.review_time, "field 'reviewTime'", TextView.class);
        target.reviewServices = Utils.findRequiredViewAsType(source, R.id.review_services, "field 'reviewServices'", LinearLayout.class);
        target.reviewTotal = Utils.findRequiredViewAsType(source, R.id.review_total, "field 'reviewTotal'", TextView.class);
        target.reviewHoldTime = Utils.findRequiredViewAsType(source, R.id.review_hold_time, "field 'reviewHoldTime'", TextView.class);
        target.reviewPromoCode = Utils.findRequiredViewAsType(source, R.id.review_promo_code, "field 'reviewPromoCode'", EditText.class);
        target.reviewApplyPromo = Utils.findRequiredViewAsType(source, R.id.review_apply_promo, "field 'reviewApplyPromo'", Button.class);
        target.reviewPromoMessage = Utils.findRequiredViewAsType(source, R.id.review_promo_message, "field 'reviewPromoMessage'", TextView.class);
        target.reviewCardOnFile = Utils.findRequiredViewAsType(source, R.id.review_card_on_file, "field 'reviewCardOnFile'", TextView.class);
        target.reviewCardNumber = Utils.findRequiredViewAsType(source, R.id.review_card_number, "field 'reviewCardNumber'", EditText.class);
        target.reviewSaveCard = Utils.findRequiredViewAsType(source, R.id.review_save_card, "field 'reviewSaveCard'", Button.class);
        target.reviewNote = Utils.findRequiredViewAsType(source, R.id.review_note, "field 'reviewNote'", TextView.class);
        target.reviewConfirm = Utils.findRequiredViewAsType(source, R.id.review_confirm, "field 'reviewConfirm'", Button.class);
    }

    /**
     * Clears the target first, so a second call does nothing; the activity's fields are then null
     * and must not be used.
     */
    @Override
    public void unbind() {
        ReviewPriceActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.toolbarTitle = null;
            target.reviewTime = null;
            target.reviewServices = null;
            target.reviewTotal = null;
            target.reviewHoldTime = null;
            target.reviewPromoCode = null;
            target.reviewApplyPromo = null;
            target.reviewPromoMessage = null;
            target.reviewCardOnFile = null;
            target.reviewCardNumber = null;
            target.reviewSaveCard = null;
            target.reviewNote = null;
            target.reviewConfirm = null;
        }
    }
}
