// Stand-in for devs.mulham.horizontalcalendar.HorizontalCalendar (horizontal calendar, not served): a working date strip
// over a HorizontalCalendarView. It shows each day of the range, centres and reports a date picked with selectDate or
// reached by the user's scrolling, and hands a tap on a day to the listener's onDateClicked.
package devs.mulham.horizontalcalendar;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public final class HorizontalCalendar {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final HorizontalCalendarView calendarView;
    private final int numberOfDatesOnScreen;
    private final LinearLayoutManager layoutManager;
    private final DaysAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Calendar startDate;
    private Calendar endDate;
    private HorizontalCalendarListener calendarListener;
    private boolean userScrolling;

    private HorizontalCalendar(Builder builder) {
        calendarView = builder.calendarView;
        numberOfDatesOnScreen = builder.numberOfDatesOnScreen;
        startDate = builder.startDate;
        endDate = builder.endDate;
        layoutManager = new LinearLayoutManager(calendarView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        adapter = new DaysAdapter(this, builder.configBuilder);
        calendarView.setLayoutManager(layoutManager);
        calendarView.setAdapter(adapter);
        calendarView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (calendarListener != null) {
                    calendarListener.onCalendarScroll(calendarView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolling = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && userScrolling) {
                    userScrolling = false;
                    int position = calendarView.getPositionOfCenterItem();
                    if (position != RecyclerView.NO_POSITION && calendarListener != null) {
                        calendarListener.onDateSelected(dateAt(position), position);
                    }
                }
            }
        });
        Calendar selected = builder.defaultSelectedDate != null ? builder.defaultSelectedDate : Calendar.getInstance();
        adapter.setSelectedDate(selected.getTime());
        centerOn(positionOfDate(selected));
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * Marks the date selected and centres it, at once when immediate, else by scrolling; then reports it to the
     * listener's onDateSelected on the main thread. A date outside the range is ignored.
     */
    public void selectDate(Calendar date, boolean immediate) {
        final int position = positionOfDate(date);
        if (position < 0 || position >= dayCount()) {
            return;
        }
        adapter.setSelectedDate(date.getTime());
        adapter.notifyDataSetChanged();
        if (immediate) {
            centerOn(position);
        } else {
            calendarView.smoothScrollToPosition(position);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (calendarListener != null) {
                    calendarListener.onDateSelected(dateAt(position), position);
                }
            }
        });
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setRange(Calendar start, Calendar end) {
        startDate = start;
        endDate = end;
        adapter.notifyDataSetChanged();
    }

    public HorizontalCalendarView getCalendarView() {
        return calendarView;
    }

    public DaysAdapter getAdapter() {
        return adapter;
    }

    /** The position of the date in the strip (0 = the range's start); counts days, ignoring the time of day. */
    public int positionOfDate(Calendar date) {
        return (int) (dayNumber(date) - dayNumber(startDate));
    }

    Calendar dateAt(int position) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        date.add(Calendar.DATE, position);
        return date;
    }

    int dayCount() {
        return positionOfDate(endDate) + 1;
    }

    int itemWidth() {
        return stripWidth() / numberOfDatesOnScreen;
    }

    void onDayClicked(int position) {
        if (calendarListener != null) {
            calendarListener.onDateClicked(dateAt(position));
        }
    }

    private int stripWidth() {
        int width = calendarView.getWidth();
        return width > 0 ? width : calendarView.getResources().getDisplayMetrics().widthPixels;
    }

    /** Before the strip has been laid out its width is not known, so centring waits for the layout. */
    private void centerOn(final int position) {
        if (calendarView.getWidth() == 0) {
            calendarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    calendarView.removeOnLayoutChangeListener(this);
                    // a layout requested while this layout pass ends would be dropped, so it goes after it
                    calendarView.post(new Runnable() {
                        @Override
                        public void run() {
                            centerOn(position);
                        }
                    });
                }
            });
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, (stripWidth() - itemWidth()) / 2);
    }

    private static long dayNumber(Calendar date) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / DAY_MILLIS;
    }

    public static final class Builder {

        private final HorizontalCalendarView calendarView;
        private final ConfigBuilder configBuilder = new ConfigBuilder(this);
        private Calendar startDate;
        private Calendar endDate;
        private int numberOfDatesOnScreen = 5;
        private Calendar defaultSelectedDate;

        public Builder(View rootView, int viewId) {
            calendarView = rootView.findViewById(viewId);
        }

        public Builder range(Calendar start, Calendar end) {
            startDate = start;
            endDate = end;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            numberOfDatesOnScreen = count;
            return this;
        }

        public ConfigBuilder configure() {
            return configBuilder;
        }

        public Builder defaultSelectedDate(Calendar date) {
            defaultSelectedDate = date;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
