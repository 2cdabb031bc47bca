/*
 * Shows a reserved slot for review and books it. onCreate reads the invoice and reservation ids
 * from the intent and loads the invoice. showInvoice draws the services and total, then asks for
 * the center settings, which decide whether a card is required and show the card controls. Saving
 * a card arrives back in showCreditCard, which keeps the payment account id that confirm sends
 * with the note. A back press before booking asks the presenter to cancel the reservation and
 * finishes only when showCancellation is called.
 */
package com.cytevik.customer.screen.review;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.addon.CatalogAddOnServiceResponse;
import com.cytevik.customer.models.appointment.AppointmentService;
import com.cytevik.customer.models.appointment.CancelReservationResponse;
import com.cytevik.customer.models.appointment.ConfirmBookingRequest;
import com.cytevik.customer.models.appointment.ConfirmBookingResponse;
import com.cytevik.customer.models.appointment.ConfirmSlotResponseModel;
import com.cytevik.customer.models.appointment.CreditCardFileResponse;
import com.cytevik.customer.models.appointment.Invoice;
import com.cytevik.customer.models.appointment.InvoiceResponse;
import com.cytevik.customer.models.appointment.InvoiceService;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.enums.GenderAnotherDeprecated;
import com.cytevik.customer.models.membership.ApplyCampaignRequest;
import com.cytevik.customer.models.membership.ApplyCampaignResponse;
import com.cytevik.customer.models.payment.PaymentAccount;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;
import com.cytevik.customer.screen.common.AddNoteActivity;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

/**
 * Review of a reserved slot: its services, therapists, time and total from the reservation's
 * invoice; a promo code, a card on file where the center's settings ask for one, and a note;
 * confirm books it. Leaving without confirming releases the reservation.
 */
public class ReviewPriceActivity extends BaseActivity implements ReviewContract.View {

    /**
     * Request code that pairs the AddNoteActivity result with this screen in onActivityResult.
     */
    private static final int REQUEST_NOTE = 131;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.review_time)
    TextView reviewTime;
    @BindView(R.id.review_services)
    LinearLayout reviewServices;
    @BindView(R.id.review_total)
    TextView reviewTotal;
    @BindView(R.id.review_hold_time)
    TextView reviewHoldTime;
    @BindView(R.id.review_promo_code)
    EditText reviewPromoCode;
    @BindView(R.id.review_apply_promo)
    Button reviewApplyPromo;
    @BindView(R.id.review_promo_message)
    TextView reviewPromoMessage;
    @BindView(R.id.review_card_on_file)
    TextView reviewCardOnFile;
    @BindView(R.id.review_card_number)
    EditText reviewCardNumber;
    @BindView(R.id.review_save_card)
    Button reviewSaveCard;
    @BindView(R.id.review_note)
    TextView reviewNote;
    @BindView(R.id.review_confirm)
    Button reviewConfirm;

    private ReviewContract.Presenter presenter;
    private String invoiceId;
    private String reservationId;
    /**
     * Final invoice price in currency units; it is refreshed when a promo code changes the
     * invoice, and it is the amount sent when a card is saved.
     */
    private double total;
    private String note = "";
    /**
     * Stays null until a card on file is shown; confirm refuses to book without it only when
     * cardRequired is set.
     */
    private String paymentAccountId;
    /**
     * Set only by showBooking; it decides whether back leaves the screen or releases the
     * reservation.
     */
    private boolean booked;
    /**
     * Stays false until the settings arrive, so a confirm sent before then does not require a
     * card.
     */
    private boolean cardRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_price);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(R.string.review_booking);

        invoiceId = getIntent().getStringExtra("invoice_id");
        reservationId = getIntent().getStringExtra("reservation_id");
        // A missing "blockout time" extra shows a hold time of 0.
        reviewHoldTime.setText(getString(R.string.review_hold_time, getIntent().getIntExtra("blockout time", 0)));

        reviewApplyPromo.setOnClickListener(v -> applyPromo());
        // Sends cents rounded, not truncated: for a total of 19.99, times 100 is
        // 1998.9999999999998, which Math.round makes 1999, while an int cast would give 1998.
        reviewSaveCard.setOnClickListener(v -> presenter.saveCreditCard(reviewCardNumber.getText().toString().trim(),
                AppSession.clientId, (int) Math.round(total * 100), true));
        reviewNote.setOnClickListener(v -> startActivityForResult(new Intent(this, AddNoteActivity.class)
                .putExtra("add_note_data", note), REQUEST_NOTE));
        reviewConfirm.setOnClickListener(v -> confirm());

        // The presenter sets the presenter field through setPresenter as it is built; the next
        // line depends on that.
        new ReviewPresenter(this);
        presenter.loadInvoice(invoiceId);
    }

    private void applyPromo() {
        String code = reviewPromoCode.getText().toString().trim();
        // An empty code is ignored without any message.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ApplyCampaignRequest request = new ApplyCampaignRequest();
        request.setInvoiceId(invoiceId);
        request.setCampaignCode(code);
        presenter.applyCampaign(request);
    }

    private void confirm() {
        // Blocks the request on the client only when the center's settings require a card and none
        // has been saved yet.
        if (cardRequired && paymentAccountId == null) {
            AppUtils.showMessage(reviewConfirm, getString(R.string.card_required));
            return;
        }
        ConfirmBookingRequest request = new ConfirmBookingRequest();
        request.setReservationId(reservationId);
        request.setNote(note);
        request.setPaymentAccountId(paymentAccountId);
        presenter.confirmBooking(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled note screen keeps the previous note; an empty returned note shows the
        // add-note label again.
        if (requestCode == REQUEST_NOTE && resultCode == Activity.RESULT_OK) {
            note = data.getStringExtra("add_note_data");
            reviewNote.setText(TextUtils.isEmpty(note) ? getString(R.string.add_note) : note);
        }
    }

    @Override
    public void onBackPressed() {
        // When not booked, the screen stays open until the presenter reports the cancellation
        // through showCancellation, which then finishes it.
        if (booked) {
            super.onBackPressed();
        } else {
            presenter.cancelReservation(reservationId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it also releases an unbooked
        // reservation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ReviewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean loading) {
        // Shows the progress indicator and a blocking overlay together, for the length of each
        // presenter call.
        showProgress(loading);
        showLoadingOverlay(loading);
    }

    @Override
    public void showError() {
        AppUtils.showMessage(reviewConfirm, getString(R.string.booking_error));
    }

    @Override
    public void showSettingsError() {
        showError();
    }

    @Override
    public void showInvoice(InvoiceResponse response) {
        // Settings are requested only after the invoice arrives, because the center id comes from
        // the invoice.
        showInvoice(response.getInvoice());
        presenter.loadCenterSettings(response.getInvoice().getCenterId());
    }

    private void showInvoice(Invoice invoice) {
        reviewServices.removeAllViews();
        // One row per service: its name, the therapist's name, or the any-therapist label when the
        // requested gender equals ANY's value, and the sales price.
        for (InvoiceService invoiceService : invoice.getInvoiceServices()) {
            AppointmentService line = invoiceService.getAppointmentService();
            TextView row = new TextView(this);
            row.setText(getString(R.string.review_line, line.getService().getDisplayName(),
                    line.getRequestedTherapistGender() == GenderAnotherDeprecated.ANY.getValue()
                            ? LabelUtils.getAnyTherapistLabel() : line.getRequestedTherapist().getDisplayName(),
                    AppUtils.formatPrice(line.getPrice().getSales())));
            reviewServices.addView(row);
        }
        // The time shown is the first service's start time in the center, converted from the
        // ISO-style pattern to a long weekday form; an invoice must have at least one service.
        reviewTime.setText(DateUtils.convertDateFormat(invoice.getInvoiceServices().get(0).getAppointmentService()
                .getStartTimeInCenter(), "yyyy-MM-dd'T'HH:mm:ss", "EEEE, MMMM dd, yyyy hh:mm a"));
        // Redrawing from an invoice replaces the total, so after a promo code the amount saved
        // with a card is the discounted one.
        total = invoice.getPrice().getFinal();
        reviewTotal.setText(getString(R.string.review_total, AppUtils.formatPrice(total)));
    }

    @Override
    public void showCreditCard(CreditCardFileResponse response) {
        // The last entry in the cards on file list becomes the card used for the booking, and the
        // entered number is cleared.
        PaymentAccount card = response.getCreditCardsOnFile().get(response.getCreditCardsOnFile().size() - 1);
        paymentAccountId = card.getId();
        reviewCardOnFile.setText(getString(R.string.card_on_file, card.getCardType(), card.getLastFour()));
        reviewCardNumber.setText("");
    }

    @Override
    public void showSavedCreditCard(CreditCardFileResponse response) {
        // A saved card gets the same handling as a card loaded from file.
        showCreditCard(response);
    }

    @Override
    public void showBooking(ConfirmBookingResponse response) {
        // Set before the screen leaves, so a back press from here on does not cancel the
        // reservation that was just booked.
        booked = true;
        // Empties the session's booked services once the booking is done.
        SessionManager.getInstance().getBookedServices().clear();
        AppUtils.showMessage(this, getString(R.string.booking_confirmed));
        AppUtils.openHome(this);
    }

    @Override
    public void showSlotConfirmation(ConfirmSlotResponseModel response) {
        // showBooking ignores its argument, so passing null is enough.
        showBooking(null);
    }

    @Override
    public void showCancellation(CancelReservationResponse response) {
        finish();
    }

    @Override
    public void showCampaign(ApplyCampaignResponse response) {
        // An error from the server is shown as given; on success the returned invoice redraws the
        // services and total, without loading the settings again.
        if (response.getError() != null) {
            reviewPromoMessage.setText(response.getError().getMessage());
        } else {
            reviewPromoMessage.setText(R.string.promo_applied);
            showInvoice(response.getInvoice());
        }
    }

    @Override
    public void showCenterSettings(GetCenterSettingResponse response) {
        // Missing settings count as not requiring a card, which hides the card controls.
        cardRequired = response.getSettings() != null && response.getSettings().isCatalogCreditCardEntryForAppointment();
        int visibility = cardRequired ? View.VISIBLE : View.GONE;
        reviewCardOnFile.setVisibility(visibility);
        reviewCardNumber.setVisibility(visibility);
        reviewSaveCard.setVisibility(visibility);
    }

    /**
     * The screen ignores service variant results.
     */
    @Override
    public void showServiceVariants(ServiceVariantListingResponse response) {
    }

    /**
     * The screen ignores add-on service results.
     */
    @Override
    public void showAddOnServices(CatalogAddOnServiceResponse response) {
    }
}
