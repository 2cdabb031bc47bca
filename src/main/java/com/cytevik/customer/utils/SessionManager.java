/*
 * Holds one process-wide SessionManager that initSession() replaces with a fresh, empty instance
 * and getInstance() hands out; until initSession() runs, getInstance() returns null. Screens share
 * state through it: the signed-in user, organisation and center settings, center choices, the
 * catalog, and the cart of booked services, variants, add-ons and chosen slot. Most members are
 * plain setters and getters, and list getters return the live lists, so callers change them in
 * place. Only the auto-pay state and the saved location go through Preferences, which must already
 * be built.
 */
package com.cytevik.customer.utils;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cytevik.customer.models.AppUpdateRespose;
import com.cytevik.customer.models.OrganizationCatalogSettingsResponse;
import com.cytevik.customer.models.addon.MandatoryAddon;
import com.cytevik.customer.models.appointment.CatalogServiceCategoryResponse;
import com.cytevik.customer.models.appointment.Category;
import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.ServiceCatDetails;
import com.cytevik.customer.models.appointment.ServiceDetailsMapping;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.models.login.GuestEmployee;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.models.payment.CardReaderResponse;
import com.cytevik.customer.models.payment.PaymentAccount;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory state of the running session: the signed-in customer, centers, catalog, cart and
 * caches. initSession starts an empty one. What must survive a restart is kept in Preferences by
 * the callers, the auto-pay state by its setter.
 */
public class SessionManager {

    /**
     * Static, so unlike the fields below they survive initSession() and are not reset with a new
     * session.
     */
    public static String bookingSource;
    public static String flowName;

    /**
     * Null until initSession(); replacing it drops every instance field below in one step.
     */
    private static SessionManager instance;

    private LoginResponseModel loginResponse;
    private String userId;
    private GuestEmployee guestEmployee;
    private boolean appLaunched;
    private boolean flag;
    private AppUpdateRespose appUpdate;
    private OrganisationCatalogResModel organisationCatalog;
    private OrganizationCatalogSettingsResponse settings;
    private GetCenterSettingResponse centerSettings;
    private AutoPayGetResponse autoPayResponse;
    private CardReaderResponse cardReaderResponse;
    private String lastBookingDate;

    private String centerId;
    private String centerName;
    private CenterNew selectedCenter;
    private CenterResponseModel centerResponse;
    /**
     * These lists are final and returned as they are, so callers fill or clear them through the
     * getters, and a new session starts them empty.
     */
    private final List<String> recentCenterIds = new ArrayList<>();
    private final List<String> recentCenterCache = new ArrayList<>();
    private String cityFilter;
    private String placeName;
    private Location manualLocation;

    private CatalogServiceCategoryResponse catalogResponse;
    private List<Category> categories;
    private final List<ServiceBookedModel> bookedServices = new ArrayList<>();
    private final List<ServiceCatDetails> selectedServiceDetails = new ArrayList<>();
    /**
     * Keyed by ServiceCatDetails, so lookups depend on that class's equals and hashCode; the
     * setter swaps in the caller's own map rather than copying it.
     */
    private HashMap<ServiceCatDetails, Variant> selectedVariants = new HashMap<>();
    private ArrayList<MandatoryAddon> mandatoryAddons = new ArrayList<>();
    /**
     * A lookup hits only when a ServiceDetailsMapping equal to an earlier key is used; entries
     * live until initSession() replaces the instance.
     */
    private final Map<ServiceDetailsMapping, ServiceVariantListingResponse> serviceDetailsCache = new HashMap<>();
    private OpenSlot selectedSlot;

    public static void initSession() {
        instance = new SessionManager();
    }

    public static SessionManager getInstance() {
        return instance;
    }

    // customer

    public void saveLoginResponse(LoginResponseModel loginResponse) {
        this.loginResponse = loginResponse;
    }

    /**
     * A guest is a user without a login response in the session.
     */
    public boolean isGuestUser() {
        // Only the login response decides this; a set userId or guest employee does not count as
        // signed in.
        return loginResponse == null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public GuestEmployee getGuestEmployee() {
        return guestEmployee;
    }

    public void setGuestEmployee(GuestEmployee guestEmployee) {
        this.guestEmployee = guestEmployee;
    }

    public void setAppLaunched(boolean appLaunched) {
        this.appLaunched = appLaunched;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void saveAppUpdate(AppUpdateRespose appUpdate) {
        this.appUpdate = appUpdate;
    }

    public AutoPayGetResponse getAutoPayResponse() {
        return autoPayResponse;
    }

    /**
     * Kept in Preferences too, so the next start finds it through getAutoPayInfo.
     */
    public void setAutoPayResponse(AutoPayGetResponse autoPayResponse) {
        this.autoPayResponse = autoPayResponse;
        // A null response is stored as an empty string rather than removing the key, which
        // getAutoPayInfo reads back as null.
        Preferences.putString("autopay_response", autoPayResponse == null ? "" : new Gson().toJson(autoPayResponse));
    }

    /**
     * The auto-pay state of this run, else the one kept by an earlier run; null when there is none.
     */
    public AutoPayGetResponse getAutoPayInfo() {
        if (autoPayResponse == null) {
            // Gson returns null for empty input, so a stored "" or a missing key leaves the field
            // null and the next call reads Preferences again.
            autoPayResponse = new Gson().fromJson(Preferences.getString("autopay_response", ""), AutoPayGetResponse.class);
        }
        return autoPayResponse;
    }

    /**
     * The preferred payment account of the auto-pay response, or null when there is none.
     */
    public PaymentAccount getPaymentAccount() {
        // Reads the field directly, not getAutoPayInfo(), so after a restart this is null until
        // the auto-pay state is set or loaded in this run.
        if (autoPayResponse == null || TextUtils.isEmpty(autoPayResponse.getPreferedPaymentAccount())) {
            return null;
        }
        // Only the id is filled in; the other account fields keep their defaults.
        PaymentAccount account = new PaymentAccount();
        account.setId(autoPayResponse.getPreferedPaymentAccount());
        return account;
    }

    public void setCardReaderResponse(CardReaderResponse cardReaderResponse) {
        this.cardReaderResponse = cardReaderResponse;
    }

    public String getLastBookingDate() {
        return lastBookingDate;
    }

    // organisation and settings

    public void saveOrganisationCatalog(OrganisationCatalogResModel organisationCatalog) {
        this.organisationCatalog = organisationCatalog;
    }

    public OrganisationCatalogResModel getOrganisationCatalog() {
        return organisationCatalog;
    }

    public void setSettings(OrganizationCatalogSettingsResponse settings) {
        this.settings = settings;
    }

    public OrganizationCatalogSettingsResponse getSettings() {
        return settings;
    }

    public void setCenterSettings(GetCenterSettingResponse centerSettings) {
        this.centerSettings = centerSettings;
    }

    public GetCenterSettingResponse getCenterSettings() {
        return centerSettings;
    }

    // Catalog display settings, "true"/"false" ("false" until the settings are loaded).

    public String getShowServiceDuration() {
        return String.valueOf(settings != null && settings.getShowDuration());
    }

    public String getShowPricePlusSign() {
        return String.valueOf(settings != null && settings.getAppendPlusToPrice());
    }

    public String getTherapistPriceSetting() {
        return String.valueOf(settings != null && settings.getTherapistPriceSetting());
    }

    // centers

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public String getCurrentCenterId() {
        return centerId;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    /**
     * Looked up by id through AppUtils on each call rather than taken from selectedCenter, so the
     * two can differ.
     */
    public CenterNew getCurrentCenter() {
        return AppUtils.getCenterById(centerId);
    }

    public CenterNew getSelectedCenter() {
        return selectedCenter;
    }

    public void setSelectedCenter(CenterNew selectedCenter) {
        this.selectedCenter = selectedCenter;
    }

    public CenterResponseModel getCenterResponse() {
        return centerResponse;
    }

    public void setCenterResponse(CenterResponseModel centerResponse) {
        this.centerResponse = centerResponse;
    }

    public List<String> getRecentCenterIds() {
        return recentCenterIds;
    }

    public List<String> getRecentCenterCache() {
        return recentCenterCache;
    }

    /**
     * Appends without a duplicate check, so the same id can appear more than once.
     */
    public void cacheRecentCenter(String centerId) {
        recentCenterCache.add(centerId);
    }

    public String getCityFilter() {
        return cityFilter;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    // location

    public void setManualLocation(Location manualLocation) {
        this.manualLocation = manualLocation;
    }

    /**
     * The location last saved in Preferences (latitude, longitude), or null when none was added.
     */
    public Location getSavedLocation() {
        // The flag keeps a never-saved position from being read as 0.0, 0.0.
        if (!Preferences.getBoolean("is_location_added", false)) {
            return null;
        }
        // The provider name only labels this Location built from stored values.
        Location location = new Location("saved");
        location.setLatitude(Preferences.getDouble("latitude", 0.0));
        location.setLongitude(Preferences.getDouble("longitude", 0.0));
        return location;
    }

    /**
     * The manual location when one is set, else the saved one.
     */
    public Location getUserLocation() {
        // A manual location from this run wins over the stored one; it is not persisted, so after
        // a restart the saved one applies.
        return manualLocation != null ? manualLocation : getSavedLocation();
    }

    // catalog and cart

    public void setCatalogResponse(CatalogServiceCategoryResponse catalogResponse) {
        this.catalogResponse = catalogResponse;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<ServiceBookedModel> getBookedServices() {
        return bookedServices;
    }

    public List<ServiceCatDetails> getSelectedServiceDetails() {
        return selectedServiceDetails;
    }

    public void setSelectedVariants(HashMap<ServiceCatDetails, Variant> selectedVariants) {
        this.selectedVariants = selectedVariants;
    }

    /**
     * Ids of the variants in the cart, comma separated.
     */
    public String getSelectedVariantIds() {
        // Walks the booked services, not selectedVariants, and skips those without a variant; e.g.
        // variants "7" and "9" give "7,9", and an empty cart gives "".
        List<String> ids = new ArrayList<>();
        for (ServiceBookedModel booked : bookedServices) {
            if (booked.getVariant() != null) {
                ids.add(booked.getVariant().getId());
            }
        }
        return TextUtils.join(",", ids);
    }

    public ArrayList<MandatoryAddon> getMandatoryAddons() {
        return mandatoryAddons;
    }

    public void setMandatoryAddons(ArrayList<MandatoryAddon> mandatoryAddons) {
        this.mandatoryAddons = mandatoryAddons;
    }

    public Map<ServiceDetailsMapping, ServiceVariantListingResponse> getServiceDetailsCache() {
        return serviceDetailsCache;
    }

    public OpenSlot getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(OpenSlot selectedSlot) {
        this.selectedSlot = selectedSlot;
    }

    public boolean hasSelectedSlot() {
        return selectedSlot != null;
    }
}
