/*
 * Turns a turn of the DatePicker's day, month or year NumberPicker into a new date. It copies the
 * picker's calendar into tempCalendar and applies the change there. It then writes the result back
 * through setDate and calls notifyDateChanged, updateSpinners and updateCalendar. The shared
 * tempCalendar is overwritten on every call.
 */
package cn.brivovia.sns.user.homepage.widget;

import java.util.Calendar;

import cn.brivovia.sns.user.homepage.widget.numberpicker.NumberPicker;

/**
 * 进行日期切换的监听器
 */
final class DatePickerChangeListener implements NumberPicker.OnValueChangeListener {
    final DatePicker picker;

    /**
     * Construct.
     * 
     * @param picker the date picker.
     */
    DatePickerChangeListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        picker.updateInputState();
        // Working on a copy leaves calendar untouched until setDate writes the adjusted fields
        // back.
        picker.tempCalendar.setTimeInMillis(picker.calendar.getTimeInMillis());
        if (numberPicker == picker.dayPicker) {
            final int maxDayOfMonth = picker.tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // A wrap from the last day to 1 counts as one step forward, so Calendar.add moves into
            // the next month. For example, in a 31-day month, going from 31 to 1 adds +1 rather
            // than -30.
            if (oldVal == maxDayOfMonth && newVal == 1) {
                picker.tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                picker.tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
            } else {
                picker.tempCalendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            }
        } else if (numberPicker == picker.monthPicker) {
            // Months run from 0 to 11 here. Going from 11 to 0 rolls forward into the next year,
            // and going from 0 to 11 rolls back a year.
            if (oldVal == 11 && newVal == 0) {
                picker.tempCalendar.add(Calendar.MONTH, 1);
            } else if (oldVal == 0 && newVal == 11) {
                picker.tempCalendar.add(Calendar.MONTH, -1);
            } else {
                picker.tempCalendar.add(Calendar.MONTH, newVal - oldVal);
            }
        } else if (numberPicker == picker.yearPicker) {
            // The year spinner gives an absolute value, so it is set directly instead of added as
            // a difference.
            picker.tempCalendar.set(Calendar.YEAR, newVal);
        } else {
            // A NumberPicker that is none of the three spinners is rejected.
            throw new IllegalArgumentException();
        }
        
        // now set the date to the adjusted one
        picker.setDate(picker.tempCalendar.get(Calendar.YEAR), picker.tempCalendar.get(Calendar.MONTH), picker
                .tempCalendar.get(Calendar.DAY_OF_MONTH));
        picker.notifyDateChanged();
        picker.updateSpinners();
        picker.updateCalendar();
    }
}
