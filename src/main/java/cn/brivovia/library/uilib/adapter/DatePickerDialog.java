/*
 * Modal dialog that wraps a date picker with OK and Cancel buttons and reports the chosen date
 * through a listener. setDateMillis presets the picker. A click on OK reads the picker and calls
 * the listener, and either button closes the dialog.
 */
package cn.brivovia.library.uilib.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.sns.user.homepage.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import elritia.wk.R;

public class DatePickerDialog extends Dialog implements View.OnClickListener {
    public DatePicker datePicker;
    /**
     * Optional; when it is null, OK just dismisses the dialog.
     */
    public OnDateSetListener listener;
    public TextView titleView;
    public TextView okButton;
    public TextView cancelButton;

    public DatePickerDialog(Context context, int theme) {
        super(context, theme);
        getWindow().setBackgroundDrawable(new ColorDrawable(-1728053248));
        setContentView(R.layout.dialog_date_picker);
        titleView = (TextView) findViewById(R.id.dialog_title);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        okButton = (TextView) findViewById(R.id.btn_ok);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        titleView.setText(getContext().getString(R.string.txt_change_birthday));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public final void setDateMillis(long dateMillis) {
        // The default Calendar uses the device's time zone, so the same millis can land on
        // different days on different devices.
        Calendar calenda = Calendar.getInstance();
        Date date = new Date(dateMillis);
        calenda.setTime(date);
        DatePicker datePick = datePicker;
        // Fields 1, 2 and 5 are Calendar's YEAR, MONTH (zero-based) and DAY_OF_MONTH.
        int year = calenda.get(1);
        int month = calenda.get(2);
        int day = calenda.get(5);
        // updateDate runs only when the date actually differs, so a picker that already matches is
        // not updated again.
        if (datePick.getYear() != year || datePick.getMonth() != month || datePick.getDayOfMonth() != day) {
            datePick.updateDate(year, month, day);
        }
    }

    @Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (listener != null && datePicker != null) {
                    // The picker's zero-based month is shifted to 1-12 here, so March arrives as
                    // 3. With no break, this case falls through to dismiss.
                    listener.onDateSet(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                }
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives the year, a 1-based month and the day of month.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }
}
