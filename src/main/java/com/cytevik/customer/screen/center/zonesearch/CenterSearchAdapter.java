/*
 * Binds each CenterStickyModel's center into the shared CenterPickerAdapter row holder and handles
 * taps itself, writing the selection and the recent order straight to SessionManager and then
 * rebinding all rows.
 */
package com.cytevik.customer.screen.center.zonesearch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.screen.center.CenterPickerAdapter;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * The centers of the location search in the order given, with the distance when one is known.
 * Tapping a center with services makes it the selected and most recent center.
 */
public class CenterSearchAdapter extends RecyclerView.Adapter<CenterPickerAdapter.ViewHolder> {

    private final List<CenterStickyModel> items;
    private final Context context;

    public CenterSearchAdapter(List<CenterStickyModel> items, Context context, CenterItemListener listener) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public CenterPickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same holder and layout as the picker list, so rows look and highlight alike.
        return new CenterPickerAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CenterPickerAdapter.ViewHolder holder, int position) {
        final CenterNew center = items.get(position).getCenter();
        holder.bind(context, center);
        // Here the whole item view takes the tap, unlike the picker, which listens on the row
        // layout.
        holder.itemView.setOnClickListener(v -> {
            if (center.getAdditionalInfo().getServicesAvailable()) {
                SessionManager.getInstance().setSelectedCenter(center);
                // Moves the tapped id to the front of the recent ids, first removing its earliest
                // existing entry.
                SessionManager.getInstance().getRecentCenterIds().remove(center.getId());
                SessionManager.getInstance().getRecentCenterIds().add(0, center.getId());
                // Rebinding lets bind move the highlight to the newly selected center.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface CenterItemListener {

        void reloadCachedCenters();
    }
}
