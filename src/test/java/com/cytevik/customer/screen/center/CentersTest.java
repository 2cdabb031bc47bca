/*
 * Robolectric tests that drive the center picker screens end to end against a StandInServer
 * started for each test. Most tests start at SplashActivity through ScreenDriver, reach the picker
 * from the home menu item, and read list rows by walking visible TextViews in depth-first order.
 * Location is supplied in one of two ways. Either the saved location keys are written to
 * Preferences, or the permission is granted and the shadow LocationManager is given a last known
 * fix at the same point. Permission prompts are answered by calling onRequestPermissionsResult
 * with the last request's own code, and each helper that triggers work calls ScreenDriver.settle
 * so that assertions see the finished screen.
 */
package com.cytevik.customer.screen.center;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.cytevik.customer.ScreenDriver;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.screen.location.LocationPermissionActivity;
import com.cytevik.customer.screen.location.LocationPickerActivity;
import com.cytevik.customer.screen.splash.SplashActivity;
import com.cytevik.customer.screen.therapist.TherapistPickerActivity;
import com.cytevik.customer.screen.timeslot.TimeSlotActivity;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CentersTest {

    /**
     * These are the exact center names as rows show them, and row() and rows() match them by
     * full-text equality.
     */
    private static final String DOWNTOWN = "Cytevik Spa Downtown";
    private static final String RIVERSIDE = "Cytevik Spa Riverside";
    private static final String AIRPORT = "Cytevik Spa Airport";
    /**
     * The server starts before each test and shuts down after it, and tests edit its store before
     * opening screens so that the app's requests see those edits.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(18080);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Launcher, home, then home's menu entry to the center picker. */
    private CenterPickerActivity openPicker() {
        // The activity the splash leads to is used as home, and the menu click on it queues the
        // picker, which the second follow returns.
        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        shadowOf(home).clickMenuItem(R.id.menu_home_center);
        return (CenterPickerActivity) ScreenDriver.follow(home);
    }

    /** A location saved as the service flow and the permission screen save it: near Riverside. */
    private static void locateNearRiverside() {
        // The three keys are read together as one saved location. The point 39.85, -89.55 is the
        // same one deviceLocation reports, so both location paths measure from the same place.
        Preferences.putBoolean("is_location_added", true);
        Preferences.putDouble("latitude", 39.85);
        Preferences.putDouble("longitude", -89.55);
    }

    private static Location deviceLocation() {
        // The provider here must match the one passed to setLastKnownLocation in grantLocation, or
        // the app would find no fix.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.85);
        location.setLongitude(-89.55);
        return location;
    }

    private static void grantLocation() {
        // The permission is granted before the fix is set, so a later button tap can read GPS
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, deviceLocation());
    }

    private static void answerPermission(Activity activity, int result) {
        // The latest request is answered with its own code and permissions so the activity's
        // handler matches it. The result array holds one code, so this fits single-permission
        // requests only.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Settling runs whatever the answer triggered before the caller asserts.
        ScreenDriver.settle();
    }

    /** The texts of the visible rows of the list in the root, in order. */
    private static List<String> rows(View root) {
        List<String> texts = new ArrayList<>();
        // Only the center_recyclerview subtree is read, so headers or texts elsewhere in root do
        // not appear in the result.
        collect(root.findViewById(R.id.center_recyclerview), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden sections
        // or distances add no entry.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are dropped. Index arithmetic such as distance() depends on the result
        // holding only non-empty texts in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View row(View root, String name) {
        RecyclerView list = root.findViewById(R.id.center_recyclerview);
        // Only the children the RecyclerView has attached are searched, so a row outside the
        // laid-out area ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // The row is assumed to hold a center_name TextView. contentEquals compares its
            // CharSequence directly with the name.
            if (name.contentEquals(((TextView) item.findViewById(R.id.center_name)).getText())) {
                return item;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void tapRow(View root, String name) {
        View item = row(root, name);
        // The click goes to center_row_ll when that inner layout has a listener, and otherwise to
        // the row's item view, so rows wired either way can be tapped.
        View target = item.findViewById(R.id.center_row_ll);
        (target.hasOnClickListeners() ? target : item).performClick();
        ScreenDriver.settle();
    }

    private static String distance(List<String> rows, String name) {
        // This takes the text two entries after the name, which assumes a row shows its name, one
        // other non-empty text, then the distance. For example, [Favourites, Downtown, X, 3.2 km]
        // gives 3.2 km for Downtown. If the name is missing, indexOf returns -1 and this yields
        // rows.get(1).
        return rows.get(rows.indexOf(name) + 2);
    }

    private static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        ScreenDriver.settle();
    }

    private static GoogleMap map(CenterPickerActivity picker) {
        // The map page is found by its fragment tag, and the SupportMapFragment inside it by
        // R.id.map in that page's child manager.
        Fragment mapPage = picker.getSupportFragmentManager().findFragmentByTag("center_map_fragment");
        SupportMapFragment mapFragment = (SupportMapFragment) mapPage.getChildFragmentManager().findFragmentById(R.id.map);
        // The one-element array lets the lambda hand the map out. Settling runs the async callback
        // first, otherwise map[0] would still be null.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(googleMap -> map[0] = googleMap);
        ScreenDriver.settle();
        return map[0];
    }

    @Test
    public void listShowsFavouriteThenRecentThenOthersWithDistances() {
        // The token is saved before the splash starts, so the app starts signed in as this user
        // id.
        Preferences.putString("access_token", server.store().issueToken("6f1c2a8e-3b4d-4e5f-9a01-000000000091").get("access_token").getAsString());
        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        // The location is saved after home opens but before the picker, so the picker finds it
        // when it builds the list.
        locateNearRiverside();
        shadowOf(home).clickMenuItem(R.id.menu_home_center);
        CenterPickerActivity picker = (CenterPickerActivity) ScreenDriver.follow(home);

        assertTrue(picker.findViewById(R.id.center_top_bar_rl).isShown());
        List<String> shown = rows(picker.findViewById(R.id.container));
        assertEquals(0, shown.indexOf("Favourites"));
        assertEquals(DOWNTOWN, shown.get(1));
        assertTrue(shown.indexOf("Others") < shown.indexOf(RIVERSIDE));
        assertFalse(shown.contains(AIRPORT));
        // Distances are checked by shape only, digits, one decimal and km, because their values
        // come from the point-to-center arithmetic.
        assertTrue(distance(shown, DOWNTOWN), distance(shown, DOWNTOWN).matches("\\d+\\.\\d km"));
        assertTrue(distance(shown, RIVERSIDE), distance(shown, RIVERSIDE).matches("\\d+\\.\\d km"));

        // Tapping Riverside must store it as the selected center and rebuild the list, with
        // Riverside now under a Recent header and no Others section left.
        tapRow(picker.findViewById(R.id.container), RIVERSIDE);
        assertEquals(RIVERSIDE, SessionManager.getInstance().getSelectedCenter().getName());
        shown = rows(picker.findViewById(R.id.container));
        assertEquals(shown.indexOf(RIVERSIDE) - 1, shown.indexOf("Recent"));
        assertFalse(shown.contains("Others"));
    }

    @Test
    public void emptyCenterAnswerShowsNoCentersDialog() {
        // Emptying the store's centers before the picker opens makes the center answer empty,
        // which must raise a dialog containing No locations.
        server.store().centers.clear();
        openPicker();
        List<String> shown = new ArrayList<>();
        // The dialog's decor view is walked with collect, so only its visible, non-empty texts are
        // compared.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("No locations"));
    }

    @Test
    public void mapMarkerTapSelectsCenterAndListScrollsToIt() {
        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        locateNearRiverside();
        shadowOf(home).clickMenuItem(R.id.menu_home_center);
        CenterPickerActivity picker = (CenterPickerActivity) ScreenDriver.follow(home);

        // action_list toggles the pages. This first click must show the map container and hide the
        // list, and the second click further down switches back.
        menu(picker, R.id.action_list);
        assertTrue(picker.findViewById(R.id.map_container).isShown());
        assertFalse(picker.findViewById(R.id.container).isShown());
        GoogleMap map = map(picker);
        List<Marker> markers = map.getMarkersForTest();
        // Each marker carries its CenterNew as its tag. Markers with a null tag are passed over by
        // the loop below.
        assertEquals(3, markers.size());
        Marker riverside = null;
        for (Marker marker : markers) {
            if (marker.getTag() != null && RIVERSIDE.equals(((CenterNew) marker.getTag()).getName())) {
                riverside = marker;
            }
        }
        // The marker sits at the center's own coordinates, not at the saved point 39.85, -89.55.
        assertEquals(new LatLng(39.842, -89.54), riverside.getPosition());

        map.performMarkerClickForTest(riverside);
        // The marker click handler's work must finish before the selection is read from
        // SessionManager.
        ScreenDriver.settle();
        assertEquals(RIVERSIDE, SessionManager.getInstance().getSelectedCenter().getName());

        menu(picker, R.id.action_list);
        assertTrue(picker.findViewById(R.id.container).isShown());
        View row = row(picker.findViewById(R.id.container), RIVERSIDE).findViewById(R.id.center_row_ll);
        // The highlight is read from center_row_ll, whose background must be a ColorDrawable in
        // center_selected_bg. Any other drawable type fails the cast.
        assertEquals(picker.getResources().getColor(R.color.center_selected_bg), ((ColorDrawable) row.getBackground()).getColor());
    }

    private Fragment searchByLocation(CenterPickerActivity picker) {
        menu(picker, R.id.action_search_location);
        // The search page replaces the contents of R.id.container, so it is fetched from there
        // once the menu click has settled.
        return picker.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Types into the search box, then answers the place picker it opens with its first place. */
    private LocationPickerActivity typePlace(CenterPickerActivity picker, Fragment search, String text, Address geocoded) {
        ((SearchView) search.getView().findViewById(R.id.searchcenter)).setQuery(text, false);
        // Typing with submit false is enough to start the place picker for a result. Its request
        // intent is kept so the result can be delivered against it later.
        Intent request = shadowOf(picker).peekNextStartedActivityForResult().intent;
        assertEquals(text, request.getStringExtra("location_search_text"));
        LocationPickerActivity places = (LocationPickerActivity) ScreenDriver.follow(picker);
        // When an Address is given, the picker's private geocoder field is made to return it. A
        // trailing space is then added to the text so that a new lookup runs. Without an Address,
        // the list keeps whatever first place the picker already shows.
        if (geocoded != null) {
            Geocoder geocoder = ReflectionHelpers.getField(places, "geocoder");
            shadowOf(geocoder).setFromLocation(Collections.singletonList(geocoded));
            ((TextView) places.findViewById(R.id.location_search_et)).setText(text + " ");
            ScreenDriver.settle();
        }
        ListView list = places.findViewById(R.id.location_list);
        // Clicking position 0 with a freshly built view for it picks the first place, and the
        // picker must then end with RESULT_OK.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        // The result is delivered by hand with no data intent, so the chosen place reaches the
        // center picker some other way. The checks afterwards read place_name from Preferences.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, null);
        ScreenDriver.settle();
        return places;
    }

    @Test
    public void searchByLocationGroupsByCityThenSortsByDistanceFromPickedPlace() {
        CenterPickerActivity picker = openPicker();
        Fragment search = searchByLocation(picker);
        List<String> shown = rows(search.getView());
        // Before any place is picked, Riverside sorts above Downtown. After Springfield is picked
        // the order flips, which shows that sorting now uses the picked place.
        assertTrue(shown.toString(), shown.indexOf(RIVERSIDE) < shown.indexOf(DOWNTOWN));

        // With no geocoded Address, the picker's first default place is taken, and the checks
        // below expect it to be Springfield.
        typePlace(picker, search, "Spring", null);

        assertEquals("Springfield", Preferences.getString("place_name", ""));
        assertEquals("Cytevik Spa Center locations near Springfield",
                ((TextView) search.getView().findViewById(R.id.tv_location_search_header)).getText().toString());
        // The no-center header stays hidden because centers lie near the picked place.
        assertFalse(search.getView().findViewById(R.id.no_search_location_header).isShown());
        shown = rows(search.getView());
        assertTrue(shown.toString(), shown.indexOf(DOWNTOWN) < shown.indexOf(RIVERSIDE));
        assertFalse(shown.contains(AIRPORT));
    }

    @Test
    public void placeFarFromEveryCenterShowsNoCenterNearHeader() {
        searchFarPlace(true);
    }

    @Test
    public void placeFarFromEveryCenterAfterAStartWithoutCatalogShowsNoCenterNearHeader() {
        searchFarPlace(false);
    }

    /** Picks Boston; a start whose catalog requests failed has no organisation catalog. */
    private void searchFarPlace(boolean catalog) {
        // Dropping the catalogSettings seed entry before the splash runs covers a start without
        // the organisation catalog. The far-place header must appear in both variants.
        if (!catalog) {
            server.store().seed.remove("catalogSettings");
        }
        CenterPickerActivity picker = openPicker();
        Fragment search = searchByLocation(picker);
        // Boston lies far from the centers, such as Riverside at 39.842, -89.54, so none counts as
        // near. Its locality is the name the header must show.
        Address boston = new Address(Locale.US);
        boston.setLocality("Boston");
        boston.setLatitude(42.36);
        boston.setLongitude(-71.06);

        typePlace(picker, search, "Bos", boston);

        TextView header = search.getView().findViewById(R.id.no_search_location_header);
        assertTrue(header.isShown());
        assertEquals("No Center near Boston", header.getText().toString());
    }

    @Test
    public void pickedPlaceKeepsTheFavouriteOnTop() {
        // Signing in as this user id before the start is what lets the list hold a favourite
        // section for this check.
        Preferences.putString("access_token", server.store().issueToken("6f1c2a8e-3b4d-4e5f-9a01-000000000091").get("access_token").getAsString());
        CenterPickerActivity picker = openPicker();
        Fragment search = searchByLocation(picker);

        // Riverton is typed with no geocoder answer. Downtown must stay above Riverside regardless
        // of the picked place's distances.
        typePlace(picker, search, "Riverton", null);

        List<String> shown = rows(search.getView());
        assertTrue(shown.toString(), shown.contains(DOWNTOWN) && shown.indexOf(DOWNTOWN) < shown.indexOf(RIVERSIDE));
    }

    @Test
    public void cityFilterListsEachBookableCenterOfTheCityOnce() {
        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        // The private cityFilter field is set directly, between the splash and the picker, so the
        // picker opens already narrowed to Springfield.
        ReflectionHelpers.setField(SessionManager.getInstance(), "cityFilter", "Springfield");
        shadowOf(home).clickMenuItem(R.id.menu_home_center);
        List<String> shown = rows(ScreenDriver.follow(home).findViewById(R.id.container));
        // Equal first and last indexes mean Downtown appears at most once. Both indexes are -1 if
        // it is missing.
        assertEquals(shown.toString(), shown.indexOf(DOWNTOWN), shown.lastIndexOf(DOWNTOWN));
        assertFalse(shown.toString(), shown.contains(AIRPORT) || shown.contains(RIVERSIDE));
    }

    @Test
    public void turnOnLocationRefusedStaysWithoutDistancesGrantedMeasuresList() {
        CenterPickerActivity picker = openPicker();
        List<String> shown = rows(picker.findViewById(R.id.container));
        // With no saved location, Riverside is exactly two entries after Downtown, so no distance
        // text sits between them, and the top bar stays hidden.
        assertEquals(RIVERSIDE, shown.get(shown.indexOf(DOWNTOWN) + 2));
        assertFalse(picker.findViewById(R.id.center_top_bar_rl).isShown());
        Fragment search = searchByLocation(picker);

        // Turn on asks for the location permission, and a denial must leave the search page in the
        // container.
        search.getView().findViewById(R.id.btn_turn_on).performClick();
        answerPermission(picker, PackageManager.PERMISSION_DENIED);
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.container) == search);

        // Once the permission is granted and a fix is set, the same button must save the fix to
        // Preferences and replace the search page with CenterPickerFragment showing distances.
        grantLocation();
        search.getView().findViewById(R.id.btn_turn_on).performClick();
        ScreenDriver.settle();
        assertTrue(picker.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CenterPickerFragment);
        assertEquals(39.85, Preferences.getDouble("latitude", 0), 1e-9);
        shown = rows(picker.findViewById(R.id.container));
        assertTrue(shown.toString(), distance(shown, RIVERSIDE).matches("\\d+\\.\\d km"));
        assertTrue(picker.findViewById(R.id.center_top_bar_rl).isShown());
    }

    @Test
    public void serviceFlowAsksLocationThenChosenCenterBecomesCartCenter() {
        Activity home = ScreenDriver.follow(ScreenDriver.start(SplashActivity.class, null));
        RecyclerView categories = home.findViewById(R.id.service_recyclerview);
        // Position 1 of the home categories is tapped, and the service screen it opens must list
        // Deep Tissue Massage.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity services = ScreenDriver.follow(home);
        clickText(services, "Deep Tissue Massage");
        // After a service is chosen, the done button must read Select a Center. Pressing it starts
        // LocationPermissionActivity for a result.
        assertEquals("Select a Center", ((TextView) services.findViewById(R.id.doneBtnTxt)).getText().toString());
        services.findViewById(R.id.doneBtnTxt).performClick();
        ScreenDriver.settle();
        Intent request = shadowOf(services).peekNextStartedActivityForResult().intent;
        LocationPermissionActivity permission = (LocationPermissionActivity) ScreenDriver.follow(services);

        // A denial must keep the permission screen open. After the grant, a second tap must finish
        // it with RESULT_OK, which is then handed back to the services screen by hand.
        permission.findViewById(R.id.btn_allow_location).performClick();
        answerPermission(permission, PackageManager.PERMISSION_DENIED);
        assertFalse(permission.isFinishing());
        grantLocation();
        permission.findViewById(R.id.btn_allow_location).performClick();
        ScreenDriver.settle();
        assertTrue(permission.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
        shadowOf(services).receiveResult(request, Activity.RESULT_OK, null);
        ScreenDriver.settle();

        // The centers then appear in a bottom sheet fragment tagged center_bottom_Sheet_list.
        CenterListBottomSheetFragment sheet = (CenterListBottomSheetFragment) ((FragmentActivity) services)
                .getSupportFragmentManager().findFragmentByTag("center_bottom_Sheet_list");
        View root = sheet.getView();
        // The sheet is measured and laid out by hand at 1080 wide so that its RecyclerView
        // attaches the rows that rows() and row() read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        List<String> shown = rows(root);
        // With the device at the Riverside point, Riverside must sort above Downtown.
        assertTrue(shown.toString(), shown.indexOf(RIVERSIDE) < shown.indexOf(DOWNTOWN));
        tapRow(root, RIVERSIDE);

        assertEquals(RIVERSIDE, SessionManager.getInstance().getSelectedCenter().getName());
        // Choosing a row selects the center and must start TherapistPickerActivity from the
        // services screen.
        Activity therapists = ScreenDriver.follow(services);
        assertTrue(therapists instanceof TherapistPickerActivity);
        List<String> names = ScreenDriver.texts(therapists);
        // From Any Therapist onward, the screen's texts must be exactly Any Therapist and Anna B.
        assertEquals("[Any Therapist, Anna B.]", names.subList(names.indexOf("Any Therapist"), names.size()).toString());
        ((RecyclerView) therapists.findViewById(R.id.picker_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity slots = ScreenDriver.follow(therapists);
        assertTrue(slots instanceof TimeSlotActivity);
        // The time slot request must carry the selected center's id. Its Gson form must contain a
        // therapistId field with the expected value.
        AvailableTimeRequestModel slotRequest = slots.getIntent().getParcelableExtra("timeslot_req_data");
        assertEquals(SessionManager.getInstance().getSelectedCenter().getId(), slotRequest.getCenterId());
        assertTrue(new Gson().toJson(slotRequest).contains("\"therapistId\":\"6f1c2a8e-3b4d-4e5f-9a01-0000000000f1\""));
    }

    /** A tap on the row showing this text in one of the screen's pages. */
    private static void clickText(Activity activity, String text) {
        // Every page fragment that has a view is searched. The last match found is used, so a text
        // repeated in a later page or lower in the tree wins. With no match, get(-1) throws.
        List<View> found = new ArrayList<>();
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (page.getView() != null) {
                findText(page.getView(), text, found);
            }
        }
        View target = found.get(found.size() - 1);
        // The climb goes from the matched TextView up to the first view that is the category check
        // row, the category head row, or a direct child of a RecyclerView, and clicks that view.
        while (target.getId() != R.id.item_service_cat_head_check_rl && target.getId() != R.id.item_service_cat_rl_head
                && !(target.getParent() instanceof RecyclerView)) {
            target = (View) target.getParent();
        }
        target.performClick();
        ScreenDriver.settle();
    }

    private static void findText(View view, String text, List<View> found) {
        // Views that are not VISIBLE are skipped with their subtree, so only a shown TextView with
        // exactly this text is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
