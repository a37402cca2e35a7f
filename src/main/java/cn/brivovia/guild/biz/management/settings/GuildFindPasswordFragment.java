/*
 * Runs a forgot-password flow for guild management. On first initialization it loads a mobile
 * number; if one is found it goes into PhoneVerifyView, otherwise the code UI is hidden and the
 * button offers manual service instead. PhoneVerifyView calls back onRequestCode and onSubmitCode,
 * which send requests answered in onRequestFinished and onRequestError. A successful code check
 * starts resetPassword, whose result shows the new password on a success panel. The help dialog
 * can open a chat with a fixed service account, prefilled with the guild id and the user id.
 */
package cn.brivovia.guild.biz.management.settings;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanMovement;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.settings.model.GetMobileInfoRequestTask;
import cn.brivovia.guild.biz.management.settings.model.ResetPasswordRequsetTask;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.sns.user.verify.ui.PhoneVerifyView;

/**
 * 忘记密码
 *
 *
 */
public class GuildFindPasswordFragment extends GuildBaseFragmentWrapper implements View.OnClickListener,
        RequestManager.RequestListener, PhoneVerifyView.PhoneVerifyListener {

    /**
     * Used as the chat target_id in sendMessageToService and as the value in the help-dialog stat
     * event.
     */
    private static final long CUSTOMER_SERVICE_ID = 40010009L;

    /**
     * 手机验证码加载框
     */
    private GameDialogManager loadingHelper;

    /**
     * 验证码输入框
     */
    private PhoneVerifyView verifyCodeView;

    /**
     * faq
     */
    private TextView faqView;

    /**
     * 错误信息显示
     */
    private TextView errorMessageView;

    @Override
    public void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.mobile_verify_fragment);
        // The pan soft-input mode lasts while this screen exists; onDestroy switches the window
        // back to ADJUST_RESIZE.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        errorMessageView = (TextView) mRootView
                .findViewById(GuildResources.IdRes.tv_forget_password_error_msg);

        faqView = (TextView) mRootView.findViewById(GuildResources.IdRes.tv_forget_password_faq);
        faqView.setOnClickListener(this);
        loadingHelper = new GameDialogManager();
        // PhoneVerifyView is built over the root view and reports its code and submit events to
        // this fragment through the listener.
        verifyCodeView = new PhoneVerifyView(mRootView);
        verifyCodeView.setListener(this);

        // The loading state lasts until the mobile-info request returns; both the success and the
        // error path switch back to content.
        getStateSwitcher().showLoading();
        new GetMobileInfoRequestTask().execute(new BrivoViaRequestTask.ResponseCallback() {

            @Override
            public void onFinish(Request request, Parcelable resultData) {
                handleMobileInfo(request, (Bundle) resultData);
            }

            public void handleMobileInfo(Request request, Bundle resultData) {
                getStateSwitcher().showContent();
                String phone = resultData.getString("mobile");
                // A missing or empty number takes the same manual-service path as a failed
                // request.
                if (TextUtils.isEmpty(phone)) {
                    showManualServiceOption();
                } else {
                    verifyCodeView.fillPhoneNumber(phone);
                }
            }

            @Override
            public void onError(Request request, long errorId, int errorCode, String errorDesc) {
                getStateSwitcher().showContent();
                showManualServiceOption();
            }
        });
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.forget_password_label));
        headerBar.setBackVisible(true);
    }

    private void showManualServiceOption() {
        ((LinearLayout) mRootView.findViewById(GuildResources.IdRes.ll_verify_code_edit)).setVisibility(View.GONE);
        verifyCodeView.setVerifyEnabled(false);
        verifyCodeView.setPhoneNumber(getContext().getString(GuildResources.StringRes.cannot_get_phonenum));

        faqView.setVisibility(View.GONE);
        mRootView.findViewById(GuildResources.IdRes.btn_verify_code).setVisibility(View.GONE);

        TextView view = (TextView) mRootView.findViewById(GuildResources.IdRes.btn_get_verify_code);
        view.setText(GuildResources.StringRes.artificial_service);
        // The button gets a new listener, so a tap opens the help dialog.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == GuildResources.IdRes.tv_forget_password_faq) {
            // The stat event is recorded before the help dialog opens.
            StatManager.getInstance().track("btn_help", "xgglmm_wjmm");
            showHelpDialog();
        } else if (id == GuildResources.IdRes.btn_i_know) {
            // A listener for btn_i_know is set only in showFindPasswordSuccess, so this branch
            // runs only from the success panel.
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The soft-input mode is restored before the base class is destroyed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onDestroy();
    }

    private void showHelpDialog() {
        // Cancel does nothing beyond closing the dialog; confirm records a stat event and then
        // opens the service chat.
        new NGDialog2.Builder(getContext()).setTitle(getContext().getString(GuildResources.StringRes.dialog_title_brivovia_office))
                .setCancelable(true)
                .setMessage(getContext().getString(GuildResources.StringRes.guild_forget_password_dialog_content))
                .setCancelText(getContext().getString(GuildResources.StringRes.close))
                .setCancelCallback(new NGDialog2.CancelCallback() {

                    @Override
                    public void onCancel() {
                        // do nothing
                    }
                }).setConfirmText(getContext().getString(GuildResources.StringRes.send_msg_to_ta))
                .setConfirmCallback(new NGDialog2.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        StatManager.getInstance().track("detail_chat",
                                "xgglmm_wjmm", "sl", String.valueOf(CUSTOMER_SERVICE_ID));
                        sendMessageToService();
                    }
                }).create().show();

    }

    private void sendMessageToService() {
        // The guild id arrives asynchronously, so the message is built and sent inside the
        // callback.
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {

            @Override
            public void onGuildId(long guildId) {
                // The format string is filled with the guild id and then the user id, in that
                // order, both as strings.
                String content = String.format(
                        GuildFindPasswordFragment.this.getContext().getString(
                                GuildResources.StringRes.forget_password_default_send_msg), String.valueOf(guildId),
                        String.valueOf(AccountFacade.getService().getUserId()));

                // Asks the framework environment to open a single chat with the service account,
                // passing the prefilled content and the content_type, back_to_home and refer
                // values as shown.
                Framework.getInstance()
                        .getEnvironment()
                        .sendMessage("im_chat_enter_chat",
                                new BundleBuilder().put("biz_type", MessageBizConst.MessageType.SingleChat.value)
                                        .put("target_id", CUSTOMER_SERVICE_ID)
                                        .put("back_to_home", true)
                                        .put("content_type", 4)
                                        .put("content", content).put("refer", "gh_all").create());
            }
        });

    }

    @Override
    public void onSubmitCode(String code, String mobileNumber) {
        StatManager.getInstance().track("btn_resetmngpassword", "xgglmm_wjmm");
        // The loading dialog stays open until the code check fails or the password reset finishes.
        loadingHelper.showLoadingDialog("正在验证", getActivity());
        BrivoViaRequestManager.getInstance().execute(
                BrivoViaRequestFactory.getVerifyMobileCodeRequest(mobileNumber, code), this);
    }

    @Override
    public void onRequestCode() {
        StatManager.getInstance().track("btn_getsecuritycode", "xgglmm_wjmm");
        // The code is requested for the number currently shown in the verify view.
        String phoneNumber = verifyCodeView.getPhoneNumber();
        BrivoViaRequestManager.getInstance().execute(
                BrivoViaRequestFactory
                        .getSendVerifyCodeRequest(phoneNumber, 0),
                this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        switch (request.getRequestType()) {
            case 50042:
                // In this branch the error text is hidden and the reset starts; the loading dialog
                // stays open through the reset.
                errorMessageView.setVisibility(View.GONE);
                // 校验成功,调用服务重置密码
                resetPassword();
                break;
            case 50043:
                // The success result and its data are passed to the verify view's code handler.
                verifyCodeView.onCodeResult(true, resultData, 0, 0, null);
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String msg) {
        switch (request.getRequestType()) {
            case 50042:
                // The verify view gets the failure details, the loading dialog closes and the
                // error message is shown.
                verifyCodeView.onVerifyResult(false, resultData, errorCode, subErrorCode, msg);
                loadingHelper.hideLoadingDialog(getActivity());
                errorMessageView.setVisibility(View.VISIBLE);
                break;
            case 50043:
                verifyCodeView.onCodeResult(false, resultData, errorCode, subErrorCode, msg);
                break;
        }
    }

    /**
     * 重置密码成功
     * 
     * @param newPassword 新密码
     */
    private void showFindPasswordSuccess(String newPassword) {
        ((RelativeLayout) mRootView.findViewById(GuildResources.IdRes.rl_find_password_content))
                .setVisibility(View.GONE);
        ((LinearLayout) mRootView.findViewById(GuildResources.IdRes.rl_find_password_success))
                .setVisibility(View.VISIBLE);
        TextView successText = (TextView) mRootView.findViewById(GuildResources.IdRes.tv_find_password_success_text);
        // The span text is the static success message followed by the new password in the
        // highlight color.
        TouchSpanBuilder spanBuild = new TouchSpanBuilder(getContext());
        spanBuild.append(GuildResources.StringRes.find_password_success_text);
        spanBuild.setColor(GuildResources.ColorRes.guild_find_password_success_high_light)
                .append((CharSequence) newPassword);
        // The touch-span movement method is set so the built spans can react to touches.
        successText.setMovementMethod(TouchSpanMovement.getInstance());
        successText.setText(spanBuild.build());

        mRootView.findViewById(GuildResources.IdRes.btn_i_know).setOnClickListener(this);
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // The reset runs only from the successful code-check branch in onRequestFinished.
        new ResetPasswordRequsetTask().execute(new BrivoViaRequestTask.ResponseCallback() {

            @Override
            public void onFinish(Request request, Parcelable resultData) {
                handleResetResult(request, (Bundle) resultData);
            }

            public void handleResetResult(Request request, Bundle resultData) {
                // The callback may arrive after detachment, so the UI is touched only while the
                // fragment is added.
                if (!isAdded()) {
                    return;
                }
                loadingHelper.hideLoadingDialog(getActivity());
                String newPassword = resultData
                        .getString("newPassword");
                showFindPasswordSuccess(newPassword);
            }

            @Override
            public void onError(Request request, long errorId, int errorCode, String errorDesc) {
                if (!isAdded()) {
                    return;
                }
                loadingHelper.hideLoadingDialog(getActivity());
                ToastUtil.showToast(errorDesc);
            }
        });

    }

    @Override
    public void onDialogShown() {
        // do nothing now
    }

    @Override
    public void onLoginSuccess() {
        // do nothing now
    }

    @Override
    public void onLoginCancel2() {
        // do nothing now
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The verify view's countdown is stopped whenever the fragment detaches.
        verifyCodeView.stopCountdown();
    }
}
