package com.cytevik.customer.screen.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * The cart: the booked services, each with a remove action. The host activity implements
 * ServiceDialogAdapter.ServiceDialogListener and does the removing and the closing.
 */
public class ServiceDialogFragment extends DialogFragment {

    @BindView(R.id.cart_list)
    RecyclerView cartList;
    @BindView(R.id.cart_close)
    TextView cartClose;
    private List<ServiceBookedModel> bookedServices;
    private ServiceDialogAdapter.ServiceDialogListener listener;
    private Unbinder unbinder;

    /**
     * The list is shown as it is, so removals from it show once the rows are refreshed.
     */
    public static ServiceDialogFragment newInstance(List<ServiceBookedModel> bookedServices) {
        ServiceDialogFragment fragment = new ServiceDialogFragment();
        fragment.bookedServices = bookedServices;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ServiceDialogAdapter.ServiceDialogListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_cart, container, false);
        unbinder = ButterKnife.bind(this, view);
        cartList.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartList.setAdapter(new ServiceDialogAdapter(bookedServices, listener));
        cartClose.setOnClickListener(v -> listener.dismissServiceDialog());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
