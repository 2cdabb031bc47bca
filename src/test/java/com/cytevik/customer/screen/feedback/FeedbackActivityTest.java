/*
 * Tests the feedback screen against a StandInServer. setUp issues a token for GUEST_ID, stores it
 * as a Bearer authorization in AppSession, and saves an empty LoginResponseModel in
 * SessionManager. One test opens feedback from the first past appointment, sends a rating and a
 * comment, and reads what the server's store received. The other test starts FeedbackActivity
 * directly with the after-payment extras. It checks that submitting and skipping both open
 * HomeActivity, and that a later submission for the same appointment group is refused.
 */
package com.cytevik.customer.screen.feedback;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.screen.appointmentbooked.AllAppointmentsActivity;
import com.cytevik.customer.screen.home.HomeActivity;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static final String GUEST_ID = "6f1c2a8e-3b4d-4e5f-9a01-000000000091";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(18080);
        AppSession.initialize(RuntimeEnvironment.getApplication());
        // The Authorization value is the Bearer prefix followed by the access_token member of the
        // issued token.
        AppSession.setAuthorization("Bearer " + server.store().issueToken(GUEST_ID).get("access_token").getAsString());
        SessionManager.getInstance().saveLoginResponse(new LoginResponseModel());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pastAppointmentFeedbackSendsStarsAndComment() {
        Activity list = ScreenDriver.start(AllAppointmentsActivity.class, null);
        RecyclerView past = list.findViewById(R.id.past_aapointment_recyclerview);
        // The list is measured and laid out by hand so that the first past row is attached and its
        // feedback button can be clicked.
        past.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        past.layout(0, 0, 1080, 1920);
        past.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_pastservice_feedback).performClick();
        Activity feedback = ScreenDriver.follow(list);
        // Opened from the past list, the skip button must be GONE. The after-payment test below
        // passes show_feedback_skip as true.
        assertEquals(View.GONE, feedback.findViewById(R.id.feedback_skip).getVisibility());

        ((AppCompatRatingBar) feedback.findViewById(R.id.feedback_star)).setRating(4);
        ((EditText) feedback.findViewById(R.id.feeback_comments)).setText("Lovely massage");
        feedback.findViewById(R.id.feedback_submit).performClick();
        ScreenDriver.settle();

        // The store's feedback list holds what the server accepted. Entry 0 must carry the rating,
        // the comment and the appointment's center id.
        JsonObject sent = server.store().feedback.get(0);
        assertEquals(4, sent.get("rating").getAsInt());
        assertEquals("Lovely massage", sent.get("comment").getAsString());
        assertEquals("6f1c2a8e-3b4d-4e5f-9a01-0000000000c1", sent.get("centerId").getAsString());
        // The thank-you toast and the finishing activity show that the screen closes itself after
        // a successful send.
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void skipAfterPaymentOpensHomeAndASecondFeedbackIsRefused() {
        // The first stored appointment's group id names the visit for each FeedbackActivity
        // started below.
        String groupId = server.store().appointments.get(0).get("appointmentGroupId").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("appointment_group_id", groupId).putExtra("show_feedback_skip", true).putExtra("open_main_activity", true);
        Activity feedback = ScreenDriver.start(FeedbackActivity.class, intent);
        // This submit, sent with no rating or comment set, must start HomeActivity because
        // open_main_activity is set. It is also the one entry the final size check counts.
        feedback.findViewById(R.id.feedback_submit).performClick();
        ScreenDriver.settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());

        feedback = ScreenDriver.start(FeedbackActivity.class, intent);
        // Skip must start HomeActivity without waiting for any request.
        feedback.findViewById(R.id.feedback_skip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        feedback = ScreenDriver.start(FeedbackActivity.class, intent);
        // A third start submits again for the same group. The server must refuse it with the
        // already-given message, leaving one stored entry.
        feedback.findViewById(R.id.feedback_submit).performClick();
        ScreenDriver.settle();
        assertEquals("Feedback was already given for this visit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().feedback.size());
    }
}
