// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview): Android's CalendarView shows the month; a day
// picked there is reported to the OnDateSelectedListener, unless it lies before the minimum date.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

public class MaterialCalendarView extends FrameLayout {
    private final CalendarView calendarView;
    private OnDateSelectedListener listener;
    private LocalDate minimumDate;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView counts months from 0.
                onDateClicked(CalendarDay.from(year, month + 1, dayOfMonth), true);
            }
        });
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** A tap on a day: it is selected and reported, unless it lies before the minimum date. */
    public void onDateClicked(CalendarDay date, boolean nowSelected) {
        if (minimumDate != null && date.getDate().isBefore(minimumDate)) {
            return;
        }
        calendarView.setDate(toMillis(date.getDate()));
        if (listener != null) {
            listener.onDateSelected(this, date, nowSelected);
        }
    }

    private static long toMillis(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public State state() {
        return new State();
    }

    /** The calendar's settings; edit() gives a builder whose commit() applies them. */
    public class State {
        public StateBuilder edit() {
            return new StateBuilder(minimumDate);
        }
    }

    public class StateBuilder {
        private LocalDate minimum;

        StateBuilder(LocalDate minimum) {
            this.minimum = minimum;
        }

        /** Days before this one cannot be picked; null lifts the limit. */
        public StateBuilder setMinimumDate(LocalDate date) {
            minimum = date;
            return this;
        }

        public void commit() {
            minimumDate = minimum;
            if (minimum != null) {
                calendarView.setMinDate(toMillis(minimum));
            }
        }
    }
}
