/*
 * Lets the customer choose a saved card and turn auto-pay on. onCreate shows the current status,
 * wires the enable button and loads the saved cards. The adapter reports a tap through
 * onCardSelected, which only stores the card, and enableAutoPay sends that card to the server. Any
 * failure leaves the screen open with a message, and onDestroy unsubscribes every request held in
 * the one CompositeSubscription.
 */
package com.cytevik.customer.screen.autopay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.appointment.CreditCardFileResponse;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.models.payment.PaymentAccount;
import com.cytevik.customer.screen.payment.PaymentSavedCCAdapter;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Auto-pay: the customer picks a card on file and turns auto-pay on; the session then holds the
 * new auto-pay state and the screen closes with RESULT_OK (started for 126 after paying, 127 from
 * the profile).
 */
public class AutoPayActivity extends BaseActivity implements PaymentSavedCCAdapter.SavedCardSelectionListener {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * This stays null until the customer taps a card, and enableAutoPay refuses to run while it is
     * null.
     */
    private PaymentAccount selectedCard;
    private View root;
    private RecyclerView cardsRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autopay);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.autopay_title);
        // This root view anchors every message this screen shows.
        root = findViewById(R.id.autopay_root);
        ((TextView) findViewById(R.id.autopay_status)).setText(AppUtils.isAutoPayEnabled() && AppUtils.isAutoPayOn()
                ? R.string.autopay_status_on : R.string.autopay_status_off);
        cardsRv = findViewById(R.id.autopay_cards_rv);
        cardsRv.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.autopay_enable_btn).setOnClickListener(v -> enableAutoPay());
        loadCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    private void loadCards() {
        showProgress(true);
        // The user and the current center come from the session; the last argument is passed as it
        // stands.
        subscriptions.add(ApiManager.getInstance().getSavedCards(SessionManager.getInstance().getUserId(),
                SessionManager.getInstance().getCurrentCenterId(), 8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CreditCardFileResponse>() {
                    @Override
                    protected void onSuccess(CreditCardFileResponse response) {
                        showProgress(false);
                        // A null card list becomes an empty one so the adapter always gets a list;
                        // each success sets a new adapter.
                        cardsRv.setAdapter(new PaymentSavedCCAdapter(response.getCreditCardsOnFile() == null
                                ? new ArrayList<PaymentAccount>() : response.getCreditCardsOnFile(), AutoPayActivity.this));
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        showProgress(false);
                        // On failure no adapter is set, so no cards are listed.
                        AppUtils.showMessage(root, e.getMessage());
                    }
                }));
    }

    @Override
    public void onCardSelected(PaymentAccount creditCard) {
        selectedCard = creditCard;
    }

    private void enableAutoPay() {
        // Tapping enable with no card selected only shows a prompt and sends nothing.
        if (selectedCard == null) {
            AppUtils.showMessage(root, getString(R.string.autopay_select_card));
            return;
        }
        showProgress(true);
        subscriptions.add(ApiManager.getInstance().updateAutoPay(selectedCard.getId(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AutoPayGetResponse>() {
                    @Override
                    protected void onSuccess(AutoPayGetResponse response) {
                        showProgress(false);
                        // The response is stored before setResult and finish, so the session
                        // already holds the server's answer when the caller gets RESULT_OK.
                        SessionManager.getInstance().setAutoPayResponse(response);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        showProgress(false);
                        AppUtils.showMessage(root, e.getMessage());
                    }
                }));
    }
}
