/*
 * Shows a modal captcha prompt. show sets the title, key and listener and starts loading the
 * picture, while the input's text watcher decides whether the confirm button is enabled. One
 * shared click listener handles close, confirm and a tap on the picture to reload it, and passes
 * the key and the typed code to the caller's listener. The constructor subscribes to
 * notification-center messages that swap in a new captcha key or close the dialog, and
 * dismissDialog drops both subscriptions before dismissing. The captcha callbacks write the key
 * and bitmap back into package-visible fields.
 */
package cn.brivovia.modules.forum.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.BaseDialog;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/** 验证码弹窗 */
public final class VerifyCodeDialog extends BaseDialog implements NotifyListener {
    /**
     * Package-visible so the text watcher can read its length. A refresh notification clears it,
     * which disables confirm.
     */
    EditText inputEdit;
    private TextView titleView;
    /**
     * 验证码弹窗监听
     */
    public VerifyCodeDialogListener listener;
    /**
     * 刷新模式，确定后不关闭弹窗
     */
    private boolean refreshMode = false;

    /**
     * Kept for string lookups and for hiding the soft keyboard on close or confirm.
     */
    private Context context;
    /**
     * 关闭按钮
     */
    private ImageButton closeButton;
    /**
     * 确定按钮
     */
    Button confirmButton;
    /**
     * 验证码key
     */
    public String captchaKey;
    /**
     * 验证码图片
     */
    ImageView captchaImage;

    /**
     * Wires every view before the dialog is shown and registers for the refresh and close
     * messages. Only dismissDialog removes those registrations.
     */
    public VerifyCodeDialog(Context context) {
        super(context);
        this.context = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        setContentView(R.layout.coupon_message_box);

        this.titleView = (TextView) findViewById(R.id.tvTitle);
        // 添加按钮监听
        VerifyCodeClickListener buttonListener = new VerifyCodeClickListener();
        // One listener instance serves the close button, the confirm button and the captcha
        // picture, and tells them apart by comparing the clicked view.
        this.closeButton = (ImageButton) findViewById(R.id.btn_messagebox1);
        this.closeButton.setOnClickListener(buttonListener);

        this.confirmButton = (Button) findViewById(R.id.btn_messagebox2);
        this.confirmButton.setOnClickListener(buttonListener);

        inputEdit = (EditText) findViewById(R.id.verifyEditText);
        // Sets the starting enabled state from any text the layout supplies, because the watcher
        // added below only reacts to later edits.
        if (inputEdit.getText().length() > 0) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
        inputEdit.addTextChangedListener(new CaptchaTextWatcher(this));

        // Starts with this edit background; a refresh notification later switches it to the other
        // shape.
        inputEdit.setBackgroundResource(R.drawable.shape_forum_edit_focus_2);
        captchaImage = (ImageView) findViewById(R.id.verifyImageView);
        // 添加重新加载验证码的监听
        captchaImage.setOnClickListener(buttonListener);

        // Registered per dialog instance; onNotify receives both message ids.
        GenericFramework.getInstance().getNotificationCenter().register("base_biz_verify_code_refresh", this);
        GenericFramework.getInstance().getNotificationCenter().register("base_biz_verify_code_close", this);
    }

    public final void show(String captchaKey, String title, boolean refreshMode, VerifyCodeDialogListener listener2) {
        setTitle(title);
        this.captchaKey = captchaKey;
        this.refreshMode = true;
        this.listener = listener2;
        CaptchaManager.loadCaptcha(this.captchaKey, new CaptchaLoadCallback(this));
    }

    /**
     * Null or empty titles are ignored, so the layout's current title text stays in place.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * 验证码弹窗绑定按钮事件
     */
    public interface VerifyCodeDialogListener {

        /**
         * Receives the key held at tap time together with the typed text, untrimmed; in refresh
         * mode the dialog stays open afterwards.
         */
        void onConfirm(String captchaKey, String verifyCode);

        /**
         * Called when the close button is tapped, before the keyboard is hidden and the dialog
         * dismissed.
         */
        void onCancel();
    }

    /**
     * A refresh message needs a Bundle with a non-null captchaKey and is ignored without one. A
     * valid message reloads the picture, clears the input and sets the hint and background. A
     * close message runs dismissDialog.
     */
    @Override
    public final void onNotify(BizMessage msg) {
        if ("base_biz_verify_code_refresh".equals(msg.id)) {
            if (msg.data != null) {
                if (msg.data.getString("captchaKey") != null) {
                    this.captchaKey = msg.data.getString("captchaKey");
                    CaptchaManager.loadCaptcha(captchaKey, new CaptchaImageCallback(this));
                    // Clearing the text fires the watcher, which disables confirm until a new code
                    // is typed.
                    inputEdit.setText("");
                    inputEdit.setHint(context.getResources().getString(R.string.forum_edit_verification_hint_right));
                    inputEdit.setBackgroundResource(R.drawable.shape_forum_edit_focus);
                }
            }
        } else if ("base_biz_verify_code_close".equals(msg.id)) {
            dismissDialog();
        }
    }

    /**
     * Unregisters both message ids first, even when the dialog is no longer showing, and then
     * dismisses it. Returns true only when a visible dialog was closed, so a second call just
     * returns false.
     */
    private boolean dismissDialog() {
        GenericFramework.getInstance().getNotificationCenter().unregister("base_biz_verify_code_refresh", this);
        GenericFramework.getInstance().getNotificationCenter().unregister("base_biz_verify_code_close", this);
        if (isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Inner listener whose dialog field exposes the outer instance to the captcha callbacks, which
     * take the listener rather than the dialog.
     */
    final class VerifyCodeClickListener implements View.OnClickListener {
        final VerifyCodeDialog dialog = VerifyCodeDialog.this;

        private VerifyCodeClickListener() {
        }

        @Override
        public final void onClick(View view) {
            if (closeButton == view) {
                if (listener != null) {
                    listener.onCancel();
                }
                try {
                    // A failure to hide the keyboard is logged and never stops the dismissal
                    // below.
                    DensityUtil.hideSoftInput(context, inputEdit.getWindowToken());
                } catch (Exception e) {
                    StatLogger.logException(e);
                }
                dismissDialog();
            } else if (confirmButton == view) {
                if (listener != null) {
                    // Reports the confirm before the keyboard is hidden and before any dismissal.
                    listener.onConfirm(captchaKey, inputEdit.getText().toString());
                }
                try {
                    DensityUtil.hideSoftInput(context, inputEdit.getWindowToken());
                } catch (Exception e) {
                    StatLogger.logException(e);
                }
                // In refresh mode the dialog stays up, so a refresh notification can load a new
                // picture or a close message can end it.
                if (!refreshMode) {
                    dismissDialog();
                }
            } else if (captchaImage == view) {
                // Refresh mode reloads the picture for the current key; otherwise requestCaptcha
                // is called with it. Either callback replaces captchaKey with the key it gets
                // back.
                if (refreshMode) {
                    CaptchaManager.loadCaptcha(captchaKey, new CaptchaRetryCallback(this));
                } else
                    CaptchaManager.requestCaptcha(captchaKey, new CaptchaFetchCallback(this));
            }
        }
    }
}
