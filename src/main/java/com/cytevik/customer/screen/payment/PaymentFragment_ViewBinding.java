/*
 * Binds PaymentFragment's seventeen widgets from the given root view and routes clicks on three of
 * them, the pay button, the add-card text and the done button, to the fragment's single onClick.
 * The three clickable views are kept in fields of this object so unbind can remove their listeners
 * after clearing the fragment's fields. Every lookup is required, so a layout missing any of these
 * ids fails at bind time with an IllegalStateException naming the field.
 */
package com.cytevik.customer.screen.payment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class PaymentFragment_ViewBinding implements Unbinder {
    private PaymentFragment target;
    /**
     * These three hold the clickable views so unbind can still reach them to remove their
     * listeners after the fragment's own fields are nulled.
     */
    private View payButtonView;
    private View addNewCardView;
    private View doneButtonView;

    /**
     * target is final because the anonymous listeners below capture it and call its onClick.
     */
    public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
        this.target = target;

        target.addCardLyt = Utils.findRequiredViewAsType(source, R.id.add_card_lyt, "field 'addCardLyt'", RelativeLayout.class);
        target.headerPayment = Utils.findRequiredViewAsType(source, R.id.header_payment, "field 'headerPayment'", LinearLayout.class);
        target.paymentTypesLyt = Utils.findRequiredViewAsType(source, R.id.payment_types_lyt, "field 'paymentTypesLyt'", NestedScrollView.class);
        target.paymentInvoiceTv = Utils.findRequiredViewAsType(source, R.id.payment_invoice_tv, "field 'paymentInvoiceTv'", TextView.class);
        target.paymentInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.payment_invoice_amount, "field 'paymentInvoiceAmount'", TextView.class);
        target.savedccRv = Utils.findRequiredViewAsType(source, R.id.savedcc_rv, "field 'savedccRv'", RecyclerView.class);
        target.payGoogle = Utils.findRequiredViewAsType(source, R.id.pay_google, "field 'payGoogle'", LinearLayout.class);
        target.paymentLytFull = Utils.findRequiredViewAsType(source, R.id.payment_lyt_full, "field 'paymentLytFull'", RelativeLayout.class);
        // Clickable views take two steps: findRequiredView fetches the plain View for the
        // listener, then castView checks and casts it to the field's type, throwing
        // IllegalStateException naming the field on a mismatch.
        View view = Utils.findRequiredView(source, R.id.payButton, "field 'payButton' and method 'onClick'");
        target.payButton = Utils.castView(view, R.id.payButton, "field 'payButton'", Button.class);
        payButtonView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, until the
        // main thread re-enables clicks, so a quick double tap triggers onClick once. p0 is the
        // tapped view, and onClick has to tell the three apart by id since they all share it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addNewCard, "field 'addNewCard' and method 'onClick'");
        target.addNewCard = Utils.castView(view, R.id.addNewCard, "field 'addNewCard'", TextView.class);
        addNewCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.payGoogleccslected = Utils.findRequiredViewAsType(source, R.id.pay_googleccslected, "field 'payGoogleccslected'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'onClick'");
        target.doneButton = Utils.castView(view, R.id.doneButton, "field 'doneButton'", Button.class);
        doneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.payGoogleccText = Utils.findRequiredViewAsType(source, R.id.pay_googlecc_text, "field 'payGoogleccText'", TextView.class);
        target.icCardImageGpay = Utils.findRequiredViewAsType(source, R.id.ic_card_image_gpay, "field 'icCardImageGpay'", ImageView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.savedCardTvLable = Utils.findRequiredViewAsType(source, R.id.saved_card_tv_lable, "field 'savedCardTvLable'", TextView.class);
        target.savedcardRl = Utils.findRequiredViewAsType(source, R.id.savedcard_rl, "field 'savedcardRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PaymentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before any other step makes a second unbind throw here; without it the
        // second call would reach the listener removal below on views already set to null.
        this.target = null;

        target.addCardLyt = null;
        target.headerPayment = null;
        target.paymentTypesLyt = null;
        target.paymentInvoiceTv = null;
        target.paymentInvoiceAmount = null;
        target.savedccRv = null;
        target.payGoogle = null;
        target.paymentLytFull = null;
        target.payButton = null;
        target.addNewCard = null;
        target.payGoogleccslected = null;
        target.doneButton = null;
        target.payGoogleccText = null;
        target.icCardImageGpay = null;
        target.progressbar = null;
        target.savedCardTvLable = null;
        target.savedcardRl = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment; the order among the three views does not matter.
        addNewCardView.setOnClickListener(null);
        addNewCardView = null;
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
