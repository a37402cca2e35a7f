/*
 * Base date-picking dialog with a title, a DatePicker and OK/Cancel buttons. On OK it reports the
 * picked date to a DateSelectListener as year, one-based month and day, then dismisses. Its view
 * fields are public, so callers and subclasses can change the title, the date range and the
 * initial date after construction. Subclasses such as the birthday editor override onClick to
 * change what OK does.
 */
package cn.brivovia.modules.person.edit.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.sns.user.homepage.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public DatePicker datePicker;
    public TextView okButton;
    public TextView cancelButton;
    public DateSelectListener listener;

    public DatePickerDialog(Context context, DateSelectListener listener) {
        this(context, AppResources.style.BrivoViaTheme_Light);
        this.listener = listener;
    }

    /**
     * Views are built in the constructor, so every setter works right after construction, without
     * waiting for show().
     */
    public DatePickerDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(AppResources.layout.dialog_date_picker);
        titleView = (TextView) findViewById(AppResources.id.dialog_title);
        datePicker = (DatePicker) findViewById(AppResources.id.datePicker);
        okButton = (TextView) findViewById(AppResources.id.btn_ok);
        cancelButton = (TextView) findViewById(AppResources.id.btn_cancel);
        titleView.setText(getContext().getString(AppResources.string.txt_change_birthday));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
    }

    public void setMinDate(long minDate) {
        datePicker.setMinDate(minDate);
    }

    /**
     * Converts epoch milliseconds through Calendar in the default time zone. Calendar.MONTH is
     * zero-based and goes straight to the picker, the same base that onClick later shifts by one.
     */
    public void setDate(long timeMillis) {
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date(timeMillis));
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == AppResources.id.btn_ok) {
            if (null != listener && null != datePicker) {
                // Example: a March date gives getMonth() 2, which is reported as month 3.
                listener.onDateSet(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
            }
            dismiss();
        } else if (clickId == AppResources.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * Callback for the chosen date; the month runs from 1 to 12.
     */
    public interface DateSelectListener {
        void onDateSet(int year, int month, int day);

        void onCancel();
    }
}
