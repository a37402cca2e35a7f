/*
 * Presents an upgrade prompt showing version name, file size, publish date and message text, with
 * confirm and cancel buttons. Both buttons share one inner click handler. It forwards the click to
 * the optional listener field and then closes the dialog if it is open. The setters fill the text
 * views after construction. showDialog resets button and spacer visibility before showing and
 * refuses a second show while the dialog is already visible.
 */
package cn.brivovia.library.uilib.adapter.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.BaseDialog;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * 升级对话框
 */
public final class UpgradeDialog extends BaseDialog {

    /**
     * 对话框点击回调
     */
    public interface UpgradeListener {
        /**
         * 点击取消回调
         */
        void onCancel();

        /**
         * 点击确定回调
         */
        void onConfirm();
    }

    /**
     * 对话框点击事件回调
     */
    public UpgradeListener listener = null;

    /**
     * The spacers sit beside the buttons; showDialog hides both each time it actually shows the
     * dialog.
     */
    private View rightSpacer;
    private View leftSpacer;
    private Button cancelButton;
    private Button confirmButton;
    private TextView messageView;
    private TextView secondaryMessageView;
    private TextView versionNameView;
    private TextView versionTimeView;

    /**
     * 对话框tag对象，内部不做处理
     */
    public Object tag;

    /**
     * This is the only public constructor; it passes no title or message, so all text is supplied
     * through the setters afterwards.
     */
    public UpgradeDialog(Context cx) {
        this(cx, null, null);
    }

    private UpgradeDialog(Context cx, String title, String msg) {
        super(cx);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(cx.getResources().getColor(R.color.black_semitransparent)));
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so the flag is added only on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.upgrade_message_box);

        rightSpacer = findViewById(R.id.ll_right_spacer);
        leftSpacer = findViewById(R.id.ll_left_spacer);
        versionNameView = (TextView) findViewById(R.id.versionName);
        versionTimeView = (TextView) findViewById(R.id.versionTime);

        // One handler instance serves both buttons and tells them apart by reference comparison.
        // Each button also carries this dialog as its view tag.
        UpgradeClickListener clickListener = new UpgradeClickListener();

        confirmButton = (Button) findViewById(R.id.btn_messagebox1);
        confirmButton.setOnClickListener(clickListener);
        confirmButton.setTag(this);

        cancelButton = (Button) findViewById(R.id.btn_messagebox2);
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setTag(this);

        messageView = (TextView) findViewById(R.id.tvMsg);
        secondaryMessageView = (TextView) findViewById(R.id.tvMsg2);
    }

    /**
     * 设置确认按钮的文本
     * @param s 文本
     */
    public final void setConfirmText(String s) {
        confirmButton.setText(s);
    }

    /**
     * 设置取消按钮的文本
     * @param s 文本
     */
    public final void setCancelText(String s) {
        cancelButton.setText(s);
    }

    /**
     * 设置版本
     * @param name 版本名
     * @param length 文件大小
     */
    public final void setVersion(String name, long length) {
        // The byte count is turned into readable size text first, and the label then reads 版本:name
        // | 大小:size.
        String size = DensityUtil.formatFileSize(length);
        versionNameView.setText("版本:" + name + " | 大小:" + size);
    }

    /**
     * 设置发布更新的时间
     * @param time 发布更新的时间
     */
    public final void setPublishTime(String time) {
        // A null time becomes an empty string so the converter never gets null. Input is expected
        // in the yyyy-MM-dd HH:mm:ss pattern and is rewritten into the yyyy年M月d日 pattern.
        if (time == null) {
            time = "";
        }
        String date = DateTimeUtil.convertDateFormat(time, "yyyy-MM-dd HH:mm:ss",
                "yyyy年M月d日");
        versionTimeView.setText("发布时间:" + date);
    }

    /**
     * 设置显示的消息文本
     * @param s 文本
     */
    public final void setMessage(String s) {
        messageView.setText(s);
    }

    /**
     * 设置view的tag
     * @param o tag对象
     */
    public final void setTag(Object o) {
        // The object is stored on the message view, not on the dialog or the public tag field, so
        // it must be read back from that view.
        messageView.setTag(o);
    }

    /**
     * 如果当前对话框存在，就隐藏
     * @return 如果当前对话框原先存在就返回true 否则返回false
     */
    private boolean dismissIfShowing() {
        // Used by the click handler so a button press closes the dialog only when it is still
        // open.
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * 显示对话框
     * @param force 此参数并不作用于对话框
     * @return 如果已经显示，返回false 否则返回true
     */
    public final boolean showDialog(boolean force) {
        // When already visible it returns false and changes nothing. Otherwise it restores the
        // cancel button, hides both spacers and shows the dialog. It returns true even if show
        // threw, because that exception is only logged.
        if (isShowing()) {
            return false;
        }
        cancelButton.setVisibility(View.VISIBLE);

        rightSpacer.setVisibility(View.GONE);
        leftSpacer.setVisibility(View.GONE);

        try {
            show();
        } catch (Exception e) {
           StatLogger.logException(e);
        }
        return true;
    }

    /**
     * 对话框点击事件监听器
     */
    private final class UpgradeClickListener implements android.view.View.OnClickListener {
        public final void onClick(View v) {
            // The listener is called first and the dialog is closed after, so the listener still
            // sees the dialog open. A click from any other view falls through and does nothing.
            if (UpgradeDialog.this.confirmButton == v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissIfShowing();
                return;
            }
            if (UpgradeDialog.this.cancelButton == v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismissIfShowing();
                return;
            }
        }
    }
}
