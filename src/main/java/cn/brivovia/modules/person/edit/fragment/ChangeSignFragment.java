/*
 * Page for editing a signature text inside the sub-fragment framework. onFirstTimeInitialize loads
 * the layout and calls loadArguments, which pre-fills the field from "source_sign" and keeps a
 * UserHomePageInfo whose userBasicInfo.sign is the baseline that isSignChanged compares against.
 * The header bar's Save option runs saveSign, which validates the length and submits through
 * UserInfoUpdateSignRequestTask. When the request is accepted, the current field text is handed
 * back with setResultBundle before the page pops. Leaving through the header back button or goBack
 * first passes through confirmDiscardChanges, which asks before an unsaved change is dropped.
 */
package cn.brivovia.modules.person.edit.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.base.DialogModel;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.base.OnDialogClickListener;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.InputMethodUtils;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.person.edit.model.pojo.UserHomePageInfo;
import cn.brivovia.modules.person.edit.model.task.UserInfoUpdateSignRequestTask;

public class ChangeSignFragment extends BizSubFragmentWraper {

    EditText signEdit;
    private LegacyDialog loadingDialog;
    /**
     * Baseline for change detection; loadArguments guarantees it is non-null, but if its
     * userBasicInfo is null, isSignChanged reports no change for any text.
     */
    private UserHomePageInfo homePageInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(AppResources.layout.personal_user_sign_edit);
        signEdit = (EditText) mRootView.findViewById(AppResources.id.edit_sign);
        signEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-validates on every edit to enable or disable Save; because validateSign shows
                // a toast when the width is over 500, that toast also appears while typing past
                // the limit.
                getHeaderBar().setOptionTextEnabled(validateSign());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadingDialog = new LegacyDialog(getActivity(), getContext().getString(AppResources.string.requesting_please_wait));

        // Runs after the watcher is attached, so the setText pre-fill fires onTextChanged before
        // homePageInfo is assigned; that first check sees no change and enables Save.
        loadArguments();

        // 默认打开软键盘
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.focusAndShowKeyboard(signEdit);
            }
        });
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(AppResources.string.user_home_edit_sign));
        headerBar.setOptionVisible(true);
        headerBar.setMoreVisible(false);
        headerBar.setOptionText(getContext().getString(AppResources.string.save));
        headerBar.setMoreVisible(false);

        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onBackClick() {
                // confirmDiscardChanges returns true when it has shown the dialog, which then
                // decides about leaving; otherwise the keyboard is hidden and the page pops at
                // once.
                if (!confirmDiscardChanges()) {
                    InputMethodUtils.hideSoftKeyboard(getContext(), signEdit);
                    popCurrentFragment();
                }
            }

            @Override
            public void onOptionClick() {
                // btn_cfmsign is tracked on every Save tap, btn_cfmsave only when the text differs
                // from the baseline.
                StatManager.getInstance().track("btn_cfmsign", "bjzl_jbzl");
                if (isSignChanged()) {
                    StatManager.getInstance().track("btn_cfmsave", "bjzl_all");
                }
                saveSign();
            }
        });
    }

    /**
     * Returns false with no UI when nothing changed; otherwise it shows a two-button dialog and
     * returns true, leaving the exit to the dialog listener. The btn_back event is tracked on each
     * call, whether it comes from the header or from goBack.
     */
    final boolean confirmDiscardChanges() {
        StatManager.getInstance().track("btn_back", "bjzl_all");
        if (!isSignChanged()) {
            return false;
        }
        StatManager.getInstance().track("dlg_back", "bjzl_all");
        OnDialogClickListener dialogListener = new OnDialogClickListener() {
            @Override
            public void onClick(NGDialog dialog, final View view) {
                // The pop waits for the dismiss callback, so the dialog is gone before the
                // fragment is removed; only the right (give up) button leaves the page, while the
                // left button just closes the dialog.
                dialog.dismiss(new NGDialog.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        if (view.getId() == AppResources.id.btn_right) {
                            popCurrentFragment();
                        }
                    }
                });
            }
        };

        DialogModel.Builder builder = new DialogModel.Builder(getActivity());
        builder.setTitle(getContext().getString(AppResources.string.tips))
                .setMessage(getString(AppResources.string.user_home_edit_sign_confirm_content))
                .setShowLeftButton(true)
                .setLeftButtonText(getString(AppResources.string.cancel))
                .setShowRightButton(true)
                .setRightButtonText(getString(AppResources.string.give_up));
        new NGDialog.Builder<>(getActivity())
                .setModel(builder.build())
                .setCancelable(true)
                .setOnClickListener(dialogListener)
                .setGravity(NGDialog.Gravity.CENTER)
                .create().showDialog();
        return true;
    }

    @Override
    public boolean goBack() {
        // Returning true consumes the back event while the dialog is open; with no change, the
        // base back handling runs.
        if (confirmDiscardChanges()) {
            return true;
        }
        return super.goBack();
    }

    private void loadArguments() {
        Bundle args = getBundleArguments();
        if (args != null) {
            String sign = args.getString("source_sign");
            if (!TextUtils.isEmpty(sign)) {
                signEdit.setText(sign);
                signEdit.setSelection(sign.length());
            }
            homePageInfo = args.getParcelable("user_homepage_info");
        }
        // Falls back to an empty info object so later reads never hit a null homePageInfo, whether
        // the bundle was missing or had no parcelable.
        if (homePageInfo == null) {
            homePageInfo = new UserHomePageInfo();
        }
    }

    /**
     * The loading dialog is shown before validation and hidden again if validation fails; when the
     * sign is submitted it stays up until one of the request callbacks dismisses it.
     */
    final void saveSign() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        boolean validSign = validateSign();
        if (validSign) {
            submitSign();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Only a changed sign is measured, so unchanged text always passes; among changed texts, width
     * 500 passes and 501 fails.
     */
    private boolean validateSign() {
        if (isSignChanged()) {
            String sign = getSignText();
            if (StringUtils2.displayWidth(sign) > 500) {
                ToastUtil.showToast(getString(AppResources.string.txt_sign_too_long));
                return false;
            }
        }
        return true;
    }

    private String getSignText() {
        return signEdit.getText().toString().trim();
    }

    /**
     * If the baseline sign is empty and the trimmed text is not, that counts as a change;
     * otherwise it is a plain string comparison, for example baseline "hi" against field "hi  "
     * trims to "hi" and counts as unchanged.
     */
    final boolean isSignChanged() {
        if (homePageInfo == null || homePageInfo.userBasicInfo == null) {
            return false;
        }

        String textSign = getSignText();
        if (TextUtils.isEmpty(homePageInfo.userBasicInfo.sign) && textSign.length() > 0) {
            return true;
        } else {
            return !textSign.equals(homePageInfo.userBasicInfo.sign);
        }
    }

    private void submitSign() {
        new UserInfoUpdateSignRequestTask(getSignText()).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // The response can arrive after the page has been removed; returning early keeps
                // the callback from touching the context, the dialogs or the fragment stack while
                // detached.
                if (!isAdded()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int code = resultData.getInt("code");
                // Code 5000420 keeps the page open and shows the server message or a fallback
                // text; every other code from a finished request is treated as saved.
                if (code == 5000420) {
                    String msg = resultData.getString("msg");
                    ToastUtil.showToast(TextUtils.isEmpty(msg) ? getContext().getString(AppResources.string.txt_homepage_content_valid) : msg);
                } else {
                    Bundle bundle = new Bundle();
                    // Reads the field again when the response arrives, so the returned sign is
                    // whatever the field holds at that moment, trimmed.
                    bundle.putString("result_sign", getSignText());
                    setResultBundle(bundle);
                    popCurrentFragment();
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int subCode, String msg) {
                if (!isAdded()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (!NetworkStateManager.isNetworkAvailable()) {
                    ToastUtil.showToast(AppResources.string.more_packet_network_unavailable_notice);
                } else {
                    // Code 5000417 shows its own fixed message; any other online error shows the
                    // error's msg, or a generic submit-failure text when msg is empty.
                    if (code == 5000417) {
                        ToastUtil.showToast(AppResources.string.txt_homepage_content_banned);
                    } else {
                        ToastUtil.showToast(TextUtils.isEmpty(msg) ? getContext().getString(AppResources.string.txt_homepage_content_submit_fail) : msg);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
