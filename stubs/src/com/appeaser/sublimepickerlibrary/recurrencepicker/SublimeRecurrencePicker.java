// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the repeat choices a pick can carry; this
// stand-in offers no repeat picking, so a pick never repeats.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption { DOES_NOT_REPEAT }
}
