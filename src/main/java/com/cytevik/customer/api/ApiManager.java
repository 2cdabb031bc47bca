/*
 * Builds one shared Retrofit client for the booking backend and exposes each endpoint as a method
 * that returns the cold rx Observable from ApiService. Nothing is sent until the caller
 * subscribes, and an ApiSubscriber turns the result into onSuccess or onFailure. An OkHttp
 * interceptor stamps each outgoing request with the current AppSession.authorization value and the
 * static session key, read at send time, so token changes apply without a rebuild. The base URL is
 * read only once, when the instance is built, so reset() must run after the configuration changes
 * and before the next getInstance().
 */
package com.cytevik.customer.api;

import com.cytevik.customer.models.AppUpdateRespose;
import com.cytevik.customer.models.AppointmentStatusRequest;
import com.cytevik.customer.models.AppointmentStatusResponse;
import com.cytevik.customer.models.CenterPaymentSettingResponse;
import com.cytevik.customer.models.ForgetPasswordReqModel;
import com.cytevik.customer.models.ForgetPasswordResponseModel;
import com.cytevik.customer.models.InitiatePaymentRequest;
import com.cytevik.customer.models.InitiatePaymentResponse;
import com.cytevik.customer.models.LoyaltyProgSummaryResponse;
import com.cytevik.customer.models.OrganizationCatalogSettingsResponse;
import com.cytevik.customer.models.PaymentSavedCardResponse;
import com.cytevik.customer.models.ProcessPaymentRequest;
import com.cytevik.customer.models.addon.CatalogAddOnServiceRequest;
import com.cytevik.customer.models.addon.CatalogAddOnServiceResponse;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.AvailableTimeResponseModel;
import com.cytevik.customer.models.appointment.CancelAppointmentResponse;
import com.cytevik.customer.models.appointment.CancelReservationResponse;
import com.cytevik.customer.models.appointment.CatalogServiceCategoryResponse;
import com.cytevik.customer.models.appointment.CatalogServiceResponse;
import com.cytevik.customer.models.appointment.CheckoutRequestModel;
import com.cytevik.customer.models.appointment.CheckoutResponseModel;
import com.cytevik.customer.models.appointment.ConfirmBookingRequest;
import com.cytevik.customer.models.appointment.ConfirmBookingResponse;
import com.cytevik.customer.models.appointment.ConfirmSlotResponseModel;
import com.cytevik.customer.models.appointment.CreditCardFileResponse;
import com.cytevik.customer.models.appointment.DigitalFormResponse;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.GuestUpdateReq;
import com.cytevik.customer.models.appointment.GuestUpdateResponse;
import com.cytevik.customer.models.appointment.InvoiceResponse;
import com.cytevik.customer.models.appointment.PastAppointmentResponse;
import com.cytevik.customer.models.appointment.ReserveSlotRequest;
import com.cytevik.customer.models.appointment.ReserveSlotResponse;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;
import com.cytevik.customer.models.feedback.FeedbackRequest;
import com.cytevik.customer.models.feedback.FeedbackResponse;
import com.cytevik.customer.models.center.CenterResponseModel;
import com.cytevik.customer.models.login.ChangePasswordRequest;
import com.cytevik.customer.models.login.ChangePasswordResponse;
import com.cytevik.customer.models.login.CheckUserNameResponse;
import com.cytevik.customer.models.login.LoginResponseModel;
import com.cytevik.customer.models.login.RegisterGuestRequest;
import com.cytevik.customer.models.login.RegisterGuestResponse;
import com.cytevik.customer.models.membership.AddMembershipRequest;
import com.cytevik.customer.models.membership.AddPaymentResponse;
import com.cytevik.customer.models.membership.ApplyCampaignRequest;
import com.cytevik.customer.models.membership.ApplyCampaignResponse;
import com.cytevik.customer.models.membership.MembershipBalanceResponse;
import com.cytevik.customer.models.membership.ProcessBasicPricingResponse;
import com.cytevik.customer.models.membership.RemovePaymentRequest;
import com.cytevik.customer.models.membership.RemovePaymentResponse;
import com.cytevik.customer.models.orgcatalog.OrganisationCatalogResModel;
import com.cytevik.customer.models.otp.SendOtpReq;
import com.cytevik.customer.models.otp.SendOtpResponse;
import com.cytevik.customer.models.otp.VerifyOtpRequest;
import com.cytevik.customer.models.otp.VerifyOtpResponse;
import com.cytevik.customer.models.payment.AuthorizationResponseModel;
import com.cytevik.customer.models.payment.AutoPayGetResponse;
import com.cytevik.customer.models.payment.CardReaderResponse;
import com.cytevik.customer.models.payment.InitializePaymentRequest;
import com.cytevik.customer.models.payment.InitializePaymentResponse;
import com.cytevik.customer.models.setting.GetCenterSettingResponse;
import com.cytevik.customer.models.setting.InvoiceSettingResponse;
import com.cytevik.customer.utils.AppSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * Singleton entry to the booking backend: Retrofit over the endpoint of the selected server configuration,
 * with the session's Authorization header and the optional session key on every request.
 */
public class ApiManager {

    /**
     * Created lazily by getInstance() and cleared by reset(). Both methods are synchronized on the
     * class, so two threads can never build two instances at once.
     */
    private static ApiManager instance;
    /**
     * Static, so it survives reset(): a rebuilt instance keeps sending the same key until
     * setSessionKey changes it. Null means no Session-Key header is sent.
     */
    private static String sessionKey;

    /**
     * Retrofit's generated implementation of ApiService. Every public method below forwards to it,
     * sometimes reordering arguments to match its signature.
     */
    private final ApiService service;

    /**
     * Private, so getInstance() is the only way in. The configured endpoint is read once here, and
     * this instance never sees later configuration changes.
     */
    private ApiManager() {
        // The interceptor is an application interceptor, so it sees each call once, before
        // OkHttp's own network handling.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // newBuilder starts from a copy of the request, so headers are added to
                        // the copy and the original request is left as it was.
                        Request.Builder builder = chain.request().newBuilder();
                        // Checked on every request rather than captured at construction, so a
                        // token that is set or refreshed after the instance was built is still
                        // sent. A null or empty value sends no Authorization header.
                        if (AppSession.authorization != null && !AppSession.authorization.isEmpty()) {
                            // header() replaces any Authorization value already on the request
                            // instead of adding a second one.
                            builder.header("Authorization", AppSession.authorization);
                        }
                        // Unlike the authorization check above, only null is skipped here, so an
                        // empty key is still sent as a header.
                        if (sessionKey != null) {
                            builder.header("Session-Key", sessionKey);
                        }
                        // Passes the stamped copy down the chain and returns the response it
                        // produces; an IOException from the network propagates to the Observable's
                        // error path.
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // The base URL comes from the session's configuration as it is right now. Retrofit rejects
        // a base URL that does not end in a slash, and resolves the relative paths in ApiService
        // against it. The RxJava adapter makes each call return an Observable, and Gson maps JSON
        // bodies to and from the model classes.
        service = new Retrofit.Builder()
                .baseUrl(AppSession.getConfiguration().getEndPoint())
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Builds the instance on first use, or on first use after reset(), against whatever
     * configuration is current at that moment.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Drops the instance, so the next getInstance() is built on the newly selected configuration.
     */
    public static synchronized void reset() {
        // Only drops the reference. Requests already subscribed on the old instance keep running,
        // and code still holding the old instance keeps its old base URL.
        instance = null;
    }

    /**
     * The interceptor reads this value on every request, so the key applies to requests sent after
     * this call, on the current instance and on any rebuilt one. Passing null stops the header.
     */
    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    /**
     * Posts the credentials as a form to connect/token. Each subscription to the returned
     * Observable sends a fresh request.
     */
    public Observable<LoginResponseModel> login(String grantType, String username, String password, String clientId, String appId, String appSecret, int userType, boolean rememberMe) {
        return service.login(grantType, username, password, clientId, appId, appSecret, userType, rememberMe);
    }

    /**
     * Uses the same connect/token endpoint as login. The two calls differ only in the form fields
     * they send: here a refresh token and scope replace the user's credentials.
     */
    public Observable<LoginResponseModel> refreshToken(String grantType, String refreshToken, String clientId, String clientSecret, String scope) {
        return service.refreshToken(grantType, refreshToken, clientId, clientSecret, scope);
    }

    public Observable<AppUpdateRespose> checkAppUpdate(int deviceType, String appVersion, String deviceModel, int osType, String packageName) {
        return service.checkAppUpdate(deviceType, appVersion, deviceModel, osType, packageName);
    }

    public Observable<OrganisationCatalogResModel> getOrganisationCatalog() {
        return service.getOrganisationCatalog();
    }

    public Observable<OrganizationCatalogSettingsResponse> getOrganizationCatalogSettings() {
        return service.getOrganizationCatalogSettings();
    }

    public Observable<CatalogServiceCategoryResponse> getCatalogCategories(String centerId) {
        return service.getCatalogCategories(centerId);
    }

    public Observable<CenterResponseModel> getCenters(boolean isUserInLocalTimeZone, String include, String expand, String locationId) {
        return service.getCenters(isUserInLocalTimeZone, include, expand, locationId);
    }

    public Observable<GetCenterSettingResponse> getCenterSettings(String centerId) {
        return service.getCenterSettings(centerId);
    }

    public Observable<CenterPaymentSettingResponse> getCenterPaymentSetting(String centerId) {
        return service.getCenterPaymentSetting(centerId);
    }

    /**
     * The business unit id fills the {centerId} path segment of the invoice-settings endpoint.
     */
    public Observable<InvoiceSettingResponse> getInvoiceSettings(String businessUnitId) {
        return service.getInvoiceSettings(businessUnitId);
    }

    /**
     * Takes action first and centerId second, but passes them to ApiService in its own order,
     * centerId first. As a result centerId fills the path and action goes in the query.
     */
    public Observable<CardReaderResponse> getCardReaders(String action, String centerId) {
        return service.getCardReaders(centerId, action);
    }

    public Observable<CatalogServiceResponse> getCatalogServices(String centerId, String serviceCategoryId, int size) {
        return service.getCatalogServices(centerId, serviceCategoryId, size);
    }

    /**
     * Retrofit binds serviceId and centerId to the path by name, not by position. guestId is sent
     * as a query value.
     */
    public Observable<ServiceVariantListingResponse> getServiceVariants(String serviceId, String centerId, String guestId) {
        return service.getServiceVariants(serviceId, centerId, guestId);
    }

    /**
     * Sent as a POST. The request object becomes the JSON body, and serviceId fills the path.
     */
    public Observable<CatalogAddOnServiceResponse> getAddOnServices(String serviceId, CatalogAddOnServiceRequest request) {
        return service.getAddOnServices(serviceId, request);
    }

    public Observable<AvailableTimeResponseModel> getAvailableTimes(AvailableTimeRequestModel request) {
        return service.getAvailableTimes(request);
    }

    /**
     * Creates a reservation. confirmSlot and cancelReservation then address a reservation by its
     * id in the path.
     */
    public Observable<ReserveSlotResponse> reserveSlot(ReserveSlotRequest request) {
        return service.reserveSlot(request);
    }

    /**
     * PUTs to the reservation's confirm path. The body is the same ConfirmBookingRequest type that
     * confirmBooking posts.
     */
    public Observable<ConfirmSlotResponseModel> confirmSlot(String id, ConfirmBookingRequest request) {
        return service.confirmSlot(id, request);
    }

    public Observable<CancelReservationResponse> cancelReservation(String reservationId) {
        return service.cancelReservation(reservationId);
    }

    public Observable<ConfirmBookingResponse> confirmBooking(ConfirmBookingRequest request) {
        return service.confirmBooking(request);
    }

    /**
     * Shares its response type with getUpcomingAppointments but calls api/bookings, sending
     * lastBookingDate as the since query.
     */
    public Observable<UpcomingAppointmentResponse> getBookingDetails(String lastBookingDate) {
        return service.getBookingDetails(lastBookingDate);
    }

    public Observable<UpcomingAppointmentResponse> getUpcomingAppointments() {
        return service.getUpcomingAppointments();
    }

    /**
     * count is a primitive, so it is always present in the query.
     */
    public Observable<PastAppointmentResponse> getPastAppointments(int count) {
        return service.getPastAppointments(count);
    }

    public Observable<AppointmentStatusResponse> updateAppointmentStatus(String id, AppointmentStatusRequest request) {
        return service.updateAppointmentStatus(id, request);
    }

    public Observable<CancelAppointmentResponse> cancelAppointment(String appointmentId) {
        return service.cancelAppointment(appointmentId);
    }

    public Observable<DigitalFormResponse> getDigitalForms(String appointmentId, String centerId) {
        return service.getDigitalForms(appointmentId, centerId);
    }

    public Observable<FeedbackResponse> submitFeedback(String appointmentGroupId, FeedbackRequest request) {
        return service.submitFeedback(appointmentGroupId, request);
    }

    public Observable<CheckoutResponseModel> checkout(CheckoutRequestModel request) {
        return service.checkout(request);
    }

    public Observable<InvoiceResponse> getInvoice(String invoiceId) {
        return service.getInvoice(invoiceId);
    }

    public Observable<ApplyCampaignResponse> applyCampaign(ApplyCampaignRequest request) {
        return service.applyCampaign(request);
    }

    /**
     * Sent as a GET. unitId fills the {centerId} path segment.
     */
    public Observable<ProcessBasicPricingResponse> processBasicPricing(String unitId) {
        return service.processBasicPricing(unitId);
    }

    /**
     * Posts the membership request to the center's payments path, with unitId filling {centerId}.
     */
    public Observable<AddPaymentResponse> addPayment(String unitId, AddMembershipRequest request) {
        return service.addPayment(unitId, request);
    }

    public Observable<RemovePaymentResponse> removePayment(RemovePaymentRequest request) {
        return service.removePayment(request);
    }

    public Observable<InitiatePaymentResponse> initiatePayment(InitiatePaymentRequest request) {
        return service.initiatePayment(request);
    }

    /**
     * Posts to the payments path of the invoice whose id is given. The result is parsed as
     * PaymentSavedCardResponse.
     */
    public Observable<PaymentSavedCardResponse> processPayment(String invoiceId, ProcessPaymentRequest request) {
        return service.processPayment(invoiceId, request);
    }

    public Observable<InitializePaymentResponse> initializePayment(InitializePaymentRequest request) {
        return service.initializePayment(request);
    }

    /**
     * Sent as form fields, not JSON. amount is a primitive, so it is always included.
     */
    public Observable<CreditCardFileResponse> saveCreditCard(String token, String source, String clientId, int amount) {
        return service.saveCreditCard(token, source, clientId, amount);
    }

    /**
     * userId fills the {guestId} path segment, while centerId and type go in the query.
     */
    public Observable<CreditCardFileResponse> getSavedCards(String userId, String centerId, int type) {
        return service.getSavedCards(userId, centerId, type);
    }

    public Observable<AutoPayGetResponse> fetchAutoPayDetails(String userName) {
        return service.fetchAutoPayDetails(userName);
    }

    /**
     * Sent as a form PUT, with the boolean written as true or false.
     */
    public Observable<AutoPayGetResponse> updateAutoPay(String paymentAccountId, boolean enabled) {
        return service.updateAutoPay(paymentAccountId, enabled);
    }

    public Observable<AuthorizationResponseModel> getAuthorizations(String paymentAccountId) {
        return service.getAuthorizations(paymentAccountId);
    }

    /**
     * A GET with the user name as a query value. A null name leaves the query out entirely.
     */
    public Observable<CheckUserNameResponse> checkUserName(String userName) {
        return service.checkUserName(userName);
    }

    public Observable<ForgetPasswordResponseModel> forgotPassword(ForgetPasswordReqModel request) {
        return service.forgotPassword(request);
    }

    public Observable<ChangePasswordResponse> changePassword(ChangePasswordRequest request) {
        return service.changePassword(request);
    }

    public Observable<RegisterGuestResponse> registerGuest(RegisterGuestRequest request) {
        return service.registerGuest(request);
    }

    public Observable<GuestUpdateResponse> updateGuest(GuestUpdateReq request) {
        return service.updateGuest(request);
    }

    public Observable<GuestDetailsResponse> getGuestDetails(String guestId) {
        return service.getGuestDetails(guestId);
    }

    public Observable<LoyaltyProgSummaryResponse> getLoyaltySummary() {
        return service.getLoyaltySummary();
    }

    public Observable<MembershipBalanceResponse> getMemberships(String guestId) {
        return service.getMemberships(guestId);
    }

    public Observable<SendOtpResponse> sendOtp(SendOtpReq request) {
        return service.sendOtp(request);
    }

    public Observable<VerifyOtpResponse> verifyOtp(VerifyOtpRequest request) {
        return service.verifyOtp(request);
    }
}
