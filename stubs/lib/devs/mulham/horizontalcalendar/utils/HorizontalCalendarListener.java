// Stand-in for devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener (horizontal calendar, not served).
// onDateClicked is the fork's one-argument callback the app overrides: the strip calls it on a tap on a day.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;

public abstract class HorizontalCalendarListener {

    /** A date was selected with selectDate, or the strip came to rest on it after the user scrolled it. */
    public abstract void onDateSelected(Calendar date, int position);

    public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {
    }

    /** The user tapped this day. */
    public void onDateClicked(Calendar date) {
    }
}
