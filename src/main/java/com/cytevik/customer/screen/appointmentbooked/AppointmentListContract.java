/*
 * Declares two presenter and view pairs. One pair loads past appointments and the service variants
 * needed to rebook one. The other loads upcoming appointments, updates their status and cancels
 * them. Results come back to the view through the matching show or on methods.
 */
package com.cytevik.customer.screen.appointmentbooked;

import com.cytevik.customer.models.AppointmentStatusResponse;
import com.cytevik.customer.models.appointment.Appointment;
import com.cytevik.customer.models.appointment.CancelAppointmentResponse;
import com.cytevik.customer.models.appointment.PastAppointmentResponse;
import com.cytevik.customer.models.appointment.ServiceVariantListingResponse;
import com.cytevik.customer.models.appointment.UpcomingAppointmentResponse;

public interface AppointmentListContract {

    interface Presenter {
        void onDestroy();

        void loadPastAppointments();

        /**
         * The appointment and its list position are passed through unchanged, so
         * showServiceVariants knows which row asked.
         */
        void loadServiceVariants(String centerId, String serviceId, String therapistId, Appointment appointment, int position);
    }

    interface View {
        /**
         * The presenter passes itself to the view through this method.
         */
        void setPresenter(Presenter presenter);

        void showProgress(boolean show);

        void showPastAppointments(PastAppointmentResponse response);

        void showError();

        void showServiceVariants(ServiceVariantListingResponse response, Appointment appointment, int position);
    }

    interface UpcomingPresenter {
        void onDestroy();

        void loadUpcomingAppointments();

        /**
         * The same status value comes back in onStatusUpdated, so the view knows which change
         * succeeded.
         */
        void updateStatus(Appointment appointment, int status);

        void cancelAppointment(Appointment appointment);
    }

    interface UpcomingView {
        void showProgress(boolean show);

        void showUpcomingAppointments(UpcomingAppointmentResponse response);

        /**
         * Receives the server answer together with the status that was requested.
         */
        void onStatusUpdated(AppointmentStatusResponse response, int status);

        void onAppointmentCancelled(CancelAppointmentResponse response);

        void showErrorMessage(String message);
    }
}
