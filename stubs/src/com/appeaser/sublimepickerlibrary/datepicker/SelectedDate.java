// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): a picked day (SINGLE) or span of days (RANGE).
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    public enum Type { SINGLE, RANGE }

    private final Calendar startDate;
    private final Calendar endDate;

    /** The two ends may come in either order; the earlier one is the start. */
    public SelectedDate(Calendar first, Calendar second) {
        boolean inOrder = !first.after(second);
        startDate = inOrder ? first : second;
        endDate = inOrder ? second : first;
    }

    public SelectedDate(Calendar date) {
        this(date, date);
    }

    /** SINGLE when both ends fall on the same day. */
    public Type getType() {
        return startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)
                && startDate.get(Calendar.DAY_OF_YEAR) == endDate.get(Calendar.DAY_OF_YEAR)
                ? Type.SINGLE : Type.RANGE;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }
}
