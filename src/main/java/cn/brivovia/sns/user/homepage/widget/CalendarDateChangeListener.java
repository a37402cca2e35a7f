/*
 * Passes a day picked in the calendar view to the DatePicker. It calls setDate, then
 * notifyDateChanged, then updateCalendar, in that order.
 */
package cn.brivovia.sns.user.homepage.widget;

import cn.brivovia.sns.user.homepage.widget.calendarview.CalendarView;

/**
 * 进行日期切换的监听器
 */
final class CalendarDateChangeListener implements CalendarView.OnDateChangeListener {
    final DatePicker picker;

    /**
     * Construct.
     * 
     * @param picker the date picker.
     */
    CalendarDateChangeListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onDateChanged(int year, int month, int dayOfMonth) {
        picker.setDate(year, month, dayOfMonth);
        picker.notifyDateChanged();
        picker.updateCalendar();
    }
}
