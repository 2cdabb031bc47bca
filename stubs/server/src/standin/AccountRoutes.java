/*
 * Stand-in for the booking backend: the signed-in guest's profile, loyalty, memberships, auto-pay and
 * the authorizations (amounts due) of a payment account.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static standin.Store.b;
import static standin.Store.s;

class AccountRoutes {

    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register(StandInServer.Router r) {
        r.add("GET", "api/guests/me/loyalty", this::loyalty);
        r.add("GET", "api/guests/{guestId}", this::guestDetails);
        r.add("PUT", "api/guests", this::updateGuest);
        r.add("GET", "api/guests/{guestId}/memberships", this::memberships);
        r.add("GET", "api/autopay", this::autoPay);
        r.add("GET", "api/payment-accounts/{accountId}/authorizations", this::authorizations);
    }

    /** The account of the guest in the path, which must be the signed-in guest ("me" names the signed-in one). */
    private JsonObject ownAccount(StandInServer.Req req, String guestId) {
        String me = store.guestIdFor(req.token());
        if (guestId != null && !guestId.isEmpty() && !guestId.equals("me") && !guestId.equalsIgnoreCase(me)) {
            throw new StandInServer.ApiError(403, "Not allowed to read another guest");
        }
        return store.accountByGuest(me);
    }

    private Object guestDetails(StandInServer.Req req) {
        JsonObject out = new JsonObject();
        out.add("guest", ownAccount(req, req.param("guestId")).getAsJsonObject("guest").deepCopy());
        return out;
    }

    /** Updates the profile fields sent; email must stay unique among accounts. A birthday sent as
     * "yyyy-MM-dd HH:mm:ss" is kept in the form the guest is read in, "yyyy-MM-dd'T'HH:mm". */
    private Object updateGuest(StandInServer.Req req) {
        JsonObject account = ownAccount(req, null);
        JsonObject guest = account.getAsJsonObject("guest");
        JsonObject sent = req.body().getAsJsonObject("guest");
        JsonObject out = new JsonObject();
        if (sent == null) {
            throw new StandInServer.ApiError(400, "guest is required");
        }
        String email = s(sent, "email");
        JsonObject other = email.isEmpty() ? null : store.accountByUserName(email);
        if (other != null && other != account) {
            out.addProperty("success", false);
            out.add("error", Store.errorJson(409, "This email is used by another account"));
            return out;
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : sent.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("memberships")) {
                guest.add(e.getKey(), e.getValue());
            }
        }
        if (!email.isEmpty()) {
            account.addProperty("userName", email);
        }
        String dob = s(guest, "dOB");
        if (dob.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            guest.addProperty("dOB", dob.substring(0, 10) + "T" + dob.substring(11, 16));
        }
        out.addProperty("success", true);
        out.add("guest", guest.deepCopy());
        return out;
    }

    private Object loyalty(StandInServer.Req req) {
        JsonObject account = ownAccount(req, null);
        if (!account.has("loyalty")) {
            throw new StandInServer.ApiError(404, "The guest is not enrolled in the loyalty program");
        }
        JsonObject out = new JsonObject();
        out.add("loyaltySummaryModel", account.getAsJsonObject("loyalty").deepCopy());
        return out;
    }

    private Object memberships(StandInServer.Req req) {
        JsonObject account = ownAccount(req, req.param("guestId"));
        JsonObject out = new JsonObject();
        out.add("memberships", account.has("memberships") ? account.getAsJsonArray("memberships").deepCopy() : new JsonArray());
        return out;
    }

    private Object autoPay(StandInServer.Req req) {
        JsonObject account = store.accountByUserName(req.query("user_name"));
        if (account == null) {
            account = ownAccount(req, null);
        }
        return account.getAsJsonObject("autoPay").deepCopy();
    }

    /** Amounts due on invoices of past visits of the account's owner, to be charged by auto-pay. */
    private Object authorizations(StandInServer.Req req) {
        String me = store.guestIdFor(req.token());
        JsonObject account = store.accountByGuest(me);
        String accountId = req.param("accountId");
        boolean own = false;
        for (JsonObject c : Store.list(account, "cards")) {
            own |= accountId.equalsIgnoreCase(s(c, "id"));
        }
        if (!own) {
            throw new StandInServer.ApiError(404, "Unknown payment account " + accountId);
        }
        JsonArray arr = new JsonArray();
        for (JsonObject inv : store.invoices.values()) {
            JsonObject appt = store.appointment(s(inv, "id"));
            if (me.equals(s(inv.getAsJsonObject("guest"), "id")) && Store.i(inv, "status") == Store.INVOICE_OPEN
                    && !b(appt, "cancelled") && !b(appt, "pending") && Store.i(appt, "status") == Store.SELF_PAY) {
                JsonObject a = new JsonObject();
                a.addProperty("invoiceId", s(inv, "id"));
                a.addProperty("paymentAccountId", accountId);
                a.addProperty("autoPayDue", b(account.getAsJsonObject("autoPay"), "isAutopayEnabled") ? store.due(inv) : 0);
                arr.add(a);
            }
        }
        JsonObject out = new JsonObject();
        out.add("authorizations", arr);
        return out;
    }
}
