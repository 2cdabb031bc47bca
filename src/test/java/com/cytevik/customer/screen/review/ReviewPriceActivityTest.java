/*
 * Drives the booking flow from a picked time slot into ReviewPriceActivity against a local
 * StandInServer on a fixed port, checking both the screen and the server's store. Each test signs
 * in, opens the MANICURE time slots, picks the first offered slot and follows into the review
 * screen, keeping the picked slot in time. Clicks are followed by ScreenDriver.settle so server
 * replies reach the views before assertions read them. The tests then read the stored reservation
 * status (HELD, CONFIRMED, RELEASED, EXPIRED) and the appointment it points to.
 */
package com.cytevik.customer.screen.review;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.screen.common.AddNoteActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.renewal.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.cytevik.customer.screen.timeslot.BookingFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewPriceActivityTest {

    /**
     * Center id for which the review screen shows a card-number field and will not confirm until a
     * card is saved.
     */
    private static final String RIVERSIDE = "6f1c2a8e-3b4d-4e5f-9a01-0000000000c2";
    private StandInServer server;
    /**
     * Slot string chosen by pickFirstSlot, kept so tests can look for that same time on the review
     * screen and in later slot lists.
     */
    private String time;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(18080);
        // Clears any authorization left in the session before signIn, so each test starts signed
        // out and signs in against its own server.
        AppSession.setAuthorization(null);
        signIn(server);
    }

    @After
    public void stopServer() throws Exception {
        // Stops the server so the next test can start one on the same port.
        server.shutdown();
    }

    private ReviewPriceActivity pickFirstSlot() {
        return pickFirstSlot(CENTER_ID);
    }

    /**
     * Opens time slots for the given center and MANICURE, picks the first offered slot and follows
     * the activity that the pick started; the cast fails if the pick leads anywhere but the review
     * screen.
     */
    private ReviewPriceActivity pickFirstSlot(String centerId) {
        TimeSlotActivity screen = openTimeSlots(centerId, MANICURE);
        time = slots(screen).get(0);
        pick(screen, time);
        return (ReviewPriceActivity) ScreenDriver.follow(screen);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first reservation in the store; tests rely on this being the one their pick
     * made, and an empty store makes next() throw NoSuchElementException.
     */
    private JsonObject reservation() {
        return server.store().reservations.values().iterator().next();
    }

    /**
     * Types a value into a field, presses the button that submits it, then settles so the server's
     * reply has reached the screen.
     */
    private void type(Activity activity, int field, String value, int button) {
        ((EditText) activity.findViewById(field)).setText(value);
        activity.findViewById(button).performClick();
        ScreenDriver.settle();
    }

    @Test
    public void pickedSlotIsReservedAndReviewed() {
        ReviewPriceActivity review = pickFirstSlot();

        // Picking alone only holds the slot on the server; confirm is what books it.
        assertEquals("HELD", reservation().get("status").getAsString());
        assertTrue(text(review, R.id.review_time).endsWith(time));
        assertEquals("Manicure with Any Therapist, $35.00", ((TextView) ((android.view.ViewGroup)
                review.findViewById(R.id.review_services)).getChildAt(0)).getText().toString());
        assertEquals("Total: $35.00", text(review, R.id.review_total));
        // The default center asks for no card, so the card field stays hidden.
        assertFalse(review.findViewById(R.id.review_card_number).isShown());
    }

    @Test
    public void goodPromoLowersTheTotalAndBadOneShowsTheServersMessage() {
        ReviewPriceActivity review = pickFirstSlot();

        // An unknown code leaves the total unchanged and shows the message the server sent.
        type(review, R.id.review_promo_code, "NOPE", R.id.review_apply_promo);
        assertEquals("The promo code NOPE is not valid", text(review, R.id.review_promo_message));
        assertEquals("Total: $35.00", text(review, R.id.review_total));

        // A valid code takes $3.50 off the $35.00 total, giving $31.50, and is accepted here in
        // lowercase.
        type(review, R.id.review_promo_code, "welcome10", R.id.review_apply_promo);
        assertEquals("Total: $31.50", text(review, R.id.review_total));
    }

    @Test
    public void confirmedBookingIsUpcomingWithNoteAndItsTimeIsGone() {
        ReviewPriceActivity review = pickFirstSlot();
        review.findViewById(R.id.review_note).performClick();
        Activity note = ScreenDriver.follow(review);
        assertTrue(note instanceof AddNoteActivity);
        ((EditText) note.findViewById(R.id.addnote_edttxt)).setText("Short nails please");
        // Saving finishes the note screen with a result; Robolectric does not pass it back, so the
        // result is handed to the review screen by hand together with the intent it started.
        shadowOf(note).clickMenuItem(R.id.action_save);
        shadowOf(review).receiveResult(shadowOf(review).peekNextStartedActivityForResult().intent,
                shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());

        review.findViewById(R.id.review_confirm).performClick();
        ScreenDriver.settle();

        // The reservation names the appointment group whose stored appointment must carry the note
        // and no longer be pending.
        JsonObject appointment = server.store().appointment(reservation().get("appointmentGroupId").getAsString());
        assertEquals("CONFIRMED", reservation().get("status").getAsString());
        assertFalse(appointment.get("pending").getAsBoolean());
        assertEquals("Short nails please", appointment.get("note").getAsString());
        assertTrue(review.isFinishing());
        // Reopening the slot list shows the confirmed time is no longer offered.
        assertFalse(slots(openTimeSlots(MANICURE)).contains(time));
    }

    @Test
    public void noteScreenRecreatedKeepsOnePageAndBackClosesIt() {
        // Built directly and recreated once; a fragment count of one shows recreation did not add
        // a second page.
        AddNoteActivity note = Robolectric.buildActivity(AddNoteActivity.class).setup().recreate().get();
        ScreenDriver.settle();
        assertEquals(1, note.getSupportFragmentManager().getFragments().size());

        note.onBackPressed();
        assertTrue(note.isFinishing());
    }

    @Test
    public void centerAskingForACardBooksOnlyWithOne() {
        ReviewPriceActivity review = pickFirstSlot(RIVERSIDE);
        assertTrue(review.findViewById(R.id.review_card_number).isShown());

        // Confirming without a card keeps the reservation held and shows the card_required
        // message.
        review.findViewById(R.id.review_confirm).performClick();
        ScreenDriver.settle();
        assertEquals("HELD", reservation().get("status").getAsString());
        assertTrue(ScreenDriver.texts(review).contains(review.getString(R.string.card_required)));

        // A saved card shows on file by its last four digits, after which confirming books and
        // stores a payment account on the appointment.
        type(review, R.id.review_card_number, "5555444433331111", R.id.review_save_card);
        assertEquals("Card on file: Visa ending in 1111", text(review, R.id.review_card_on_file));
        review.findViewById(R.id.review_confirm).performClick();
        ScreenDriver.settle();
        JsonObject appointment = server.store().appointment(reservation().get("appointmentGroupId").getAsString());
        assertEquals("CONFIRMED", reservation().get("status").getAsString());
        assertFalse(appointment.get("paymentAccountId").getAsString().isEmpty());
        assertTrue(review.isFinishing());
    }

    @Test
    public void leavingReleasesTheReservationAndTheSlotIsOfferedAgain() {
        ReviewPriceActivity review = pickFirstSlot();
        // While the reservation is held, its time is missing from the slot list.
        assertFalse(slots(openTimeSlots(MANICURE)).contains(time));

        // Leaving the review screen releases the hold on the server, so the time is offered again.
        review.onBackPressed();
        ScreenDriver.settle();

        assertEquals("RELEASED", reservation().get("status").getAsString());
        assertTrue(review.isFinishing());
        assertTrue(slots(openTimeSlots(MANICURE)).contains(time));
    }

    @Test
    public void expiredReservationIsNotBooked() {
        ReviewPriceActivity review = pickFirstSlot();
        // Moves the store's clock far enough that the hold has expired by the time confirm is
        // pressed.
        server.store().advanceClock(11);

        review.findViewById(R.id.review_confirm).performClick();
        ScreenDriver.settle();

        assertEquals("EXPIRED", reservation().get("status").getAsString());
        // A failed booking keeps the screen open and shows booking_error.
        assertFalse(review.isFinishing());
        assertTrue(ScreenDriver.texts(review).contains(review.getString(R.string.booking_error)));
    }
}
