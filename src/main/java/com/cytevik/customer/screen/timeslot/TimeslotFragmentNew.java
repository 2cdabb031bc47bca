/*
 * Shows a horizontal strip of days and a grid of open time slots for one appointment request, and
 * reserves the slot the user picks. The arguments from newInstance are split into two models:
 * requestModel feeds the week, date-picker and reservation calls, and calendarRequestModel feeds
 * the availability fetch for the selected day. Presenter answers arrive through the TimeslotView
 * callbacks, which merge per-day flags into availableDays and repaint the strip. Selecting a day
 * sends week fetches keyed by week of year; fetchedWeeks keeps a week from being asked twice
 * unless its answer is still missing. A reserved slot opens ReviewPriceActivity, and
 * onLoginRequired parks the slot in SessionManager so that it can be booked after LoginActivity
 * returns.
 */
package com.cytevik.customer.screen.timeslot;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.events.LoginSuccessEvent;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.AvailableTimeResponseModel;
import com.cytevik.customer.models.appointment.FutureDay;
import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.models.appointment.ReserveSlotRequest;
import com.cytevik.customer.models.appointment.ReserveSlotResponse;
import com.cytevik.customer.screen.login.LoginActivity;
import com.cytevik.customer.screen.review.ReviewPriceActivity;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.customer.utils.SlotConstants;
import com.cytevik.customer.utils.SpacingItemDecoration;
import com.cytevik.renewal.R;
import com.google.gson.Gson;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import timber.log.Timber;

public class TimeslotFragmentNew extends BaseFragment implements DatePickerDialog.OnDateSetListener,
        View.OnClickListener, TimeSlotTimeAdapter.SlotClickListener, TimeslotContract.TimeslotView {

    @BindView(R.id.timeslotRecyclerView)
    RecyclerView timeslotRecyclerView;
    @BindView(R.id.noTextData)
    TextView noTextData;
    @BindView(R.id.fragment_slot_rl)
    RelativeLayout fragmentSlotRl;
    @BindView(R.id.findavailDates)
    TextView findavailDates;
    @BindView(R.id.noTextData_rl_lyt)
    RelativeLayout noTextDataRlLyt;
    @BindView(R.id.dateCaltv)
    TextView dateCaltv;
    /**
     * Holds the day last picked in the date picker dialog; onDateSet overwrites it and sends it as
     * the center date.
     */
    Calendar todayCalendar = Calendar.getInstance();
    int selectedPosition = -1;
    private TimeslotContract.TimeslotPresenter presenter;
    private AvailableTimeRequestModel requestModel;
    private AvailableTimeRequestModel calendarRequestModel;
    private TimeSlotTimeAdapter slotAdapter;
    private LoadingListener loadingListener;
    private String centerDate;
    private TimeSlotFragment.TimeslotNavigationListener navigationListener;
    private HorizontalCalendar horizontalCalendar;
    private Calendar selectedDate;
    private boolean isReschedule;
    private ReserveSlotResponse reserveResponse;
    /**
     * Availability per day, keyed by yyyy-MM-dd. A missing key means the day has not been reported
     * yet, and that is what the week and calendar fetches test for.
     */
    private HashMap<String, Boolean> availableDays = new HashMap<>();
    /**
     * Maps a week of year to true once its fetch has been sent. A null value, whether the key is
     * absent or was reset by fetchMissingWeeks, lets fetchWeekForDate send that week again.
     */
    private HashMap<Integer, Boolean> fetchedWeeks = new HashMap<>();
    /**
     * The yyyy-MM-dd day whose probe marked each week; fetchMissingWeeks uses it to check whether
     * that week's answer has arrived.
     */
    private HashMap<Integer, String> weekDateStrings = new HashMap<>();
    /**
     * Bounds of the strip's range, rebuilt around the center day in onCreateView and in
     * moveToDate.
     */
    Calendar startCalendar;
    Calendar endCalendar;
    private List<OpenSlot> openSlots = new ArrayList<>();
    /**
     * Only onDateClicked sets this, so the next onDateSelected also moves the selection and
     * refreshes calendar availability. Selections that do not come through a click leave it false
     * and trigger only week fetches.
     */
    private boolean awaitingScrollSelect = false;
    /**
     * Each addItemDecoration call stacks another decoration, so showSlots adds one only the first
     * time.
     */
    private boolean itemDecorationAdded = false;

    /**
     * The arguments carry the request, the reschedule flag and the center day as yyyy-MM-dd.
     * onCreateView reads all three back, so instances must come from here.
     */
    public static TimeslotFragmentNew newInstance(AvailableTimeRequestModel availableTimeRequestModel, Date centerDate, boolean isReschedule) {
        Bundle arguments = new Bundle();
        TimeslotFragmentNew fragment = new TimeslotFragmentNew();
        arguments.putParcelable("timeslot_req_data", availableTimeRequestModel);
        arguments.putBoolean("is_reschedule_appointment", isReschedule);
        String formattedDate = DateUtils.formatDate(centerDate, "yyyy-MM-dd");
        arguments.putString("date_timeslot", formattedDate);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both LoadingListener and
        // TimeSlotFragment.TimeslotNavigationListener, or these casts throw ClassCastException on
        // attach.
        loadingListener = (LoadingListener) context;
        navigationListener = (TimeSlotFragment.TimeslotNavigationListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeslot_new, container, false);
        ButterKnife.bind(this, view);
        // setPresenter is empty, so this is the only place the presenter is set; it is released in
        // onDestroyView.
        presenter = new AvailableTimePresenter(this, getActivity());

        if (getArguments() != null) {
            requestModel = getArguments().getParcelable("timeslot_req_data");
            // A copy, so the week and open-slot fetches that change requestModel leave it alone.
            calendarRequestModel = new Gson().fromJson(new Gson().toJson(requestModel), AvailableTimeRequestModel.class);
            centerDate = getArguments().getString("date_timeslot");
            isReschedule = getArguments().getBoolean("is_reschedule_appointment");
        }
        // Relies on the arguments read above: centerDate and requestModel are used unchecked from
        // here on.
        Date date = DateUtils.parseDate(centerDate, "yyyy-MM-dd");
        selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        dateCaltv.setText(DateUtils.formatDate(selectedDate, "EEEE, MMMM dd, yyyy"));
        // Both models drop the slot count and ask for future availability around the same day;
        // fetchOpenSlots builds its own model with a fixed count.
        requestModel.setRequiredSlotsCount(null);
        requestModel.setCheckFutureAvailiblity(true);
        requestModel.setCenterDate(centerDate);
        calendarRequestModel.setRequiredSlotsCount(null);
        calendarRequestModel.setCheckFutureAvailiblity(true);
        calendarRequestModel.setCenterDate(centerDate);

        // This call runs before the strip is built, which works because fetchCalendarAvailability
        // touches only the header text and the presenter.
        fetchCalendarAvailability(selectedDate);
        findavailDates.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // calendar range: 40 days before to 2 months after the selected date
        startCalendar = (Calendar) selectedDate.clone();
        startCalendar.add(Calendar.DATE, -40);
        endCalendar = (Calendar) selectedDate.clone();
        endCalendar.add(Calendar.MONTH, 2);


        horizontalCalendar = new HorizontalCalendar.Builder(view, R.id.calendarView)
                .range(startCalendar, endCalendar)
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .showTopText(true)
                .showBottomText(true)
                .textColor(Color.LTGRAY, Color.WHITE)
                .colorTextMiddle(Color.LTGRAY, Color.WHITE)
                .end()
                .defaultSelectedDate(selectedDate)
                .build();

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // The strip's days are midnight in the phone's zone; DateUtils reads dates in the
                // center's, so the day is moved to its midnight there.
                date.setTime(DateUtils.parseDate(DateFormat.format("yyyy-MM-dd", date).toString(), "yyyy-MM-dd"));
                String callAvailDate;
                centerDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                requestModel.setRequiredSlotsCount(null);
                Timber.i("onDateSelected >>>>>>>" + "  callAvaialbleTime:   " + centerDate + " , " + position);
                // Only a click changes selectedDate, repaints the strip and refreshes the day's
                // availability. The flag is cleared at once so that a later non-click selection
                // does not repeat this.
                if (awaitingScrollSelect) {
                    selectedDate = date;
                    awaitingScrollSelect = false;
                    horizontalCalendar.selectDate(date, false);
                    horizontalCalendar.getAdapter().setSelectedDate(selectedDate.getTime());
                    horizontalCalendar.refresh();
                    callAvailDate = centerDate = DateUtils.formatDate(date, "yyyy-MM-dd");
                    calendarRequestModel.setRequiredSlotsCount(null);
                    Log.e("centerdate11", "callAvaialbleTime:   " + centerDate);
                    calendarRequestModel.setCenterDate(centerDate);
                    // Fetches when the day is unreported or reported available. Example: if
                    // availableDays maps the day to false, neither call runs, so the header text
                    // is not updated for this day.
                    if (availableDays.get(callAvailDate) == null) {
                        fetchCalendarAvailability(date)
                        ;
                    } else {
                        if (availableDays.get(callAvailDate) != null) {
                            if( availableDays.get(callAvailDate)) {
                                fetchCalendarAvailability(date);
                            }
                        }
                    }
                }
                // Runs on every selection: it first requests unreported weeks around the day, then
                // clears the marks of weeks whose answer is still missing so that a later
                // selection retries them.
                fetchWeekForDate(date);
                fetchMissingWeeks();

            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView, int position, int dx) {
                Timber.i("onDateSelected >>>>>>>" + "  onCalendarScroll:   " + calendarView.getPositionOfCenterItem() + " , ");

            }

            @Override
            public void onDateClicked(Calendar date) {
                // Marks the selection as a click and routes it through onDateSelected, which uses
                // the position argument only in a log line.
                awaitingScrollSelect = true;
                onDateSelected(date, 55);
                Log.i("onDateSelected", DateFormat.format("EEE, MMM d, yyyy", date) + " - Position = ");
            }
        });
        return view;
    }


    /**
     * Resets the mark of each week whose recorded day is still absent from availableDays, so
     * fetchWeekForDate may request that week again. Replacing the value of an existing key is not
     * a structural change to a HashMap, so doing it while iterating keySet is allowed.
     */
    private void fetchMissingWeeks() {

        for (Integer keyWeekNum : fetchedWeeks.keySet()) {
            String missingDate = weekDateStrings.get(keyWeekNum);
            Timber.e("missing date and week  $$$$$$$$$$$$$ " + missingDate + " >> week  >>" + keyWeekNum);

            if (availableDays.get(missingDate) == null) {
                Timber.e("missing date and week ******************************  : " + missingDate + " >> week  >> :  " + keyWeekNum);
                fetchedWeeks.put(keyWeekNum, null);
            }
        }

    }

    /**
     * Probes three days around center day D: D-4, D and D+5, because the clone moves back 4 and
     * then forward 9. Example: if D is a Wednesday, D-4 lies in the previous week and D+5 in the
     * next, so up to three week fetches go out, one for each week not yet requested whose probed
     * day is unreported.
     */
    private void fetchWeekForDate(Calendar centerCalendar) {
        Calendar previousCalendar = (Calendar) centerCalendar.clone();
        previousCalendar.add(Calendar.DATE, -4);
        Date previousDate = previousCalendar.getTime();
        previousCalendar.add(Calendar.DATE, 9);
        Date nextDate = previousCalendar.getTime();
        ArrayList<Date> datesList = new ArrayList<>();
        datesList.add(previousDate);
        datesList.add(centerCalendar.getTime());
        datesList.add(nextDate);
        String centerDate;
        for (Date date : datesList) {

            String availabilityKey = DateUtils.formatDate(date, "yyyy-MM-dd");
            // The parameter is reused as a scratch calendar, in the default zone, only to read the
            // week number.
            centerCalendar = Calendar.getInstance();
            centerCalendar.setTime(date);
            centerDate = DateUtils.formatDate(date, "yyyy-MM-dd");

            int weekNum = centerCalendar.get(Calendar.WEEK_OF_YEAR);
            if (availableDays.get(availabilityKey) == null && centerDate != null && fetchedWeeks.get(weekNum) == null) {
                // The shared requestModel is re-centered on each probed day just before its fetch
                // is sent.
                requestModel.setCenterDate(centerDate);
                fetchedWeeks.put(weekNum, true);
                weekDateStrings.put(weekNum, availabilityKey);
                Timber.e("apicallcal for week number >>>>>>>>> " + weekNum);
                presenter.fetchWeekSlots(requestModel, false);
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);

        if (calendar != todayCalendar) {
            todayCalendar.set(year, monthOfYear, dayOfMonth);
            requestModel.setRequiredSlotsCount(null);
            String todayDate = DateFormat.format("yyyy-MM-dd", todayCalendar).toString();
            requestModel.setCenterDate(todayDate);
            presenter.fetchAvailableTimes(requestModel, false);
        }
    }


    /**
     * Only the header text uses the argument. The request sent is calendarRequestModel, whose
     * center date the caller must already have set, as onDateSelected and moveToDate do.
     */
    private void fetchCalendarAvailability(Calendar centerCalendar) {
        Timber.e("calendar_api_called for date" + calendarRequestModel.getCenterDate());
        dateCaltv.setText(DateUtils.formatDate(centerCalendar, "EEEE, MMMM dd, yyyy"));
        presenter.fetchAvailableTimes(calendarRequestModel, false);
    }

    /**
     * Reads the model from the arguments instead of using the requestModel field. It asks for
     * DEFAULT_SLOTS_COUNT slots, and this is the only fetch here that passes updateCalendar as true.
     */
    private void fetchOpenSlots() {
        AvailableTimeRequestModel requestModel = getArguments().getParcelable("timeslot_req_data");
        requestModel.setRequiredSlotsCount(SlotConstants.DEFAULT_SLOTS_COUNT);
        requestModel.setCenterDate(DateUtils.formatDate(selectedDate, "yyyy-MM-dd"));
        presenter.fetchAvailableTimes(requestModel, true);

    }

    /**
     * Keeps the slot in SessionManager across the login screen; onActivityResult books it when the
     * matching request code comes back OK.
     */
    public void onLoginRequired(OpenSlot openSlot) {
        SessionManager.getInstance().setSelectedSlot(openSlot);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivityForResult(intent, 118);
    }

    /**
     * Builds a new adapter on each call. The list first gets a LinearLayoutManager and is then
     * switched to a three-column vertical staggered grid, which is the layout it ends with.
     */
    private void showSlots(List<OpenSlot> openSlots) {
        this.openSlots = openSlots;
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(getActivity(), R.dimen.item_offset);
        slotAdapter = new TimeSlotTimeAdapter(this, openSlots);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        timeslotRecyclerView.setLayoutManager(layoutManager);
        if (!itemDecorationAdded) {
            timeslotRecyclerView.addItemDecoration(itemDecoration);
            itemDecorationAdded = true;
        }
        timeslotRecyclerView.setAdapter(slotAdapter);
        timeslotRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        timeslotRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Hands the whole availability map and the selected day to the strip's adapter, then refreshes
     * the strip so the day styling follows the map.
     */
    private void updateCalendarDates(HashMap<String, Boolean> availableDays) {
        horizontalCalendar.getAdapter().setAvailableDays(availableDays);
        horizontalCalendar.getAdapter().setSelectedDate(selectedDate.getTime());
        horizontalCalendar.refresh();

    }

    @Override

    public void showAvailableDays(List<FutureDay> futureDays) {
        for (FutureDay futureDay : futureDays) {
            String date = DateUtils.convertDateFormat(futureDay.getDay(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
            availableDays.put(date, futureDay.getAvailable());
        }
        updateCalendarDates(availableDays);
    }

    @Override
    public void showSlotsAndDays(List<OpenSlot> openSlots, List<FutureDay> futureDays) {
        fetchWeekForDate(selectedDate);
        if (openSlots != null && openSlots.size() > 0) {
            showSlots(openSlots);
            timeslotRecyclerView.setVisibility(View.VISIBLE);
            noTextData.setVisibility(View.GONE);
            findavailDates.setVisibility(View.GONE);
            for (FutureDay futureDay : futureDays) {
                String date = DateUtils.convertDateFormat(futureDay.getDay(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                availableDays.put(date, futureDay.getAvailable());
            }
            updateCalendarDates(availableDays);
            timeslotRecyclerView.setVisibility(View.VISIBLE);
        } else {
            fetchOpenSlots();
            noTextDataRlLyt.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFirstAvailableDate(AvailableTimeResponseModel responseModel) {

        if (responseModel != null && responseModel.getOpenSlots() != null && responseModel.getOpenSlots().size() > 0) {
            Date nextDate = DateUtils.parseDate(responseModel.getOpenSlots().get(0).getTime(), "yyyy-MM-dd'T'HH:mm:ss");
            navigationListener.moveToDate(nextDate);
        } else {
            noTextDataRlLyt.setVisibility(View.VISIBLE);
            noTextData.setVisibility(View.VISIBLE);
            noTextData.setText(getString(R.string.time_unavailable));
            findavailDates.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(boolean show) {

        loadingListener.setLoading(show);
    }

    @Override
    public void onSlotReserved(ReserveSlotResponse reserveSlotResponse) {
        reserveResponse = reserveSlotResponse;
        if (reserveSlotResponse.getIsReserved()) {
            timeslotRecyclerView.setVisibility(View.VISIBLE);
            navigateToReview(reserveSlotResponse.getReservationId(), reserveSlotResponse.getInvoiceId(),
                    reserveSlotResponse.getBlockingTime(), reserveSlotResponse.getBookingId());
            noTextData.setVisibility(View.GONE);
        } else if (reserveSlotResponse.getError() != null) {
            AppUtils.showMessage(fragmentSlotRl, reserveSlotResponse.getError().getMessage());
        }
    }

    private void navigateToReview(String reservationId, String invoiceID, int blockingTime, String bookingId) {
        // Clearing the session slot means a later login result finds no slot to book again.
        SessionManager.getInstance().setSelectedSlot(null);
        if (getActivity() != null) {
            Intent reviewIntent = new Intent(getActivity(), ReviewPriceActivity.class);
            reviewIntent.putExtra("invoice_id", invoiceID);
            reviewIntent.putExtra("reservation_id", reservationId);
            reviewIntent.putExtra("blockout time", blockingTime);
            reviewIntent.putExtra("booking_id", bookingId);
            reviewIntent.putExtra("reserveslot_response", reserveResponse);
            getActivity().startActivity(reviewIntent);
        }

    }

    @Override
    public void hideSlots() {
        updateEmptyState();
    }

    /**
     * openSlots starts as an empty list, so before any slots have been shown this shows the empty
     * layout; once a non-empty list has been shown, the empty layout stays hidden.
     */
    private void updateEmptyState() {
        timeslotRecyclerView.setVisibility(View.GONE);
        if (openSlots != null && openSlots.size() < 1) {
            noTextDataRlLyt.setVisibility(View.VISIBLE);
        } else {
            noTextDataRlLyt.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(TimeslotContract.TimeslotPresenter presenter) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void onSlotSelected(OpenSlot openSlot) {
        SessionManager.getInstance().setSelectedSlot(openSlot);
        navigationListener.setSlotSelectionEnabled(true);
        slotAdapter.notifyDataSetChanged();

        if (SessionManager.getInstance().hasSelectedSlot()) {
            bookSlot(openSlot);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (slotAdapter != null)
                slotAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 118) {
            EventBus.getDefault().post(new LoginSuccessEvent());
            if (SessionManager.getInstance().getSelectedSlot() != null) {
                bookSlot(SessionManager.getInstance().getSelectedSlot());
            }
        }
    }

    /**
     * Logs the selection event, then builds the reservation from requestModel, the slot and the
     * reschedule flag; the answer arrives in onSlotReserved.
     */
    private void bookSlot(OpenSlot selectedOpenSlot) {
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("Source", "From Check Availability Page");
        AnalyticsTracker.trackEvent("app-select-datetimeslot", extraParams);
        ReserveSlotRequest reserveSlotRequest = AppUtils.buildReserveSlotRequest(getActivity(), requestModel, selectedOpenSlot, isReschedule);
        presenter.reserveSlot(reserveSlotRequest);
    }

    @OnClick(R.id.findavailDates)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findavailDates:
                fetchOpenSlots();
                break;
        }
    }

    /**
     * Recenters the strip: the range is rebuilt as 40 days before to two months after the new day,
     * the day is selected and scrolled to, and calendarRequestModel is centered on it before its
     * availability is fetched. selectedDate keeps centerCalendar by reference, so later changes to
     * that object move the selection too.
     */
    public void moveToDate(Calendar centerCalendar) {

        startCalendar = (Calendar) centerCalendar.clone();
        startCalendar.add(Calendar.DATE, -40);
        endCalendar = (Calendar) centerCalendar.clone();
        endCalendar.add(Calendar.MONTH, 2);
        selectedDate = centerCalendar;

        horizontalCalendar.setRange(startCalendar, endCalendar);
        horizontalCalendar.selectDate(centerCalendar, true);
        horizontalCalendar.refresh();
        selectedDate = centerCalendar;
        horizontalCalendar.getCalendarView().smoothScrollToPosition(horizontalCalendar.positionOfDate(centerCalendar));
        String dateToMove = DateUtils.formatDate(centerCalendar, "yyyy-MM-dd");
        calendarRequestModel.setCenterDate(dateToMove);
        calendarRequestModel.setRequiredSlotsCount(null);
        fetchCalendarAvailability(centerCalendar);
    }

}
