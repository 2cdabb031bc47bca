/*
 * Stand-in for the booking backend: checkout and invoices, promo codes, payments recorded against invoices
 * (an invoice closes once paid), cards on file and a plain card-entry page. No card is really charged.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import okhttp3.mockwebserver.MockResponse;

import static standin.Store.b;
import static standin.Store.d;
import static standin.Store.i;
import static standin.Store.list;
import static standin.Store.required;
import static standin.Store.s;

class PaymentRoutes {

    private final Store store;

    PaymentRoutes(Store store) {
        this.store = store;
    }

    void register(StandInServer.Router r) {
        r.add("POST", "api/checkout", this::checkout);
        r.add("GET", "api/invoices/{invoiceId}", req -> invoiceResponse(ownInvoice(req, req.param("invoiceId"))));
        r.add("POST", "api/campaigns/apply", this::applyCampaign);
        r.add("GET", "api/centers/{centerId}/basic-pricing", this::basicPricing);
        r.add("POST", "api/centers/{centerId}/payments", this::addMembershipPayment);
        r.add("POST", "api/payments/remove", this::removePayment);
        r.add("POST", "api/payments/initiate", this::initiate);
        r.add("POST", "api/invoices/{invoiceId}/payments", this::processWalletPayment);
        r.add("POST", "api/payments/initialize", this::initialize);
        r.add("POST", "api/cards", this::saveCard);
        r.add("GET", "api/guests/{guestId}/cards", req -> cards(account(req)));
        r.add("PUT", "api/autopay", this::updateAutoPay);
        r.add("GET", "pay/{invoiceId}", this::cardPage);
        r.add("POST", "pay/{invoiceId}", this::cardPagePay);
        r.add("GET", "pay/{invoiceId}/done", req -> html("<p id='payment-done'>Payment complete</p>"));
    }

    private JsonObject account(StandInServer.Req req) {
        return store.accountByGuest(store.guestIdFor(req.token()));
    }

    private JsonObject ownInvoice(StandInServer.Req req, String invoiceId) {
        String guestId = store.guestIdFor(req.token());
        JsonObject inv = store.invoice(invoiceId);
        if (!guestId.equals(s(inv.getAsJsonObject("guest"), "id"))) {
            throw new StandInServer.ApiError(403, "This invoice belongs to another guest");
        }
        return inv;
    }

    private JsonObject invoiceResponse(JsonObject inv) {
        JsonObject out = new JsonObject();
        out.add("invoice", store.invoiceView(inv));
        return out;
    }

    /** Checkout of an appointment (by invoice or group id): the invoice with what is still due. */
    private Object checkout(StandInServer.Req req) {
        JsonObject body = req.body();
        String id = s(body, "invoiceId").isEmpty() ? required(body, "appointmentGroupId") : s(body, "invoiceId");
        JsonObject inv = ownInvoice(req, s(store.appointment(id), "invoiceId"));
        if (i(inv, "status") == Store.INVOICE_VOID) {
            throw new StandInServer.ApiError(409, "This appointment was cancelled");
        }
        return invoiceResponse(inv);
    }

    /** Applies a seeded promo code to the invoice: the discount lowers its final price. */
    static JsonObject applyPromo(Store store, JsonObject inv, String code) {
        JsonObject promo = null;
        for (JsonObject p : store.promoCodes) {
            if (s(p, "code").equalsIgnoreCase(code.trim())) {
                promo = p;
            }
        }
        if (promo == null) {
            throw new StandInServer.ApiError(400, "The promo code " + code + " is not valid");
        }
        if (!s(inv, "campaignCode").isEmpty()) {
            throw new StandInServer.ApiError(409, "A promo code was already applied to this invoice");
        }
        if (i(inv, "status") != Store.INVOICE_OPEN) {
            throw new StandInServer.ApiError(409, "This invoice is closed");
        }
        JsonObject price = inv.getAsJsonObject("price");
        double discount = Math.round(d(price, "sales") * d(promo, "percentOff")) / 100.0 + d(promo, "amountOff");
        discount = Math.min(discount, d(price, "sales"));
        price.addProperty("discount", discount);
        price.addProperty("final", d(price, "sales") - discount);
        inv.addProperty("campaignCode", s(promo, "code"));
        return promo;
    }

    private Object applyCampaign(StandInServer.Req req) {
        JsonObject body = req.body();
        JsonObject inv = ownInvoice(req, required(body, "invoiceId"));
        String code = s(body, "campaignCode").isEmpty() ? required(body, "promoCode") : s(body, "campaignCode");
        JsonObject promo;
        try {
            promo = applyPromo(store, inv, code);
        } catch (StandInServer.ApiError e) {
            // a code that does not apply is answered in the body, as the app's response models carry it
            JsonObject out = invoiceResponse(inv);
            out.addProperty("success", false);
            out.add("error", Store.errorJson(e.statusCode, e.getMessage()));
            return out;
        }
        JsonObject out = invoiceResponse(inv);
        out.addProperty("success", true);
        out.addProperty("description", s(promo, "description"));
        out.addProperty("discount", d(inv.getAsJsonObject("price"), "discount"));
        return out;
    }

    private Object basicPricing(StandInServer.Req req) {
        JsonObject center = store.center(req.param("centerId"));
        JsonArray prices = new JsonArray();
        for (JsonObject sv : store.services) {
            JsonObject p = new JsonObject();
            p.addProperty("serviceId", s(sv, "id"));
            p.addProperty("name", s(sv, "name"));
            p.addProperty("sales", d(sv.getAsJsonObject("price"), "sales"));
            prices.add(p);
        }
        JsonObject out = new JsonObject();
        out.addProperty("centerId", s(center, "id"));
        out.add("prices", prices);
        return out;
    }

    /** Pays (part of) an invoice with a membership credit of the guest. */
    private Object addMembershipPayment(StandInServer.Req req) {
        store.center(req.param("centerId"));
        JsonObject body = req.body();
        JsonObject inv = ownInvoice(req, required(body, "invoiceId"));
        JsonObject membership = Store.byId(list(account(req), "memberships"), required(body, "membershipId"));
        if (membership == null || i(membership, "remainingServices") <= 0) {
            throw new StandInServer.ApiError(409, "The membership has no service left to redeem");
        }
        double amount = body.has("amount") ? d(body, "amount") : store.due(inv);
        JsonObject payment = store.recordPayment(inv, Math.min(amount, store.due(inv)), 0, "membership", s(membership, "id"));
        membership.addProperty("remainingServices", i(membership, "remainingServices") - 1);
        JsonObject out = invoiceResponse(inv);
        out.addProperty("success", true);
        out.add("payment", payment);
        return out;
    }

    /** Removes a payment from an open invoice; a redeemed membership gets its credit back. */
    private Object removePayment(StandInServer.Req req) {
        JsonObject body = req.body();
        JsonObject inv = ownInvoice(req, required(body, "invoiceId"));
        String paymentId = required(body, "paymentId");
        JsonObject out = new JsonObject();
        if (i(inv, "status") != Store.INVOICE_OPEN) {
            out.add("error", Store.errorJson(409, "A payment of a closed invoice cannot be removed"));
            return out;
        }
        for (Iterator<JsonElement> it = inv.getAsJsonArray("payments").iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            if (paymentId.equals(s(p, "id"))) {
                it.remove();
                JsonObject m = Store.byId(list(account(req), "memberships"), s(p, "paymentAccountId"));
                if ("membership".equals(s(p, "source")) && m != null) {
                    m.addProperty("remainingServices", i(m, "remainingServices") + 1);
                }
                out.addProperty("success", true);
                out.add("invoice", store.invoiceView(inv));
                return out;
            }
        }
        out.add("error", Store.errorJson(404, "Unknown payment " + paymentId));
        return out;
    }

    /** Starts a wallet payment: a token the app sends back with the wallet's gateway token. */
    private Object initiate(StandInServer.Req req) {
        JsonObject body = req.body();
        JsonObject inv = ownInvoice(req, required(body, "invoiceId"));
        JsonObject intent = body.deepCopy();
        String token = "pi_" + Store.newId().replace("-", "");
        intent.addProperty("tokenID", token);
        intent.addProperty("invoiceId", s(inv, "id"));
        store.paymentIntents.put(token, intent);
        JsonObject out = new JsonObject();
        out.addProperty("tokenID", token);
        out.addProperty("amount", d(body, "amount"));
        return out;
    }

    private Object processWalletPayment(StandInServer.Req req) {
        JsonObject body = req.body();
        JsonObject inv = ownInvoice(req, req.param("invoiceId"));
        JsonObject intent = store.paymentIntents.remove(s(body, "tokenID"));
        if (intent == null || !s(intent, "invoiceId").equals(s(inv, "id"))) {
            throw new StandInServer.ApiError(400, "The payment was not started for this invoice");
        }
        required(body, "gatewayToken");
        JsonObject payment = store.recordPayment(inv, d(body, "amount"), d(body, "tipAmount"), "wallet", s(body, "gatewayToken"));
        JsonObject out = invoiceResponse(inv);
        out.addProperty("success", true);
        out.add("payment", payment);
        return out;
    }

    /** Pays an invoice with a card on file (the charge is only recorded). */
    private Object initialize(StandInServer.Req req) {
        JsonObject body = req.body();
        JsonObject tx = body.getAsJsonObject("transactionDetails");
        JsonObject details = body.getAsJsonObject("paymentDetails");
        if (tx == null || details == null) {
            throw new StandInServer.ApiError(400, "transactionDetails and paymentDetails are required");
        }
        JsonObject inv = ownInvoice(req, required(tx, "invoiceId"));
        String cardId = required(tx, "paymentaccountID");
        JsonObject out = new JsonObject();
        if (Store.byId(list(account(req), "cards"), cardId) == null) {
            out.add("error", Store.errorJson(404, "The selected card is not on file"));
            return out;
        }
        double tip = d(details, "tipAmount");
        double amount = b(details, "useInvoiceValues") && d(details, "transactionAmount") <= 0
                ? store.due(inv) + tip : d(details, "transactionAmount");
        JsonObject payment = store.recordPayment(inv, amount, tip, "card_on_file", cardId);
        out.addProperty("success", true);
        out.add("payment", payment);
        out.add("invoice", store.invoiceView(inv));
        return out;
    }

    private static JsonObject newCard(String token) {
        String digits = token.replaceAll("[^0-9]", "");
        JsonObject card = new JsonObject();
        card.addProperty("id", Store.newId());
        card.addProperty("cardType", token.toLowerCase().contains("master") ? "MasterCard" : "Visa");
        card.addProperty("lastFour", digits.length() >= 4 ? digits.substring(digits.length() - 4) : "4242");
        card.addProperty("isDefault", false);
        return card;
    }

    private Object saveCard(StandInServer.Req req) {
        JsonObject account = account(req);
        String token = req.form("token");
        if (token == null || token.isEmpty()) {
            throw new StandInServer.ApiError(400, "token is required");
        }
        if (!account.has("cards")) {
            account.add("cards", new JsonArray());
        }
        account.getAsJsonArray("cards").add(newCard(token));
        return cards(account);
    }

    /** Turns auto-pay on (with one of the guest's cards on file) or off. */
    private Object updateAutoPay(StandInServer.Req req) {
        JsonObject account = account(req);
        boolean enabled = "true".equals(req.form("isAutopayEnabled"));
        String cardId = String.valueOf(req.form("preferedPaymentAccount"));
        if (enabled && Store.byId(list(account, "cards"), cardId) == null) {
            throw new StandInServer.ApiError(404, "The selected card is not on file");
        }
        JsonObject autoPay = account.getAsJsonObject("autoPay");
        autoPay.addProperty("isAutopayEnabled", enabled);
        autoPay.addProperty("preferedPaymentAccount", enabled ? cardId : "");
        return autoPay.deepCopy();
    }

    private static Object cards(JsonObject account) {
        JsonObject out = new JsonObject();
        out.add("creditCardsOnFile", account.has("cards") ? account.getAsJsonArray("cards").deepCopy() : new JsonArray());
        return out;
    }

    // ---- card-entry page for a new card (the app's web view); its form posts back here

    private static MockResponse html(String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + body + "</body></html>");
    }

    /** The page the app opens with ?center_id=&amount=&tipAmount=&saveCard=; its form posts back to the same address. */
    private Object cardPage(StandInServer.Req req) {
        JsonObject inv = store.invoice(req.param("invoiceId"));
        JsonObject center = store.center(req.query("center_id"));
        String amount = req.query("amount") == null ? String.valueOf(store.due(inv)) : req.query("amount");
        return html("<h3>" + s(center, "name") + " - Invoice " + s(inv, "invoiceNumber") + "</h3><p>Amount: " + amount + "</p>"
                + "<form method='post'><input name='cardNumber' placeholder='Card number'/>"
                + "<input name='amount' value='" + amount + "'/>"
                + "<input type='hidden' name='tipAmount' value='" + (req.query("tipAmount") == null ? 0 : req.query("tipAmount")) + "'/>"
                + "<label><input type='checkbox' name='saveCard' value='true'"
                + ("true".equals(req.query("saveCard")) ? " checked" : "") + "/>Save card</label>"
                + "<button type='submit'>Pay</button></form>");
    }

    /** A field of the page's whole form; for a post of the card number alone, the page address's query value. */
    private static String field(StandInServer.Req req, String name) {
        return req.form("amount") != null ? req.form(name) : req.query(name);
    }

    private Object cardPagePay(StandInServer.Req req) {
        JsonObject inv = store.invoice(req.param("invoiceId"));
        String number = String.valueOf(req.form("cardNumber")).replaceAll("[^0-9]", "");
        if (number.length() < 12) {
            return html("<p>Please enter a valid card number.</p>");
        }
        String amount = field(req, "amount");
        String tip = field(req, "tipAmount");
        store.recordPayment(inv, amount == null || amount.isEmpty() ? store.due(inv) : Double.parseDouble(amount),
                tip == null ? 0 : Double.parseDouble(tip), "card_entry", null);
        if ("true".equals(field(req, "saveCard"))) {
            JsonObject account = store.accountByGuest(s(inv.getAsJsonObject("guest"), "id"));
            if (!account.has("cards")) {
                account.add("cards", new JsonArray());
            }
            account.getAsJsonArray("cards").add(newCard(number));
        }
        return new MockResponse().setResponseCode(303).setHeader("Location", "/pay/" + s(inv, "id") + "/done");
    }
}
