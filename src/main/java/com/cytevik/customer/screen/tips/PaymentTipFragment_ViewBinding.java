/*
 * Binds each @BindView field of PaymentTipFragment to its view in the inflated layout, and clears
 * them again on unbind. ButterKnife.bind finds this class by the target's class name plus
 * _ViewBinding. The constructor looks up each id with Utils.findRequiredViewAsType, which fails
 * with an error naming the field if a view is missing or has the wrong type, so the layout must
 * contain all sixteen ids. unbind nulls the same fields so the fragment no longer holds its views.
 * It drops its own target first, so a second call throws.
 */
package com.cytevik.customer.screen.tips;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.customer.common.CircleviewCustomTip;
import com.cytevik.customer.utils.customnumpad.CustomNumPad;
import com.cytevik.renewal.R;

public class PaymentTipFragment_ViewBinding implements Unbinder {
  private PaymentTipFragment target;

  public PaymentTipFragment_ViewBinding(PaymentTipFragment target, View source) {
    this.target = target;

    // The string argument is used only to name the field in the error message when the lookup
    // fails.
    target.currencyLable = Utils.findRequiredViewAsType(source, R.id.currencyLable, "field 'currencyLable'", TextView.class);
    target.paytipEdt = Utils.findRequiredViewAsType(source, R.id.paytip_edt, "field 'paytipEdt'", TextView.class);
    target.invLable = Utils.findRequiredViewAsType(source, R.id.inv_lable, "field 'invLable'", TextView.class);
    target.invoiceAmt = Utils.findRequiredViewAsType(source, R.id.invoice_amt, "field 'invoiceAmt'", TextView.class);
    target.customtipviewOne = Utils.findRequiredViewAsType(source, R.id.customtipview_one, "field 'customtipviewOne'", CircleviewCustomTip.class);
    target.customtipviewTwo = Utils.findRequiredViewAsType(source, R.id.customtipview_two, "field 'customtipviewTwo'", CircleviewCustomTip.class);
    target.customtipviewThree = Utils.findRequiredViewAsType(source, R.id.customtipview_three, "field 'customtipviewThree'", CircleviewCustomTip.class);
    target.selctedTipsCircle = Utils.findRequiredViewAsType(source, R.id.selcted_tips_circle, "field 'selctedTipsCircle'", LinearLayout.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", Button.class);
    target.notipBtn = Utils.findRequiredViewAsType(source, R.id.notip_btn, "field 'notipBtn'", TextView.class);
    target.tipLayoutFUll = Utils.findRequiredViewAsType(source, R.id.tipLayoutFull, "field 'tipLayoutFUll'", RelativeLayout.class);
    target.rlTipsAmount = Utils.findRequiredViewAsType(source, R.id.rl_tips_amount, "field 'rlTipsAmount'", RelativeLayout.class);
    target.rlInvoiceAmount = Utils.findRequiredViewAsType(source, R.id.rl_invoice_amount, "field 'rlInvoiceAmount'", RelativeLayout.class);
    target.numPad = Utils.findRequiredViewAsType(source, R.id.num, "field 'numPad'", CustomNumPad.class);
    target.customTipBtn = Utils.findRequiredViewAsType(source, R.id.custom_tip_btn, "field 'customTipBtn'", TextView.class);
    // The order of the lookups does not matter, because each one stands on its own.
    target.chkDefaultTip = Utils.findRequiredViewAsType(source, R.id.chk_default_tip, "field 'chkDefaultTip'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PaymentTipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyLable = null;
    target.paytipEdt = null;
    target.invLable = null;
    target.invoiceAmt = null;
    target.customtipviewOne = null;
    target.customtipviewTwo = null;
    target.customtipviewThree = null;
    target.selctedTipsCircle = null;
    target.doneBtn = null;
    target.notipBtn = null;
    target.tipLayoutFUll = null;
    target.rlTipsAmount = null;
    target.rlInvoiceAmount = null;
    target.numPad = null;
    target.customTipBtn = null;
    target.chkDefaultTip = null;
  }
}
