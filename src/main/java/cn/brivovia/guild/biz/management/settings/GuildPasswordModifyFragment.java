/*
 * Runs a screen for changing a password with three masked fields (original, new and confirm), a
 * show-password toggle, a forgot-password link and a save button. Each field's TextWatcher sets
 * its own flag once the text reaches 6 characters and recomputes whether save is enabled from all
 * three flags. Separately, rules attached with addRule show or hide one of two error labels. On
 * save, the rules are re-checked and new must equal confirm; the update request then goes out with
 * the guild id read from the fragment arguments, and the listener callbacks either toast success
 * and go back, or toast the error.
 */
package cn.brivovia.guild.biz.management.settings;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.clearedittext.InputRules;
import cn.brivovia.library.uilib.adapter.clearedittext.ValidationRule;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

/**
 * The fragment is both the click listener for the forget link, save button and parent container,
 * and the request listener for the update request it sends.
 */
public class GuildPasswordModifyFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, RequestManager.RequestListener {
    /**
     * Caps all three fields through setMaxLength. It is separate from the 6-character minimum that
     * the text watchers check.
     */
    private static final int MAX_PASSWORD_LENGTH = 12;
    /**
     * Captured in onFirstTimeInitialize and passed to KeyboardUtil when hiding the keyboard.
     */
    Context context;
    ClearEditText newPasswordConfirm;
    /**
     * Stays 0 when no arguments bundle is present, and is sent as is in the update request.
     */
    private long guildId;
    private ClearEditText originalPassword;
    private ClearEditText newPassword;
    private CheckedTextView viewPasswordCheck;
    private NGBorderButton saveButton;
    private TextView confirmErrorView;
    private TextView originalErrorView;
    private ScrollView scrollView;
    // validation检查通过
    private boolean originalValid = false;
    /**
     * These flags track only the length threshold, not the addRule validations. Save is enabled
     * only when all three are true at once.
     */
    private boolean newValid = false;
    private boolean confirmValid = false;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before any findViewById below, or the lookups have no inflated layout to
        // search.
        setContentView(GuildResources.layout.guild_password_modify);
        context = getContext();

        scrollView = (ScrollView) findViewById(GuildResources.id.settingScrollViewID);

        // A tap on the background reaches onClick, which hides the keyboard and clears focus. No
        // id branch there matches this view, so nothing else happens.
        findViewById(GuildResources.id.parent_container).setOnClickListener(this);

        TextView forgetPassword = (TextView) mRootView.findViewById(GuildResources.id.forget_password);
        forgetPassword.getPaint().setAntiAlias(true);
        forgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPassword.setOnClickListener(this);

        // 原登录密码
        originalPassword = (ClearEditText) findViewById(GuildResources.id.guild_original_password);
        originalPassword.setHint(GuildResources.string.guild_modify_password_input_original_hints);
        originalPassword.setMaxLength(MAX_PASSWORD_LENGTH);
        originalPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        originalPassword.setPasswordInputRule();
        // 监听 EditText 输入，控制保存按钮状态
        originalPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, deletions included. For example, "abcde" (5) clears the flag
                // and "abcdef" (6) sets it.
                if (s.length() >= 6) {
                    originalValid = true;
                } else {
                    originalValid = false;
                }
                // Recomputed after each change so the button follows whichever field was edited
                // last.
                updateSaveButtonState();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 添加校验
        originalPassword.addRule(
                InputRules.passwordLengthRule(new ValidationRule.ValidationCallback() {
                    // The original field's length errors go to its own label, apart from the
                    // shared confirm label.
                    @Override
                    public void onInvalid(CharSequence errorMessage) {
                        // 不合法时显示错误提示
                        showOriginalError(errorMessage);

                    }

                    @Override
                    public void onValid() {
                        // 合法时隐藏错误提示
                        hideOriginalError();
                    }
                }));

        // 设置新登录密码
        newPassword = (ClearEditText) findViewById(GuildResources.id.guild_new_password);
        newPassword.setHint(GuildResources.string.guild_modify_password_input_new_hints);
        newPassword.setMaxLength(MAX_PASSWORD_LENGTH);
        newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPassword.setPasswordInputRule();
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 6) {
                    newValid = true;
                } else {
                    newValid = false;
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 添加校验
        newPassword.addRule(
                InputRules.passwordLengthRule(new ValidationRule.ValidationCallback() {
                    // Length errors of the new field are shown in the confirm error label, which
                    // the two mismatch rules also use. Whichever callback ran last decides its
                    // text and visibility.
                    @Override
                    public void onInvalid(CharSequence errorMessage) {
                        // 不合法时显示错误提示
                        showConfirmErrorText(errorMessage);
                    }

                    @Override
                    public void onValid() {
                        // 合法时隐藏错误提示
                        hideConfirmError();
                    }
                }));

        // 再次输入新登录密码
        newPasswordConfirm = (ClearEditText) findViewById(GuildResources.id.guild_new_password_confirm);
        newPasswordConfirm.setHint(GuildResources.string.guild_modify_password_input_new_confirm_hints);
        newPasswordConfirm.setMaxLength(MAX_PASSWORD_LENGTH);
        newPasswordConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordConfirm.setPasswordInputRule();
        newPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 6) {
                    confirmValid = true;
                } else {
                    confirmValid = false;
                }
                updateSaveButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 添加校验
        newPasswordConfirm.addRule(
                InputRules.confirmPasswordRule(newPassword, new ValidationRule.ValidationCallback() {
                    // Compares the confirm field against newPassword.
                    @Override
                    public void onInvalid(CharSequence errorMessage) {
                        // 不合法时显示错误提示
                        showConfirmErrorText(errorMessage);
                    }

                    @Override
                    public void onValid() {
                        // 合法时隐藏错误提示
                        hideConfirmError();
                    }
                })
        );
        // 添加校验
        newPassword.addRule(
                InputRules.confirmPasswordRule(newPasswordConfirm, new ValidationRule.ValidationCallback() {
                    // The mirrored rule lets the match also be checked from the new field's side,
                    // not only when the confirm field is validated.
                    @Override
                    public void onInvalid(CharSequence errorMessage) {
                        // 不合法时显示错误提示
                        showConfirmErrorText(errorMessage);
                    }

                    @Override
                    public void onValid() {
                        // 合法时隐藏错误提示
                        hideConfirmError();
                    }
                })
        );

        // 密码是否显示图标
        viewPasswordCheck = (CheckedTextView) mRootView.findViewById(GuildResources.id.view_password_check);
        viewPasswordCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling first means updatePasswordVisibility reads the new checked state.
                viewPasswordCheck.toggle();
                updatePasswordVisibility();
            }
        });
        // Applies the mask to match the checkbox's initial state before the user touches it.
        updatePasswordVisibility();

        // 再次输入新登录密码错误提示
        confirmErrorView = (TextView) findViewById(GuildResources.id.guild_input_password_confirm_error);
        // showConfirmError does not set text, so this preset mismatch text is what it shows unless
        // a rule callback has replaced it.
        confirmErrorView.setText(GuildResources.string.guild_modify_password_new_password_confirm_error);
        // Both error labels start hidden and appear only through the show methods.
        confirmErrorView.setVisibility(View.GONE);
        // 输入原密码错误提示
        originalErrorView = (TextView) findViewById(GuildResources.id.guild_original_password_error);
        originalErrorView.setText(GuildResources.string.guild_modify_password_original_password_error);
        originalErrorView.setVisibility(View.GONE);

        // 保存按钮
        saveButton = (NGBorderButton) findViewById(GuildResources.id.btn_save);
        saveButton.setOnClickListener(this);

        // 初始化公会ID
        initGuildId();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onOptionClick() {
                // The header action can fire after detach or before the fields exist, so it
                // returns early rather than touching a missing view.
                if (!isAdded() || newPasswordConfirm == null) {
                    return;
                }
                // The keyboard is hidden using the confirm field's window token before leaving the
                // page.
                KeyboardUtil.hideKeyboard(context, newPasswordConfirm.getWindowToken());
                onBackPressed();
            }
        });
        headerBar.setTitle(getContext().getString(GuildResources.string.guild_modify_password_page_title));
        headerBar.setMoreVisible(false);
    }

    /**
     * Checked shows plain text through HideReturnsTransformationMethod, unchecked masks it. All
     * three fields always switch together.
     */
    private void updatePasswordVisibility() {
        if (viewPasswordCheck.isChecked()) {
            originalPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            originalPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    // 初始化公会ID
    private void initGuildId() {
        Bundle bd = getBundleArguments();
        if (bd != null) {
            // Read under the key "guildId". With no bundle, the field keeps its default of 0.
            guildId = BundleArgs.getLong(bd, "guildId");
        }
    }

    private void showOriginalError(CharSequence errorMessage) {
        if (originalErrorView != null) {
            originalErrorView.setText(errorMessage);
            originalErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideOriginalError() {
        if (originalErrorView != null) {
            originalErrorView.setVisibility(View.GONE);
        }
    }

    // 显示两次密码输入不一致的错误提示
    private void showConfirmError() {
        // Shows whatever text the label last held: either the preset mismatch text or the message
        // from the most recent rule callback.
        if (confirmErrorView != null) {
            confirmErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void showConfirmErrorText(CharSequence errorMessage) {
        if (confirmErrorView != null) {
            confirmErrorView.setText(errorMessage);
            confirmErrorView.setVisibility(View.VISIBLE);
        }
    }

    // 隐藏两次密码输入不一致的错误提示
    private void hideConfirmError() {
        if (confirmErrorView != null) {
            confirmErrorView.setVisibility(View.GONE);
        }
    }

    // 清空 原登录密码
    private void clearOriginalPassword() {
        if (originalPassword != null) {
            // Used after the server rejects the original password. Setting empty text fires the
            // watcher, which clears originalValid and disables save.
            originalPassword.setText("");
        }
    }

    // 提交保存请求
    private void submitPasswordChange() {
        // If any field's rules fail, this method returns with no further action of its own.
        if (!originalPassword.isValid() || !newPassword.isValid() || !newPasswordConfirm.isValid()) {
            return;
        }
        String originalPwd = originalPassword.getText().toString();
        String newPwd = newPassword.getText().toString();
        String confirmPwd = newPasswordConfirm.getText().toString();
        // A second guard: the original must be non-empty and new must equal confirm exactly. For
        // example, "abc123" against "abc124" takes the else branch. Only the original and new
        // values are sent; confirm is used only for this check.
        if (!TextUtils.isEmpty(originalPwd) && newPwd.equals(confirmPwd)) {
            // 密码合法性检查通过，隐藏错误提示
            hideOriginalError();
            hideConfirmError();

            // 显示等待框
            showWaitDialog();
            // 发送保存请求
            BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getUpdatePasswordRequest(guildId, originalPwd, newPwd), this);
        } else {
            // 显示两次密码输入不一致的错误提示
            showConfirmError();
        }
    }


    /**
     * Because it uses only the length flags, the button can be enabled while a rule would still
     * fail. submitPasswordChange re-checks the rules before sending.
     */
    private void updateSaveButtonState() {
        // 所有输入框内容合法时，启用保存按钮
        if (originalValid && newValid && confirmValid) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false); // 默认状态
        }
    }

    @Override
    public void onClick(View v) {
        // Every click handled here, including the background container, hides the keyboard first.
        hideKeyboardAndClearFocus();
        int viewId = v.getId();
        if (viewId == GuildResources.id.forget_password) {
            // 统计忘记密码点击
            StatManager.getInstance().track("btn_forgetmngpassword", "xgglmm_all");
            // Opens GuildFindPasswordFragment as the next page.
            startFragment(GuildFindPasswordFragment.class);
        } else if (viewId == GuildResources.id.btn_save) {
            // 隐藏键盘
            KeyboardUtil.hideKeyboard(context, newPasswordConfirm.getWindowToken());
            // 保存设置
            submitPasswordChange();
        }
    }

    // 隐藏键盘并清除焦点
    private void hideKeyboardAndClearFocus() {
        // Clearing focus on the scroll view takes the cursor out of whichever field held it.
        hideKeyboard();
        // 清除焦点
        scrollView.clearFocus();
    }

    // 显示忘记密码弹窗
    private void showForgetPasswordDialog() {
        NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
        builder.setTitle(getContext().getString(GuildResources.string.dialog_title_brivovia_office))
                .setCloseButton(true)
                .setContent(getContext().getString(GuildResources.string.guild_forget_password_dialog_content))
                .hideLeftButton(false)
                .setRightButtonText(getContext().getString(GuildResources.string.dialog_button_text_i_know))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 忽略
                    }
                }).build().show();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Runs after the base class's own handling and resets this page's scroll position.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void showWaitDialog() {
        // Every wait dialog on this page uses the settings loading text.
        showWaitDialog(GuildResources.string.guild_setting_loading_text, true);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Dismissed before the detach check so the dialog is not left on screen when the result
        // arrives late.
        dismissWaitDialog();
        if (mRootView == null || !isAdded()) {
            return;
        }
        // Only request type 50040 is handled; results of any other type are ignored.
        int requestType = request.getRequestType();
        // 修改密码请求
        if (requestType == 50040) {
            // After the success toast, the page closes via onBackPressed.
            ToastUtil.showToast(GuildResources.string.guild_setting_operate_success_tips);
            // 修改密码成功后，返回上一页
            onBackPressed();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int state, String errorMessage) {
        // As in onRequestFinished, a late error after the fragment is detached must not toast or
        // touch the views.
        dismissWaitDialog();
        if (mRootView == null || !isAdded()) {
            return;
        }
        int requestType = request.getRequestType();
        // 修改密码请求
        if (requestType == 50040) {
            // The error code is mapped to a message first, falling back to the generic failure
            // text when the mapping yields an empty string.
            String msg = ResponseCode.getMsgForErrorCode(errorCode, errorMessage);
            if (TextUtils.isEmpty(msg)) {
                msg = getString(GuildResources.string.guild_setting_operate_fail_tips);
            }
            ToastUtil.showToast(msg);
            // 原密码错误时，显示原密码错误提示
            if (errorCode == 5002650) {
                // This code gets an inline error under the original field as well as the toast.
                // Clearing the field makes the user retype it and disables save until it reaches 6
                // characters again.
                showOriginalError(getContext().getString(GuildResources.string.guild_modify_password_original_password_error));
                clearOriginalPassword();
            }
        }
    }
}
