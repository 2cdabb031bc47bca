/*
 * Lets the customer pick a tip for an invoice, then opens PaymentActivity with the invoice data
 * and that tip. The tip can come from one of three suggested circles, from an amount typed on a
 * custom number pad, or from the no-tip button. onCreateView reads the invoice id, invoice number
 * and checkout model from the arguments and uses the sum of the service prices as the base total.
 * It computes the three suggestions from default fractions, or from the center's tip settings when
 * the suggested-tips feature flag is on. The tip text field is the shared state: circle taps, the
 * number pad and the no-tip button all write to it, and confirmTip parses it back before checking
 * it against any tip already on the invoice.
 */
package com.cytevik.customer.screen.tips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.CircleviewCustomTip;
import com.cytevik.customer.models.appointment.CheckoutResponseModel;
import com.cytevik.customer.models.appointment.InvoiceService;
import com.cytevik.customer.models.setting.TipSettings;
import com.cytevik.customer.screen.payment.PaymentActivity;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.customer.utils.customnumpad.CustomNumPad;
import com.cytevik.customer.utils.customnumpad.NumPadListener;
import com.cytevik.renewal.R;

import java.text.DecimalFormat;

public class PaymentTipFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * The amounts shown in the three circles. Tapping a circle copies its amount into tipAmount.
     */
    double tipAmount1, tipAmount2, tipAmount3;
    @BindView(R.id.currencyLable)
    TextView currencyLable;
    @BindView(R.id.paytip_edt)
    TextView paytipEdt;
    @BindView(R.id.inv_lable)
    TextView invLable;
    @BindView(R.id.invoice_amt)
    TextView invoiceAmt;
    @BindView(R.id.chk_default_tip)
    CheckBox chkDefaultTip;
    @BindView(R.id.customtipview_one)
    CircleviewCustomTip customtipviewOne;
    @BindView(R.id.customtipview_two)
    CircleviewCustomTip customtipviewTwo;
    @BindView(R.id.customtipview_three)
    CircleviewCustomTip customtipviewThree;
    @BindView(R.id.selcted_tips_circle)
    LinearLayout selctedTipsCircle;
    @BindView(R.id.doneBtn)
    Button doneBtn;
    @BindView(R.id.notip_btn)
    TextView notipBtn;
    @BindView(R.id.tipLayoutFull)
    RelativeLayout tipLayoutFUll;
    @BindView(R.id.rl_tips_amount)
    RelativeLayout rlTipsAmount;
    @BindView(R.id.rl_invoice_amount)
    RelativeLayout rlInvoiceAmount;
    @BindView(R.id.num)
    CustomNumPad numPad;
    @BindView(R.id.custom_tip_btn)
    TextView customTipBtn;

    private String invoiceId;
    private CheckoutResponseModel checkoutModel;
    /**
     * invoiceTotal is the base that every percentage is applied to. tipAmount is the value sent on
     * to payment; confirmTip overwrites it from the text field.
     */
    private double invoiceTotal, tipAmount;
    /**
     * Default fractions, used when the feature flag is off, when the settings are missing, or when
     * a suggestion qualifies as neither a percent nor a fixed amount.
     */
    private double tipPercent1 = 0.25, tipPercent2 = 0.20, tipPercent3 = 0.15;
    private String invoiceNumber;
    // true -> We get the suggested tippercentage values from API
    //false -> We get the suggested tip amount values from API
    private boolean isPercentTip = true;
    private TipSettings tipSettings;


    /**
     * These three argument keys must match the keys read in onCreateView. The checkout model
     * travels as a Parcelable.
     */
    public static PaymentTipFragment newInstance(String invoiceId, CheckoutResponseModel checkoutResponseModel, String invoiceNumber) {

        Bundle args = new Bundle();
        PaymentTipFragment fragment = new PaymentTipFragment();
        args.putString("invoice_id", invoiceId);
        args.putParcelable("checkout_model", checkoutResponseModel);
        args.putString("invoice_number", invoiceNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tips_page_fragment, container, false);
        ButterKnife.bind(this, view);
        // Keeps the system keyboard hidden; custom amounts come from the CustomNumPad instead.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        invoiceId = getArguments().getString("invoice_id");
        invoiceNumber = getArguments().getString("invoice_number");
        // Requires the arguments set by newInstance, because the checkout model is dereferenced
        // straight away.
        checkoutModel = getArguments().getParcelable("checkout_model");
        invoiceTotal = checkoutModel.getInvoice().getPrice().getSales();
        // The tip base is the sum of each service's sales price, which replaces the invoice sales
        // price read on the line before.
        invoiceTotal = calculateSubtotal(checkoutModel);
        currencyLable.setText(AppUtils.getCurrencySymbol());


        paytipEdt.setOnEditorActionListener(this);
        // Without center settings, tipSettings stays null and the defaults apply.
        if (SessionManager.getInstance().getCenterSettings() != null && SessionManager.getInstance().getCenterSettings().getSettings() != null)
            tipSettings = SessionManager.getInstance().getCenterSettings().getSettings().getTipSettings();


        customtipviewOne.setOnClickListener(this);
        customtipviewTwo.setOnClickListener(this);
        customtipviewThree.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        notipBtn.setOnClickListener(this);
        customTipBtn.setOnClickListener(this);


        // These buttons are shown underlined like links.
        notipBtn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        customTipBtn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);


        // The default amounts from the fractions; each suggestion below replaces its own. Example:
        // 0.20 × 80.00 = 16.00.
        tipAmount1 = tipPercent1 * invoiceTotal;
        tipAmount2 = tipPercent2 * invoiceTotal;
        tipAmount3 = tipPercent3 * invoiceTotal;

        // suggested tips from the tip settings
        if (FeatureFlags.suggestedTipsEnabled) {
            // All three suggestions must exist; if any one is missing, all three keep their
            // defaults. A percent suggestion also needs a positive amount and is stored as a
            // fraction. Example: 18 becomes 0.18, giving 14.40 on a total of 80.00. When isPercent
            // is null, or the suggestion is a percent with an amount of 0 or less, that circle
            // keeps its default.
            if (tipSettings != null && tipSettings.getSuggestedTip1() != null && tipSettings.getSuggestedTip2() != null && tipSettings.getSuggestedTip3() != null) {

                //Check for isPercent suggested tip value
                if (tipSettings.getSuggestedTip1().getIsPercent() != null && tipSettings.getSuggestedTip1().getIsPercent()
                        && tipSettings.getSuggestedTip1().getAmount() > 0) {
                    isPercentTip = true;
                    tipPercent1 = tipSettings.getSuggestedTip1().getAmount() / 100;
                    tipAmount1 = invoiceTotal * tipPercent1;
                } else if (tipSettings.getSuggestedTip1().getIsPercent() != null && !tipSettings.getSuggestedTip1().getIsPercent()) {
                    // A fixed suggestion is used as the amount itself, and its circle's percent
                    // label is hidden.
                    isPercentTip = false;
                    customtipviewOne.getTxtpercent().setVisibility(View.GONE);
                    tipAmount1 = tipSettings.getSuggestedTip1().getAmount();
                }


                //Check for isPercent suggested tip value
                if (tipSettings.getSuggestedTip2().getIsPercent() != null && tipSettings.getSuggestedTip2().getIsPercent()
                        && tipSettings.getSuggestedTip2().getAmount() > 0) {
                    isPercentTip = true;

                    tipPercent2 = tipSettings.getSuggestedTip2().getAmount() / 100;
                    tipAmount2 = invoiceTotal * tipPercent2;
                } else if (tipSettings.getSuggestedTip2().getIsPercent() != null && !tipSettings.getSuggestedTip2().getIsPercent()) {
                    isPercentTip = false;
                    customtipviewTwo.getTxtpercent().setVisibility(View.GONE);
                    tipAmount2 = tipSettings.getSuggestedTip2().getAmount();
                }


                //Check for isPercent suggested tip value
                if (tipSettings.getSuggestedTip3().getIsPercent() != null && tipSettings.getSuggestedTip3().getIsPercent()
                        && tipSettings.getSuggestedTip3().getAmount() > 0) {
                    isPercentTip = true;
                    tipPercent3 = tipSettings.getSuggestedTip3().getAmount() / 100;
                    tipAmount3 = invoiceTotal * tipPercent3;

                } else if (tipSettings.getSuggestedTip3().getIsPercent() != null && !tipSettings.getSuggestedTip3().getIsPercent()) {
                    isPercentTip = false;
                    customtipviewThree.getTxtpercent().setVisibility(View.GONE);
                    tipAmount3 = tipSettings.getSuggestedTip3().getAmount();
                }
            }
        }

        // "#.##" prints up to two decimals and drops trailing zeros, so 0.25 × 100 prints as 25%.
        DecimalFormat df = new DecimalFormat("#.##");

        // The percent labels are set for fixed-amount suggestions too; those labels are hidden,
        // not cleared.
        customtipviewOne.getTxtpercent().setText(df.format(tipPercent1 * 100) + "%");
        customtipviewTwo.getTxtpercent().setText(df.format(tipPercent2 * 100) + "%");
        customtipviewThree.getTxtpercent().setText(df.format(tipPercent3 * 100) + "%");

        invoiceAmt.setText(" " + AppUtils.formatPrice(invoiceTotal));
        paytipEdt.setClickable(false);

        customtipviewOne.getTxtValue().setText(AppUtils.formatPrice(tipAmount1));
        customtipviewTwo.getTxtValue().setText(AppUtils.formatPrice(tipAmount2));
        customtipviewThree.getTxtValue().setText(AppUtils.formatPrice(tipAmount3));
        // The screen opens with no circle selected and a zero tip in the field.
        tipAmount = 0;
        paytipEdt.setText(AppUtils.formatAmount(tipAmount));

        // Tapping the field only clears the circle highlight; the field's text and tipAmount stay
        // as they are.
        paytipEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTipSelection();
            }
        });

        notipBtn.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Passing the body color for all three circles marks none of them as selected.
        setTipColors(customtipviewOne, customtipviewTwo, customtipviewThree, getResources().getColor(R.color.body_text_color), getResources().getColor(R.color.body_text_color), getResources().getColor(R.color.body_text_color));
        SessionManager.getInstance().setFlag(false);
        // Number pad input replaces the field's text directly. tipAmount is read back from the
        // field only in confirmTip.
        numPad.setListener(new NumPadListener() {
            @Override
            public void onAmountEntered(String data, int length) {
                paytipEdt.setText(data);
            }

            @Override
            public void onPercentEntered(String data, int length) {
                // Percent input becomes an amount of the invoice total. Example: "15%" on 80.00
                // gives 12.00 before formatting. Input that is empty once the sign is removed is
                // ignored.
                String strPercent = data.replaceAll("%", "");

                if (!TextUtils.isEmpty(strPercent)) {
                    double percent = Double.parseDouble(strPercent);
                    String strAmount = AppUtils.formatAmount((percent / 100) * invoiceTotal);
                    paytipEdt.setText(strAmount);
                }
            }
        });
        return view;
    }


    /**
     * Adds each invoice service's appointment sales price. An invoice with no services gives 0.0,
     * which makes every percentage suggestion zero.
     */
    private double calculateSubtotal(CheckoutResponseModel model) {
        double subtotal = 0.0;
        for (InvoiceService invoiceService : model.getInvoice().getInvoiceServices()) {
            subtotal += invoiceService.getAppointmentService().getPrice().getSales();
        }
        return subtotal;
    }

    /**
     * Clears only the selection state and the colors, not the amount.
     */
    private void resetTipSelection() {
        customtipviewOne.getFillCircleTipLyt().setSelected(false);
        customtipviewTwo.getFillCircleTipLyt().setSelected(false);
        customtipviewThree.getFillCircleTipLyt().setSelected(false);
        setTipColors(customtipviewOne, customtipviewTwo, customtipviewThree, getResources().getColor(R.color.body_text_color), getResources().getColor(R.color.body_text_color), getResources().getColor(R.color.body_text_color));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

        // Each suggestion case selects one circle, writes its amount into the field and highlights
        // it. confirmTip later reads the field, not tipAmount.
        switch (view.getId()) {
            case R.id.customtipview_one:

                tipAmount = tipAmount1;
                customtipviewOne.getFillCircleTipLyt().setSelected(true);
                customtipviewTwo.getFillCircleTipLyt().setSelected(false);
                customtipviewThree.getFillCircleTipLyt().setSelected(false);
                paytipEdt.setText(AppUtils.formatAmount(tipAmount));
                setTipColors(customtipviewOne, customtipviewTwo, customtipviewThree, getResources().getColor(R.color.nav_foreground_color), getResources().getColor(R.color.body_text_color), getResources().getColor(R.color.body_text_color));
                break;
            case R.id.customtipview_two:
                tipAmount = tipAmount2;
                customtipviewOne.getFillCircleTipLyt().setSelected(false);
                customtipviewTwo.getFillCircleTipLyt().setSelected(true);
                customtipviewThree.getFillCircleTipLyt().setSelected(false);
                paytipEdt.setText(AppUtils.formatAmount(tipAmount));
                setTipColors(customtipviewOne, customtipviewTwo, customtipviewThree, getResources().getColor(R.color.body_text_color), getResources().getColor(R.color.nav_foreground_color), getResources().getColor(R.color.body_text_color));
                break;
            case R.id.customtipview_three:
                tipAmount = tipAmount3;
                customtipviewOne.getFillCircleTipLyt().setSelected(false);
                customtipviewTwo.getFillCircleTipLyt().setSelected(false);
                customtipviewThree.getFillCircleTipLyt().setSelected(true);
                paytipEdt.setText(AppUtils.formatAmount(tipAmount));
                customtipviewThree.getTxtValue().setTextColor(getResources().getColor(R.color.nav_foreground_color));
                customtipviewThree.getTxtpercent().setTextColor(getResources().getColor(R.color.nav_foreground_color));
                setTipColors(customtipviewOne, customtipviewTwo, customtipviewThree, getResources().getColor(R.color.body_text_color), getResources().getColor(R.color.body_text_color), getResources().getColor(R.color.nav_foreground_color));
                break;

            case R.id.doneBtn:
                confirmTip();
                break;

            case R.id.custom_tip_btn:
                toggleCustomTip();
                break;
            // No tip skips the check in confirmTip and goes straight to payment with 0.0.
            case R.id.notip_btn:
                tipAmount = 0.0;
                paytipEdt.setText(AppUtils.formatAmount(tipAmount));
                resetTipSelection();
                proceedToPayment();
                break;
        }


    }

    /**
     * Shows either the circles or the number pad, never both. While the pad is showing, the button
     * carries the back label.
     */
    private void toggleCustomTip() {
        if (selctedTipsCircle.getVisibility() == View.VISIBLE) {
            customTipBtn.setText(getString(R.string.back_lable));
            selctedTipsCircle.setVisibility(View.GONE);
            numPad.setVisibility(View.VISIBLE);
        } else {
            customTipBtn.setText(getString(R.string.enter_cutom_amt_lable));
            selctedTipsCircle.setVisibility(View.VISIBLE);
            numPad.setVisibility(View.GONE);
        }
    }

    /**
     * Gives each circle's percent text and value text the same color.
     */
    private void setTipColors(CircleviewCustomTip tipone, CircleviewCustomTip tiptwo,
                              CircleviewCustomTip tipthree, int colorTipOne, int colorTipTwo, int colorTipThree) {

        tipone.getTxtpercent().setTextColor(colorTipOne);
        tipone.getTxtValue().setTextColor(colorTipOne);

        tiptwo.getTxtpercent().setTextColor(colorTipTwo);
        tiptwo.getTxtValue().setTextColor(colorTipTwo);

        tipthree.getTxtpercent().setTextColor(colorTipThree);
        tipthree.getTxtValue().setTextColor(colorTipThree);
    }

    /**
     * The field text must parse as a double, so whatever formatAmount and the number pad write
     * into it must be a plain number. When the invoice already carries a tip above zero, payment
     * opens only if AppUtils.compareAmounts ranks the entered tip above that tip; otherwise
     * tips_message is shown with it. Invoices without such a tip go straight on to payment.
     */
    private void confirmTip() {
        tipAmount = Double.parseDouble(paytipEdt.getText().toString());
        if ((checkoutModel != null && checkoutModel.getInvoice().getPrice() != null && checkoutModel.getInvoice().getPrice().getTip() > 0)) {
            if (AppUtils.compareAmounts(tipAmount, checkoutModel.getInvoice().getPrice().getTip()) > 0)
                proceedToPayment();
            else {
                String message = String.format(getString(R.string.tips_message), String.valueOf(checkoutModel.getInvoice().getPrice().getTip()));
                AppUtils.showMessage(tipLayoutFUll, message);
            }
        } else {
            proceedToPayment();
        }
    }

    /**
     * Does nothing when the fragment is no longer attached. Passes the same three keys as the
     * arguments plus "tips" as a double. The current activity is not finished here.
     */
    private void proceedToPayment() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            intent.putExtra("invoice_id", invoiceId);
            intent.putExtra("checkout_model", checkoutModel);
            intent.putExtra("invoice_number", invoiceNumber);
            intent.putExtra("tips", tipAmount);
            getActivity().startActivity(intent);
        }
    }

    /**
     * On the GO action the keyboard is hidden. Returning false leaves the action to the default
     * handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (textView.getId() == R.id.paytip_edt) {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                AppUtils.hideKeyboard(getActivity());
            }
        }
        return false;
    }
}
