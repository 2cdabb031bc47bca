/*
 * Tests that run the checkout, tips and payment screens against StandInServer's store, which setUp
 * signs into through splash and whose self-pay invoice the tests read and edit as a JsonObject.
 * checkout() starts CheckoutActivity with the extras the appointments list would pass, tips()
 * continues to PaymentTipsActivity, and payment() picks no tip and follows to PaymentActivity.
 * Screens started for a result are run on their own and their result is handed back with
 * returnResult. Assertions read both the screens' text and the store's invoice, payments, cards
 * and auto pay. PaymentsClient's static test hooks set wallet readiness and the wallet token, and
 * tearDown resets them.
 */
package com.cytevik.customer.screen.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonObject;
import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.common.CircleviewCustomTip;
import com.cytevik.customer.screen.appointmentbooked.AllAppointmentsActivity;
import com.cytevik.customer.screen.autopay.AutoPayActivity;
import com.cytevik.customer.screen.checkout.CheckoutActivity;
import com.cytevik.customer.screen.feedback.FeedbackActivity;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.screen.splash.SplashActivity;
import com.cytevik.customer.screen.tips.PaymentTipsActivity;
import com.cytevik.customer.screen.webview.WebViewActivity;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.renewal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout, tips and payment of the seeded past self-pay visit (Deep Tissue Massage, $110), reached
 * as the past appointments list opens it for a signed-in guest.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String GUEST_ID = "6f1c2a8e-3b4d-4e5f-9a01-000000000091";
    private StandInServer server;
    private Store store;
    /**
     * Invoice of the seeded self-pay appointment; payments and status are read from it after each
     * payment.
     */
    private JsonObject invoice;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(18080);
        store = server.store();
        // Keeps the last self-pay match; with no match invoice stays null and every test fails on
        // it.
        for (JsonObject a : store.appointments) {
            if (a.get("status").getAsInt() == Store.SELF_PAY) {
                invoice = store.invoice(a.get("invoiceId").getAsString());
            }
        }
        // Signs in through splash so the center settings are loaded before any payment screen
        // starts.
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        // The hooks are static, so they are reset to keep one test's wallet state from reaching
        // the next.
        PaymentsClient.setReadyToPayForTest(false);
        PaymentsClient.setPaymentTokenForTest(null);
        server.shutdown();
    }

    /** A saved session: splash refreshes it and loads the center settings, then home. */
    private void signIn() {
        // The token is saved before splash starts, because splash restores the session from it.
        Preferences.putString("access_token", store.issueToken(GUEST_ID).get("access_token").getAsString());
        ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Lays the list out up to 4000 pixels high so its rows are bound; findViewByPosition
        // returns null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void click(View view) {
        view.performClick();
        ScreenDriver.settle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checkout as the past appointments list opens it (its pay button). */
    private Activity checkout() {
        JsonObject appointment = store.appointment(invoice.get("id").getAsString());
        // The extras are the invoice id, the appointment group id and the start time of the first
        // service, passed as invoice_date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("invoice_id", invoice.get("id").getAsString())
                .putExtra("appointment_group_id", appointment.get("appointmentGroupId").getAsString())
                .putExtra("invoice_date", appointment.getAsJsonArray("appointmentServices").get(0).getAsJsonObject()
                        .get("startTimeInCenter").getAsString());
        return ScreenDriver.start(CheckoutActivity.class, intent);
    }

    private void applyPromo(Activity checkout, String code) {
        ((EditText) checkout.findViewById(R.id.checkout_promo)).setText(code);
        click(checkout, R.id.checkout_apply_promo);
    }

    private Activity tips(Activity checkout) {
        click(checkout, R.id.checkout_continue);
        return ScreenDriver.follow(checkout);
    }

    private Activity payment() {
        Activity tips = tips(checkout());
        click(tips, R.id.notip_btn);
        return ScreenDriver.follow(tips);
    }

    private static void numPad(Activity tips, String keys) {
        ViewGroup pad = tips.findViewById(R.id.num);
        // For each character the whole pad is scanned and every key whose label equals it is
        // clicked; a character with no key is skipped.
        for (char key : keys.toCharArray()) {
            for (int r = 0; r < pad.getChildCount(); r++) {
                ViewGroup line = (ViewGroup) pad.getChildAt(r);
                for (int k = 0; k < line.getChildCount(); k++) {
                    if (((TextView) line.getChildAt(k)).getText().toString().equals(String.valueOf(key))) {
                        click(line.getChildAt(k));
                    }
                }
            }
        }
    }

    private JsonObject lastPayment() {
        // The newest payment on the invoice; this throws if nothing has been paid.
        return invoice.getAsJsonArray("payments").get(invoice.getAsJsonArray("payments").size() - 1).getAsJsonObject();
    }

    private Activity payWithSavedCard() {
        Activity payment = payment();
        click(row(payment, R.id.savedcc_rv, 0));
        click(payment, R.id.payButton);
        return payment;
    }

    private static Dialog doneDialog() {
        // The latest dialog has to be showing; the caller uses it to tap a button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The activity result of one started for result, handed back to the activity that started it. */
    private static void returnResult(Activity from, Intent started, Activity done) {
        shadowOf(from).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        ScreenDriver.settle();
    }

    /** A rotation recreates the tips and the payment screens; each keeps its one page. */
    @Test
    public void recreatedTipsAndPaymentScreensKeepOnePage() {
        Activity checkout = checkout();
        click(checkout, R.id.checkout_continue);
        // recreate mimics a rotation; a count of one fragment shows that the page was not added a
        // second time.
        PaymentTipsActivity tips = Robolectric.buildActivity(PaymentTipsActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().recreate().get();
        ScreenDriver.settle();
        assertEquals(1, tips.getSupportFragmentManager().getFragments().size());

        click(tips, R.id.notip_btn);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(tips).getNextStartedActivity()).setup().recreate().get();
        ScreenDriver.settle();
        assertEquals(1, payment.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void checkoutShowsTheInvoiceAndAppliesOrRefusesAPromoCode() {
        Activity checkout = checkout();
        // The seeded invoice is one $110 service with nothing taken off.
        assertTrue(ScreenDriver.texts(checkout).containsAll(Arrays.asList("Deep Tissue Massage", "$110.00", "Total: $110.00")));

        applyPromo(checkout, "NOPE");
        assertTrue(ScreenDriver.texts(checkout).contains("The promo code NOPE is not valid"));
        // A refused code leaves no campaign code on the invoice.
        assertEquals("", invoice.get("campaignCode") == null ? "" : invoice.get("campaignCode").getAsString());

        applyPromo(checkout, "welcome10");
        // welcome10 takes 10%: $11.00 off $110 leaves $99.00, and the code is accepted in lower
        // case.
        assertEquals("Discount: -$11.00", text(checkout, R.id.checkout_discount));
        assertEquals("Total: $99.00", text(checkout, R.id.checkout_total));

        Activity tips = tips(checkout);
        assertTrue(tips instanceof PaymentTipsActivity);
        assertEquals(invoice.get("invoiceNumber").getAsString(), tips.getIntent().getStringExtra("invoice_number"));
    }

    @Test
    public void tipsFromSuggestionsOrTheNumPadGoOnToPayment() {
        Activity tips = tips(checkout());
        // center settings: 15 %, 20 %, a fixed $10
        assertTrue(ScreenDriver.texts(tips).containsAll(Arrays.asList("15%", "$16.50", "20%", "$22.00", "$10.00")));
        // 15% of $110 is $16.50, shown without the dollar sign in the tip field.
        click(tips, R.id.customtipview_one);
        assertEquals("16.50", text(tips, R.id.paytip_edt));
        click(tips, R.id.customtipview_three);
        assertEquals("10.00", text(tips, R.id.paytip_edt));

        click(tips, R.id.custom_tip_btn);
        numPad(tips, "7.5");
        assertEquals("7.5", text(tips, R.id.paytip_edt));
        numPad(tips, "\u232B\u232B\u232B18%");
        assertEquals("19.80", text(tips, R.id.paytip_edt));

        click(tips, R.id.doneBtn);
        Activity payment = ScreenDriver.follow(tips);
        // The tip travels as a double extra, and the amount shown is $110 + $19.80 = $129.80.
        assertEquals(19.8, payment.getIntent().getDoubleExtra("tips", 0), 0.001);
        assertEquals("129.80", text(payment, R.id.payment_invoice_amount));
    }

    @Test
    public void aTipNotAboveTheInvoicesTipIsRefused() {
        // Gives the invoice an existing tip of 20.
        invoice.getAsJsonObject("price").addProperty("tip", 20.0);
        Activity tips = tips(checkout());
        // The 15% suggestion is $16.50, which is not above 20, so it is refused and no screen
        // starts.
        click(tips, R.id.customtipview_one);
        click(tips, R.id.doneBtn);
        assertTrue(ScreenDriver.texts(tips).contains("This invoice already has a tip of 20.0. Please choose a larger tip."));
        assertNull(shadowOf(tips).getNextStartedActivity());

        click(tips, R.id.custom_tip_btn);
        numPad(tips, "25");
        click(tips, R.id.doneBtn);
        // the tip already on the invoice is charged with the 5 added
        assertEquals("135.00", text(ScreenDriver.follow(tips), R.id.payment_invoice_amount));
    }

    @Test
    public void aFixedSuggestionKeepsItsAmountAndTappingTheTipClearsTheChoice() {
        // Edits the seeded center settings; signIn runs splash again so that the new tip settings
        // are loaded.
        JsonObject tipSettings = store.seed.getAsJsonObject("centerSettings").getAsJsonObject("settings").getAsJsonObject("TipSettings");
        tipSettings.getAsJsonObject("SuggestedTip1").addProperty("IsPercent", false);
        tipSettings.getAsJsonObject("SuggestedTip1").addProperty("Amount", 5);
        tipSettings.getAsJsonObject("SuggestedTip3").addProperty("IsPercent", true);
        signIn();
        Activity tips = tips(checkout());
        click(tips, R.id.customtipview_one);
        assertEquals("5.00", text(tips, R.id.paytip_edt));
        // The third suggestion's amount now counts as a percent: 10% of $110 is $11.00.
        assertEquals("$11.00", ((CircleviewCustomTip) tips.findViewById(R.id.customtipview_three)).getTxtValue().getText().toString());

        View field = tips.findViewById(R.id.paytip_edt);
        // A down and up touch on the tip field, as a tap would send.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        ScreenDriver.settle();
        // Tapping the field clears the selection of the first suggestion.
        assertFalse(((CircleviewCustomTip) tips.findViewById(R.id.customtipview_one)).getFillCircleTipLyt().isSelected());
    }

    @Test
    public void savedCardPaymentIsRecordedThenFeedback() {
        Activity payment = payment();
        assertEquals("Invoice #" + invoice.get("invoiceNumber").getAsString(), text(payment, R.id.payment_invoice_tv));
        assertEquals("110.00", text(payment, R.id.payment_invoice_amount));
        assertTrue(ScreenDriver.texts(payment).contains("Visa ending in 4242"));
        // The wallet button stays hidden while PaymentsClient does not report it is ready to pay.
        assertEquals(View.GONE, payment.findViewById(R.id.pay_google).getVisibility());

        click(row(payment, R.id.savedcc_rv, 0));
        click(payment, R.id.payButton);
        // The saved card is charged the full $110 and recorded as card_on_file.
        assertEquals("card_on_file", lastPayment().get("source").getAsString());
        assertEquals(110.0, lastPayment().get("amount").getAsDouble(), 0.001);
        assertEquals(Store.INVOICE_CLOSED, invoice.get("status").getAsInt());

        click(doneDialog().findViewById(R.id.dialog_done));
        assertTrue(ScreenDriver.follow(payment) instanceof FeedbackActivity);
        // Done leads to feedback, and the paid visit's appointment is closed.
        assertEquals(Store.CLOSED, store.appointment(invoice.get("id").getAsString()).get("status").getAsInt());
    }

    @Test
    public void newCardOnTheCardEntryPageIsChargedAndSaved() throws Exception {
        Activity payment = payment();
        click(payment, R.id.addNewCard);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ScreenDriver.settle();
        Intent started = shadowOf(payment).getNextStartedActivityForResult().intent;
        Activity web = ScreenDriver.start(WebViewActivity.class, started);

        WebView webView = web.findViewById(R.id.payment_webview);
        ShadowWebView page = shadowOf(webView);
        // OkHttp plays the browser, since Robolectric's WebView only records the loaded URL; the
        // page fetched names the center.
        OkHttpClient browser = new OkHttpClient();
        try (Response shown = browser.newCall(new Request.Builder().url(page.getLastLoadedUrl()).build()).execute()) {
            assertTrue(shown.body().string().contains("Cytevik Spa Downtown"));
        }
        String finalUrl;
        try (Response sent = browser.newCall(new Request.Builder().url(page.getLastLoadedUrl())
                .post(new FormBody.Builder().add("cardNumber", "5555 4444 3333 1111").build()).build()).execute()) {
            // The URL of the request that produced the final response, after any redirects of the
            // form post; it is passed to onPageFinished so the screen sees where the card form
            // ended.
            finalUrl = sent.request().url().toString();
        }
        page.getWebViewClient().onPageFinished(webView, finalUrl);
        assertTrue(web.isFinishing());

        returnResult(payment, started, web);
        assertEquals("card_entry", lastPayment().get("source").getAsString());
        assertEquals(Store.INVOICE_CLOSED, invoice.get("status").getAsInt());
        // The new card is kept as the guest's second card.
        assertEquals("1111", store.accountByGuest(GUEST_ID).getAsJsonArray("cards").get(1).getAsJsonObject().get("lastFour").getAsString());
        doneDialog();
    }

    @Test
    public void aTotalOfZeroOnlyOffersDone() {
        JsonObject free = new JsonObject();
        free.addProperty("code", "FREEVISIT");
        // A 100% promo makes the total zero.
        free.addProperty("percentOff", 100);
        store.promoCodes.add(free);
        Activity checkout = checkout();
        applyPromo(checkout, "FREEVISIT");
        Activity tips = tips(checkout);
        click(tips, R.id.notip_btn);
        Activity payment = ScreenDriver.follow(tips);

        assertEquals(View.GONE, payment.findViewById(R.id.add_card_lyt).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.payment_types_lyt).getVisibility());
        assertEquals("Proceed to feedback", text(payment, R.id.doneButton));
        click(payment, R.id.doneButton);
        assertTrue(ScreenDriver.follow(payment) instanceof FeedbackActivity);
        // No payment is recorded for a zero total.
        assertEquals(0, invoice.getAsJsonArray("payments").size());
        // The appointment no longer offers Pay now in the list.
        assertFalse(ScreenDriver.texts(ScreenDriver.start(AllAppointmentsActivity.class, null)).contains("Pay now"));
    }

    @Test
    public void afterPayingTheAutoPayOfferTurnsAutoPayOn() {
        Activity payment = payWithSavedCard();
        click(doneDialog().findViewById(R.id.dialog_enable_autopay));
        Intent started = shadowOf(payment).getNextStartedActivityForResult().intent;
        Activity autoPay = ScreenDriver.start(AutoPayActivity.class, started);
        assertEquals("Auto-pay is off.", text(autoPay, R.id.autopay_status));

        click(autoPay, R.id.autopay_enable_btn);
        // Enabling without a chosen card is refused with a message.
        assertTrue(ScreenDriver.texts(autoPay).contains("Please select a card."));
        click(row(autoPay, R.id.autopay_cards_rv, 0));
        click(autoPay, R.id.autopay_enable_btn);
        JsonObject stored = store.accountByGuest(GUEST_ID).getAsJsonObject("autoPay");
        assertTrue(stored.get("isAutopayEnabled").getAsBoolean());
        // The first card row is saved as the preferred auto pay account.
        assertEquals("6f1c2a8e-3b4d-4e5f-9a01-000000000081", stored.get("preferedPaymentAccount").getAsString());
        assertTrue(autoPay.isFinishing());

        returnResult(payment, started, autoPay);
        assertTrue(ScreenDriver.follow(payment) instanceof FeedbackActivity);
    }

    @Test
    public void googlePayWhenReadyPaysWithTheWalletTokenThenHome() {
        PaymentsClient.setReadyToPayForTest(true);
        // Wallet token handed to the payment screen; its id is recorded as the paymentAccountId.
        PaymentsClient.setPaymentTokenForTest("{\"id\":\"tok_standin_visa\",\"object\":\"token\",\"created\":1700000000,"
                + "\"livemode\":false,\"type\":\"card\",\"used\":false,\"card\":{\"id\":\"card_1\",\"object\":\"card\","
                + "\"brand\":\"Visa\",\"last4\":\"4242\",\"exp_month\":12,\"exp_year\":2030}}");
        // no auto-pay offer here, and the visit is not finished: the done dialog closes itself, then home
        store.center(invoice.get("centerId").getAsString()).addProperty("autoPayEnabled", false);
        store.appointment(invoice.get("id").getAsString()).getAsJsonArray("appointmentServices").get(0).getAsJsonObject()
                .addProperty("progress", 0);
        Activity payment = payment();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.pay_google).getVisibility());

        click(payment, R.id.pay_google);
        click(payment, R.id.payButton);
        assertEquals("wallet", lastPayment().get("source").getAsString());
        assertEquals("tok_standin_visa", lastPayment().get("paymentAccountId").getAsString());
        assertEquals(Store.INVOICE_CLOSED, invoice.get("status").getAsInt());
        assertEquals(View.GONE, doneDialog().findViewById(R.id.rl_autopay_dialog).getVisibility());
        // Moves the main looper on by two seconds so the dialog's delayed close and the move to
        // home can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ScreenDriver.follow(payment) instanceof HomeActivity);
    }

    @Test
    public void addingACardWhereCardPaymentsAreNotSetUpIsRefused() {
        // Card readers are turned off for the invoice's center.
        store.center(invoice.get("centerId").getAsString()).addProperty("cardReadersEnabled", false);
        Activity payment = payment();
        click(payment, R.id.addNewCard);
        assertTrue(ScreenDriver.texts(payment).contains("Card payments are not set up at this center yet. Please contact our support team."));
        // No screen is started and no payment is recorded.
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(0, invoice.getAsJsonArray("payments").size());
    }
}
