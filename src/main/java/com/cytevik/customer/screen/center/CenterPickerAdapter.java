/*
 * Turns a flat list of CenterPickerModelNew into rows whose group headers depend only on the
 * position and the two counts, which updateCenters replaces together with the list. A tap goes
 * through selectCenter, which writes the selection and the recent order to SessionManager and
 * leaves refreshing to the listener. Each bind reads the session's selected center, so the
 * highlight follows the session after any full rebind.
 */
package com.cytevik.customer.screen.center;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.models.center.CenterNew;
import com.cytevik.customer.models.center.CenterPickerModelNew;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.List;
import java.util.Locale;

/**
 * The centers in the order given: the first favoriteCount rows are favourites, the next
 * recentCount are recent, the rest are the others; each group starts with its header. The row of
 * the session's selected center is highlighted. Tapping a center with services makes it the
 * selected and most recent center and tells the listener.
 */
public class CenterPickerAdapter extends RecyclerView.Adapter<CenterPickerAdapter.ViewHolder> {

    /**
     * Not final because updateCenters swaps in a new list, and the counts must describe that
     * list's order.
     */
    private List<CenterPickerModelNew> centers;
    private final Context context;
    private final CenterPickerListener listener;
    private int favoriteCount;
    private int recentCount;
    /**
     * Set on attach so selectPosition can scroll; null before that.
     */
    private RecyclerView recyclerView;

    public CenterPickerAdapter(List<CenterPickerModelNew> centers, Context context, CenterPickerListener listener,
                               int favoriteCount, int recentCount) {
        this.centers = centers;
        this.context = context;
        this.listener = listener;
        this.favoriteCount = favoriteCount;
        this.recentCount = recentCount;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured on each bind for the click lambda, so a recycled holder's listener always acts
        // on its current center.
        final CenterNew center = centers.get(position).getCenter();
        String header = groupHeader(position);
        holder.groupHeader.setVisibility(header == null ? View.GONE : View.VISIBLE);
        holder.groupHeader.setText(header);
        holder.bind(context, center);
        holder.centerRow.setOnClickListener(v -> selectCenter(center));
    }

    /**
     * For example, with 2 favourites and 1 recent, position 0 gets the favourites header, 2 the
     * recent one, 3 the others one, and every other row none. With both counts 0 no header shows,
     * because position 0 fails the last test.
     */
    private String groupHeader(int position) {
        if (position == 0 && favoriteCount > 0) {
            return context.getString(R.string.center_favorites);
        } else if (position == favoriteCount && recentCount > 0) {
            return context.getString(R.string.center_recent);
        } else if (position == favoriteCount + recentCount && position > 0) {
            return context.getString(R.string.center_others);
        }
        return null;
    }

    private void selectCenter(CenterNew center) {
        // Centers without available services cannot be picked, and the tap is ignored.
        if (!center.getAdditionalInfo().getServicesAvailable()) {
            return;
        }
        SessionManager.getInstance().setSelectedCenter(center);
        // The id list is edited in place: remove(Object) drops the id's first occurrence and add
        // puts it at the front, so ids [a, b, c] with b tapped become [b, a, c].
        List<String> recentIds = SessionManager.getInstance().getRecentCenterIds();
        recentIds.remove(center.getId());
        recentIds.add(0, center.getId());
        listener.refreshCenters();
    }

    /**
     * Shows the selection again and scrolls to the row.
     */
    public void selectPosition(int position) {
        // A full rebind is needed because bind computes the highlight from the session, and both
        // the old and the new selected rows change.
        notifyDataSetChanged();
        // A negative position, such as a not-found index, only rebinds and does not scroll.
        if (recyclerView != null && position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void updateCenters(List<CenterPickerModelNew> centers, int favoriteCount, int recentCount) {
        this.centers = centers;
        this.favoriteCount = favoriteCount;
        this.recentCount = recentCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return centers.size();
    }

    /**
     * Called once a tapped center has become the selected one.
     */
    public interface CenterPickerListener {

        void refreshCenters();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.center_group_header)
        TextView groupHeader;
        @BindView(R.id.center_row_ll)
        LinearLayout centerRow;
        @BindView(R.id.center_name)
        TextView centerName;
        @BindView(R.id.center_address)
        TextView centerAddress;
        @BindView(R.id.center_distance)
        TextView centerDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Name, address, the distance when one is known, and the highlight of the selected center.
         */
        public void bind(Context context, CenterNew center) {
            centerName.setText(center.getName());
            centerAddress.setText(AppUtils.getCenterAddress(center, false));
            // A distance of zero or less, or Double.MAX_VALUE, counts as unknown and shows as
            // empty text.
            boolean known = center.getDistance() > 0 && center.getDistance() < Double.MAX_VALUE;
            // For example, 3.456 shows as 3.5 km, or as 3.5 mi with FeatureFlags.useMiles;
            // Locale.US keeps the decimal point a dot.
            centerDistance.setText(known ? String.format(Locale.US, "%.1f", center.getDistance()) + (FeatureFlags.useMiles ? " mi" : " km") : "");
            centerRow.setBackgroundColor(center.equals(SessionManager.getInstance().getSelectedCenter())
                    ? ContextCompat.getColor(context, R.color.center_selected_bg) : Color.TRANSPARENT);
        }
    }
}
