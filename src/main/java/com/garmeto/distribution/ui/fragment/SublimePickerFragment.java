/*
 * The owner must put the SublimeOptions parcelable in the arguments and call setCallback before
 * the dialog is shown, because onCreateView reads the options and every event calls mCallback
 * without a null check. The library's listener is adapted to Callback by dropping the picker
 * argument and passing the rest through unchanged.
 */
package com.garmeto.distribution.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListener;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

/**
 * A dialog holding the date picker, set up from the "SUBLIME_OPTIONS" argument. It reports the
 * pick or the cancellation to the Callback and then closes.
 */
public class SublimePickerFragment extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }

    /**
     * Not kept in the arguments, so a fragment recreated by the system has it null until
     * setCallback is called again.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SublimePicker picker = new SublimePicker(getActivity());
        SublimeOptions options = getArguments().getParcelable("SUBLIME_OPTIONS");
        picker.initializePicker(options, new SublimeListener() {
            @Override
            public void onCancelled() {
                // The owner hears of the cancel before the dialog is dismissed.
                mCallback.onCancelled();
                dismiss();
            }

            @Override
            public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker, SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                // Reported first, then the dialog closes itself, so the owner need not dismiss it.
                mCallback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
                dismiss();
            }
        });
        return picker;
    }

    /**
     * Back or a touch outside closes the dialog like its cancel button, so the caller hears of it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // dismiss() from the listener above does not go through onCancel, so a tap on the picker's
        // own cancel button is reported once, not twice.
        mCallback.onCancelled();
    }
}
