/*
 * Drives checkout through CheckoutContract. onCreate builds one CheckoutRequestModel from the
 * intent extras and asks the presenter for the invoice. Every later change (an accepted code, a
 * payment added or removed) runs checkout again with that same request. Each onCheckoutSuccess
 * stores the response, redraws the service rows, discount and total, and enables continue, which
 * passes the stored response on to PaymentTipsActivity.
 */
package com.cytevik.customer.screen.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.appointment.CheckoutRequestModel;
import com.cytevik.customer.models.appointment.CheckoutResponseModel;
import com.cytevik.customer.models.appointment.Invoice;
import com.cytevik.customer.models.appointment.InvoiceService;
import com.cytevik.customer.models.membership.AddPaymentResponse;
import com.cytevik.customer.models.membership.ApplyCampaignRequest;
import com.cytevik.customer.models.membership.ApplyCampaignResponse;
import com.cytevik.customer.models.membership.ProcessBasicPricingResponse;
import com.cytevik.customer.models.membership.RemovePaymentResponse;
import com.cytevik.customer.models.setting.InvoiceSettingResponse;
import com.cytevik.customer.screen.tips.PaymentTipsActivity;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.renewal.R;

import java.util.Date;

/**
 * Checkout of an appointment's invoice: its services and total, a promo code, then on to tips.
 * Started with invoice_id (and appointment_group_id, invoice_date) from past appointments and home.
 */
public class CheckoutActivity extends BaseActivity implements CheckoutContract.View {

    private CheckoutContract.Presenter presenter;
    /**
     * Built once in onCreate and reused for every refresh.
     */
    private CheckoutRequestModel request;
    /**
     * Null until the first checkout response arrives; applyPromo checks for that.
     */
    private CheckoutResponseModel checkoutModel;
    private View root;
    private LinearLayout servicesLyt;
    private TextView discountTv;
    private TextView totalTv;
    private EditText promoEdt;
    private View continueBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // findViewById's generic return type fits the Toolbar parameter without a cast.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.checkout_title);
        root = findViewById(R.id.checkout_root);
        servicesLyt = findViewById(R.id.checkout_services);
        discountTv = findViewById(R.id.checkout_discount);
        totalTv = findViewById(R.id.checkout_total);
        promoEdt = findViewById(R.id.checkout_promo);
        continueBtn = findViewById(R.id.checkout_continue);
        TextView dateTv = findViewById(R.id.checkout_date);
        // When parsing gives null, the date text is left as laid out.
        Date date = DateUtils.parseDate(getIntent().getStringExtra("invoice_date"), "yyyy-MM-dd'T'HH:mm:ss");
        if (date != null) {
            dateTv.setText(DateUtils.formatDate(date, "EEEE, MMMM d, yyyy"));
        }
        request = new CheckoutRequestModel();
        // Both ids come from intent extras, and an extra that is missing gives null.
        request.setInvoiceId(getIntent().getStringExtra("invoice_id"));
        request.setAppointmentGroupId(getIntent().getStringExtra("appointment_group_id"));
        findViewById(R.id.checkout_apply_promo).setOnClickListener(v -> applyPromo());
        continueBtn.setOnClickListener(v -> openTips());
        // presenter is assigned only in setPresenter, so the checkout call below relies on this
        // constructor having called it.
        new CheckoutPresenter(this);
        presenter.checkout(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    private void applyPromo() {
        // Nothing is sent before the first invoice arrives, or when the code is blank after
        // trimming.
        if (checkoutModel == null || promoEdt.getText().toString().trim().isEmpty()) {
            return;
        }
        ApplyCampaignRequest campaign = new ApplyCampaignRequest();
        // The invoice id comes from the loaded response, not from the intent.
        campaign.setInvoiceId(checkoutModel.getInvoice().getId());
        campaign.setCampaignCode(promoEdt.getText().toString().trim());
        presenter.applyCampaign(campaign);
    }

    private void openTips() {
        // continueBtn is enabled only in showInvoice, which runs after checkoutModel is set.
        Invoice invoice = checkoutModel.getInvoice();
        Intent intent = new Intent(this, PaymentTipsActivity.class);
        intent.putExtra("invoice_id", invoice.getId());
        intent.putExtra("invoice_number", invoice.getInvoiceNumber());
        // The whole checkout response travels as an extra, so its type must be Serializable or
        // Parcelable.
        intent.putExtra("checkout_model", checkoutModel);
        // The result is set before tips start, so the caller receives RESULT_OK once this screen
        // finishes.
        setResult(RESULT_OK);
        startActivity(intent);
    }

    private void showInvoice(Invoice invoice) {
        // Rows are cleared first, so a refreshed invoice replaces the old rows instead of adding
        // to them.
        servicesLyt.removeAllViews();
        for (InvoiceService line : invoice.getInvoiceServices()) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_checkout_service, servicesLyt, false);
            ((TextView) row.findViewById(R.id.checkout_service_name)).setText(line.getAppointmentService().getService().getDisplayName());
            ((TextView) row.findViewById(R.id.checkout_service_price)).setText(AppUtils.formatPrice(line.getAppointmentService().getPrice().getSales()));
            servicesLyt.addView(row);
        }
        // A discount of 0 or less hides the line, though its text is still set; a discount of 5
        // shows it with the formatted 5.
        double discount = invoice.getPrice().getDiscount();
        discountTv.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        discountTv.setText(getString(R.string.checkout_discount, AppUtils.formatPrice(discount)));
        totalTv.setText(getString(R.string.checkout_total, AppUtils.formatPrice(invoice.getPrice().getFinal())));
        // Continue stays usable from the first successful checkout on.
        continueBtn.setEnabled(true);
    }

    @Override
    public void setPresenter(CheckoutContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError() {
        AppUtils.showMessage(root, getString(R.string.checkout_error));
    }

    @Override
    public void showErrorMessage(String message) {
        AppUtils.showMessage(root, message);
    }

    @Override
    public void onCheckoutSuccess(CheckoutResponseModel response) {
        checkoutModel = response;
        showInvoice(response.getInvoice());
    }

    /** A code that does not apply comes back with the server's error; an applied one changes the invoice. */
    @Override
    public void onCampaignApplied(ApplyCampaignResponse response) {
        // The typed code stays in the field either way; only an accepted code triggers a fresh
        // checkout, which redraws the invoice.
        if (response.getError() != null) {
            showErrorMessage(response.getError().getMessage());
        } else {
            presenter.checkout(request);
        }
    }

    @Override
    public void onInvoiceSettingsLoaded(InvoiceSettingResponse response) {
    }

    @Override
    public void onBasicPricingLoaded(ProcessBasicPricingResponse response) {
    }

    /**
     * A payment change alters the invoice, so the invoice is fetched again with the same request.
     */
    @Override
    public void onPaymentAdded(AddPaymentResponse response) {
        presenter.checkout(request);
    }

    @Override
    public void onPaymentRemoved(RemovePaymentResponse response) {
        presenter.checkout(request);
    }
}
