package com.cytevik.customer.screen.therapist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.models.appointment.Therapist;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * Therapist rows; a null entry is the "any therapist" row. A tap picks the row's therapist.
 */
public class TherapistAdapter extends RecyclerView.Adapter<TherapistAdapter.ViewHolder> {

    private final List<Therapist> therapists;
    private final TherapistListener listener;

    public TherapistAdapter(List<Therapist> therapists, TherapistListener listener) {
        this.therapists = therapists;
        this.listener = listener;
    }

    public interface TherapistListener {
        void onTherapistSelected(Therapist therapist);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Therapist therapist = therapists.get(position);
        holder.rowName.setText(therapist == null ? LabelUtils.getAnyTherapistLabel() : therapist.getDisplayName());
        holder.itemView.setOnClickListener(v -> listener.onTherapistSelected(therapist));
    }

    @Override
    public int getItemCount() {
        return therapists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row_name)
        TextView rowName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
