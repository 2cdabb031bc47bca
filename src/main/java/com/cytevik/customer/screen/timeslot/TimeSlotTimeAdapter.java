/*
 * Adapter for one day's list, in which header rows and slot rows share one layout and differ only
 * in how they are bound. Each slot row's highlight comes from the selection stored in the session
 * at bind time, so callers redraw the list after a selection changes. Taps go to the
 * SlotClickListener, split by whether the session user is a guest.
 */
package com.cytevik.customer.screen.timeslot;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.models.appointment.OpenSlot;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * The day's slots under their morning / afternoon / evening headers (view type 1, spanning the
 * row). The slot in the session is shown selected. A guest's tap asks for a login first.
 */
public class TimeSlotTimeAdapter extends RecyclerView.Adapter<TimeSlotTimeAdapter.ViewHolder> {

    private final SlotClickListener listener;
    private final List<OpenSlot> slots;

    /**
     * The list is held as given, and its order is the display order, headers included.
     */
    public TimeSlotTimeAdapter(SlotClickListener listener, List<OpenSlot> slots) {
        this.listener = listener;
        this.slots = slots;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks a header row. Any other value is a bookable slot.
        return slots.get(position).getViewType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OpenSlot slot = slots.get(position);
        // For a header, the time field holds the label itself, which is shown bold as it is, and
        // the row takes no taps.
        if (slot.getViewType() == 1) {
            // Spanning the whole row applies only under a StaggeredGridLayoutManager. Other layout
            // params are left as they are.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
            holder.timeSlotTxt.setText(slot.getTime());
            holder.timeSlotTxt.setTypeface(null, Typeface.BOLD);
            holder.itemView.setOnClickListener(null);
            return;
        }
        OpenSlot selected = SessionManager.getInstance().getSelectedSlot();
        // Slot times parse as yyyy-MM-dd'T'HH:mm:ss and show as 12-hour clock time, so a time part
        // of 14:30:00 shows as 02:30 PM.
        holder.timeSlotTxt.setText(DateUtils.convertDateFormat(slot.getTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a"));
        // Matching compares time strings rather than objects, so the stored slot still highlights
        // in a freshly loaded list.
        holder.itemView.setBackgroundResource(selected != null && slot.getTime().equals(selected.getTime())
                ? R.color.colorAccent : android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guest check runs at tap time, so it follows the session as it is then.
                if (SessionManager.getInstance().isGuestUser()) {
                    listener.onLoginRequired(slot);
                } else {
                    listener.onSlotSelected(slot);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public interface SlotClickListener {

        void onSlotSelected(OpenSlot openSlot);

        void onLoginRequired(OpenSlot openSlot);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_slot_txt)
        TextView timeSlotTxt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
