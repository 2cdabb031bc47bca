// Stand-in for the horizontal calendar's days adapter (devs.mulham.horizontalcalendar, not served), with the fork's
// setSelectedDate and setAvailableDays: each day of the range as month / day number / day name; the selected day in the
// selected colours, a day known to be unavailable faded. Changes show after HorizontalCalendar.refresh().
package devs.mulham.horizontalcalendar;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.DayViewHolder> {

    private final HorizontalCalendar calendar;
    private final ConfigBuilder config;
    private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private String selectedKey;
    private Map<String, Boolean> availableDays = new HashMap<>();

    DaysAdapter(HorizontalCalendar calendar, ConfigBuilder config) {
        this.calendar = calendar;
        this.config = config;
    }

    public void setSelectedDate(Date date) {
        selectedKey = keyFormat.format(date);
    }

    /** Keyed "yyyy-MM-dd": true available, false not available, absent not known. */
    public void setAvailableDays(Map<String, Boolean> availableDays) {
        this.availableDays = availableDays;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setLayoutParams(new RecyclerView.LayoutParams(calendar.itemWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        DayViewHolder holder = new DayViewHolder(item);
        item.addView(holder.top);
        item.addView(holder.middle);
        item.addView(holder.bottom);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DayViewHolder holder, int position) {
        Date date = calendar.dateAt(position).getTime();
        boolean selected = keyFormat.format(date).equals(selectedKey);
        holder.top.setText(format(config.formatTopText, date));
        holder.middle.setText(format(config.formatMiddleText, date));
        holder.bottom.setText(format(config.formatBottomText, date));
        holder.top.setVisibility(config.showTopText ? View.VISIBLE : View.GONE);
        holder.bottom.setVisibility(config.showBottomText ? View.VISIBLE : View.GONE);
        int textColor = selected ? config.textColorSelected : config.textColorNormal;
        holder.top.setTextColor(textColor);
        holder.bottom.setTextColor(textColor);
        holder.middle.setTextColor(selected ? config.middleColorSelected : config.middleColorNormal);
        holder.middle.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setSelected(selected);
        holder.itemView.setAlpha(Boolean.FALSE.equals(availableDays.get(keyFormat.format(date))) ? 0.35f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked != RecyclerView.NO_POSITION) {
                    calendar.onDayClicked(clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return calendar.dayCount();
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {

        final TextView top;
        final TextView middle;
        final TextView bottom;

        DayViewHolder(LinearLayout itemView) {
            super(itemView);
            // Text sizes here are fixed at 12, 20 and 12 sp. The library takes them from the
            // calendar's configuration (sizeTopText, sizeMiddleText, sizeBottomText) or from the
            // view's attributes.
            top = text(itemView, 12);
            middle = text(itemView, 20);
            bottom = text(itemView, 12);
        }

        private static TextView text(View parent, int sizeSp) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return view;
        }
    }
}
