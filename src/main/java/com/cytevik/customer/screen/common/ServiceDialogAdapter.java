package com.cytevik.customer.screen.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * Rows of the cart: service (and variant) name and price, and a remove action. After a removal
 * the rows are refreshed, and an emptied cart closes.
 */
public class ServiceDialogAdapter extends RecyclerView.Adapter<ServiceDialogAdapter.ViewHolder> {

    private final List<ServiceBookedModel> bookedServices;
    private final ServiceDialogListener listener;

    public ServiceDialogAdapter(List<ServiceBookedModel> bookedServices, ServiceDialogListener listener) {
        this.bookedServices = bookedServices;
        this.listener = listener;
    }

    public interface ServiceDialogListener {
        void dismissServiceDialog();

        void onCartItemDeleted(ServiceBookedModel booked);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceBookedModel booked = bookedServices.get(position);
        if (booked.getVariant() != null) {
            holder.rowName.setText(booked.getService().getName() + " - " + booked.getVariant().getName());
            holder.rowPrice.setText(AppUtils.formatPrice(booked.getVariant().getPrice().getSales()));
        } else {
            holder.rowName.setText(booked.getService().getName());
            holder.rowPrice.setText(AppUtils.formatPrice(booked.getService().getPrice().getSales()));
        }
        holder.rowAction.setVisibility(View.VISIBLE);
        holder.rowAction.setOnClickListener(v -> {
            listener.onCartItemDeleted(booked);
            notifyDataSetChanged();
            if (bookedServices.isEmpty()) {
                listener.dismissServiceDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookedServices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_name)
        TextView rowName;
        @BindView(R.id.row_price)
        TextView rowPrice;
        @BindView(R.id.row_action)
        TextView rowAction;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
