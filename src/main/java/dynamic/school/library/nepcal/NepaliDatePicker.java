/*
 * Builds a dialog of three number pickers side by side for year, month and day, each starting at
 * today's date converted to BS. Changing the year or month recomputes the day picker's maximum
 * from the converter's month table, so the day range follows the chosen month. Pressing OK reads
 * the three current values and passes them to the listener as a NepaliDate.
 */
package dynamic.school.library.nepcal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import dynamic.school.common.calendar.date.CalendarDate;
import dynamic.school.utils.CalendarConverter;

import java.util.Calendar;

/**
 * Picks a Bikram Sambat year, month and day within the converter's years, starting on today.
 */
public class NepaliDatePicker extends DialogFragment {
    public interface OnDateSelectedListener {
        void onDateSelected(CalendarConverter.NepaliDate date);
    }

    private OnDateSelectedListener listener;

    public static NepaliDatePicker newInstance() {
        return new NepaliDatePicker();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 before the date is converted.
        CalendarDate today = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)).toNepali();
        NumberPicker year = picker(CalendarConverter.FIRST_YEAR, CalendarConverter.LAST_YEAR, today.year);
        NumberPicker month = picker(1, 12, today.month);
        NumberPicker day = picker(1, CalendarConverter.daysInMonth(today.year, today.month), today.day);
        // When the month changes, for example from one of 32 days to one of 29, the new maximum
        // becomes 29 and the picker brings a chosen day of 32 down to it.
        NumberPicker.OnValueChangeListener monthLength =
                (picker, old, value) -> day.setMaxValue(CalendarConverter.daysInMonth(year.getValue(), month.getValue()));
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        LinearLayout pickers = new LinearLayout(requireContext());
        pickers.addView(year);
        pickers.addView(month);
        pickers.addView(day);
        // The dialog has only an OK button; if no listener is set by then, the choice is dropped.
        return new AlertDialog.Builder(requireContext())
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDateSelected(new CalendarConverter.NepaliDate(year.getValue(), month.getValue(), day.getValue()));
                    }
                })
                .create();
    }

    /**
     * Min and max are set before the value, because setValue clamps to the range that is current
     * at that moment.
     */
    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }
}
