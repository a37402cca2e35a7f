/*
 * Drives the phone-verification form: it finds the phone and code inputs and the two buttons under
 * the given root view, checks input and hands network work to its Listener. Results come back
 * through onSendCodeResult and onVerifyCodeResult, which show toasts, run the countdown or, for an
 * already verified number with a ucid, open a switch-account dialog. The countdown state lives in
 * countdown and handler, shared with CountdownHandler, which ticks once a second until
 * updateCountdown stops it at zero. The click, key and verify paths call listener without a null
 * check, so it must be set first.
 */
package cn.brivovia.sns.user.security.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.library.network.net.error.ErrorMessages;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NetworkUtil;

import elritia.wk.R;

public final class PhoneVerifyPresenter implements TextWatcher, View.OnClickListener, View.OnKeyListener {

    public View rootView;
    public EditText phoneInput;
    public TextView tipView;
    /**
     * 验证码输入框
     */
    EditText codeInput;
    /**
     * 获取验证码按钮
     */
    private TextView getCodeButton;
    /**
     * 提交按钮
     */
    public TextView submitButton;

    /**
     * Seconds left before another code can be requested; set to 60 on each successful send and
     * decremented by CountdownHandler.
     */
    int countdown = 60;
    public Listener listener;
    /**
     * Message code 1 is the only one used for ticks; updateCountdown and cancelCountdown remove it
     * by that code.
     */
    Handler handler = new CountdownHandler(this);

    private AfuBaseApplication app;

    public PhoneVerifyPresenter(View rootView) {
        this.rootView = rootView;

        phoneInput = (EditText) rootView.findViewById(R.id.edt_phone_number);
        phoneInput.setOnKeyListener(this);
        phoneInput.setHint(R.string.enter_phone_number);
        phoneInput.addTextChangedListener(this);

        codeInput = (EditText) rootView.findViewById(R.id.edt_verify_code);
        codeInput.addTextChangedListener(this);

        getCodeButton = (TextView) rootView.findViewById(R.id.btn_get_verify_code);
        getCodeButton.setOnClickListener(this);

        submitButton = (TextView) rootView.findViewById(R.id.btn_verify_code);
        submitButton.setOnClickListener(this);

        app = BrivoViaClientApplication.getUpgradedApplication();
    }

    /**
     * 获取用户输入的手机号码
     */
    public final String getPhoneNumber() {
        // Trimmed, so surrounding spaces never reach validation or requests.
        return phoneInput.getText().toString().trim();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verify_code: {
                requestCode();
                break;
            }
            case R.id.btn_verify_code: {
                StatManager.getInstance().recordArgs("btn_checkphone", "gh_all");
                // Both fields are trimmed and passed to the listener, code first and then number.
                String verifyCode = codeInput.getText().toString().trim();
                String mobile = phoneInput.getText().toString().trim();
                listener.submitCode(verifyCode, mobile);
                break;
            }
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (v.getId()) {

            case R.id.edt_phone_number:
                // Only the first ACTION_DOWN of Enter requests a code; key repeats and the
                // ACTION_UP are not consumed and return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    requestCode();
                    return true;
                }
                return false;

            default:
                return false;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(android.text.Editable s) {
        // Shared by both inputs: submit is enabled only when both trimmed texts are non-empty, so
        // a phone field of three spaces trims to length 0 and keeps it disabled.
        int remaining = codeInput.getText().toString().trim().length();
        int length = phoneInput.getText().toString().trim().length();
        submitButton.setEnabled(length > 0 && remaining > 0);
    }

    private void requestCode() {
        String editable = phoneInput.getText().toString().trim();

        // Checks run in order, phone format and then connectivity. Only when both pass is the
        // button disabled and the listener asked; a failed send or the end of the countdown
        // enables it again.
        if (!DensityUtil.isPhoneNumber(editable)) {
            DensityUtil.showToast(R.string.phone_num_invalid);
        } else if (!NetworkUtil.isNetworkConnected(app.getApplicationContext())) {
            DensityUtil.showToast(R.string.mobile_no_network);
        } else {
            getCodeButton.setEnabled(false);
            listener.requestCode();
        }
    }

    final void updateCountdown(int remaining) {
        TextView tv = getCodeButton;
        // At zero, the tick CountdownHandler just queued is removed, which ends the loop, and the
        // button gets back its normal label and size. Above zero it stays disabled and shows the
        // seconds left. From 60, the first tick runs at once and shows 59, so the button comes
        // back about 59 seconds later.
        if (remaining <= 0) {
            handler.removeMessages(1);
            tv.setEnabled(true);
            tv.setTextSize(14);
            tv.setText(R.string.get_sms_code);
        } else {
            tv.setEnabled(false);
            tv.setTextSize(12);
            tv.setText(app.getString(R.string.reget_sms, remaining));
        }
    }

    public final void onSendCodeResult(boolean success, Bundle resultData, int errorType, int errorCode, String message) {
        if (success) {
            countdown = 60;
            // The first tick is sent at once; CountdownHandler reschedules itself from there.
            handler.sendEmptyMessage(1);
        } else {
            showErrorToast(errorType, message, app.getString(R.string.get_verify_code_failed));
            getCodeButton.setEnabled(true);
            // Puts the button back in its get-code state without changing the counter.
            updateCountdown(0);
        }
    }

    public final void onVerifyCodeResult(boolean success, final Bundle data, int errorType, int errorCode, String message) {
        if (success) {
            int ucid = data.getInt("ucid");
            // With "hasVerified" set, a ucid of 0 only shows a toast. A non-zero ucid opens a
            // non-cancelable dialog that shows the returned userName and ucid in highlight and
            // offers two actions. The form stays hidden until SwitchAccountCallback acts.
            if (data.getBoolean("hasVerified")) {
                if (ucid == 0) {
                    String toast = app.getString(R.string.mobile_has_verified);
                    DensityUtil.showToast(toast, R.drawable.toast_icon_sigh);
                } else {
                    String nickName = data.getString("userName");
                    Context context = rootView.getContext();
                    String x = context.getString(R.string.label_gallery_tips);
                    MessageBoxDialog dialog = new MessageBoxDialog(context, false);
                    dialog.setTitle(x);
                    StringBuffer content = new StringBuffer(context.getString(R.string.mobile_has_been_verified)).append(" <br />");
                    content.append("<font color=#F99421>").append(nickName + "(" + ucid + ")").append("</font>")
                            .append(" <br />").append(context.getString(R.string.need_to_switch_account));
                    dialog.setCancelable(false);
                    dialog.setMessageHtml(content.toString());
                    dialog.setButton1Text(context.getString(R.string.switch_another_mobile));
                    dialog.setButton2Text(context.getString(R.string.switching_account));
                    SwitchAccountCallback callback = new SwitchAccountCallback(this);
                    dialog.listener = callback;
                    dialog.showDialogWithOptions(true, false);

                    listener.hideContent();
                }
            } else {
                String toast = app.getString(R.string.verify_success);
                DensityUtil.showToast(toast, R.drawable.toast_icon_tick);
            }
        } else {
            showErrorToast(errorType, message, app.getString(R.string.send_verify_code_failed));
        }
    }

    /**
     * Prefers the message resolved from the error type and server text, and falls back to the
     * given default when that is null or empty.
     */
    private static void showErrorToast(int errorType, String message, String errorMessage) {
        String resolved = ErrorMessages.resolveMessage(errorType, message);
        if (TextUtils.isEmpty(resolved)) {
            resolved = errorMessage;
        }
        DensityUtil.showToast(resolved, R.drawable.toast_icon_sigh);
    }

    /**
     * Removes any queued tick; the button keeps whatever state the last tick left it in.
     */
    public final void cancelCountdown() {
        handler.removeMessages(1);
    }

    public interface Listener {

        void submitCode(String verifyCode, String mobile);

        void requestCode();

        void hideContent();

        void close();

        void showContent();
    }
}
