/*
 * Stand-in for the booking backend: open slots computed from working hours, therapists and bookings;
 * reservations held until confirmed, released or expired; appointments (upcoming, past, status, cancel),
 * digital forms and feedback.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import static standin.Store.b;
import static standin.Store.byId;
import static standin.Store.fmt;
import static standin.Store.i;
import static standin.Store.list;
import static standin.Store.parse;
import static standin.Store.required;
import static standin.Store.s;

class BookingRoutes {

    static final int SLOT_STEP_MINUTES = 30;
    static final int HOLD_MINUTES = 10;
    static final int SEARCH_DAYS = 60;

    private final Store store;

    BookingRoutes(Store store) {
        this.store = store;
    }

    void register(StandInServer.Router r) {
        r.add("POST", "api/slots/search", this::searchSlots);
        r.add("POST", "api/reservations", this::reserve);
        r.add("PUT", "api/reservations/{reservationId}/confirm", req -> confirm(req.param("reservationId"), req.body(), "slot"));
        r.add("DELETE", "api/reservations/{reservationId}", this::release);
        r.add("POST", "api/bookings", req -> confirm(required(req.body(), "reservationId"), req.body(), "booking"));
        r.add("GET", "api/bookings", this::bookingsSince);
        r.add("GET", "api/appointments/upcoming", req -> appointments(req, true, Integer.MAX_VALUE));
        r.add("GET", "api/appointments/past", req -> appointments(req, false,
                req.query("count") == null ? Integer.MAX_VALUE : Integer.parseInt(req.query("count"))));
        r.add("PUT", "api/appointments/{appointmentId}/status", this::updateStatus);
        r.add("DELETE", "api/appointments/{appointmentId}", this::cancelAppointment);
        r.add("GET", "api/appointments/{appointmentId}/forms", this::forms);
        r.add("GET", "forms/{formId}", this::formPage);
        r.add("POST", "forms/{formId}", this::submitForm);
        r.add("POST", "api/appointments/{groupId}/feedback", this::feedback);
    }

    // ---- slots

    /** The requested lines [{serviceId, variantId?, therapistId?}] of a slot search or reservation. */
    private List<JsonObject> lines(JsonObject body) {
        List<JsonObject> lines = list(body, "services");
        if (lines.isEmpty()) {
            throw new StandInServer.ApiError(400, "services is required");
        }
        for (JsonObject l : lines) {
            store.service(required(l, "serviceId"));
        }
        return lines;
    }

    private int duration(JsonObject line) {
        JsonObject sv = store.service(s(line, "serviceId"));
        JsonObject variant = byId(list(sv, "variants"), s(line, "variantId"));
        return i(variant != null ? variant : sv, "duration");
    }

    /**
     * Therapists for the lines booked back to back from start: the requested one when free, else the first free
     * one of the center who does the service. Null when a line finds nobody or the center is closed then.
     */
    private JsonArray assign(JsonObject center, List<JsonObject> lines, LocalDateTime start, String skipGroup) {
        LocalDateTime t = start;
        JsonArray out = new JsonArray();
        for (JsonObject line : lines) {
            LocalDateTime end = t.plusMinutes(duration(line));
            String wanted = s(line, "therapistId");
            String therapist;
            if (!wanted.isEmpty()) {
                JsonObject th = byId(store.therapists, wanted);
                therapist = th != null && Store.contains(th, "centerIds", s(center, "id"))
                        && store.isFree(wanted, t, end, skipGroup) ? wanted : null;
            } else {
                therapist = store.freeTherapist(s(center, "id"), s(line, "serviceId"), t, end, skipGroup);
            }
            if (therapist == null) {
                return null;
            }
            JsonObject a = line.deepCopy();
            a.addProperty("therapistId", therapist);
            a.addProperty("anyTherapist", wanted.isEmpty());
            out.add(a);
            t = end;
        }
        return out;
    }

    private List<LocalDateTime> daySlots(JsonObject center, List<JsonObject> lines, LocalDate day, String skipGroup) {
        List<LocalDateTime> out = new ArrayList<>();
        if (!b(center.getAsJsonObject("additionalInfo"), "canBook")) {
            return out;
        }
        int total = 0;
        for (JsonObject l : lines) {
            total += duration(l);
        }
        for (JsonObject h : list(center, "workingHours")) {
            if (i(h, "dayOfWeek") != day.getDayOfWeek().getValue()) {
                continue;
            }
            LocalDateTime close = day.atTime(LocalTime.parse(s(h, "closeTime")));
            LocalDateTime now = store.now();
            for (LocalDateTime t = day.atTime(LocalTime.parse(s(h, "openTime")));
                 !t.plusMinutes(total).isAfter(close); t = t.plusMinutes(SLOT_STEP_MINUTES)) {
                if (t.isAfter(now) && assign(center, lines, t, skipGroup) != null) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    private Object searchSlots(StandInServer.Req req) {
        JsonObject body = req.body();
        JsonObject center = store.center(required(body, "centerId"));
        List<JsonObject> lines = lines(body);
        String skip = s(body, "appointmentGroupId");
        LocalDate date = s(body, "centerDate").isEmpty() ? store.now().toLocalDate()
                : LocalDate.parse(s(body, "centerDate").substring(0, 10));
        JsonArray slots = new JsonArray();
        if (body.has("requiredSlotsCount") && !body.get("requiredSlotsCount").isJsonNull()) {
            int wanted = body.get("requiredSlotsCount").getAsInt();
            for (int d = 0; d < SEARCH_DAYS && slots.size() < wanted; d++) {
                for (LocalDateTime t : daySlots(center, lines, date.plusDays(d), skip)) {
                    if (slots.size() < wanted) {
                        slots.add(slot(t));
                    }
                }
            }
        } else {
            for (LocalDateTime t : daySlots(center, lines, date, skip)) {
                slots.add(slot(t));
            }
        }
        JsonArray days = new JsonArray();
        if (b(body, "checkFutureAvailiblity")) {
            for (int d = -6; d <= 7; d++) {
                LocalDate day = date.plusDays(d);
                JsonObject fd = new JsonObject();
                fd.addProperty("day", fmt(day.atStartOfDay()));
                fd.addProperty("available", !day.isBefore(store.now().toLocalDate())
                        && !daySlots(center, lines, day, skip).isEmpty());
                days.add(fd);
            }
        }
        JsonObject out = new JsonObject();
        out.add("openSlots", slots);
        out.add("futureDays", days);
        return out;
    }

    private static JsonObject slot(LocalDateTime t) {
        JsonObject o = new JsonObject();
        o.addProperty("time", fmt(t));
        o.addProperty("viewType", 0);
        return o;
    }

    // ---- reservations

    private String guestOf(StandInServer.Req req, JsonObject body) {
        if (req.token() != null && store.tokens.containsKey(req.token())) {
            return store.tokens.get(req.token());
        }
        if (!s(body, "guestId").isEmpty()) {
            return store.accountByGuest(s(body, "guestId")).getAsJsonObject("guest").get("id").getAsString();
        }
        return store.guestIdFor(req.token());
    }

    private Object reserve(StandInServer.Req req) {
        JsonObject body = req.body();
        String guestId = guestOf(req, body);
        JsonObject center = store.center(required(body, "centerId"));
        List<JsonObject> lines = lines(body);
        LocalDateTime start = parse(required(body, "startTime"));
        String rescheduleOf = s(body, "appointmentGroupId");
        JsonObject out = new JsonObject();
        JsonArray assigned = b(center.getAsJsonObject("additionalInfo"), "canBook") && start.isAfter(store.now())
                ? assign(center, lines, start, rescheduleOf) : null;
        if (assigned == null) {
            out.addProperty("isReserved", false);
            out.add("error", Store.errorJson(409, "This time is no longer available, please pick another one"));
            return out;
        }
        List<JsonObject> booked = new ArrayList<>();
        for (JsonElement e : assigned) {
            booked.add(e.getAsJsonObject());
        }
        JsonObject appt = store.book(guestId, s(center, "id"), start, booked, Store.NEW);
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.newId());
        r.addProperty("status", "HELD");
        r.addProperty("expiresAt", fmt(store.now().plusMinutes(HOLD_MINUTES)));
        r.addProperty("guestId", guestId);
        r.addProperty("appointmentGroupId", s(appt, "appointmentGroupId"));
        r.addProperty("invoiceId", s(appt, "invoiceId"));
        r.addProperty("bookingId", Store.newId());
        r.addProperty("rescheduleOf", rescheduleOf);
        store.reservations.put(s(r, "id"), r);
        appt.addProperty("pending", true);
        appt.addProperty("reservationId", s(r, "id"));
        out.addProperty("isReserved", true);
        out.addProperty("reservationId", s(r, "id"));
        out.addProperty("invoiceId", s(r, "invoiceId"));
        out.addProperty("bookingId", s(r, "bookingId"));
        out.addProperty("blockingTime", HOLD_MINUTES);
        out.addProperty("appointmentGroupId", s(r, "appointmentGroupId"));
        out.addProperty("startTime", fmt(start));
        return out;
    }

    private JsonObject reservation(String id) {
        JsonObject r = store.reservations.get(id);
        if (r == null) {
            throw new StandInServer.ApiError(404, "Unknown reservation " + id);
        }
        return r;
    }

    /** Confirms a held reservation: the appointment becomes upcoming; a reschedule cancels the old one. */
    private Object confirm(String reservationId, JsonObject body, String kind) {
        JsonObject r = reservation(reservationId);
        if (!store.isHeld(r)) {
            throw new StandInServer.ApiError(409, "The reservation has " + ("EXPIRED".equals(s(r, "status"))
                    ? "expired" : "been " + s(r, "status").toLowerCase()) + ", please pick a time again");
        }
        JsonObject appt = store.appointment(s(r, "appointmentGroupId"));
        String code = s(body, "campaignCode").isEmpty() ? s(body, "promoCode") : s(body, "campaignCode");
        if (!code.isEmpty()) {
            PaymentRoutes.applyPromo(store, store.invoice(s(r, "invoiceId")), code);
        }
        r.addProperty("status", "CONFIRMED");
        appt.addProperty("pending", false);
        appt.addProperty("bookedAt", fmt(store.now()));
        if (!s(body, "note").isEmpty()) {
            appt.addProperty("note", s(body, "note"));
        }
        if (!s(body, "paymentAccountId").isEmpty()) {
            appt.addProperty("paymentAccountId", s(body, "paymentAccountId"));
        }
        if (!s(r, "rescheduleOf").isEmpty()) {
            store.cancel(store.appointment(s(r, "rescheduleOf")));
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("reservationId", reservationId);
        out.addProperty("appointmentGroupId", s(appt, "appointmentGroupId"));
        out.addProperty("invoiceId", s(appt, "invoiceId"));
        out.addProperty("bookingId", s(r, "bookingId"));
        out.add("appointment", appt.deepCopy());
        return out;
    }

    private Object release(StandInServer.Req req) {
        JsonObject r = reservation(req.param("reservationId"));
        if (store.isHeld(r)) {
            r.addProperty("status", "RELEASED");
        }
        store.holdsTime(store.appointment(s(r, "appointmentGroupId")));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("status", s(r, "status"));
        return out;
    }

    // ---- appointments

    private List<JsonObject> guestAppointments(String guestId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.appointments) {
            if (store.holdsTime(a) && !b(a, "pending") && guestId.equals(s(a.getAsJsonObject("guest"), "id"))) {
                out.add(a);
            }
        }
        return out;
    }

    private static LocalDateTime start(JsonObject appt) {
        return parse(s(appt.getAsJsonArray("appointmentServices").get(0).getAsJsonObject(), "startTimeInCenter"));
    }

    private static LocalDateTime end(JsonObject appt) {
        JsonArray lines = appt.getAsJsonArray("appointmentServices");
        return parse(s(lines.get(lines.size() - 1).getAsJsonObject(), "endTimeInCenter"));
    }

    /**
     * Upcoming: not closed and not yet over, soonest first. Past: over, closed or started (checked
     * in, in progress), latest first; home finds the ongoing visit there.
     */
    private Object appointments(StandInServer.Req req, boolean upcoming, int count) {
        String guestId = store.guestIdFor(req.token());
        LocalDateTime now = store.now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : guestAppointments(guestId)) {
            boolean over = !end(a).isAfter(now) || i(a, "status") == Store.CLOSED;
            boolean started = i(a, "status") == Store.CHECKIN || i(a, "status") == Store.STARTED;
            if (upcoming ? !over : over || started) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing(BookingRoutes::start));
        if (!upcoming) {
            java.util.Collections.reverse(list);
        }
        return appointmentList(list.subList(0, Math.min(count, list.size())));
    }

    private static JsonObject appointmentList(List<JsonObject> list) {
        JsonArray arr = new JsonArray();
        for (JsonObject a : list) {
            arr.add(a.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("appointments", arr);
        return out;
    }

    private Object bookingsSince(StandInServer.Req req) {
        String guestId = store.guestIdFor(req.token());
        String since = req.query("since");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : guestAppointments(guestId)) {
            if (since == null || since.length() < 16 || !parse(s(a, "bookedAt")).isBefore(parse(since))) {
                list.add(a);
            }
        }
        return appointmentList(list);
    }

    private JsonObject ownAppointment(StandInServer.Req req, String id) {
        String guestId = store.guestIdFor(req.token());
        JsonObject appt = store.appointment(id);
        if (!guestId.equals(s(appt.getAsJsonObject("guest"), "id"))) {
            throw new StandInServer.ApiError(403, "This appointment belongs to another guest");
        }
        if (!store.holdsTime(appt)) {
            throw new StandInServer.ApiError(409, "This appointment was cancelled");
        }
        return appt;
    }

    /** Status change: check-in on the day, undo check-in, start, self pay, close once the invoice is paid. */
    private Object updateStatus(StandInServer.Req req) {
        JsonObject appt = ownAppointment(req, req.param("appointmentId"));
        int status = Integer.parseInt(required(req.body(), "status"));
        int current = i(appt, "status");
        if (status == Store.CHECKIN && !start(appt).toLocalDate().equals(store.now().toLocalDate())) {
            throw new StandInServer.ApiError(409, "Check-in opens on the day of the appointment");
        }
        if (status == Store.NEW && current != Store.CHECKIN && current != Store.NEW) {
            throw new StandInServer.ApiError(409, "Only a check-in can be undone");
        }
        if (status == Store.CLOSED && store.invoices.get(s(appt, "invoiceId")) != null
                && store.due(store.invoice(s(appt, "invoiceId"))) > 0) {
            throw new StandInServer.ApiError(409, "The invoice still has an amount due");
        }
        if (status < Store.NEW || status > Store.SELF_PAY) {
            throw new StandInServer.ApiError(400, "Unknown status " + status);
        }
        appt.addProperty("status", status);
        for (JsonElement e : appt.getAsJsonArray("appointmentServices")) {
            e.getAsJsonObject().addProperty("status", status);
            if (status == Store.CLOSED) {
                e.getAsJsonObject().addProperty("progress", 1);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("status", status);
        out.add("appointment", appt.deepCopy());
        return out;
    }

    private Object cancelAppointment(StandInServer.Req req) {
        JsonObject appt = ownAppointment(req, req.param("appointmentId"));
        if (i(appt, "status") != Store.NEW || !start(appt).isAfter(store.now())) {
            throw new StandInServer.ApiError(409, "This appointment can no longer be cancelled");
        }
        store.cancel(appt);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("appointmentGroupId", s(appt, "appointmentGroupId"));
        return out;
    }

    // ---- forms and feedback

    private Object forms(StandInServer.Req req) {
        JsonObject appt = ownAppointment(req, req.param("appointmentId"));
        JsonObject out = new JsonObject();
        out.add("forms", appt.getAsJsonArray("forms").deepCopy());
        out.addProperty("centerId", s(appt.getAsJsonObject("center"), "id"));
        return out;
    }

    private JsonObject form(String formId) {
        for (JsonObject a : store.appointments) {
            for (JsonObject f : list(a, "forms")) {
                if (formId.equals(s(f, "id"))) {
                    return f;
                }
            }
        }
        throw new StandInServer.ApiError(404, "Unknown form " + formId);
    }

    /** The form as a web page; its submit posts back to the same address. */
    private Object formPage(StandInServer.Req req) {
        JsonObject f = form(req.param("formId"));
        String html = "<html><body><h3>" + s(f, "name") + "</h3>"
                + (b(f, "submitted") ? "<p>Thank you, this form is complete.</p>"
                : "<form method='post'><p>Any allergies or injuries?</p><textarea name='answer'></textarea>"
                + "<p><button type='submit'>Submit</button></p></form>")
                + "</body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }

    private Object submitForm(StandInServer.Req req) {
        JsonObject f = form(req.param("formId"));
        f.addProperty("submitted", true);
        f.addProperty("answer", req.form("answer"));
        return formPage(req);
    }

    private Object feedback(StandInServer.Req req) {
        JsonObject appt = ownAppointment(req, req.param("groupId"));
        JsonObject body = req.body();
        if (b(appt, "feedbackGiven")) {
            throw new StandInServer.ApiError(409, "Feedback was already given for this visit");
        }
        JsonObject entry = body.deepCopy();
        entry.addProperty("appointmentGroupId", s(appt, "appointmentGroupId"));
        entry.addProperty("receivedAt", fmt(store.now()));
        store.feedback.add(entry);
        appt.addProperty("feedbackGiven", true);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "Thank you for your feedback");
        return out;
    }
}
