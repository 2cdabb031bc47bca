/*
 * Walks from SplashActivity to home, taps a category and checks ServiceSelectionActivity against a
 * local StandInServer. The tests cover tabs and rows, the cart kept by SessionManager, the cart
 * dialog, mandatory add-ons and the therapist-picker path. Rows are found by their visible text
 * and clicked, and each tap is followed by ScreenDriver.settle so adapters and server replies are
 * applied before assertions. Tests that change the seeded catalog settings or service list do so
 * before openCatalog, so the screens load the changed data. Results between activities are
 * delivered by hand through Robolectric shadows.
 */
package com.cytevik.customer.screen.service;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.screen.addon.AddonSelectionActivity;
import com.cytevik.customer.screen.location.LocationPermissionActivity;
import com.cytevik.customer.screen.service.adapter.CategoryPagerAdapter;
import com.cytevik.customer.screen.splash.SplashActivity;
import com.cytevik.customer.screen.therapist.TherapistPickerActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceSelectionTest {

    /**
     * Positions both in home's category list and among the pager's tabs; one test asserts that the
     * pager opens on MASSAGE after that position is tapped.
     */
    private static final int FACIALS = 0;
    private static final int MASSAGE = 1;
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // No sign-in is done here before the screens are driven.
        server = StandInServer.start(18080);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** From the launcher to home, then a tap on the category at this position of home's list. */
    private ServiceSelectionActivity openCatalog(int position) {
        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        RecyclerView categories = home.findViewById(R.id.service_recyclerview);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (ServiceSelectionActivity) ScreenDriver.follow(home);
    }

    private static ServicePagerFragment pager(ServiceSelectionActivity activity) {
        // Finds the pager fragment by its tag; the other helpers reach its views and fields
        // through it.
        return (ServicePagerFragment) activity.getSupportFragmentManager().findFragmentByTag("service_selection_fragment");
    }

    private static View page(ServiceSelectionActivity activity, int position) {
        // Returns the root view of the category page the adapter registered at this position,
        // whose list holds that category's rows.
        return ((CategoryPagerAdapter) pager(activity).serviceSelectionViewpager.getAdapter()).registeredFragments.get(position).getView();
    }

    /** The shown row (service, variant of an expanded service, or list row) whose name is this text. */
    private static View row(View root, String name) {
        List<View> found = new ArrayList<>();
        find(root, name, found);
        assertFalse("no row " + name, found.isEmpty());
        // Takes the last visible match in depth-first order, so when a name appears more than
        // once, the one found latest in the tree is used.
        View view = found.get(found.size() - 1);
        // Climbs from the label to its row, which is a service header, a variant row or any direct
        // child of a RecyclerView, so a tap goes to the row and not to the text alone.
        while (view.getId() != R.id.item_service_cat_head_check_rl && view.getId() != R.id.item_service_cat_rl_head
                && view.getId() != R.id.varient_lty_full && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void find(View view, String text, List<View> found) {
        // Skips invisible or gone views together with their children, so text in hidden or
        // collapsed rows never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // contentEquals compares characters exactly, so the text must match in full, case
        // included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private static void tap(View view) {
        view.performClick();
        ScreenDriver.settle();
    }

    private static List<ServiceBookedModel> cart() {
        return SessionManager.getInstance().getBookedServices();
    }

    private static String cartCount(ServiceSelectionActivity activity) {
        // The count reads as empty while the done bar is hidden, which is how an empty cart shows.
        return pager(activity).doneBtnLyt.getVisibility() == View.VISIBLE ? pager(activity).cardItemBtn.getText().toString() : "";
    }

    private JsonObject catalogSettings() {
        // Returns the seed's own object, so edits made through it change what the server serves
        // afterwards.
        return server.store().seed.getAsJsonObject("catalogSettings");
    }

    /**
     * Turns enforcement on and replaces the mandatory add-on rules with a single rule pairing the
     * given service with the add-on id below.
     */
    private void requireHotStonesWith(String serviceId) {
        catalogSettings().addProperty("enforceMandatoryAddOns", true);
        JsonObject rule = new JsonObject();
        rule.addProperty("serviceId", serviceId);
        rule.addProperty("addOnServiceId", "6f1c2a8e-3b4d-4e5f-9a01-0000000000a6");
        JsonArray rules = new JsonArray();
        rules.add(rule);
        catalogSettings().add("mandatoryAddOns", rules);
    }

    @Test
    public void opensOnChosenCategoryWithTabsDurationAndPrice() {
        ServiceSelectionActivity activity = openCatalog(MASSAGE);

        TabLayout tabs = activity.findViewById(R.id.service_selection_tablayout);
        // Three categories give three tabs; the tapped one is selected and the pager shows its
        // page.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Massage", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(MASSAGE, ((ViewPager) activity.findViewById(R.id.service_selection_viewpager)).getCurrentItem());
        List<String> shown = ScreenDriver.texts(activity);
        assertTrue(shown.toString(), shown.contains("Select a Service"));
        // A service row's texts come in the order name, duration, price, so the two texts after
        // the name are checked.
        int row = shown.indexOf("Deep Tissue Massage");
        assertEquals("60 min", shown.get(row + 1));
        assertEquals("$110.00", shown.get(row + 2));
        assertTrue(shown.contains("Swedish Massage"));
        // The add-on is not listed among the massage services.
        assertFalse(shown.contains("Hot Stones"));
    }

    /** Rows scrolled into view reuse the rows of priced services above them. */
    @Test
    public void serviceWithHiddenPriceShowsNoneWhenScrolledIntoView() {
        // Adds 13 copies of one service: i = 0 to 11 become priced rows Massage 00 to Massage 11,
        // and i = 12 becomes Zen Massage with showPrice false, placed last so it is only bound by
        // scrolling.
        for (int i = 0; i <= 12; i++) {
            JsonObject extra = server.store().service("6f1c2a8e-3b4d-4e5f-9a01-0000000000a2").deepCopy();
            // %02d gives each copy its own two-digit suffix, 00 through 12, so no two ids clash.
            extra.addProperty("id", String.format("6f1c2a8e-3b4d-4e5f-9a01-0000000001%02d", i));
            extra.addProperty("name", i < 12 ? String.format("Massage %02d", i) : "Zen Massage");
            extra.addProperty("showPrice", i < 12);
            server.store().services.add(extra);
        }
        ServiceSelectionActivity activity = openCatalog(MASSAGE);
        RecyclerView list = page(activity, MASSAGE).findViewById(R.id.recyclerViewServiceCategory);
        // Scrolls down by a large amount so the last rows, Zen Massage among them, are bound into
        // reused views.
        list.scrollBy(0, 100000);

        // Fails if a reused row still shows the price view from the priced service it displayed
        // before.
        assertFalse(row(list, "Zen Massage").findViewById(R.id.service_cat_detail_price).isShown());
    }

    @Test
    public void recreatedScreenKeepsOnePageAndBackClosesIt() {
        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        ((RecyclerView) home.findViewById(R.id.service_recyclerview)).findViewHolderForAdapterPosition(MASSAGE).itemView.performClick();
        // Builds the screen from the intent that home started, then recreates it, to check that a
        // rebuilt screen still closes on back.
        ServiceSelectionActivity activity = Robolectric.buildActivity(ServiceSelectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().recreate().get();
        ScreenDriver.settle();

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serviceWithoutVariantsJoinsAndLeavesCart() {
        ServiceSelectionActivity activity = openCatalog(MASSAGE);

        // A service without variants is added by one tap and removed by the next.
        tap(row(page(activity, MASSAGE), "Deep Tissue Massage"));
        assertEquals("1", cartCount(activity));
        assertEquals("Deep Tissue Massage", cart().get(0).getService().getName());

        tap(row(page(activity, MASSAGE), "Deep Tissue Massage"));
        assertTrue(cart().isEmpty());
        assertEquals("", cartCount(activity));
    }

    @Test
    public void variantIsPickedOneAtATimeAndDeselected() {
        ServiceSelectionActivity activity = openCatalog(MASSAGE);

        // Tapping a service that has variants only expands them; nothing enters the cart.
        tap(row(page(activity, MASSAGE), "Swedish Massage"));
        assertTrue(cart().isEmpty());
        List<String> shown = ScreenDriver.texts(activity);
        assertTrue(shown.indexOf("30 minutes") < shown.indexOf("60 minutes"));
        assertTrue(shown.indexOf("60 minutes") < shown.indexOf("90 minutes"));
        // The price is the second text after the variant name, as in service rows.
        assertEquals("$50.00", shown.get(shown.indexOf("30 minutes") + 2));

        tap(row(page(activity, MASSAGE), "60 minutes"));
        assertEquals("1", cartCount(activity));
        assertEquals("60 minutes", cart().get(0).getVariant().getName());

        // Picking another variant of the same service replaces the first: the cart stays at one
        // item and the old variant is unchecked.
        tap(row(page(activity, MASSAGE), "30 minutes"));
        assertEquals(1, cart().size());
        assertEquals("30 minutes", cart().get(0).getVariant().getName());
        assertFalse(row(page(activity, MASSAGE), "60 minutes").findViewById(R.id.cat_details_serv_name_iv).isSelected());

        // Tapping the selected variant again empties the cart.
        tap(row(page(activity, MASSAGE), "30 minutes"));
        assertTrue(cart().isEmpty());
        assertEquals("", cartCount(activity));
    }

    @Test
    public void cartListsBookedServicesAndDeletesOne() {
        ServiceSelectionActivity activity = openCatalog(MASSAGE);
        tap(row(page(activity, MASSAGE), "Deep Tissue Massage"));
        tap(row(page(activity, MASSAGE), "Swedish Massage"));
        tap(row(page(activity, MASSAGE), "90 minutes"));
        assertEquals("2", cartCount(activity));

        // Opens the cart dialog, which lists the plain service and the variant, the latter as
        // service name - variant name.
        tap(activity.findViewById(R.id.opencart));
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("service_dialog").getView();
        RecyclerView rows = dialog.findViewById(R.id.cart_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        List<View> found = new ArrayList<>();
        find(dialog, "Swedish Massage - 90 minutes", found);
        assertEquals(1, found.size());

        // Row 0 is Deep Tissue Massage, which was added first; deleting it also unchecks it on the
        // page.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_action));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("1", cartCount(activity));
        assertEquals("90 minutes", cart().get(0).getVariant().getName());
        assertFalse(row(page(activity, MASSAGE), "Deep Tissue Massage").findViewById(R.id.item_service_chevk_img).isSelected());

        // Deleting the last item closes the dialog.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_action));
        assertTrue(cart().isEmpty());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("service_dialog"));
        assertEquals("", cartCount(activity));
    }

    @Test
    public void doneWithMandatoryAddonMissingAsksForItThenGoesOn() {
        // Makes the add-on mandatory for this service id before the catalog loads.
        requireHotStonesWith("6f1c2a8e-3b4d-4e5f-9a01-0000000000a1");
        ServiceSelectionActivity activity = openCatalog(MASSAGE);
        tap(row(page(activity, MASSAGE), "Swedish Massage"));
        tap(row(page(activity, MASSAGE), "60 minutes"));

        tap(activity.findViewById(R.id.doneBtnTxt));
        // The request intent is kept so that the add-on result can be delivered back against it
        // later.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Activity addons = ScreenDriver.follow(activity);
        assertTrue(addons instanceof AddonSelectionActivity);
        // The add-on screen is opened in mandatory mode.
        assertTrue(request.getBooleanExtra("is_mandatory", false));
        List<String> shown = ScreenDriver.texts(addons);
        assertTrue(shown.toString(), shown.contains("Hot Stones"));

        // Choosing the add-on finishes the screen with RESULT_OK and appends it to the cart after
        // the massage.
        tap(row(addons.findViewById(R.id.picker_list), "Hot Stones"));
        assertTrue(addons.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addons).getResultCode());
        assertEquals("Hot Stones", cart().get(1).getService().getName());

        // Once the add-on result is delivered, done goes on to the location permission screen.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        ScreenDriver.settle();
        assertEquals(LocationPermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks the picker's header, then returns the shown texts from Any Therapist to the end as
     * one list string.
     */
    private static String therapists(Activity picker) {
        List<String> shown = ScreenDriver.texts(picker);
        assertTrue(shown.contains("Select a Therapist"));
        return shown.subList(shown.indexOf("Any Therapist"), shown.size()).toString();
    }

    @Test
    public void doneInSingleCenterOrgLeadsThroughTherapistPickerAndBackToServicesToTimeSlots() {
        // With a single center, the pager shows that center's name and the done button leads to
        // the therapist picker.
        catalogSettings().getAsJsonObject("general").addProperty("hasMultipleCenters", false);
        ServiceSelectionActivity activity = openCatalog(MASSAGE);
        tap(row(page(activity, MASSAGE), "Deep Tissue Massage"));
        assertEquals("Cytevik Spa Downtown", pager(activity).tvSingleCenterName.getText().toString());
        assertTrue(pager(activity).rlSingleCenter.isShown());
        assertEquals("Select a Therapist", pager(activity).doneBtnTxt.getText().toString());

        // Done finishes the service screen and opens the picker instead.
        tap(activity.findViewById(R.id.doneBtnTxt));
        assertTrue(activity.isFinishing());
        Activity picker = ScreenDriver.follow(activity);
        assertEquals("[Any Therapist, Anna B., Ben C.]", therapists(picker));

        // The picker's home button starts the service screen for a result; in that mode its button
        // reads Done.
        shadowOf(picker).clickMenuItem(android.R.id.home);
        Intent request = shadowOf(picker).peekNextStartedActivityForResult().intent;
        ServiceSelectionActivity services = (ServiceSelectionActivity) ScreenDriver.follow(picker);
        assertEquals("Done", pager(services).doneBtnTxt.getText().toString());
        // Adds a facial to the massage already in the cart.
        tap(row(page(services, FACIALS), "Classic Facial"));
        tap(services.findViewById(R.id.doneBtnTxt));
        assertTrue(services.isFinishing());
        // The service screen's result is handed to the picker by hand, and the picker then
        // finishes.
        shadowOf(picker).receiveResult(request, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
        assertTrue(picker.isFinishing());

        Activity again = ScreenDriver.follow(services);
        assertTrue(again instanceof TherapistPickerActivity);
        // After the facial is added, the picker lists fewer therapists: Anna B. is gone.
        assertEquals("[Any Therapist, Ben C.]", therapists(again));
        tap(row(again.findViewById(R.id.picker_list), "Ben C."));
        Activity slots = ScreenDriver.follow(again);
        assertTrue(slots instanceof TimeSlotActivity);
        // The time-slot request carries the single center and the chosen therapist.
        AvailableTimeRequestModel slotRequest = slots.getIntent().getParcelableExtra("timeslot_req_data");
        assertEquals("6f1c2a8e-3b4d-4e5f-9a01-0000000000c1", slotRequest.getCenterId());
        // Counts occurrences by splitting the JSON on the therapist id pair: two matches give
        // three pieces, and 3 - 1 = 2, the same as the two services in the cart.
        assertEquals(2, new Gson().toJson(slotRequest).split("\"therapistId\":\"6f1c2a8e-3b4d-4e5f-9a01-0000000000f2\"").length - 1);
    }

    @Test
    public void uncheckedServiceNoLongerRequiresItsAddon() {
        // Requires the add-on for this service id; the test expects no add-on screen once Deep
        // Tissue Massage is unchecked and only the Swedish variant is left.
        requireHotStonesWith("6f1c2a8e-3b4d-4e5f-9a01-0000000000a2");
        ServiceSelectionActivity activity = openCatalog(MASSAGE);
        tap(row(page(activity, MASSAGE), "Deep Tissue Massage"));
        tap(row(page(activity, MASSAGE), "Swedish Massage"));
        tap(row(page(activity, MASSAGE), "30 minutes"));
        tap(row(page(activity, MASSAGE), "Deep Tissue Massage"));
        // One item remains, the 30-minute Swedish Massage.
        assertEquals("1", cartCount(activity));

        tap(activity.findViewById(R.id.doneBtnTxt));
        assertEquals(LocationPermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
