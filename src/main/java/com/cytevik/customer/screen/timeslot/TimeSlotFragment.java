/*
 * One page of the time slot picker, showing a single day's open slots in a three-column list.
 * newInstance packs the request and the day. onCreateView builds the list, attaches a presenter
 * and asks it for that day's times, and the presenter answers through the view methods here. A
 * tapped slot is stored in the session and the host is told selection may go on. The list then
 * redraws so the adapter's highlight follows the session.
 */
package com.cytevik.customer.screen.timeslot;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.appointment.AvailableTimeRequestModel;
import com.cytevik.customer.models.appointment.AvailableTimeResponseModel;
import com.cytevik.customer.models.appointment.FutureDay;
import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.models.appointment.ReserveSlotResponse;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.SessionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One date's page of TimeslotPagerAdapter: the open slots of that date. A picked slot is kept in
 * the session and reported to the host, which books it.
 */
public class TimeSlotFragment extends BaseFragment implements TimeslotContract.TimeslotView, TimeSlotTimeAdapter.SlotClickListener {

    private RecyclerView slotList;
    private TimeslotContract.TimeslotPresenter presenter;
    private TimeslotNavigationListener navigationListener;
    private LoadingListener loadingListener;

    /**
     * The page's day is stored as a yyyy-MM-dd string beside the request, and onCreateView reads
     * both keys back, so pages must be created through this method.
     */
    public static TimeSlotFragment newInstance(AvailableTimeRequestModel requestModel, Date date) {
        Bundle args = new Bundle();
        args.putParcelable("timeslot_req_data", requestModel);
        args.putString("date_timeslot", DateUtils.formatDate(date, "yyyy-MM-dd"));
        TimeSlotFragment fragment = new TimeSlotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both TimeslotNavigationListener and LoadingListener,
        // otherwise these casts throw ClassCastException on attach.
        navigationListener = (TimeslotNavigationListener) context;
        loadingListener = (LoadingListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        slotList = new RecyclerView(getActivity());
        slotList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The instance is not kept here. The presenter field is only set through setPresenter, so
        // the fetch below relies on that having happened by then.
        new AvailableTimePresenter(this, getActivity());
        AvailableTimeRequestModel requestModel = getArguments().getParcelable("timeslot_req_data");
        // The request's center date becomes this page's day before the fetch.
        requestModel.setCenterDate(getArguments().getString("date_timeslot"));
        presenter.fetchAvailableTimes(requestModel, false);
        return slotList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void setPresenter(TimeslotContract.TimeslotPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(boolean show) {
        loadingListener.setLoading(show);
    }

    @Override
    public void showSlotsAndDays(List<OpenSlot> openSlots, List<FutureDay> futureDays) {
        // The slots are copied into a new list that the adapter owns.
        slotList.setAdapter(new TimeSlotTimeAdapter(this, new ArrayList<>(openSlots)));
    }

    @Override
    public void hideSlots() {
        slotList.setAdapter(null);
    }

    @Override
    public void onSlotSelected(OpenSlot openSlot) {
        SessionManager.getInstance().setSelectedSlot(openSlot);
        // The adapter reads the selection from the session while binding, so notifying it redraws
        // every row and moves the highlight off the previously chosen slot.
        navigationListener.setSlotSelectionEnabled(true);
        slotList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoginRequired(OpenSlot openSlot) {
        // On this page a guest's tap is handled the same as a selection.
        onSlotSelected(openSlot);
    }

    @Override
    public void onSlotReserved(ReserveSlotResponse reserveSlotResponse) {
    }

    @Override
    public void showAvailableDays(List<FutureDay> futureDays) {
    }

    @Override
    public void onFirstAvailableDate(AvailableTimeResponseModel responseModel) {
    }

    public interface TimeslotNavigationListener {

        void moveToDate(Date date);

        void setSlotSelectionEnabled(boolean enabled);
    }
}
