/*
 * Connects GuestProfileFragment's fields to views in its inflated layout, and later releases them.
 * The constructor looks up each id in source and casts it to the field's type. Six row views get a
 * debouncing click listener that forwards to the fragment's onClick, and they are also kept here
 * so unbind can detach those listeners. unbind nulls every bound field and listener and may run
 * only once.
 */
package com.cytevik.customer.screen.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class GuestProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    private GuestProfileFragment target;

    /**
     * Held only so unbind can remove the click listeners, since the fragment's own fields are
     * nulled before that.
     */
    private View membershipRlView;
    private View loyaltyRlView;
    private View changePwdRlView;
    private View autopayRlView;
    private View settingRlView;
    private View profileLayoutView;

    public GuestProfileFragment_ViewBinding(final GuestProfileFragment target, View source) {
        this.target = target;


        // The description string names the field and is used in the failure raised when the id is
        // missing or the view has a different type.
        target.membershipRecyclerview = Utils.findRequiredViewAsType(source, R.id.membership_recyclerview, "field 'membershipRecyclerview'", RecyclerView.class);
        target.progressbarMembershio = Utils.findRequiredViewAsType(source, R.id.progressbar_membershio, "field 'progressbarMembershio'", ProgressBar.class);
        View view;
        // Clickable rows are looked up first and cast afterwards, so the same View can both be
        // stored in the field and carry the listener.
        view = Utils.findRequiredView(source, R.id.membership_rl, "field 'membershipRl' and method 'onClick'");
        target.membershipRl = Utils.castView(view, R.id.membership_rl, "field 'membershipRl'", RelativeLayout.class);
        membershipRlView = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every row forwards to the fragment's single onClick, which chooses its action
                // from the clicked view's id.
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.loyalty_rl, "field 'loyaltyRl' and method 'onClick'");
        target.loyaltyRl = Utils.castView(view, R.id.loyalty_rl, "field 'loyaltyRl'", RelativeLayout.class);
        loyaltyRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.changepwd_rl, "field 'changePwd_rl' and method 'onClick'");
        target.changePwd_rl = Utils.castView(view, R.id.changepwd_rl, "field 'changePwd_rl'", RelativeLayout.class);
        changePwdRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The arrow image is bound but gets no click listener; taps are handled by the enclosing
        // auto pay row.
        target.autopayRtArrowIv = Utils.findRequiredViewAsType(source, R.id.autopay_rt_arrow_iv, "field 'autopayRtArrowIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.autopay_rl, "field 'autopayRl' and method 'onClick'");
        target.autopayRl = Utils.castView(view, R.id.autopay_rl, "field 'autopayRl'", RelativeLayout.class);
        autopayRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.autopayStatusTv = Utils.findRequiredViewAsType(source, R.id.autopay_status_tv, "field 'autopayStatusTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_rl, "field 'settingRl' and method 'onClick'");
        target.settingRl = Utils.castView(view, R.id.setting_rl, "field 'settingRl'", RelativeLayout.class);
        settingRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.settingStatusTv = Utils.findRequiredViewAsType(source, R.id.setting_status_tv, "field 'settingStatusTv'", TextView.class);
        target.loyaltyRtArrowIv = Utils.findRequiredViewAsType(source, R.id.loyalty_rt_arrow_iv, "field 'loyaltyRtArrowIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.avatar_lyt, "field 'profileLayout' and method 'onClick'");
        target.profileLayout = Utils.castView(view, R.id.avatar_lyt, "field 'profileLayout'", RelativeLayout.class);
        profileLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.guestname = Utils.findRequiredViewAsType(source, R.id.guestname, "field 'guestname'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled, which is what
        // makes a repeat call throw.
        GuestProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.membershipRecyclerview = null;
        target.progressbarMembershio = null;
        target.membershipRl = null;
        target.loyaltyRl = null;
        target.changePwd_rl = null;
        target.autopayRtArrowIv = null;
        target.autopayRl = null;
        target.autopayStatusTv = null;
        target.settingRl = null;
        target.settingStatusTv = null;
        target.loyaltyRtArrowIv = null;
        target.profileLayout = null;
        target.guestname = null;

        // Removing the listeners leaves the views without the anonymous listeners that hold a
        // reference to the fragment.
        membershipRlView.setOnClickListener(null);
        membershipRlView = null;
        loyaltyRlView.setOnClickListener(null);
        loyaltyRlView = null;
        changePwdRlView.setOnClickListener(null);
        changePwdRlView = null;
        autopayRlView.setOnClickListener(null);
        autopayRlView = null;
        settingRlView.setOnClickListener(null);
        settingRlView = null;
        profileLayoutView.setOnClickListener(null);
        profileLayoutView = null;
    }
}
