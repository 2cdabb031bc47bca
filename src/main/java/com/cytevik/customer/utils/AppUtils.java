package com.cytevik.customer.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.AppointmentCenter;
import com.cytevik.customer.models.appointment.AppointmentService;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.DigitalFormModel;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.models.addon.MandatoryAddon;
import com.cytevik.customer.models.appointment.Payment;
import com.cytevik.customer.models.appointment.ReserveSlotRequest;
import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.SlotService;
import com.cytevik.customer.models.appointment.ServiceCatDetails;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.models.center.AddressInfo;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.models.enums.AppointmentStatus;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.screen.customerhome.CustomerHomeActivity;
import com.cytevik.customer.screen.home.HomeActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Helpers shared by the screens: session, appointment rules, money, location, cart and small UI
 * jobs. Times of appointments are center-local "yyyy-MM-dd'T'HH:mm:ss" read through DateUtils.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";
    private static final String APPOINTMENT_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    private static final int LOCATION_PERMISSION_REQUEST = 101;
    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double KM_PER_MILE = 1.609344;

    private static Map<String, List<String>> favoriteCenters;

    // ---- session

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Loads the signed-in guest's details (Preferences "user_id") into the session.
     */
    public static void cacheSessionData() {
        String guestId = Preferences.getString("user_id", "");
        if (TextUtils.isEmpty(guestId)) {
            return;
        }
        ApiManager.getInstance().getGuestDetails(guestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GuestDetailsResponse>() {
                    @Override
                    protected void onSuccess(GuestDetailsResponse response) {
                        SessionManager.getInstance().setGuestEmployee(response.getGuest());
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Log.e(TAG, "guest details failure: " + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * A center id as the session keeps it: trimmed, "" for none.
     */
    public static String formatCenterId(String centerId) {
        return centerId == null ? "" : centerId.trim();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Marks the session signed in for the user id just stored, and drops the cached time zone.
     */
    public static void onLogin() {
        Preferences.putBoolean("is_loggedin", true);
        SessionManager.getInstance().setUserId(Preferences.getString("user_id", ""));
        DateUtils.clearCache();
    }

    /**
     * Extras for the screen a location notification opens.
     */
    public static Bundle buildLocationData(String latitude, String longitude) {
        Bundle data = new Bundle();
        data.putString("notification_latitude", latitude);
        data.putString("notification_longitude", longitude);
        return data;
    }

    /**
     * The favourite is the guest's own center from the stored login; none for a guest without one.
     */
    public static void refreshUserSettings() {
        favoriteCenters = null;
        String userId = Preferences.getString("user_id", "");
        String loginResponse = Preferences.getString("login_response", "");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(loginResponse)) {
            return;
        }
        LoginResponseModel login = new Gson().fromJson(loginResponse, LoginResponseModel.class);
        if (login != null && !TextUtils.isEmpty(login.getCenterId())) {
            favoriteCenters = Collections.singletonMap(userId, Collections.singletonList(login.getCenterId()));
        }
    }

    /**
     * User id to favourite center ids, or null when there are none.
     */
    public static Map<String, List<String>> getFavoriteCenters() {
        return favoriteCenters;
    }

    // ---- appointments

    /**
     * The status of each service, in order.
     */
    public static List<Integer> getAppointmentStatuses(Appointment appointment) {
        List<Integer> statuses = new ArrayList<>();
        if (appointment.getAppointmentServices() != null) {
            for (AppointmentService service : appointment.getAppointmentServices()) {
                statuses.add(service.getStatus());
            }
        }
        return statuses;
    }

    public static ArrayList<DigitalFormModel> getDigitalForms(Appointment appointment) {
        return appointment.getForms() == null ? new ArrayList<DigitalFormModel>() : new ArrayList<>(appointment.getForms());
    }

    public static boolean areFormsSubmitted(ArrayList<DigitalFormModel> forms) {
        if (forms.isEmpty()) {
            return false;
        }
        for (DigitalFormModel form : forms) {
            if (!form.isSubmitted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the appointment has no form left to fill.
     */
    public static boolean isFormSubmitted(Appointment appointment) {
        ArrayList<DigitalFormModel> forms = getDigitalForms(appointment);
        return forms.isEmpty() || areFormsSubmitted(forms);
    }

    /**
     * The first appointment that has started (checked in or in service) and whose services have
     * not all ended; null when none.
     */
    public static Appointment getOngoingAppointment(List<Appointment> appointments) {
        if (appointments == null) {
            return null;
        }
        Date now = new Date();
        for (Appointment appointment : appointments) {
            List<Integer> statuses = getAppointmentStatuses(appointment);
            Date end = getEndTime(appointment);
            if ((statuses.contains(AppointmentStatus.CHECKIN.getValue()) || statuses.contains(AppointmentStatus.STARTED.getValue()))
                    && end != null && end.after(now)) {
                return appointment;
            }
        }
        return null;
    }

    /**
     * Expired once the last service's end time has passed.
     */
    public static boolean isAppointmentExpired(Appointment appointment) {
        Date end = getEndTime(appointment);
        return end != null && !end.after(new Date());
    }

    private static Date getEndTime(Appointment appointment) {
        Date end = null;
        if (appointment.getAppointmentServices() != null) {
            for (AppointmentService service : appointment.getAppointmentServices()) {
                Date serviceEnd = DateUtils.parseDate(service.getEndTimeInCenter(), APPOINTMENT_TIME);
                if (serviceEnd != null && (end == null || serviceEnd.after(end))) {
                    end = serviceEnd;
                }
            }
        }
        return end;
    }

    public static boolean isCheckInEnabled() {
        return !SessionManager.getInstance().isGuestUser();
    }

    /**
     * Check-in goes by the guest's location, so it needs the permission and location services.
     */
    public static boolean canCheckIn() {
        Context context = CmaApplication.getInstance();
        return hasLocationPermission(context) && isLocationServiceOn(context);
    }

    /**
     * The status can change (check in, undo) while the appointment has not expired and every
     * service is still new or checked in.
     */
    public static boolean canUpdateStatus(List<AppointmentService> services, int invoiceStatus, Appointment appointment) {
        if (services == null || services.isEmpty() || isAppointmentExpired(appointment)) {
            return false;
        }
        for (AppointmentService service : services) {
            if (service.getStatus() != AppointmentStatus.NEW.getValue() && service.getStatus() != AppointmentStatus.CHECKIN.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A booking can be changed while it has not expired and no service has left the new status.
     */
    public static boolean isBookingEditable(List<AppointmentService> services, int invoiceStatus, Appointment appointment) {
        if (services == null || services.isEmpty() || isAppointmentExpired(appointment)) {
            return false;
        }
        for (AppointmentService service : services) {
            if (service.getStatus() != AppointmentStatus.NEW.getValue()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isQuickBookAllowed() {
        return FeatureFlags.quickBookEnabled && !SessionManager.getInstance().isGuestUser();
    }

    public static boolean isSelfPayEnabled() {
        return !SessionManager.getInstance().isGuestUser();
    }

    // ---- centers

    /**
     * The loaded center of an appointment, or one made from the appointment's own center fields
     * when the centers are not loaded.
     */
    public static CenterNew getCenterNew(AppointmentCenter center) {
        if (center == null) {
            return null;
        }
        CenterNew loaded = getCenterById(center.getId());
        return loaded != null ? loaded : new Gson().fromJson(new Gson().toJson(center), CenterNew.class);
    }

    /**
     * The center with this id among the centers loaded into the session, or null.
     */
    public static CenterNew getCenterById(String centerId) {
        CenterResponseModel response = SessionManager.getInstance().getCenterResponse();
        if (response == null || response.getCenters() == null || centerId == null) {
            return null;
        }
        for (CenterNew center : response.getCenters()) {
            if (centerId.equalsIgnoreCase(center.getId())) {
                return center;
            }
        }
        return null;
    }

    /**
     * Street, then city and zip code; on two lines when multiLine.
     */
    public static CharSequence getCenterAddress(CenterNew center, boolean multiLine) {
        AddressInfo address = center.getAddressInfo();
        if (address == null) {
            return "";
        }
        String cityLine = TextUtils.join(" ", nonEmpty(address.getCity(), address.getZipCode()));
        return TextUtils.join(multiLine ? "\n" : ", ", nonEmpty(address.getAddress1(), cityLine));
    }

    private static List<String> nonEmpty(String... parts) {
        List<String> list = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * The location the centers are looked up around, "latitude,longitude", or null when none is
     * known.
     */
    public static String getCenterQueryParam() {
        double[] origin = getUserCoordinates();
        return origin == null ? null : origin[0] + "," + origin[1];
    }

    /**
     * Great-circle distance from the user's location, in miles or kilometres to one decimal; 0
     * when the user's location is unknown.
     */
    public static Float calculateDistance(double latitude, double longitude, boolean useMiles) {
        double[] origin = getUserCoordinates();
        if (origin == null) {
            return 0f;
        }
        double dLat = Math.toRadians(latitude - origin[0]);
        double dLng = Math.toRadians(longitude - origin[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(origin[0])) * Math.cos(Math.toRadians(latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 2 * EARTH_RADIUS_KM * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Math.round((useMiles ? km / KM_PER_MILE : km) * 10) / 10f;
    }

    private static double[] getUserCoordinates() {
        Location location = SessionManager.getInstance().getUserLocation();
        if (location != null) {
            return new double[]{location.getLatitude(), location.getLongitude()};
        }
        if (Preferences.getBoolean("is_location_added", false)) {
            return new double[]{Preferences.getDouble("latitude", 0), Preferences.getDouble("longitude", 0)};
        }
        return null;
    }

    /**
     * Makes the place picked and stored in Preferences the session's manual location.
     */
    public static void updateSelectedLocation() {
        Location location = new Location("manual");
        location.setLatitude(Preferences.getDouble("latitude", 0));
        location.setLongitude(Preferences.getDouble("longitude", 0));
        SessionManager.getInstance().setManualLocation(location);
    }

    /**
     * The locality of the location, or its coordinates when it has no known name.
     */
    public static String getPlaceName(Location location, Context context) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String name = !TextUtils.isEmpty(address.getLocality()) ? address.getLocality() : address.getAddressLine(0);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "place name: " + e.getLocalizedMessage());
        }
        return String.format(Locale.US, "%.4f, %.4f", location.getLatitude(), location.getLongitude());
    }

    /**
     * Opens the way to the center in a maps app.
     */
    public static void openLocation(Context context, String centerId, String date) {
        CenterNew center = getCenterById(centerId);
        if (center != null && center.getLocation() != null) {
            openDirections(context, center.getLocation().getLattitude() + "", center.getLocation().getLongitude() + "");
        }
    }

    public static void openDirections(Context context, String latitude, String longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + latitude + "," + longitude));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the dialer with the number in international form, e.g. +1 and the number.
     */
    public static void callNumber(Context context, String number, int countryId) {
        String phoneCode = CountryLookup.getCountryById(countryId).getPhoneCode();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + phoneCode + number));
        context.startActivity(intent);
    }

    // ---- device and permissions

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }

    public static boolean isLocationServiceOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNfcSupported(Context context) {
        return NfcAdapter.getDefaultAdapter(context) != null;
    }

    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The device settings screen exists for the beacon check-in.
     */
    public static boolean isSettingsEnabled() {
        return FeatureFlags.BEACON_ENABLED;
    }

    /**
     * On when the beacon check-in can work: location permission and Bluetooth.
     */
    public static boolean isSettingOn(Context context) {
        return hasLocationPermission(context) && isBluetoothEnabled();
    }

    // ---- messages and views

    public static void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Stays until the ok button is tapped.
     */
    public static void showMessage(View view, String message, String okLabel) {
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(okLabel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }).show();
    }

    /**
     * The ok button calls onPositiveClick; any other dismissal, onNegativeClick.
     */
    public static void showMessage(View view, String message, String okLabel, final DialogCallback callback) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(okLabel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        if (event == DISMISS_EVENT_ACTION) {
                            callback.onPositiveClick();
                        } else {
                            callback.onNegativeClick();
                        }
                    }
                }).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void hideLoader(Activity activity) {
        if (activity instanceof LoadingListener) {
            ((LoadingListener) activity).setLoading(false);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Pixels for a height in dp.
     */
    public static int getDynamicHeight(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                CmaApplication.getInstance().getResources().getDisplayMetrics()));
    }

    public static int adjustAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void tintMenuItem(Context context, MenuItem item, int colorRes) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTint(icon, ContextCompat.getColor(context, colorRes));
            item.setIcon(icon);
        }
    }

    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, FeatureFlags.customerHomeEnabled ? CustomerHomeActivity.class : HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    // ---- money

    /**
     * The current center's currency symbol; the default currency's without a current center.
     */
    public static String getCurrencySymbol() {
        if (SessionManager.getInstance().getCurrentCenter() == null) {
            return CurrencyUtils.getCurrency(0).getSymbol();
        }
        return CurrencyUtils.getCurrency(Integer.valueOf(SessionManager.getInstance().getCurrentCenter().getCurrencyId())).getSymbol();
    }

    /**
     * Amount with the currency symbol, e.g. "$12.50".
     */
    public static String formatPrice(double amount) {
        return getCurrencySymbol() + formatAmount(amount);
    }

    /**
     * Plain amount with two decimals, e.g. "12.50", readable by Double.parseDouble.
     */
    public static String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * Compares two amounts to the cent.
     */
    public static int compareAmounts(double first, double second) {
        return toCents(first).compareTo(toCents(second));
    }

    private static BigDecimal toCents(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }

    public static double getTotalPaid(List<Payment> payments) {
        BigDecimal total = BigDecimal.ZERO;
        if (payments != null) {
            for (Payment payment : payments) {
                total = total.add(BigDecimal.valueOf(payment.getAmount()));
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The tip still to charge: the tip chosen less the tip the invoice already holds, never below 0.
     */
    public static double calculateTip(double tip, double invoiceTip) {
        return Math.max(0, toCents(tip).subtract(toCents(invoiceTip)).doubleValue());
    }

    /**
     * Auto pay is offered to signed-in customers.
     */
    public static boolean isAutoPayAvailable() {
        return FeatureFlags.autoPayEnabled && !SessionManager.getInstance().isGuestUser();
    }

    /**
     * The customer has auto pay turned on.
     */
    public static boolean isAutoPayEnabled() {
        AutoPayGetResponse autoPay = SessionManager.getInstance().getAutoPayResponse();
        return isAutoPayAvailable() && autoPay != null && autoPay.getIsAutopayEnabled();
    }

    /**
     * Auto pay has a card to charge.
     */
    public static boolean isAutoPayOn() {
        AutoPayGetResponse autoPay = SessionManager.getInstance().getAutoPayResponse();
        return autoPay != null && !TextUtils.isEmpty(autoPay.getPreferedPaymentAccount());
    }

    // ---- guest

    /**
     * Younger than minorAge on the birth date given (month 0-based, as Calendar and DatePicker give
     * it).
     */
    public static boolean isMinor(int day, int month, int year, int minorAge) {
        Calendar adultFrom = Calendar.getInstance();
        adultFrom.clear();
        adultFrom.set(year + minorAge, month, day);
        return Calendar.getInstance().before(adultFrom);
    }

    // ---- cart and booking

    /**
     * Puts the service in the session cart unless it is there already. A service with variants
     * that comes without one joins only when its variant is picked, in updateVariant.
     */
    public static void addToCart(ServiceCatDetails details, Service service) {
        details.setService(service);
        if (!service.getHasVariant() || service.getVariantId() != null) {
            putInCart(details, service);
        }
    }

    private static void putInCart(ServiceCatDetails details, Service service) {
        List<ServiceBookedModel> cart = SessionManager.getInstance().getBookedServices();
        for (ServiceBookedModel booked : cart) {
            if (booked.getService() != null && booked.getService().getId().equalsIgnoreCase(service.getId())) {
                return;
            }
        }
        ServiceBookedModel booked = new ServiceBookedModel();
        booked.setService(service);
        booked.setServiceCatDetails(details);
        cart.add(booked);
        if (details.getMandatoryAddons() != null) {
            SessionManager.getInstance().getMandatoryAddons().addAll(details.getMandatoryAddons());
        }
    }

    /**
     * Drops the service's details from the selection, and the add-ons it made mandatory.
     */
    public static void deselectService(ServiceCatDetails details) {
        SessionManager.getInstance().getSelectedServiceDetails().remove(details);
        Iterator<MandatoryAddon> addons = SessionManager.getInstance().getMandatoryAddons().iterator();
        while (addons.hasNext()) {
            if (details != null && addons.next().getServiceId().equalsIgnoreCase(details.getId())) {
                addons.remove();
            }
        }
    }

    /**
     * Sets the variant on the cart line of the booked service's details, putting the service in
     * the cart when it has no line yet.
     */
    public static void updateVariant(ServiceBookedModel booked, Variant variant) {
        List<ServiceBookedModel> cart = SessionManager.getInstance().getBookedServices();
        if (!cart.contains(booked)) {
            putInCart(booked.getServiceCatDetails(), booked.getServiceCatDetails().getService());
        }
        cart.get(cart.indexOf(booked)).setVariant(variant);
    }

    public static boolean hasVariant(ServiceBookedModel booked) {
        return booked.getServiceVariantCatDetails() != null;
    }

    public static List<Service> getSelectedServices() {
        List<Service> services = new ArrayList<>();
        for (ServiceBookedModel booked : SessionManager.getInstance().getBookedServices()) {
            if (booked.getService() != null) {
                services.add(booked.getService());
            }
        }
        return services;
    }

    /**
     * "a, b" to [a, b]; empty for null or empty text.
     */
    public static List<String> stringToList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String item : Arrays.asList(text.split(","))) {
                if (!TextUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    public static boolean isAddonMandatory() {
        return SessionManager.getInstance().getMandatoryAddons() != null && !SessionManager.getInstance().getMandatoryAddons().isEmpty();
    }

    public static boolean isAddonSelected() {
        for (ServiceBookedModel booked : SessionManager.getInstance().getBookedServices()) {
            if (booked.getService() != null && booked.getService().getAddOn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a fresh choice of time for the cart: any earlier slot is dropped.
     */
    public static void prepareBooking(Activity activity) {
        hideKeyboard(activity);
        SessionManager.getInstance().setSelectedSlot(null);
    }

    /**
     * Slots for the cart at the selected center, from today on.
     */
    public static AvailableTimeRequestModel buildAvailableTimeRequest() {
        AvailableTimeRequestModel request = new AvailableTimeRequestModel();
        CenterNew center = SessionManager.getInstance().getSelectedCenter();
        request.setCenterId(center != null ? center.getId() : SessionManager.getInstance().getCurrentCenterId());
        request.setGuestId(SessionManager.getInstance().getUserId());
        List<SlotService> services = new ArrayList<>();
        for (ServiceBookedModel booked : SessionManager.getInstance().getBookedServices()) {
            SlotService line = new SlotService();
            line.setServiceId(booked.getService().getId());
            line.setVariantId(booked.getVariant() != null ? booked.getVariant().getId() : null);
            line.setTherapistId(booked.getTherapist() != null ? booked.getTherapist().getId() : null);
            services.add(line);
        }
        request.setServices(services);
        request.setCenterDate(DateUtils.formatDate(Calendar.getInstance(), "yyyy-MM-dd"));
        request.setCheckFutureAvailiblity(true);
        return request;
    }

    public static ReserveSlotRequest buildReserveSlotRequest(Context context, AvailableTimeRequestModel availableTime, OpenSlot slot, boolean isReschedule) {
        ReserveSlotRequest request = new ReserveSlotRequest();
        request.setCenterId(availableTime.getCenterId());
        request.setGuestId(availableTime.getGuestId());
        request.setServices(availableTime.getServices());
        request.setStartTime(slot.getTime());
        request.setAppointmentGroupId(isReschedule ? availableTime.getAppointmentGroupId() : null);
        return request;
    }
}
