/*
 * A full page for editing the user's signature, hosted with a title bar whose Save action calls
 * saveSign. The arguments give the starting sign text and a UserHomePageInfo; its
 * userBasicInfo.sign is the baseline that isSignChanged compares the trimmed input against.
 * saveSign sends an UpdateSignRequest when isSignWithinLimit allows it, then on success writes the
 * new sign into that info object and finishes the activity. Going back runs through
 * confirmDiscardChanges, which shows a discard dialog when the sign has changed and then stops the
 * normal back handling.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.UpdateSignRequest;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.dialog.base.ConfirmDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.template.subfragment.TitleBar;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.library.util.TypedToast;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;

import elritia.wk.R;

@StatPage(name = "用户修改签名页")
public class ChangeSignFragment extends BizSubFragmentWraper {

    EditText signInput;

    LoadingDialog loadingDialog;

    private UserHomePageInfo userHomePageInfo;

    /**
     * 提交签名，超出字数限制时不提交
     */
    private void saveSign() {
        // The loading dialog opens before the check and closes right away if the sign is over the
        // limit. No message is shown in that case.
        UiUtil.showDialog(loadingDialog);
        if (isSignWithinLimit()) {
            // The request is also sent when the sign is unchanged, because isSignWithinLimit
            // returns true in that case.
            new UpdateSignRequest(getSignText()).send(new RequestManager.RequestListener() {
                @Override
                public void onRequestFinished(Request request, Bundle resultData) {
                    // On success the loading dialog closes, the stored sign is updated and the page
                    // closes.
                    UiUtil.dismissDialog(loadingDialog);
                    if (userHomePageInfo.userBasicInfo != null) {
                        // Updates the in-memory info object that isSignChanged uses as its
                        // baseline.
                        userHomePageInfo.userBasicInfo.sign = getSignText();
                    }
                    // The activity may be gone by the time the reply arrives, so it is only
                    // finished if one is still attached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onRequestError(Request request, Bundle resultData,
                                           int errorCode, int msgCode, String msgDesc) {
                    UiUtil.dismissDialog(loadingDialog);
                    TypedToast.show(msgDesc, TypedToast.Type.ERROR);
                }
            });
        } else {
            UiUtil.dismissDialog(loadingDialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // application is assigned before super.onCreateView; onInflateView and onInitTitleBar both
        // read it.
        application = BrivoViaClientApplication.getInstance();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentLayout(R.layout.user_home_page_sign_edit);

        signInput = (EditText) rootView.findViewById(R.id.edit_sign);
        signInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadingDialog = UiUtil.createLoadingDialog(getActivity(), application.getString(R.string.requesting_please_wait));

        Bundle data = getBundleArguments();
        if (data != null) {
            String sign = data.getString("source_sign");
            if (!TextUtils.isEmpty(sign)) {
                signInput.setText(sign);
                signInput.setSelection(sign.length());
            }

            userHomePageInfo = (UserHomePageInfo) data.getParcelable("user_homepage_info");
        }

        // Falls back to an empty info object so later field access does not hit a null object. If
        // its userBasicInfo is null, isSignChanged reports false.
        if (userHomePageInfo == null) {
            userHomePageInfo = new UserHomePageInfo();
        }

        rootView.post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    @Override
    protected final void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle(application.getString(R.string.user_home_edit_sign));
        titleBar.setBackVisible(true);
        titleBar.refresh();
        titleBar.setActionText(application.getString(R.string.save));
        titleBar.refresh();
        titleBar.setActionListener(new TitleBar.ActionListener() {
            @Override
            public void onActionClick() {
                saveSign();
            }
        });
    }

    /**
     * 是否确定放弃已经更改的内容
     * @return true if the sign changed and the discard dialog was shown, false otherwise
     */
    final boolean confirmDiscardChanges() {
        // The back stat event is logged on every back press, whether or not the sign has changed.
        StatLogger.getInstance().log("btn_back", "bjzl_all");
        boolean isChanged = isSignChanged();
        if (isChanged) {

            //停留在用户资料设置页
            StatLogger.getInstance().log("dlg_back", "bjzl_all");

            CustomDialog.OnButtonClickListener listener = new CustomDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    switch (buttonId) {
                        // Only button id 1, the give-up button, finishes the page. Other button
                        // ids do nothing here.
                        case 1:// 确定放弃
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            break;
                    }

                }
            };

            ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(
                    getActivity());
            dialogBuilder
                    .setTitle(application.getString(R.string.tips))
                    .setMessage(getString(R.string.user_home_edit_sign_confirm_content))
                    .setShowCancel(true).setCancelText(getString(R.string.cancel)).setShowConfirm(true)
                    .setConfirmText(getString(R.string.give_up));

            CustomDialog.Builder dialog = new CustomDialog.Builder<>(getActivity());
            dialog.content = dialogBuilder.buildContent();
            dialog.cancelable = true;
            dialog.buttonListener = listener;
            dialog.position = CustomDialog.Position.CENTER;

            dialog.create().show();
        }

        // True means the dialog was shown. goBack then skips super.goBack(), and the page stays
        // open until the user chooses to give up.
        return isChanged;
    }

    @Override
    public final boolean goBack() {
        return confirmDiscardChanges() ? true : super.goBack();
    }

    /**
     * 签名是否在字数限制之内
     * @return true if within number limitation, false otherwise
     */
    final boolean isSignWithinLimit() {
        String sing = getSignText();
        // An unchanged sign always passes. A changed sign passes only at 500 display units or
        // fewer, so 501 units fails.
        return !isSignChanged() || StringUtil.getDisplayLength(sing) <= 500;
    }

    /**
     * @return the trimmed sign text
     */
    final String getSignText() {
        return signInput.getText().toString().trim();
    }

    /**
     * 签名是否有更改
     * @return true if sign changed, false otherwise
     */
    final boolean isSignChanged() {
        boolean changed = false;

        // Without a baseline sign holder, the sign is never reported as changed.
        if (userHomePageInfo != null
                && userHomePageInfo.userBasicInfo != null) {
            String sign = getSignText();
            // Comparison uses the trimmed input. Baseline "" with input "hi" counts as changed;
            // baseline "old" with input " old " is unchanged; baseline "old" with input "new" is
            // changed.
            if (TextUtils.isEmpty(userHomePageInfo.userBasicInfo.sign) && sign.length() > 0) {
                changed = true;
            } else {
                changed = !sign.equals(userHomePageInfo.userBasicInfo.sign);
            }
        }
        return changed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
