/*
 * Runs the checkout payment screen for one invoice. It works out the amount still owed, loads the
 * center's payment and general settings, the card-reader capabilities and the guest's saved cards,
 * then lets the user pay by saved card, Google Pay or a web payment page for a new card. Google
 * Pay goes through startInitiatePayment, onPaymentInitiated, the wallet sheet, onActivityResult
 * and processGatewayToken. A saved card goes through startPaymentFlow to
 * presenter.initializePayment, and a new card opens WebViewActivity. totalAmount and tipAmount are
 * computed once in updateAmounts and read by every request builder. A successful payment leads to
 * showPaymentDone, then to finishPayment, which opens feedback or home.
 */
package com.cytevik.customer.screen.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.stripe.android.model.Token;
import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.models.AppointmentStatusRequest;
import com.cytevik.customer.models.CenterPaymentSettingResponse;
import com.cytevik.customer.models.InitiatePaymentRequest;
import com.cytevik.customer.models.InitiatePaymentResponse;
import com.cytevik.customer.models.PaymentSavedCardResponse;
import com.cytevik.customer.models.ProcessPaymentRequest;
import com.cytevik.customer.models.appointment.CheckoutResponseModel;
import com.cytevik.customer.models.appointment.CreditCardFileResponse;
import com.cytevik.customer.models.appointment.InvoiceService;
import com.cytevik.customer.models.enums.AppointmentProgress;
import com.cytevik.customer.models.enums.AppointmentStatus;
import com.cytevik.customer.models.enums.CardReadersAction;
import com.cytevik.customer.models.enums.TransactionSource;
import com.cytevik.customer.models.enums.TransactionType;
import com.cytevik.customer.models.payment.CardReaderResponse;
import com.cytevik.customer.models.payment.InitializePaymentRequest;
import com.cytevik.customer.models.payment.InitializePaymentResponse;
import com.cytevik.customer.models.payment.PaymentAccount;
import com.cytevik.customer.models.payment.PaymentDetails;
import com.cytevik.customer.models.payment.TransactionDetails;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;
import com.cytevik.customer.screen.autopay.AutoPayActivity;
import com.cytevik.customer.screen.feedback.FeedbackActivity;
import com.cytevik.customer.screen.webview.WebViewActivity;
import com.cytevik.customer.utils.AlertDialogHelper;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUpdateChecker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.CurrencyUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;

public class PaymentFragment extends BaseFragment
        implements View.OnClickListener, PaymentSavedCCAdapter.SavedCardSelectionListener, PaymentContract.PaymentView {

    /**
     * Bound by ButterKnife.bind in onCreateView, so none of these views can be touched before that
     * call.
     */
    @BindView(R.id.add_card_lyt) RelativeLayout addCardLyt;
    @BindView(R.id.header_payment) LinearLayout headerPayment;
    @BindView(R.id.payment_types_lyt) NestedScrollView paymentTypesLyt;
    @BindView(R.id.payment_invoice_tv) TextView paymentInvoiceTv;
    @BindView(R.id.payment_invoice_amount) TextView paymentInvoiceAmount;
    @BindView(R.id.savedcc_rv) RecyclerView savedccRv;
    @BindView(R.id.pay_google) LinearLayout payGoogle;
    @BindView(R.id.payment_lyt_full) RelativeLayout paymentLytFull;
    @BindView(R.id.payButton) Button payButton;
    @BindView(R.id.addNewCard) TextView addNewCard;
    @BindView(R.id.pay_googleccslected) ImageView payGoogleccslected;
    @BindView(R.id.doneButton) Button doneButton;
    @BindView(R.id.pay_googlecc_text) TextView payGoogleccText;
    @BindView(R.id.ic_card_image_gpay) ImageView icCardImageGpay;
    @BindView(R.id.progressbar) ProgressBar progressbar;
    @BindView(R.id.saved_card_tv_lable) TextView savedCardTvLable;
    @BindView(R.id.savedcard_rl) RelativeLayout savedcardRl;
    /**
     * totalAmount is the amount still owed, as computed in updateAmounts. tipAmount starts as the
     * "tips" argument and is replaced there.
     */
    private double totalAmount = 0, tipAmount;
    private String invoiceNumber;
    private String invoiceId;
    private String guestId;
    private String centerId;
    /**
     * Created in onCreateView; setPresenter ignores what it receives, so this field is the only
     * presenter in use.
     */
    private PaymentContract.PaymentPresenter presenter;
    /**
     * Empty until onSavedCardsLoaded supplies a non-empty list. setGooglePaySelected checks its
     * size before clearing the adapter selection.
     */
    private List<PaymentAccount> savedAccounts;
    private PaymentSavedCCAdapter savedCcAdapter;
    /**
     * Decides the branch in onPayClick. Tapping the Google Pay row sets it true, and
     * onCardSelected sets it false.
     */
    private boolean googlePaySelected = false;
    /**
     * Starts as an empty account so buildInitializePaymentRequest can read an id before any card
     * is picked. startPaymentFlow refuses to pay while that id is empty.
     */
    private PaymentAccount selectedAccount = new PaymentAccount();
    /**
     * The instance initializer makes it non-null, and onCenterPaymentSettingLoaded replaces it
     * only with a non-null response. Until then its gateway is null, so buildGatewayTokenParams
     * returns null.
     */
    private CenterPaymentSettingResponse centerPaymentSetting;
    /**
     * Set in onPaymentInitiated and read by processGatewayToken, so a Google Pay result is only
     * usable after an initiate call has answered.
     */
    private InitiatePaymentResponse initiatePaymentResponse;
    private PaymentsClient walletClient;
    /**
     * Static, so every instance shares it and it keeps its contents across screens. The
     * card-reader callback edits it, and showSaveCardChoice reads it.
     */
    private static ArrayList<String> cardSaveOptions = new ArrayList<>();
    /**
     * Stays false until the card-reader lookup succeeds with a non-empty processor id, and gates
     * the add-new-card path.
     */
    private boolean canSaveCard;
    /**
     * Message shown when saving is not allowed. It is only filled by the card-reader error
     * callback.
     */
    private String saveCardError;
    private CheckoutResponseModel checkoutModel;
    /**
     * Comes from the center settings and stays false until they load, which hides the auto-pay
     * offer in showPaymentDone.
     */
    private boolean autoPayEnabled;

    /**
     * Posts the delayed auto-close of the payment-done dialog.
     */
    private Handler handler = new Handler();
    AlertDialog.Builder alertBuilder;
    {
        // Runs before the constructor body, so both fields are non-null before any presenter
        // callback arrives.
        savedAccounts = new ArrayList<>();
        centerPaymentSetting = new CenterPaymentSettingResponse();
    }

    static {
        // The options are matched by text in showSaveCardChoice, not by position, so these strings
        // must match the comparisons there and in the card-reader callback.
        cardSaveOptions.add("Save Card & Pay");
        cardSaveOptions.add("Pay Now (Ask me next time)");
    }

    /**
     * Arguments live in the Bundle so they survive fragment recreation. onCreateView dereferences
     * the checkout model, so it must not be null.
     */
    public static PaymentFragment newInstance(double tips, String invoiceId, CheckoutResponseModel checkoutResponseModel, String invoiceNumber) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putString("invoice_id", invoiceId);
        args.putString("invoice_number", invoiceNumber);
        args.putDouble("tips", tips);
        args.putParcelable("checkout_model", checkoutResponseModel);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        // Binding must come before updateAmounts, which writes to the bound views.
        ButterKnife.bind(this, view);
        invoiceId = getArguments().getString("invoice_id");
        invoiceNumber = getArguments().getString("invoice_number");

        tipAmount = getArguments().getDouble("tips");
        checkoutModel = getArguments().getParcelable("checkout_model");
        // Guest and center come from the invoice, not from the session.
        guestId = checkoutModel.getInvoice().getGuest().getId();
        centerId = checkoutModel.getInvoice().getCenterId();
        presenter = new PaymentPresenterImpl(this);
        // Both settings loads, the card-reader lookup and the saved-card load are asynchronous.
        // Each fills its own field whenever it answers, so the order of answers does not matter.
        presenter.getCenterPaymentSetting(centerId);
        // Center settings use the session's current center, while the payment setting above uses
        // the invoice's center.
        presenter.getCenterSettings(SessionManager.getInstance().getCurrentCenterId());

        // Runs synchronously before any load answers, so the amounts and visible sections do not
        // depend on those results.
        updateAmounts();

        // The wallet client must exist before checkGooglePayReady and any later loadPaymentData
        // call use it.
        walletClient = Wallet.getPaymentsClient(getActivity(), new Wallet.WalletOptions.Builder()
                .setEnvironment(1)
                .build());
        if (FeatureFlags.googlePayEnabled) {
            checkGooglePayReady();
            payGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    googlePaySelected = true;
                    setGooglePaySelected(true);
                }
            });
        } else {
            // With the feature flag off the row is hidden and never gets a click listener, so
            // googlePaySelected can never become true.
            payGoogle.setVisibility(View.GONE);
        }
        // Only the first reader in the response is examined. canSaveCard becomes true here unless
        // that reader's processor id is empty.
        AppUpdateChecker.getCardReaders(CardReadersAction.Payment.toString(), centerId, new AppUpdateChecker.CardReaderCallback() {
            @Override
            public void onSuccess(CardReaderResponse cardReader) {
                SessionManager.getInstance().setCardReaderResponse(cardReader);
                canSaveCard = true;
                // Removing the save option leaves one entry, so showSaveCardChoice skips the
                // dialog and pays without saving.
                if (!cardReader.getCardReaders().get(0).getProcessorSettings().getSaveCards()) {
                    cardSaveOptions.remove("Save Card & Pay");
                } else {
                    // Clearing and re-adding restores both options, in order, after an earlier
                    // lookup had removed one, and does not duplicate them on repeated loads.
                    cardSaveOptions.removeAll(cardSaveOptions);
                    cardSaveOptions.add("Save Card & Pay");
                    cardSaveOptions.add("Pay Now (Ask me next time)");
                }
                if (TextUtils.isEmpty(cardReader.getCardReaders().get(0).getProcessorId())) {
                    canSaveCard = false;
                }
            }

            @Override
            public void onError(com.cytevik.customer.models.appointment.Error error) {
                // The stored message is shown later when the user taps add new card. Status 900
                // gets a formatted message with the support contact instead of the server text.
                canSaveCard = false;
                if (error.getStatusCode() == 900) {
                    saveCardError = String.format(getString(R.string.card_reader_900_error_message), LabelUtils.getSupportContact());
                } else {
                    saveCardError = error.getMessage();
                }
            }
        });
        // Loads the guest's cards on file; the answer arrives in onSavedCardsLoaded.
        presenter.getSavedCards(SessionManager.getInstance().getUserId(), centerId, 8);

        return view;
    }

    /**
     * Owed amount = final price + invoice tip + computed tip - already paid. Example: final 100,
     * invoice tip 10, computed tip 5, paid 30 gives 100 + 10 + 5 - 30 = 85.
     */
    private void updateAmounts() {
        paymentInvoiceTv.setText(String.format(Locale.ENGLISH, getString(R.string.invoice_number), invoiceNumber));
        double invoiceTip = checkoutModel.getInvoice().getPrice().getTip();
        double paidAmount = AppUtils.getTotalPaid(checkoutModel.getInvoice().getPayments());
        totalAmount = checkoutModel.getInvoice().getPrice().getFinal();
        // Replaces tipAmount with the value from AppUtils.calculateTip. It must run before any
        // request is built, because all of them read tipAmount. It also overwrites the tip read
        // from the arguments.
        tipAmount = AppUtils.calculateTip(tipAmount, invoiceTip);
        totalAmount = totalAmount + invoiceTip + tipAmount - paidAmount;
        paymentInvoiceAmount.setText(AppUtils.formatAmount(totalAmount));
        // Zero or a negative balance hides the card and payment sections and shows only the done
        // button.
        if (totalAmount <= 0) {
            hideViews(addCardLyt, paymentTypesLyt);
            showViews(doneButton);
        } else {
            showViews(addCardLyt, paymentTypesLyt);
        }
        // The done button leads to feedback only when every non-add-on service is completed and
        // the invoice asks for feedback, which matches the check in openFeedbackOrHome.
        if (areAllServicesCompleted() && checkoutModel.getInvoice().getCollectFeedback()) {
            doneButton.setText(R.string.proceed_to_feedback);
        }
    }

    private void hideViews(View... views) {
        for (View view : views)
            view.setVisibility(View.GONE);
    }

    private void showViews(View... views) {
        for (View view : views)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the Google Pay check mark. Passing -1 clears the saved-card highlight so only
     * one method looks selected. The pay button becomes visible on either choice.
     */
    private void setGooglePaySelected(boolean isSelected) {
        if (isSelected) {
            payGoogleccslected.setVisibility(View.VISIBLE);
            if (savedCcAdapter != null && savedAccounts.size() > 0)
                savedCcAdapter.setSelectedPosition(-1);
        } else {
            payGoogleccslected.setVisibility(View.INVISIBLE);
        }
        payButton.setVisibility(View.VISIBLE);
    }

    private void startInitiatePayment() {
        // The amounts come from updateAmounts; the answer arrives in onPaymentInitiated.
        InitiatePaymentRequest request = new InitiatePaymentRequest();
        request.setInvoiceId(invoiceId);
        request.setAmount(totalAmount);
        request.setTipAmount(tipAmount);
        request.setGuestId(guestId);
        presenter.initiatePayment(request);
    }


    /**
     * Hides the Google Pay row only on a definite false answer. An ApiException leaves the row as
     * it was.
     */
    private void checkGooglePayReady() {
        IsReadyToPayRequest request = IsReadyToPayRequest.newBuilder()
                .addAllowedPaymentMethod(1)
                .addAllowedPaymentMethod(2)
                .build();
        walletClient.isReadyToPay(request)
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        try {
                            boolean result = task.getResult(ApiException.class);
                            if (!result) {
                                payGoogleccText.setText("Google pay n/a ");
                                payGoogle.setEnabled(false);
                                payGoogle.setVisibility(View.GONE);
                            }
                        } catch (ApiException ex) {
                            return;
                        }
                    }
                });
    }

    private PaymentDataRequest buildPaymentDataRequest() {
        // The currency comes from the session's current center, looked up by its numeric currency
        // id.
        String currencyCode = CurrencyUtils.getCurrency(Integer.valueOf(SessionManager.getInstance().getCurrentCenter().getCurrencyId())).getCode();
        final TransactionInfo cardRequirements =
                TransactionInfo.newBuilder()
                        .setTotalPriceStatus(3)
                        .setTotalPrice(String.valueOf(totalAmount))
                        .setCurrencyCode(currencyCode)
                        .build();

        PaymentDataRequest.Builder builder =
                PaymentDataRequest.newBuilder()
                        .setTransactionInfo(cardRequirements)
                        .addAllowedPaymentMethod(1)
                        .addAllowedPaymentMethod(2)
                        .setCardRequirements(CardRequirements.newBuilder()
                                .addAllowedCardNetworks(
                                        // accepted card networks
                                        Arrays.asList(1, 2, 5, 4))
                                .build());
        // This may be null when the center gateway has not loaded yet; it is passed to the builder
        // as is.
        builder.setPaymentMethodTokenizationParameters(buildGatewayTokenParams());
        return builder.build();
    }

    /**
     * Returns null until a center payment setting with a gateway is loaded. Otherwise it asks
     * Google Pay to tokenize for the Stripe gateway with the center's publishable key, which is
     * why onActivityResult parses a Stripe Token.
     */
    private PaymentMethodTokenizationParameters buildGatewayTokenParams() {
        if (centerPaymentSetting == null || centerPaymentSetting.getPaymentGateway() == null) {
            return null;
        }
        return PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(1)
                .addParameter("gateway", "stripeconnectus")
                .addParameter("stripe:publishableKey", centerPaymentSetting.getPaymentGateway().getCredentials().getStripePublishableKey())
                .addParameter("stripe:version", "5.1.0")
                .build();
    }

    /**
     * Replaces both the list and the adapter on each load. This fragment receives the
     * card-selection events.
     */
    private void setupSavedCards(List<PaymentAccount> creditCards) {
        savedAccounts = creditCards;
        savedCcAdapter = new PaymentSavedCCAdapter(creditCards, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        savedccRv.setLayoutManager(manager);
        savedccRv.setAdapter(savedCcAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCardSelected(PaymentAccount creditCard) {
        googlePaySelected = false;
        selectedAccount = creditCard;
        setGooglePaySelected(false);
    }

    @Override
    public void setPresenter(PaymentContract.PaymentPresenter presenter) {

    }

    @Override
    public void onSavedCardsLoaded(CreditCardFileResponse creditCardFileResponse) {
        // A null or empty list leaves the previous cards in place and the label hidden.
        if (creditCardFileResponse.getCreditCardsOnFile() != null && creditCardFileResponse.getCreditCardsOnFile().size() > 0) {
            setupSavedCards(creditCardFileResponse.getCreditCardsOnFile());
            savedCardTvLable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress(boolean isProgress) {
        progressbar.setVisibility(isProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSavedCardPaymentResponse(PaymentSavedCardResponse paymentSavedCardResponse) {
        // On success the payment-done dialog is shown; an error shows the server message in a
        // snackbar-style message.
        if (paymentSavedCardResponse.getError() != null) {
            AppUtils.showMessage(paymentLytFull, paymentSavedCardResponse.getError().getMessage());
        } else {
            showPaymentDone();
        }
    }

    @Override
    public void onPaymentInitiated(InitiatePaymentResponse response) {
        // Stored before the wallet sheet opens, because processGatewayToken needs its token id
        // when the result comes back.
        initiatePaymentResponse = response;
        PaymentDataRequest paymentDataRequest = buildPaymentDataRequest();
        if (paymentDataRequest != null) {
            // AutoResolveHelper shows the Google Pay sheet and returns its result to
            // onActivityResult with request code 113.
            AutoResolveHelper.resolveTask(walletClient.loadPaymentData(paymentDataRequest), getActivity(), 113);
        }
    }

    @Override
    public void onCenterPaymentSettingLoaded(CenterPaymentSettingResponse paymentSettingResponse) {
        // A null response keeps the previous setting, so an earlier non-null value is never lost.
        if (paymentSettingResponse != null) {
            centerPaymentSetting = paymentSettingResponse;
        } else {
            Timber.e("center payment setting failed");
        }
    }

    @Override
    public void onPaymentInitialized(InitializePaymentResponse initializePayment) {
        // No error means the saved-card charge went through, so the done dialog follows.
        if (initializePayment.getError() == null) {
            showPaymentDone();
        } else {
            AppUtils.showMessage(paymentLytFull, initializePayment.getError().getMessage());
        }
    }

    @Override
    public void onCenterSettingLoaded(GetCenterSettingResponse centerSettingResponse) {
        // autoPayEnabled keeps its last value when the response or its settings are null.
        if (centerSettingResponse != null && centerSettingResponse.getSettings() != null) {
            autoPayEnabled = centerSettingResponse.getSettings().isAutoPayEnabledAtCenter();
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 113: Google Pay result, 108: card saved, 120: web payment, 126: auto-pay screen
        switch (requestCode) {
            case 113:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Card info and shipping address are read but not used.
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        paymentData.getCardInfo();
                        paymentData.getShippingAddress();
                        // Token.fromString parses the tokenization JSON returned by Google Pay.
                        // When it yields null, no payment request is sent and no message is shown.
                        Token token = Token.fromString(paymentData.getPaymentMethodToken().getToken());
                        if (token != null) {
                            processGatewayToken(token.getId());
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        Timber.e("Error paying google pay");
                        AppUtils.showMessage(paymentLytFull, getString(R.string.error_paying_google_pay));
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        Timber.e("Error paying google pay");
                        AppUtils.showMessage(paymentLytFull, getString(R.string.error_paying_google_pay));
                        // The status is read but not used; the user only sees the generic message
                        // above.
                        AutoResolveHelper.getStatusFromIntent(data);
                        break;
                    default:
                        break;

                }
                break;
            case 108:
                if (resultCode == Activity.RESULT_OK && requestCode == 108) {
                    AnalyticsTracker.trackEvent("app-add-cardonfile", new HashMap());
                    // Reloads the saved cards after one is added, so the list shows the new card.
                    presenter.getSavedCards(SessionManager.getInstance().getUserId(), centerId, 8);
                }
                break;
            case 120:
                if (resultCode == Activity.RESULT_OK) {
                    // The web page reports success through RESULT_OK; any other result leaves the
                    // screen as it is.
                    showPaymentDone();
                }
                break;
            case 126: {
                // Navigates whatever result code the auto-pay screen returns.
                openFeedbackOrHome(checkoutModel.getInvoice().getAppointmentGroupId());
            }
            break;
        }
    }

    /**
     * Combines the server token id from the initiate step with the gateway token from Google Pay,
     * plus the same amounts sent earlier, for the presenter to charge.
     */
    private void processGatewayToken(String token) {
        ProcessPaymentRequest processPayment = new ProcessPaymentRequest();
        processPayment.setTokenID(initiatePaymentResponse.getTokenID());
        processPayment.setGatewayToken(token);
        processPayment.setAmount(totalAmount);
        processPayment.setTipAmount(tipAmount);
        presenter.processPayment(invoiceId, processPayment);
    }

    @Override
    @OnClick({R.id.addNewCard, R.id.payButton, R.id.doneButton})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addNewCard:
                // Without a save capability the user sees the stored card-reader error, or a
                // generic message when none was stored.
                if (canSaveCard) {
                    showSaveCardChoice();
                } else {
                    AppUtils.showMessage(paymentLytFull, TextUtils.isEmpty(saveCardError) ? getString(R.string.saving_card_not_allowed_lable) :
                            saveCardError);
                }
                break;
            case R.id.payButton:
                onPayClick();
                break;
            case R.id.doneButton:
                finishPayment();
                break;

        }
    }

    /**
     * Shows the choice dialog only when both options are present. With a single option it goes
     * straight to a web payment that does not save the card.
     */
    private void showSaveCardChoice() {
        String[] items = cardSaveOptions.toArray(new String[0]);
        if (cardSaveOptions != null && cardSaveOptions.size() > 1) {
            AlertDialogHelper.showListDialog(getActivity(), getString(R.string.save_card), getString(R.string.save_card_message), items,
                    new AlertDialogHelper.ListDialogCallback() {
                        @Override
                        public void onItemSelected(int which) {
                            // The choice is mapped by text, so a reordered list still maps
                            // correctly.
                            if (cardSaveOptions.get(which).equalsIgnoreCase("Save Card & Pay")) {
                                startWebPayment(true);
                            } else {
                                startWebPayment(false);
                            }
                        }
                    });
        } else
            startWebPayment(false);

    }

    /**
     * The request reuses buildInitializePaymentRequest, so it carries selectedAccount's id even
     * when paying with a new card. The result returns with request code 120.
     */
    private void startWebPayment(boolean saveCard) {
        Intent payIntent = new Intent(getActivity(), WebViewActivity.class);
        payIntent.putExtra("invoice_id", invoiceId);
        payIntent.putExtra("center_id", centerId);
        payIntent.putExtra("saved_card_only", false);
        InitializePaymentRequest request = buildInitializePaymentRequest();
        if (saveCard) {
            request.getTransactionDetails().setSaveCard(true);
        }
        payIntent.putExtra("payment_data", request);
        startActivityForResult(payIntent, 120);

    }

    private void onPayClick() {
        // Google Pay starts with a server initiate call; a saved card goes through the validations
        // in startPaymentFlow.
        if (googlePaySelected) {
            startInitiatePayment();
        } else {
            startPaymentFlow();
        }
    }

    /**
     * Offers auto-pay only when it is available, not already on for the user and enabled at the
     * center. In that case the user leaves the dialog through its two buttons.
     */
    public void showPaymentDone() {
        AnalyticsTracker.trackEvent("newcma-selfpay-payment-done", new HashMap());
        alertBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.payment_done, null);
        TextView enableAutoPayButton = dialogView.findViewById(R.id.dialog_enable_autopay);
        TextView doneTextView = dialogView.findViewById(R.id.dialog_done);
        RelativeLayout autoPayLayout = dialogView.findViewById(R.id.rl_autopay_dialog);

        alertBuilder.setView(dialogView);
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
        Runnable autoClose = null;
        // Without the offer, the dialog closes itself and finishPayment runs after the delay
        // below.
        if (AppUtils.isAutoPayAvailable() && !AppUtils.isAutoPayEnabled() && autoPayEnabled) {
            autoPayLayout.setVisibility(View.VISIBLE);
            enableAutoPayButton.setOnClickListener(v -> openAutoPay(v));
            doneTextView.setOnClickListener(v -> onDoneClick(v));
        } else {
            autoClose = new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    finishPayment();
                }
            };

        }
        // Dismisses the dialog and finishes after 2000 ms, but only in the no-auto-pay branch,
        // where autoClose is set.
        handler.postDelayed(autoClose, 2000);
    }

    private void openAutoPay(View v) {
        Intent intent = new Intent(getActivity(), AutoPayActivity.class);
        startActivityForResult(intent, 126);
    }

    private void onDoneClick(View v) {
        finishPayment();
    }

    /**
     * Updates the appointment status only when all non-add-on services are completed, then
     * navigates in every case.
     */
    private void finishPayment() {
        if (areAllServicesCompleted()) {
            AppointmentStatusRequest request = new AppointmentStatusRequest();
            request.setStatus(AppointmentStatus.CLOSED.getValue());
            AppUpdateChecker.updateAppointmentStatus(checkoutModel.getInvoice().getId());
        }
        openFeedbackOrHome(checkoutModel.getInvoice().getAppointmentGroupId());
    }

    /**
     * Counts only services whose add-on flag is null or false. Example: three services, one an
     * add-on and two both COMPLETED, gives 2 == 2, so true. A null or empty list returns false. A
     * list made only of add-ons gives 0 == 0, so true.
     */
    private boolean areAllServicesCompleted() {
        if (checkoutModel != null
                && checkoutModel.getInvoice().getInvoiceServices() != null
                && checkoutModel.getInvoice().getInvoiceServices().size() > 0) {
            int finishedCount = 0;
            int totalCount = 0;
            int completedProgress = AppointmentProgress.COMPLETED.getValue();
            for (InvoiceService invoiceService : checkoutModel.getInvoice().getInvoiceServices()) {
                // A null add-on flag counts as not an add-on.
                if ((invoiceService.getAppointmentService().getAddOn() == null) || (invoiceService.getAppointmentService().getAddOn() != null && !invoiceService.getAppointmentService().getAddOn())) {
                    totalCount++;
                    if (invoiceService.getAppointmentService().getProgress() == completedProgress) {
                        finishedCount++;
                    }
                }
            }
            return totalCount == finishedCount;
        }
        return false;
    }


    /**
     * Feedback needs an invoice, all services completed and the invoice's feedback flag; otherwise
     * the app goes home.
     */
    private void openFeedbackOrHome(String appointmentGroupId) {
        if (checkoutModel.getInvoice() != null
                && areAllServicesCompleted()
                && checkoutModel.getInvoice().getCollectFeedback()) {
            Intent feedBackIntent = new Intent(getActivity(), FeedbackActivity.class);
            feedBackIntent.putExtra("appointment_group_id", appointmentGroupId);
            feedBackIntent.putExtra("checkout_model", checkoutModel);
            // Clearing the task removes this payment screen from the back stack; the extras ask
            // feedback to open the main activity and to allow skipping.
            feedBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            feedBackIntent.putExtra("open_main_activity", true);
            feedBackIntent.putExtra("show_feedback_skip", true);
            startActivity(feedBackIntent);
        } else {
            AppUtils.openHome(getActivity());
        }
    }

    /**
     * Checks run in this order: a zero amount, then a missing card or gateway, and only then the
     * payment request.
     */
    private void startPaymentFlow() {
        if (totalAmount == 0) {
            AppUtils.showMessage(paymentLytFull, getActivity().getResources().getString(R.string.please_enter_valid_amount));
        } else if (selectedAccount == null
                || TextUtils.isEmpty(selectedAccount.getId())
                || centerPaymentSetting == null || centerPaymentSetting.getPaymentGateway() == null) {
            AppUtils.showMessage(paymentLytFull, getString(R.string.selcect_payment_mode));
        } else {
            presenter.initializePayment(buildInitializePaymentRequest());
        }
    }

    /**
     * Both the saved-card and web flows use this request: tip and owed amount from updateAmounts,
     * invoice values switched on, and a mobile SALE for the current user.
     */
    private InitializePaymentRequest buildInitializePaymentRequest() {
        InitializePaymentRequest request = new InitializePaymentRequest();
        PaymentDetails paymentDetails = new PaymentDetails();
        paymentDetails.setTipAmount(tipAmount);
        paymentDetails.setTransactionAmount(totalAmount);
        paymentDetails.setUseInvoiceValues(true);
        TransactionDetails transactionDetails = new TransactionDetails();
        transactionDetails.setSource(TransactionSource.MOBILE.getValue());
        transactionDetails.setPaymentaccountID(selectedAccount.getId());
        transactionDetails.setInvoiceId(invoiceId);
        transactionDetails.setTransactionType(TransactionType.SALE.getValue());
        transactionDetails.setUserId(SessionManager.getInstance().getUserId());
        // The application source string embeds the app version.
        transactionDetails.setApplicationSource(String.format(getString(R.string.application_source), AppUtils.getAppVersion(getActivity())));
        request.setTransactionDetails(transactionDetails);
        request.setPaymentDetails(paymentDetails);
        return request;
    }
}
