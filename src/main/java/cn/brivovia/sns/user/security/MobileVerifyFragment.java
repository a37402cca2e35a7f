/*
 * Shows a non-cancelable dialog that verifies a phone number by SMS code, and hands the form logic
 * to PhoneVerifyPresenter. The presenter calls back through its Listener to request or submit a
 * code. The fragment turns those calls into network requests with itself as listener, then feeds
 * each outcome back into the presenter. Verification outcomes are packed into a bundle for
 * dispatchResult, and onStart dispatches a separate start notice. The presenter is only created in
 * onCreateDialog, and the request callbacks and onDetach use it.
 */
package cn.brivovia.sns.user.security;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.dialog.DialogHelper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.security.verify.PhoneVerifyPresenter;

import elritia.wk.R;

@SuppressLint("ValidFragment")
public class MobileVerifyFragment extends BaseDialogFragment implements RequestManager.RequestListener, DialogHelper.DialogCallback, PhoneVerifyPresenter.Listener {

    /**
     * 布局文件id
     */
    private int layoutId;

    /**
     * 窗体里面的View对象
     */
    private View rootView;

    private StatInfo statInfo;

    private Activity activity;
    private PhoneVerifyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getBundleArguments();
        // A missing "layout" argument reads as 0, like an explicit 0, and falls back to the
        // default layout; a custom layout still needs every view id the presenter looks up.
        layoutId = args.getInt("layout");
        if (layoutId == 0) {
            layoutId = R.layout.mobile_verify_layout;
        }
        statInfo = args.getParcelable("statObj");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        Bundle args = getBundleArguments();
        String title = args.getString("title");
        String content = args.getString("content");

        DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(activity);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        builder.setContentView(view);
        rootView = view.findViewById(R.id.mobile_verify_root);
        presenter = new PhoneVerifyPresenter(rootView);
        presenter.listener = this;
        // The presenter's constructor never assigns tipView, so it is found here under the root
        // view before the content text is set.
        if (presenter.tipView == null) {
            presenter.tipView = (TextView) presenter.rootView.findViewById(R.id.tv_mobile_verify);
        }
        presenter.tipView.setText(content);

        // A null or empty title falls back to the generic tips string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.label_gallery_tips);
        }

        // No cancel button and not cancelable, so the dialog is closed by the dismiss() calls in
        // this class.
        return builder.setTitle(title).hideCancelButton().setConfirmText(getString(R.string.verify)).setCancelable(false).setCallback(true, this).create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached for hideKeyboard; until this runs the field is null and hideKeyboard does
        // nothing.
        activity = getActivity();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results that arrive after the fragment is detached are dropped rather than touching the
        // dialog.
        if (!isAdded()) {
            return;
        }
        switch (request.getRequestType()) {

            // Type 50042 goes to the presenter first. A success result is sent, the keyboard
            // hidden and the dialog dismissed only when "hasVerified" is false; otherwise the
            // dialog stays for the presenter's account prompt.
            case 50042: {
                presenter.onVerifyCodeResult(true, resultData, 0, 0, null);
                if (!resultData.getBoolean("hasVerified")) {
                    sendResult(true, "");
                    hideKeyboard();
                    dismiss();
                }
                break;
            }
            // Type 50043 results let the presenter start or reset the resend countdown.
            case 50043: {
                presenter.onSendCodeResult(true, resultData, 0, 0, null);
                break;
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String message) {
        switch (request.getRequestType()) {

            case 50042: {
                presenter.onVerifyCodeResult(false, resultData, errorType, errorCode, message);
                sendResult(false, message);
                break;
            }
            case 50043: {
                presenter.onSendCodeResult(false, resultData, errorType, errorCode, message);
                break;
            }
        }
    }

    /**
     * The outer bundle carries result, msg and callback_type 2. Its nested "data" bundle repeats
     * result and msg and adds the entered number plus the current account's sid, ucid and
     * nickname, read at call time.
     */
    private void sendResult(boolean result, String msg) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("mobile", presenter.getPhoneNumber());
        dataBundle.putString("sid", AccountManagerProvider.getInstance().getSid());
        dataBundle.putInt("ucid", AccountManagerProvider.getInstance().getUcid());
        dataBundle.putString("nickname", AccountManagerProvider.getInstance().getNickname());
        dataBundle.putBoolean("result", result);
        dataBundle.putString("msg", msg);
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        bundle.putString("msg", msg);
        bundle.putParcelable("data", dataBundle);
        bundle.putInt("callback_type", 2);
        dispatchResult(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and dispatches callback_type 1 with no other keys.
        Bundle bundle = new Bundle();
        bundle.putInt("callback_type", 1);
        dispatchResult(bundle);
    }

    @Override
    public final void onBackPressed() {
        hideKeyboard();
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideKeyboard() {
        // Needs both a cached activity and a focused view; without a window token there is nothing
        // to hide the keyboard from.
        Activity activity = this.activity;
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                DensityUtil.hideSoftInput(activity, focus.getWindowToken());
            }
        }
    }

    @Override
    public final void submitCode(String verifyCode, String mobile) {
        // Runs with this fragment as listener, so the outcome returns through onRequestFinished or
        // onRequestError.
        Request request = ApiRequests.verifyMobileCode(mobile, verifyCode);
        NetworkRequestManager.getInstance().execute(request, this);
    }

    @Override
    public final void requestCode() {
        String mobile = presenter.getPhoneNumber();
        Request request = ApiRequests.checkNeedCaptcha(mobile, 0);
        NetworkRequestManager.getInstance().execute(request, this);
    }

    @Override
    public final void hideContent() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final void close() {
        dismiss();
    }

    @Override
    public final void showContent() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops queued countdown ticks so the button is no longer updated after detach.
        presenter.cancelCountdown();
    }
}
