/*
 * Presents a report form with ten checkboxes and two buttons over a translucent dark background.
 * Both buttons share the single click listener passed to the constructor, so the caller tells them
 * apart by the clicked view. getSelectedReasons then reads the checked boxes and joins their
 * labels. Show and dismiss log failures rather than throwing.
 */
package cn.brivovia.library.uilib.adapter.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.BaseDialog;

import elritia.wk.R;

/**
 * 举报对话框
 * 
 */
public final class ReportDialog extends BaseDialog {

    public interface ReportListener {
        /**
         * 举报
         */
        public void onConfirm();

        /**
         * 取消
         */
        public void onCancel();
    }

    /**
     * The buttons stay private, so callers reach them only through the View that their shared
     * listener receives in onClick.
     */
    private Button reportButton1;
    private Button reportButton2;
    /**
     * These views are public so the caller can set the title and read or preset the checkboxes
     * after construction.
     */
    public TextView titleView;
    public CheckBox checkBox1;
    public CheckBox checkBox2;
    public CheckBox checkBox3;
    public CheckBox checkBox4;
    public CheckBox checkBox5;
    public CheckBox checkBox6;
    public CheckBox checkBox7;
    public CheckBox checkBox8;
    public CheckBox checkBox9;
    public CheckBox checkBox10;

    /**
     * The one listener given here is attached to both report buttons, so its onClick must compare
     * the View argument to decide which button fired.
     */
    public ReportDialog(Activity activity, View.OnClickListener clickListener) {
        super(activity);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x99000000));

        // The layout must be set before any findViewById call, otherwise every lookup returns null
        // and the setOnClickListener calls below throw.
        setContentView(R.layout.report_message_box);

        titleView = (TextView) findViewById(R.id.tvTitle);

        checkBox1 = (CheckBox) findViewById(R.id.checkbox01);

        checkBox2 = (CheckBox) findViewById(R.id.checkbox02);

        checkBox3 = (CheckBox) findViewById(R.id.checkbox03);

        checkBox4 = (CheckBox) findViewById(R.id.checkbox04);

        checkBox5 = (CheckBox) findViewById(R.id.checkbox05);

        checkBox6 = (CheckBox) findViewById(R.id.checkbox06);

        checkBox7 = (CheckBox) findViewById(R.id.checkbox07);

        checkBox8 = (CheckBox) findViewById(R.id.checkbox08);

        checkBox9 = (CheckBox) findViewById(R.id.checkbox09);

        checkBox10 = (CheckBox) findViewById(R.id.checkbox10);
        reportButton1 = (Button) findViewById(R.id.reportButton01);
        reportButton1.setOnClickListener(clickListener);

        reportButton2 = (Button) findViewById(R.id.reportButton02);
        reportButton2.setOnClickListener(clickListener);
    }

    /**
     * 获得举报原因
     * @return 举报原因
     */
    public final String getSelectedReasons() {
        // The labels of checked boxes are joined in order from box 1 to box 10, each followed by a
        // semicolon, so the result keeps a trailing separator. With boxes 2 and 5 checked it reads
        // label2;label5; and with none checked it is an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        String str = ";";

        if (this.checkBox1.isChecked()) {
            stringBuilder.append(this.checkBox1.getText()).append(str);
        }

        if (this.checkBox2.isChecked()) {
            stringBuilder.append(this.checkBox2.getText()).append(str);
        }

        if (this.checkBox3.isChecked()) {
            stringBuilder.append(this.checkBox3.getText()).append(str);
        }

        if (this.checkBox4.isChecked()) {
            stringBuilder.append(this.checkBox4.getText()).append(str);
        }

        if (this.checkBox5.isChecked()) {
            stringBuilder.append(this.checkBox5.getText()).append(str);
        }

        if (this.checkBox6.isChecked()) {
            stringBuilder.append(this.checkBox6.getText()).append(str);
        }

        if (this.checkBox7.isChecked()) {
            stringBuilder.append(this.checkBox7.getText()).append(str);
        }

        if (this.checkBox8.isChecked()) {
            stringBuilder.append(this.checkBox8.getText()).append(str);
        }

        if (this.checkBox9.isChecked()) {
            stringBuilder.append(this.checkBox9.getText()).append(str);
        }

        if (this.checkBox10.isChecked()) {
            stringBuilder.append(this.checkBox10.getText()).append(str);
        }

        return stringBuilder.toString();
    }

    @Override
    public final void dismiss() {
        try {
            // Exceptions from the base dismiss are logged and dropped, so callers never see a
            // failure and cannot tell from here whether the dialog closed.
            super.dismiss();
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }

    @Override
    public final void show() {
        try {
            // Exceptions from the base show are logged and dropped in the same way, so a failed
            // show gives the caller no signal.
            super.show();
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }
}
