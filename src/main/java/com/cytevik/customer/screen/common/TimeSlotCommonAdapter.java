package com.cytevik.customer.screen.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * A row of a center's open slots; the tapped one is marked and handed to the listener.
 */
public class TimeSlotCommonAdapter extends RecyclerView.Adapter<TimeSlotCommonAdapter.ViewHolder> {

    private final List<OpenSlot> slots;
    private final TimeSlotListener listener;
    private int selectedPosition = -1;

    public TimeSlotCommonAdapter(List<OpenSlot> slots, TimeSlotListener listener) {
        this.slots = slots;
        this.listener = listener;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.time.setText(DateUtils.convertDateFormat(slots.get(position).getTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a"));
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.colorAccent : android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                listener.onSlotSelected(slots.get(selectedPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public interface TimeSlotListener {

        void onSlotSelected(OpenSlot slot);

        void clearSlots();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time_slot_txt);
        }
    }
}
