// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): a column with a DatePicker for the day (or the
// range's start), a second DatePicker for the range's end when ranges may be picked, and OK / Cancel
// buttons that report through the SublimeListener.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListener;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends LinearLayout {
    private DatePicker startPicker;
    private DatePicker endPicker;
    private SublimeListener listener;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Builds the pickers the options ask for; both start at today. */
    public void initializePicker(SublimeOptions options, SublimeListener listener) {
        this.listener = listener;
        removeAllViews();
        Context context = getContext();
        if (options.isDatePickerActive()) {
            // The spinner style keeps two pickers small enough for one dialog.
            startPicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
            addView(startPicker);
            if (options.canPickDateRange()) {
                endPicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
                addView(endPicker);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SublimePicker.this.listener.onCancelled();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                SublimePicker.this.listener.onDateTimeRecurrenceSet(SublimePicker.this, getSelectedDate(),
                        now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons);
    }

    /** The start picker's day, up to the end picker's day when there is one; null with no date picker. */
    private SelectedDate getSelectedDate() {
        if (startPicker == null) {
            return null;
        }
        Calendar start = dayOf(startPicker);
        return new SelectedDate(start, endPicker == null ? start : dayOf(endPicker));
    }

    private static Calendar dayOf(DatePicker picker) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return day;
    }
}
