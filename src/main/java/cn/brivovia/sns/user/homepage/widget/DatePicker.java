package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Date picker of the profile dialogs (layout dialog_date_picker): year, month (0-based) and day,
 * kept between setMinDate and setMaxDate, set with updateDate.
 */
public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
