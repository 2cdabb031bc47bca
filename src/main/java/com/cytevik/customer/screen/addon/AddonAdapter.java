/*
 * Shows each Service in the given list as one row with its name and formatted sales price. Every
 * bind sets a click listener that reports the row's Service to the AddonListener. The listener's
 * owner decides what a pick does.
 */
package com.cytevik.customer.screen.addon;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * Add-on rows with name and price; a tap picks the add-on.
 */
public class AddonAdapter extends RecyclerView.Adapter<AddonAdapter.ViewHolder> {

    /**
     * Stored as passed in, not copied, so outside changes to the list appear only after a notify
     * call.
     */
    private final List<Service> addons;
    private final AddonListener listener;

    public AddonAdapter(List<Service> addons, AddonListener listener) {
        this.addons = addons;
        this.listener = listener;
    }

    public interface AddonListener {
        void onAddonSelected(Service addon);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Service addon = addons.get(position);
        holder.rowName.setText(addon.getName());
        // Shows the sales figure of the service's price, formatted by AppUtils.
        holder.rowPrice.setText(AppUtils.formatPrice(addon.getPrice().getSales()));
        // The lambda captures this position's add-on; rebinding a recycled row replaces the
        // listener, so a tap reports the row's current add-on.
        holder.itemView.setOnClickListener(v -> listener.onAddonSelected(addon));
    }

    @Override
    public int getItemCount() {
        return addons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_name)
        TextView rowName;
        @BindView(R.id.row_price)
        TextView rowPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills rowName and rowPrice through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
