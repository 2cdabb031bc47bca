// Stand-in for devs.mulham.horizontalcalendar's ConfigBuilder (horizontal calendar, not served): how each day is written.
package devs.mulham.horizontalcalendar;

import android.graphics.Color;

public final class ConfigBuilder {

    private final HorizontalCalendar.Builder calendarBuilder;
    String formatTopText = "MMM";
    String formatMiddleText = "dd";
    String formatBottomText = "EEE";
    boolean showTopText = true;
    boolean showBottomText = true;
    /**
     * These colours are fixed defaults. In the library, the colours that textColor or
     * colorTextMiddle leave unset come from the HorizontalCalendarView's XML attributes instead.
     */
    int textColorNormal = Color.GRAY;
    int textColorSelected = Color.BLACK;
    int middleColorNormal = Color.GRAY;
    int middleColorSelected = Color.BLACK;

    ConfigBuilder(HorizontalCalendar.Builder calendarBuilder) {
        this.calendarBuilder = calendarBuilder;
    }

    public ConfigBuilder formatTopText(String format) {
        formatTopText = format;
        return this;
    }

    public ConfigBuilder formatMiddleText(String format) {
        formatMiddleText = format;
        return this;
    }

    public ConfigBuilder formatBottomText(String format) {
        formatBottomText = format;
        return this;
    }

    public ConfigBuilder showTopText(boolean show) {
        showTopText = show;
        return this;
    }

    public ConfigBuilder showBottomText(boolean show) {
        showBottomText = show;
        return this;
    }

    /** Colours of the top and bottom texts. */
    public ConfigBuilder textColor(int normal, int selected) {
        textColorNormal = normal;
        textColorSelected = selected;
        return this;
    }

    public ConfigBuilder colorTextMiddle(int normal, int selected) {
        middleColorNormal = normal;
        middleColorSelected = selected;
        return this;
    }

    public HorizontalCalendar.Builder end() {
        return calendarBuilder;
    }
}
