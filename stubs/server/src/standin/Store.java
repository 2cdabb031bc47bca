/*
 * Stand-in for the booking backend: the in-memory store of the stand-in server, seeded from seed.json.
 * Entities are kept as JSON objects in the field names of the app's models, so handlers hand them out as they are.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    public static final int NEW = 0, CHECKIN = 1, STARTED = 2, CLOSED = 3, SELF_PAY = 4;
    public static final int INVOICE_OPEN = 0, INVOICE_CLOSED = 1, INVOICE_VOID = 2;

    public final JsonObject seed;
    public final JsonObject organization;
    public final List<JsonObject> centers, categories, services, therapists, clients, accounts, promoCodes;
    public final List<JsonObject> appointments = new ArrayList<>();
    public final Map<String, JsonObject> invoices = new LinkedHashMap<>();
    public final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    public final Map<String, JsonObject> paymentIntents = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> otps = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    private long clockOffsetMinutes;
    private int invoiceCounter = 1000;

    public Store(JsonObject seed) {
        this.seed = seed;
        organization = seed.getAsJsonObject("organization");
        centers = list(seed, "centers");
        categories = list(seed, "categories");
        services = list(seed, "services");
        therapists = list(seed, "therapists");
        clients = list(seed, "clients");
        accounts = list(seed, "accounts");
        promoCodes = list(seed, "promoCodes");
        LocalDateTime today = now().toLocalDate().atStartOfDay();
        for (JsonObject a : list(seed, "appointments")) {
            LocalDateTime start = today.plusDays(i(a, "daysFromNow")).plusMinutes(Math.round(d(a, "hour") * 60));
            JsonObject appt = book(s(a, "guestId"), s(a, "centerId"), start, list(a, "services"), i(a, "status"));
            if (i(a, "status") == SELF_PAY || i(a, "status") == CLOSED) {
                for (JsonElement line : appt.getAsJsonArray("appointmentServices")) {
                    line.getAsJsonObject().addProperty("progress", 1);
                }
            }
            if (a.has("tip")) {
                JsonObject inv = invoices.get(s(appt, "invoiceId"));
                inv.getAsJsonObject("price").addProperty("tip", d(a, "tip"));
            }
        }
    }

    /** Reads seed.json from the class path, the standin.seed property, or stubs/server/seed.json. */
    public static Store seeded() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        String text;
        if (in != null) {
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                for (int n; (n = r.read(buf)) > 0; ) {
                    sb.append(buf, 0, n);
                }
                text = sb.toString();
            }
        } else {
            File f = new File(System.getProperty("standin.seed", "stubs/server/seed.json"));
            text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    // ---- clock and ids

    public synchronized LocalDateTime now() {
        return LocalDateTime.now().withNano(0).plusMinutes(clockOffsetMinutes);
    }

    /** Moves the store's clock forward, e.g. to let a held reservation expire in a test. */
    public synchronized void advanceClock(long minutes) {
        clockOffsetMinutes += minutes;
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    public static String fmt(LocalDateTime t) {
        return t.format(TIME);
    }

    public static LocalDateTime parse(String t) {
        return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t.substring(0, 19), TIME);
    }

    // ---- look-ups

    public static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (id != null && id.equalsIgnoreCase(s(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    public JsonObject center(String id) {
        JsonObject c = byId(centers, id);
        if (c == null) {
            throw new StandInServer.ApiError(404, "Unknown center " + id);
        }
        return c;
    }

    public JsonObject service(String id) {
        JsonObject sv = byId(services, id);
        if (sv == null) {
            throw new StandInServer.ApiError(404, "Unknown service " + id);
        }
        return sv;
    }

    public JsonObject accountByGuest(String guestId) {
        for (JsonObject a : accounts) {
            if (s(a.getAsJsonObject("guest"), "id").equalsIgnoreCase(String.valueOf(guestId))) {
                return a;
            }
        }
        throw new StandInServer.ApiError(404, "Unknown guest " + guestId);
    }

    public JsonObject accountByUserName(String userName) {
        for (JsonObject a : accounts) {
            if (s(a, "userName").equalsIgnoreCase(String.valueOf(userName).trim())) {
                return a;
            }
        }
        return null;
    }

    public JsonObject invoice(String id) {
        JsonObject inv = invoices.get(id);
        if (inv == null) {
            throw new StandInServer.ApiError(404, "Unknown invoice " + id);
        }
        return inv;
    }

    /** The appointment with this group id, one of its service line ids, or its invoice id. */
    public JsonObject appointment(String id) {
        for (JsonObject a : appointments) {
            if (id.equals(s(a, "appointmentGroupId")) || id.equals(s(a, "invoiceId"))) {
                return a;
            }
            for (JsonElement line : a.getAsJsonArray("appointmentServices")) {
                if (id.equals(s(line.getAsJsonObject(), "appointmentId"))) {
                    return a;
                }
            }
        }
        throw new StandInServer.ApiError(404, "Unknown appointment " + id);
    }

    /** Guest id of a token issued by the token endpoint, or an HTTP 401. */
    public String guestIdFor(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new StandInServer.ApiError(401, "Session expired, please sign in again");
        }
        return id;
    }

    public JsonObject issueToken(String guestId) {
        JsonObject guest = accountByGuest(guestId).getAsJsonObject("guest");
        String token = newId().replace("-", "");
        tokens.put(token, guestId);
        JsonObject center = center(s(organization, "defaultCenterId"));
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("token_type", "Bearer");
        r.addProperty("refresh_token", token);
        r.addProperty("expires_in", 3600);
        r.addProperty("userId", s(guest, "id"));
        r.addProperty("timeZoneId", s(center, "timeZoneId"));
        r.addProperty("centerId", s(center, "id"));
        r.addProperty("centerName", s(center, "name"));
        return r;
    }

    // ---- bookings, shared by seeding and BookingRoutes

    /**
     * Books the lines [{serviceId, variantId?, therapistId?}] one after the other from start; a line without a
     * therapist gets the first free one of the center. Creates the appointment and its open invoice.
     */
    public JsonObject book(String guestId, String centerId, LocalDateTime start, List<JsonObject> lines, int status) {
        JsonObject center = center(centerId);
        JsonObject guest = accountByGuest(guestId).getAsJsonObject("guest");
        String groupId = newId();
        String invoiceId = newId();
        JsonArray apptServices = new JsonArray();
        LocalDateTime t = start;
        double sales = 0;
        for (JsonObject line : lines) {
            JsonObject sv = service(s(line, "serviceId"));
            JsonObject variant = byId(list(sv, "variants"), s(line, "variantId"));
            JsonObject priced = variant != null ? variant : sv;
            LocalDateTime end = t.plusMinutes(i(priced, "duration"));
            String requested = s(line, "therapistId").isEmpty() || b(line, "anyTherapist") ? null : s(line, "therapistId");
            String therapistId = !s(line, "therapistId").isEmpty() ? s(line, "therapistId")
                    : freeTherapist(centerId, s(sv, "id"), t, end, null);
            if (therapistId == null) {
                throw new StandInServer.ApiError(409, "No therapist is free at " + fmt(t));
            }
            JsonObject therapist = byId(therapists, therapistId);
            JsonObject as = new JsonObject();
            as.addProperty("appointmentId", newId());
            as.addProperty("startTimeInCenter", fmt(t));
            as.addProperty("endTimeInCenter", fmt(end));
            as.add("service", serviceRef(sv, variant));
            as.addProperty("therapistId", therapistId);
            as.add("requestedTherapist", therapistRef(therapist));
            as.addProperty("requestedTherapistGender", requested == null ? 0 : 3);
            as.addProperty("addOn", b(sv, "addOn"));
            as.addProperty("progress", 0);
            as.addProperty("status", status);
            as.add("price", price(d(priced.getAsJsonObject("price"), "sales"), 0));
            apptServices.add(as);
            sales += d(priced.getAsJsonObject("price"), "sales");
            t = end;
        }
        JsonObject appt = new JsonObject();
        appt.addProperty("appointmentGroupId", groupId);
        appt.addProperty("invoiceId", invoiceId);
        appt.addProperty("invoiceStatus", INVOICE_OPEN);
        appt.addProperty("status", status);
        appt.addProperty("cancelled", false);
        appt.addProperty("bookedAt", fmt(now()));
        appt.add("center", centerRef(center));
        appt.add("guest", guestRef(guest));
        appt.add("appointmentServices", apptServices);
        JsonArray forms = new JsonArray();
        for (JsonObject f : list(seed, "forms")) {
            JsonObject form = f.deepCopy();
            form.addProperty("id", newId());
            form.addProperty("url", "forms/" + s(form, "id"));
            form.addProperty("submitted", false);
            forms.add(form);
        }
        appt.add("forms", forms);
        appointments.add(appt);

        JsonObject inv = new JsonObject();
        inv.addProperty("id", invoiceId);
        inv.addProperty("invoiceNumber", String.valueOf(++invoiceCounter));
        inv.addProperty("centerId", centerId);
        inv.addProperty("appointmentGroupId", groupId);
        inv.add("guest", guestRef(guest));
        inv.add("price", price(sales, 0));
        inv.add("payments", new JsonArray());
        inv.addProperty("collectFeedback", b(center.getAsJsonObject("additionalInfo"), "collectFeedback"));
        inv.addProperty("status", INVOICE_OPEN);
        invoices.put(invoiceId, inv);
        return appt;
    }

    /** First therapist of the center who does the service and has nothing booked or held in [start, end). */
    public String freeTherapist(String centerId, String serviceId, LocalDateTime start, LocalDateTime end, String skipGroup) {
        for (JsonObject t : therapists) {
            if (contains(t, "centerIds", centerId) && contains(t, "serviceIds", serviceId)
                    && isFree(s(t, "id"), start, end, skipGroup)) {
                return s(t, "id");
            }
        }
        return null;
    }

    /** True when the therapist has no appointment line (other than of group skipGroup) holding time in [start, end). */
    public boolean isFree(String therapistId, LocalDateTime start, LocalDateTime end, String skipGroup) {
        for (JsonObject a : appointments) {
            if (!holdsTime(a) || s(a, "appointmentGroupId").equals(skipGroup)) {
                continue;
            }
            for (JsonElement e : a.getAsJsonArray("appointmentServices")) {
                JsonObject line = e.getAsJsonObject();
                if (therapistId.equals(s(line, "therapistId"))
                        && overlaps(start, end, parse(s(line, "startTimeInCenter")), parse(s(line, "endTimeInCenter")))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An appointment holds its time unless cancelled; one made by a reservation holds it only while the
     * reservation is held or after it was confirmed. A released or expired reservation cancels its appointment.
     */
    public boolean holdsTime(JsonObject appt) {
        if (b(appt, "pending")) {
            JsonObject r = reservations.get(s(appt, "reservationId"));
            if (r != null && !isHeld(r)) {
                appt.addProperty("pending", false);
                cancel(appt);
            }
        }
        return !b(appt, "cancelled");
    }

    /** Cancels the appointment and voids its invoice. */
    public void cancel(JsonObject appt) {
        appt.addProperty("cancelled", true);
        JsonObject inv = invoices.get(s(appt, "invoiceId"));
        if (inv != null) {
            inv.addProperty("status", INVOICE_VOID);
        }
    }

    /** A reservation holds its slot until confirmed, released, or its expiry time passes. */
    public boolean isHeld(JsonObject reservation) {
        if ("HELD".equals(s(reservation, "status")) && !now().isBefore(parse(s(reservation, "expiresAt")))) {
            reservation.addProperty("status", "EXPIRED");
        }
        return "HELD".equals(s(reservation, "status"));
    }

    static boolean overlaps(LocalDateTime s1, LocalDateTime e1, LocalDateTime s2, LocalDateTime e2) {
        return s1.isBefore(e2) && s2.isBefore(e1);
    }

    // ---- invoices

    public double paid(JsonObject inv) {
        double sum = 0;
        for (JsonElement p : inv.getAsJsonArray("payments")) {
            sum += d(p.getAsJsonObject(), "amount");
        }
        return sum;
    }

    /** Amount still due: final price plus tip less what was paid. */
    public double due(JsonObject inv) {
        JsonObject price = inv.getAsJsonObject("price");
        return Math.round((d(price, "final") + d(price, "tip") - paid(inv)) * 100) / 100.0;
    }

    /** Records a payment against the invoice and closes it (and its appointment's invoice status) once paid. */
    public JsonObject recordPayment(JsonObject inv, double amount, double tip, String source, String accountId) {
        if (s(inv, "status").equals(String.valueOf(INVOICE_CLOSED))) {
            throw new StandInServer.ApiError(409, "Invoice " + s(inv, "invoiceNumber") + " is already paid");
        }
        if (amount <= 0) {
            throw new StandInServer.ApiError(400, "Please enter a valid amount");
        }
        JsonObject price = inv.getAsJsonObject("price");
        price.addProperty("tip", d(price, "tip") + tip);
        JsonObject p = new JsonObject();
        p.addProperty("id", newId());
        p.addProperty("amount", amount);
        p.addProperty("tipAmount", tip);
        p.addProperty("source", source);
        p.addProperty("paymentAccountId", accountId);
        p.addProperty("paidAt", fmt(now()));
        inv.getAsJsonArray("payments").add(p);
        if (due(inv) <= 0) {
            inv.addProperty("status", INVOICE_CLOSED);
            appointment(s(inv, "id")).addProperty("invoiceStatus", INVOICE_CLOSED);
        }
        return p;
    }

    /** The invoice as the app reads it, with the appointment's service lines. */
    public JsonObject invoiceView(JsonObject inv) {
        JsonObject v = inv.deepCopy();
        JsonArray lines = new JsonArray();
        for (JsonElement e : appointment(s(inv, "id")).getAsJsonArray("appointmentServices")) {
            JsonObject is = new JsonObject();
            is.add("appointmentService", e.deepCopy());
            lines.add(is);
        }
        v.add("invoiceServices", lines);
        v.addProperty("amountDue", due(inv));
        return v;
    }

    // ---- references embedded in appointments

    JsonObject centerRef(JsonObject c) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s(c, "id"));
        r.addProperty("name", s(c, "name"));
        r.addProperty("city", s(c.getAsJsonObject("addressInfo"), "city"));
        r.addProperty("geoLatitude", d(c.getAsJsonObject("location"), "lattitude"));
        r.addProperty("geoLongitude", d(c.getAsJsonObject("location"), "longitude"));
        r.add("phone1", c.get("phone1"));
        r.add("additionalInfo", c.get("additionalInfo"));
        return r;
    }

    static JsonObject guestRef(JsonObject g) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s(g, "id"));
        r.addProperty("firstName", s(g, "guestFName"));
        r.addProperty("lastName", s(g, "guestLName"));
        return r;
    }

    static JsonObject therapistRef(JsonObject t) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s(t, "id"));
        r.addProperty("displayName", s(t, "displayName"));
        r.addProperty("firstName", s(t, "firstName"));
        return r;
    }

    static JsonObject serviceRef(JsonObject sv, JsonObject variant) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s(sv, "id"));
        r.addProperty("name", s(sv, "name"));
        r.addProperty("displayName", variant != null ? s(sv, "name") + " - " + s(variant, "name") : s(sv, "name"));
        r.addProperty("showInCatalog", i(sv, "showInCatalog"));
        r.addProperty("hasVariant", b(sv, "hasVariant"));
        r.addProperty("isVariant", variant != null);
        r.addProperty("variantId", variant != null ? s(variant, "id") : null);
        r.addProperty("addOn", b(sv, "addOn"));
        return r;
    }

    static JsonObject price(double sales, double tip) {
        JsonObject p = new JsonObject();
        p.addProperty("sales", sales);
        p.addProperty("discount", 0.0);
        p.addProperty("tip", tip);
        p.addProperty("final", sales);
        return p;
    }

    static JsonObject errorJson(int statusCode, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("statusCode", statusCode);
        e.addProperty("message", message);
        return e;
    }

    // ---- JSON helpers

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean contains(JsonObject o, String key, String value) {
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.getAsString().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static double d(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsDouble();
    }

    static int i(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    /** The string field of a request body, or an HTTP 400 when it is missing. */
    static String required(JsonObject o, String key) {
        String v = s(o, key);
        if (v.isEmpty()) {
            throw new StandInServer.ApiError(400, key + " is required");
        }
        return v;
    }
}
