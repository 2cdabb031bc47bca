/*
 * Declares the backend's HTTP endpoints, from whose annotations Retrofit generates an
 * implementation at runtime; ApiManager creates that implementation once and forwards to it. Each
 * method returns an rx Observable that sends the request only when subscribed. The Observable
 * emits one parsed response, or fails with an HttpException on a non-2xx status. Paths have no
 * leading slash, so they resolve under the base URL's own path. The token calls and a few others
 * send form fields; the rest send a Gson JSON body or only path and query values.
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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit declaration of the booking backend. ApiManager wraps it in the forms the callers use.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("connect/token")
    Observable<LoginResponseModel> login(@Field("grant_type") String grantType, @Field("username") String username,
                                         @Field("password") String password, @Field("client_id") String clientId,
                                         @Field("app_id") String appId, @Field("client_secret") String appSecret,
                                         @Field("user_type") int userType, @Field("remember_me") boolean rememberMe);

    /**
     * Posts to the same connect/token path as login. Only the set of form fields differs:
     * refresh_token and scope take the place of the user's credentials.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Observable<LoginResponseModel> refreshToken(@Field("grant_type") String grantType,
                                                @Field("refresh_token") String refreshToken,
                                                @Field("client_id") String clientId,
                                                @Field("client_secret") String clientSecret,
                                                @Field("scope") String scope);

    /**
     * All five values are query parameters. The two ints are always present, while null strings
     * are left out.
     */
    @GET("api/app/update-check")
    Observable<AppUpdateRespose> checkAppUpdate(@Query("device_type") int deviceType, @Query("app_version") String appVersion,
                                                @Query("device_model") String deviceModel, @Query("os_type") int osType,
                                                @Query("package_name") String packageName);

    /**
     * Takes no arguments. The organisation is identified only by the headers ApiManager adds.
     */
    @GET("api/organization/catalog")
    Observable<OrganisationCatalogResModel> getOrganisationCatalog();

    @GET("api/organization/catalog-settings")
    Observable<OrganizationCatalogSettingsResponse> getOrganizationCatalogSettings();

    /**
     * A null centerId drops the center_id query rather than sending it empty.
     */
    @GET("api/catalog/categories")
    Observable<CatalogServiceCategoryResponse> getCatalogCategories(@Query("center_id") String centerId);

    /**
     * The boolean is written as true or false in the query string. include, expand and locationId
     * are left out when null.
     */
    @GET("api/centers")
    Observable<CenterResponseModel> getCenters(@Query("is_user_in_local_time_zone") boolean isUserInLocalTimeZone,
                                               @Query("include") String include, @Query("expand") String expand,
                                               @Query("location_id") String locationId);

    /**
     * A null path value makes Retrofit throw IllegalArgumentException when the call is made,
     * rather than building a malformed URL.
     */
    @GET("api/centers/{centerId}/settings")
    Observable<GetCenterSettingResponse> getCenterSettings(@Path("centerId") String centerId);

    @GET("api/centers/{centerId}/payment-settings")
    Observable<CenterPaymentSettingResponse> getCenterPaymentSetting(@Path("centerId") String centerId);

    /**
     * The parameter is named businessUnitId, but the annotation binds it to the {centerId}
     * segment.
     */
    @GET("api/centers/{centerId}/invoice-settings")
    Observable<InvoiceSettingResponse> getInvoiceSettings(@Path("centerId") String businessUnitId);

    /**
     * centerId fills the path and action goes in the query.
     */
    @GET("api/centers/{centerId}/card-readers")
    Observable<CardReaderResponse> getCardReaders(@Path("centerId") String centerId, @Query("action") String action);

    /**
     * Both ids are path segments, so both must be non-null. size is always sent.
     */
    @GET("api/centers/{centerId}/categories/{categoryId}/services")
    Observable<CatalogServiceResponse> getCatalogServices(@Path("centerId") String centerId,
                                                          @Path("categoryId") String serviceCategoryId,
                                                          @Query("size") int size);

    /**
     * Path values are bound by name, so the parameters can appear here in a different order from
     * the URL.
     */
    @GET("api/centers/{centerId}/services/{serviceId}")
    Observable<ServiceVariantListingResponse> getServiceVariants(@Path("serviceId") String serviceId,
                                                                 @Path("centerId") String centerId,
                                                                 @Query("guest_id") String guestId);

    /**
     * A POST whose JSON body is the Gson form of the request object; serviceId fills the path.
     */
    @POST("api/services/{serviceId}/addons")
    Observable<CatalogAddOnServiceResponse> getAddOnServices(@Path("serviceId") String serviceId,
                                                             @Body CatalogAddOnServiceRequest request);

    /**
     * Slot search is a POST, so its criteria travel as a JSON body rather than as queries.
     */
    @POST("api/slots/search")
    Observable<AvailableTimeResponseModel> getAvailableTimes(@Body AvailableTimeRequestModel request);

    @POST("api/reservations")
    Observable<ReserveSlotResponse> reserveSlot(@Body ReserveSlotRequest request);

    /**
     * PUTs to the reservation's confirm path. reserveSlot creates reservations and
     * cancelReservation deletes them.
     */
    @PUT("api/reservations/{reservationId}/confirm")
    Observable<ConfirmSlotResponseModel> confirmSlot(@Path("reservationId") String id, @Body ConfirmBookingRequest request);

    /**
     * A DELETE with no body. The response body is still parsed into CancelReservationResponse.
     */
    @DELETE("api/reservations/{reservationId}")
    Observable<CancelReservationResponse> cancelReservation(@Path("reservationId") String reservationId);

    @POST("api/bookings")
    Observable<ConfirmBookingResponse> confirmBooking(@Body ConfirmBookingRequest request);

    /**
     * Same path as confirmBooking but with GET. lastBookingDate is sent as the since query and is
     * omitted when null.
     */
    @GET("api/bookings")
    Observable<UpcomingAppointmentResponse> getBookingDetails(@Query("since") String lastBookingDate);

    @GET("api/appointments/upcoming")
    Observable<UpcomingAppointmentResponse> getUpcomingAppointments();

    /**
     * count is an int, so it is always present in the query.
     */
    @GET("api/appointments/past")
    Observable<PastAppointmentResponse> getPastAppointments(@Query("count") int count);

    /**
     * Status changes go by PUT to the appointment's status path, with the new status in the JSON
     * body.
     */
    @PUT("api/appointments/{appointmentId}/status")
    Observable<AppointmentStatusResponse> updateAppointmentStatus(@Path("appointmentId") String id,
                                                                  @Body AppointmentStatusRequest request);

    /**
     * Cancelling an appointment is a DELETE on the appointment itself, with no body.
     */
    @DELETE("api/appointments/{appointmentId}")
    Observable<CancelAppointmentResponse> cancelAppointment(@Path("appointmentId") String appointmentId);

    @GET("api/appointments/{appointmentId}/forms")
    Observable<DigitalFormResponse> getDigitalForms(@Path("appointmentId") String appointmentId,
                                                    @Query("center_id") String centerId);

    /**
     * The path segment takes the appointment group id, as the parameter name shows.
     */
    @POST("api/appointments/{groupId}/feedback")
    Observable<FeedbackResponse> submitFeedback(@Path("groupId") String appointmentGroupId, @Body FeedbackRequest request);


    @POST("api/checkout")
    Observable<CheckoutResponseModel> checkout(@Body CheckoutRequestModel request);

    /**
     * invoiceId must be non-null because it fills a path segment.
     */
    @GET("api/invoices/{invoiceId}")
    Observable<InvoiceResponse> getInvoice(@Path("invoiceId") String invoiceId);

    @POST("api/campaigns/apply")
    Observable<ApplyCampaignResponse> applyCampaign(@Body ApplyCampaignRequest request);

    /**
     * Sent as a GET. unitId fills {centerId}.
     */
    @GET("api/centers/{centerId}/basic-pricing")
    Observable<ProcessBasicPricingResponse> processBasicPricing(@Path("centerId") String unitId);

    /**
     * unitId fills {centerId}, and the membership request is the JSON body.
     */
    @POST("api/centers/{centerId}/payments")
    Observable<AddPaymentResponse> addPayment(@Path("centerId") String unitId, @Body AddMembershipRequest request);

    @POST("api/payments/remove")
    Observable<RemovePaymentResponse> removePayment(@Body RemovePaymentRequest request);

    @POST("api/payments/initiate")
    Observable<InitiatePaymentResponse> initiatePayment(@Body InitiatePaymentRequest request);

    /**
     * The payment is posted under the invoice whose id fills the path.
     */
    @POST("api/invoices/{invoiceId}/payments")
    Observable<PaymentSavedCardResponse> processPayment(@Path("invoiceId") String invoiceId, @Body ProcessPaymentRequest request);

    @POST("api/payments/initialize")
    Observable<InitializePaymentResponse> initializePayment(@Body InitializePaymentRequest request);

    /**
     * Form-encoded rather than JSON. token, source, client_id and amount go as fields, and null
     * strings are omitted.
     */
    @FormUrlEncoded
    @POST("api/cards")
    Observable<CreditCardFileResponse> saveCreditCard(@Field("token") String token, @Field("source") String source,
                                                      @Field("client_id") String clientId, @Field("amount") int amount);

    /**
     * userId fills {guestId}, and centerId and type are queries.
     */
    @GET("api/guests/{guestId}/cards")
    Observable<CreditCardFileResponse> getSavedCards(@Path("guestId") String userId, @Query("center_id") String centerId,
                                                     @Query("type") int type);

    @GET("api/autopay")
    Observable<AutoPayGetResponse> fetchAutoPayDetails(@Query("user_name") String userName);

    /**
     * A form-encoded PUT. These field names are sent exactly as written, in camelCase, unlike the
     * snake_case names used elsewhere.
     */
    @FormUrlEncoded
    @PUT("api/autopay")
    Observable<AutoPayGetResponse> updateAutoPay(@Field("preferedPaymentAccount") String paymentAccountId,
                                                 @Field("isAutopayEnabled") boolean enabled);

    /**
     * paymentAccountId fills the {accountId} segment.
     */
    @GET("api/payment-accounts/{accountId}/authorizations")
    Observable<AuthorizationResponseModel> getAuthorizations(@Path("accountId") String paymentAccountId);

    /**
     * A GET with the name in the query. A null name sends the request without it.
     */
    @GET("api/guests/check-username")
    Observable<CheckUserNameResponse> checkUserName(@Query("user_name") String userName);

    @POST("api/guests/forgot-password")
    Observable<ForgetPasswordResponseModel> forgotPassword(@Body ForgetPasswordReqModel request);

    @POST("api/guests/change-password")
    Observable<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest request);

    /**
     * Uses the same api/guests path as updateGuest: POST registers a guest, PUT updates one.
     */
    @POST("api/guests")
    Observable<RegisterGuestResponse> registerGuest(@Body RegisterGuestRequest request);

    @PUT("api/guests")
    Observable<GuestUpdateResponse> updateGuest(@Body GuestUpdateReq request);

    @GET("api/guests/{guestId}")
    Observable<GuestDetailsResponse> getGuestDetails(@Path("guestId") String guestId);

    /**
     * No id is passed. The path uses the fixed segment me.
     */
    @GET("api/guests/me/loyalty")
    Observable<LoyaltyProgSummaryResponse> getLoyaltySummary();

    @GET("api/guests/{guestId}/memberships")
    Observable<MembershipBalanceResponse> getMemberships(@Path("guestId") String guestId);

    /**
     * Sends the request body as JSON. Checking the code is a separate call, verifyOtp.
     */
    @POST("api/otp/send")
    Observable<SendOtpResponse> sendOtp(@Body SendOtpReq request);

    @POST("api/otp/verify")
    Observable<VerifyOtpResponse> verifyOtp(@Body VerifyOtpRequest request);
}
