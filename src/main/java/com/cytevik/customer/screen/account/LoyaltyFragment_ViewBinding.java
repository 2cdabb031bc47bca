/*
 * Assigns each of LoyaltyFragment's thirteen bound fields from the inflated layout, failing on any
 * id that is missing or has the wrong type. No click listeners are attached, so unbind only has to
 * null the fields. unbind may run once; a second call throws.
 */
package com.cytevik.customer.screen.account;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class LoyaltyFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone.
     */
    private LoyaltyFragment target;

    public LoyaltyFragment_ViewBinding(LoyaltyFragment target, View source) {
        this.target = target;


        // Each lookup uses the field's description in its failure message when the id is missing
        // or the view has the wrong type.
        target.balanceTxt = Utils.findRequiredViewAsType(source, R.id.balance_txt, "field 'balanceTxt'", TextView.class);
        target.balanceAmountTxt = Utils.findRequiredViewAsType(source, R.id.balance_amount_txt, "field 'balanceAmountTxt'", TextView.class);
        target.balLyt = Utils.findRequiredViewAsType(source, R.id.balLyt, "field 'balLyt'", RelativeLayout.class);
        target.tiernameTxt = Utils.findRequiredViewAsType(source, R.id.tiername_txt, "field 'tiernameTxt'", TextView.class);
        target.currTierLyt = Utils.findRequiredViewAsType(source, R.id.currTier_lyt, "field 'currTierLyt'", LinearLayout.class);
        target.enrolldateTxt = Utils.findRequiredViewAsType(source, R.id.enrolldate_txt, "field 'enrolldateTxt'", TextView.class);
        target.enrdateLyt = Utils.findRequiredViewAsType(source, R.id.enrdate_lyt, "field 'enrdateLyt'", LinearLayout.class);
        target.spendingsinceTxt = Utils.findRequiredViewAsType(source, R.id.spendingsince_txt, "field 'spendingsinceTxt'", TextView.class);
        target.spendsinceLyt = Utils.findRequiredViewAsType(source, R.id.spendsince_lyt, "field 'spendsinceLyt'", LinearLayout.class);
        target.noteTxt = Utils.findRequiredViewAsType(source, R.id.note_txt, "field 'noteTxt'", TextView.class);
        target.spendLyt = Utils.findRequiredViewAsType(source, R.id.spend_lyt, "field 'spendLyt'", LinearLayout.class);
        target.accountFullRl = Utils.findRequiredViewAsType(source, R.id.account_full_rl, "field 'accountFullRl'", ConstraintLayout.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled, which is what
        // guards against a repeat call.
        LoyaltyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.balanceTxt = null;
        target.balanceAmountTxt = null;
        target.balLyt = null;
        target.tiernameTxt = null;
        target.currTierLyt = null;
        target.enrolldateTxt = null;
        target.enrdateLyt = null;
        target.spendingsinceTxt = null;
        target.spendsinceLyt = null;
        target.noteTxt = null;
        target.spendLyt = null;
        target.accountFullRl = null;
        target.progressbar = null;

    }
}
