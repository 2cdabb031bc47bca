// Stand-in for devs.mulham.horizontalcalendar.HorizontalCalendarView (horizontal calendar, not served): the RecyclerView
// that shows the date strip; HorizontalCalendar sets it up.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context) {
        super(context);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter position of the day shown nearest the middle of the strip, or NO_POSITION when none is shown. */
    public int getPositionOfCenterItem() {
        int middle = getWidth() / 2;
        int position = NO_POSITION;
        int nearest = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - middle);
            if (distance < nearest) {
                nearest = distance;
                position = getChildAdapterPosition(child);
            }
        }
        return position;
    }
}
