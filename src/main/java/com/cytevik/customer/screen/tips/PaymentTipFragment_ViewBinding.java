package com.cytevik.customer.screen.tips;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.cytevik.customer.common.CircleviewCustomTip;
import com.cytevik.customer.utils.customnumpad.CustomNumPad;
import com.cytevik.renewal.R;

public class PaymentTipFragment_ViewBinding implements Unbinder {
  private PaymentTipFragment target;

  public PaymentTipFragment_ViewBinding(PaymentTipFragment target, View source) {
    this.target = target;

    // The text argument names the field being bound. It matches the field name on the fragment.
    target.currencyLable = b_2.a(source, R.id.currencyLable, "field 'currencyLable'", TextView.class);
    target.paytipEdt = b_2.a(source, R.id.paytip_edt, "field 'paytipEdt'", TextView.class);
    target.invLable = b_2.a(source, R.id.inv_lable, "field 'invLable'", TextView.class);
    target.invoiceAmt = b_2.a(source, R.id.invoice_amt, "field 'invoiceAmt'", TextView.class);
    target.customtipviewOne = b_2.a(source, R.id.customtipview_one, "field 'customtipviewOne'", CircleviewCustomTip.class);
    target.customtipviewTwo = b_2.a(source, R.id.customtipview_two, "field 'customtipviewTwo'", CircleviewCustomTip.class);
    target.customtipviewThree = b_2.a(source, R.id.customtipview_three, "field 'customtipviewThree'", CircleviewCustomTip.class);
    target.selctedTipsCircle = b_2.a(source, R.id.selcted_tips_circle, "field 'selctedTipsCircle'", LinearLayout.class);
    target.doneBtn = b_2.a(source, R.id.doneBtn, "field 'doneBtn'", Button.class);
    target.notipBtn = b_2.a(source, R.id.notip_btn, "field 'notipBtn'", TextView.class);
    target.tipLayoutFUll = b_2.a(source, R.id.tipLayoutFull, "field 'tipLayoutFUll'", RelativeLayout.class);
    target.rlTipsAmount = b_2.a(source, R.id.rl_tips_amount, "field 'rlTipsAmount'", RelativeLayout.class);
    target.rlInvoiceAmount = b_2.a(source, R.id.rl_invoice_amount, "field 'rlInvoiceAmount'", RelativeLayout.class);
    target.numPad = b_2.a(source, R.id.num, "field 'numPad'", CustomNumPad.class);
    target.customTipBtn = b_2.a(source, R.id.custom_tip_btn, "field 'customTipBtn'", TextView.class);
    target.chkDefaultTip = b_2.a(source, R.id.chk_default_tip, "field 'chkDefaultTip'", CheckBox.class);
  }
}
