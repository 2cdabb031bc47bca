/*
 * Stand-in for the booking backend: sign-in (OAuth-style token endpoint), app update check, OTP, guest
 * registration and passwords. Sign-in checks the seeded accounts; an OTP is printed to the log in place of an SMS.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Random;

import static standin.Store.required;
import static standin.Store.s;

class AuthRoutes {

    private final Store store;
    private final Random random = new Random();

    AuthRoutes(Store store) {
        this.store = store;
    }

    void register(StandInServer.Router r) {
        r.add("POST", "connect/token", this::token);
        r.add("GET", "api/app/update-check", this::updateCheck);
        r.add("POST", "api/otp/send", this::sendOtp);
        r.add("POST", "api/otp/verify", this::verifyOtp);
        r.add("POST", "api/guests", this::registerGuest);
        r.add("GET", "api/guests/check-username", this::checkUserName);
        r.add("POST", "api/guests/forgot-password", this::forgotPassword);
        r.add("POST", "api/guests/change-password", this::changePassword);
    }

    private Object token(StandInServer.Req req) {
        checkClient(req.form("client_id"), req.form("client_secret"));
        String grant = String.valueOf(req.form("grant_type"));
        if (grant.equals("password")) {
            JsonObject account = store.accountByUserName(req.form("username"));
            if (account == null || !s(account, "password").equals(req.form("password"))) {
                throw new StandInServer.ApiError(400, "The user name or password is incorrect");
            }
            return store.issueToken(s(account.getAsJsonObject("guest"), "id"));
        }
        if (grant.equals("refresh_token")) {
            String old = req.form("refresh_token");
            String guestId = old == null ? null : store.tokens.remove(old);
            if (guestId == null) {
                throw new StandInServer.ApiError(400, "The session has expired, please sign in again");
            }
            return store.issueToken(guestId);
        }
        throw new StandInServer.ApiError(400, "Unsupported grant type " + grant);
    }

    private void checkClient(String clientId, String secret) {
        for (JsonObject c : store.clients) {
            if (s(c, "clientId").equals(clientId)) {
                if (secret != null && !secret.isEmpty() && !s(c, "clientSecret").equals(secret)) {
                    throw new StandInServer.ApiError(401, "Invalid client secret");
                }
                return;
            }
        }
        throw new StandInServer.ApiError(401, "Unknown client " + clientId);
    }

    private Object updateCheck(StandInServer.Req req) {
        JsonObject update = store.seed.getAsJsonObject("appUpdate");
        String version = req.query("app_version");
        boolean force = version != null && compareVersions(version, s(update, "minimumVersion")) < 0;
        JsonObject out = new JsonObject();
        out.addProperty("appForceUpdate", force);
        out.addProperty("appUpdateMessage", force ? s(update, "forceUpdateMessage") : "");
        out.addProperty("latestVersion", s(update, "latestVersion"));
        return out;
    }

    /** Compares dotted versions part by part as numbers; missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+"), y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** The user name an OTP is sent to. */
    private static String otpKey(JsonObject body) {
        return required(body, "userName").trim().toLowerCase();
    }

    private Object sendOtp(StandInServer.Req req) {
        String key = otpKey(req.body());
        String code = String.format("%06d", random.nextInt(1000000));
        store.otps.put(key, code);
        System.out.println("[stand-in] OTP for " + key + ": " + code);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "A verification code was sent to " + key);
        return out;
    }

    private Object verifyOtp(StandInServer.Req req) {
        JsonObject body = req.body();
        String key = otpKey(body);
        String code = store.otps.get(key);
        if (code == null || !code.equals(s(body, "otp").trim())) {
            throw new StandInServer.ApiError(400, "The verification code is not valid");
        }
        store.otps.remove(key);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("verified", true);
        JsonObject account = store.accountByUserName(key);
        if (account != null) {
            out.addProperty("guestId", s(account.getAsJsonObject("guest"), "id"));
            out.add("login", store.issueToken(s(account.getAsJsonObject("guest"), "id")));
        }
        return out;
    }

    private Object registerGuest(StandInServer.Req req) {
        JsonObject body = req.body();
        String email = required(body, "email").trim();
        String password = required(body, "password");
        if (store.accountByUserName(email) != null) {
            throw new StandInServer.ApiError(409, "An account with this email already exists");
        }
        JsonObject guest = new JsonObject();
        guest.addProperty("id", Store.newId());
        guest.addProperty("guestFName", required(body, "firstName"));
        guest.addProperty("guestLName", s(body, "lastName"));
        guest.addProperty("email", email);
        JsonObject phone = new JsonObject();
        phone.addProperty("countryId", body.has("countryId") ? body.get("countryId").getAsInt() : 1);
        phone.addProperty("number", s(body, "mobileNumber"));
        guest.add("mobilePhoneModel", phone);
        guest.addProperty("receiveMarketingSMS", "0");
        guest.addProperty("receiveMarketingEMail", "0");
        guest.add("memberships", new com.google.gson.JsonArray());
        JsonObject account = new JsonObject();
        account.addProperty("userName", email);
        account.addProperty("password", password);
        account.add("guest", guest);
        JsonObject autoPay = new JsonObject();
        autoPay.addProperty("isAutopayEnabled", false);
        autoPay.addProperty("preferedPaymentAccount", "");
        account.add("autoPay", autoPay);
        store.accounts.add(account);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("guestId", s(guest, "id"));
        out.add("guest", guest);
        return out;
    }

    private Object checkUserName(StandInServer.Req req) {
        JsonObject account = store.accountByUserName(req.query("user_name"));
        JsonObject out = new JsonObject();
        out.addProperty("exists", account != null);
        if (account != null) {
            out.addProperty("guestId", s(account.getAsJsonObject("guest"), "id"));
            out.add("mobilePhoneModel", account.getAsJsonObject("guest").get("mobilePhoneModel"));
        }
        return out;
    }

    private Object forgotPassword(StandInServer.Req req) {
        JsonObject body = req.body();
        String userName = s(body, "userName");
        JsonObject account = store.accountByUserName(userName);
        if (account == null) {
            throw new StandInServer.ApiError(404, "No account was found for " + userName);
        }
        System.out.println("[stand-in] password reset requested for " + userName);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "Instructions to reset the password were sent to " + userName);
        return out;
    }

    private Object changePassword(StandInServer.Req req) {
        JsonObject account = store.accountByGuest(store.guestIdFor(req.token()));
        JsonObject body = req.body();
        if (!s(account, "password").equals(s(body, "oldPassword"))) {
            throw new StandInServer.ApiError(400, "The current password is incorrect");
        }
        String next = required(body, "newPassword");
        if (next.length() < 6) {
            throw new StandInServer.ApiError(400, "The new password must have at least 6 characters");
        }
        account.addProperty("password", next);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        return out;
    }
}
