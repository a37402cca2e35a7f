/*
 * Wraps the phone-verification form: phone and code inputs, a get-code button and a verify button.
 * Button clicks and the Enter key are turned into calls on a PhoneVerifyListener. The view also
 * implements VerifyCallback, so the network layer reports both request outcomes back here. A
 * successful code request starts a 60-second countdown on the get-code button, driven by a
 * self-rescheduling Handler message. A successful verification shows a toast or a switch-account
 * dialog, depending on the Bundle fields produced by VerifyPhoneOperation. The countdown chain
 * runs until it reaches zero or stopCountdown is called.
 */
package cn.brivovia.sns.user.verify.ui;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.ToastUtil;

public class PhoneVerifyView implements TextWatcher, View.OnClickListener, View.OnKeyListener, VerifyCallback {
    private View root;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView verifyButton;
    private TextView tipView;

    private PhoneVerifyListener listener;

    /**
     * Remaining seconds before the get-code button re-enables. It is reset by startCountdown and
     * decremented only by the tick handler.
     */
    private int countdown = COUNTDOWN_SECONDS;
    public static final int COUNTDOWN_SECONDS = 60;

    public static final int MSG_TICK = 1;
    public static final int TICK_INTERVAL_MS = 1000;

    /**
     * Each tick decrements the counter and schedules the next tick before updating the label. At
     * zero, updateCountdown removes that pending tick, which ends the chain. Starting at 60, the
     * first tick shows 59, and the 60th tick, at 0, restores the button. The no-argument Handler
     * binds to the constructing thread's Looper.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countdown--;
            tickHandler.sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
            updateCountdown(countdown);
        }
    };

    private Application app;

    public PhoneVerifyView(View root) {
        this.root = root;

        phoneInput = (EditText) root.findViewById(AppResources.id.edt_phone_number);
        phoneInput.setOnKeyListener(this);
        phoneInput.setHint(AppResources.string.enter_phone_number);
        phoneInput.addTextChangedListener(this);

        codeInput = (EditText) root.findViewById(AppResources.id.edt_verify_code);
        codeInput.addTextChangedListener(this);

        getCodeButton = (TextView) root.findViewById(AppResources.id.btn_get_verify_code);
        getCodeButton.setOnClickListener(this);

        verifyButton = (TextView) root.findViewById(AppResources.id.btn_verify_code);
        verifyButton.setOnClickListener(this);

        app = GlobalContext.getInstance().getApplication();
    }

    public void setListener(PhoneVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * The tip view is looked up lazily on first use, since it is only needed when a caller sets
     * tip text.
     */
    public void setTipText(CharSequence text) {
        if (tipView == null) {
            this.tipView = (TextView) root.findViewById(AppResources.id.tv_mobile_verify);
        }
        tipView.setText(text);
    }

    public void setPhoneNumber(String phone) {
        phoneInput.setText(phone);
    }

    public void setVerifyEnabled(boolean enable) {
        this.verifyButton.setEnabled(enable);
    }

    public void fillPhoneNumber(String number) {
        phoneInput.setText(number);
    }

    public String getPhoneNumber() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.btn_verify_code) {
            StatManager.getInstance().track("btn_checkphone", "gh_all");
            submitCode();
        } else if (id == AppResources.id.btn_get_verify_code) {
            requestCode();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (view.getId() == AppResources.id.edt_phone_number) {
            boolean isEnter = event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (isEnter) {
                requestCode();
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Shared by both inputs, so every edit to either field recomputes enablement from both trimmed
     * lengths. Whitespace-only input counts as empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int codeLength = codeInput.getText().toString().trim().length();
        int phoneLength = phoneInput.getText().toString().trim().length();
        verifyButton.setEnabled(phoneLength > 0 && codeLength > 0);
    }

    private void startCountdown() {
        countdown = COUNTDOWN_SECONDS;
        tickHandler.sendEmptyMessage(MSG_TICK);
    }

    /**
     * Zero or below restores the idle look: enabled, 14sp, default label. Any positive count keeps
     * the button disabled at 12sp with the remaining seconds formatted into the resend text.
     */
    private void updateCountdown(int countdown) {
        if (countdown <= 0) {
            tickHandler.removeMessages(MSG_TICK);

            getCodeButton.setEnabled(true);
            getCodeButton.setTextSize(14);
            getCodeButton.setText(AppResources.string.get_sms_code);
        } else {
            getCodeButton.setEnabled(false);
            getCodeButton.setTextSize(12);
            getCodeButton.setText(app.getString(AppResources.string.reget_sms, countdown));
        }
    }

    /**
     * The phone format is checked before connectivity. The button is disabled before the listener
     * is called, so repeated taps cannot fire while a request is in flight, and only the result
     * callbacks enable it again.
     */
    private void requestCode() {
        if (!StringUtils2.isPhoneNumber(phoneInput.getText().toString().trim())) {
            ToastUtil.showToast(AppResources.string.phone_num_invalid);
        } else if (!NetworkStateManager.isNetworkAvailable()) {
            ToastUtil.showToast(AppResources.string.mobile_no_network);
        } else {
            getCodeButton.setEnabled(false);
            listener.onRequestCode();
        }
    }

    /**
     * The code and number are not validated here. The verify button is only enabled by
     * afterTextChanged when both fields are non-empty.
     */
    private void submitCode() {
        String code = codeInput.getText().toString().trim();
        String mobile = phoneInput.getText().toString().trim();
        listener.onSubmitCode(code, mobile);
    }

    /*
     * 请求验证码
     */
    @Override
    public void onCodeResult(boolean success, Bundle request, int code, int subCode, String message) {
        if (success) {
            onCodeSent(request);
        } else {
            onCodeFailed(request, code, subCode, message);
        }
    }

    private void onCodeSent(Bundle request) {
        startCountdown();
    }

    /**
     * updateCountdown(0) removes any pending tick and resets the label as well as the enabled
     * state, so a countdown still running from an earlier send is cancelled.
     */
    private void onCodeFailed(Bundle request, int code, int subCode, String message) {
        showError(code, subCode, message, app.getString(AppResources.string.get_verify_code_failed));
        getCodeButton.setEnabled(true);
        updateCountdown(0);
    }

    /*
     * 提交验证码
     */
    @Override
    public void onVerifyResult(boolean success, Bundle request, int code, int subCode, String message) {
        if (success) {
            onVerifySuccess(request);
        } else {
            onVerifyFailed(request, code, subCode, message);
        }
    }

    /**
     * Reads the keys written by VerifyPhoneOperation.parseResult, and getInt gives 0 when ucid is
     * absent. hasVerified=false shows the success toast. hasVerified=true with ucid 0 shows the
     * already-verified toast. hasVerified=true with a non-zero ucid offers to switch to that
     * account.
     */
    private void onVerifySuccess(Bundle request) {
        int ucid = request.getInt("ucid");
        boolean hasVerified = request.getBoolean("hasVerified");
        if (hasVerified) {
            if (ucid == 0) {
                ToastUtil.showToast(app.getString(AppResources.string.mobile_has_verified));
            } else {
                showLoginDialog(ucid, request.getString("userName"));
            }
        } else {
            ToastUtil.showToast(app.getString(AppResources.string.verify_success));
        }
    }

    private void onVerifyFailed(Bundle request, int code, int subCode, String message) {
        showError(code, subCode, message, app.getString(AppResources.string.send_verify_code_failed));
    }

    /**
     * The response-code mapping may replace the server message. When the final text is empty, the
     * caller's default text is shown instead.
     */
    private void showError(int code, int subCode, String message, String defaultMsg) {
        message = ResponseCode.getMsgForErrorCode(code, message);
        ToastUtil.showToast(TextUtils.isEmpty(message) ? defaultMsg : message);
    }

    /**
     * Confirming starts a login and notifies the listener. Cancelling clears both inputs before
     * notifying. onDialogShown fires right after the dialog is requested, before the user has
     * chosen.
     */
    private void showLoginDialog(final int ucid, String userName) {
        new GameDialogManager().showSwitchAccountDialog(root.getContext(), new MessageBox.Callback2() {

            @Override
            public void onConfirm(boolean isCheck) {
                AccountFacade.getService().login(LoginTarget.create("grzy"), null);
                listener.onLoginSuccess();
            }

            @Override
            public void onCancel(boolean isCheck) {
                phoneInput.setText("");
                codeInput.setText("");
                listener.onLoginCancel2();
            }

        }, ucid, userName);
        listener.onDialogShown();
    }


    /**
     * Must be set through setListener before the buttons are used, because the click, result and
     * dialog paths call it without a null check.
     */
    public interface PhoneVerifyListener {

        /*
         * 请求验证码
         */
        void onRequestCode();

        /*
         * 提交验证码
         */
        void onSubmitCode(String code, String mobile);

        /*
         * 弹窗显示
         */
        void onDialogShown();

        /*
         * 确认登录弹窗
         */
        void onLoginSuccess();

        /*
         * 取消登录弹窗
         */
        void onLoginCancel2();
    }

    /**
     * Drops the pending tick so the self-rescheduling chain ends. The button keeps whatever label
     * and enabled state it last had.
     */
    public void stopCountdown() {
        tickHandler.removeMessages(MSG_TICK);
    }
}
