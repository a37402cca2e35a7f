/*
 * A form for renaming a guild. It shows the current name and the allowed rename count from the
 * arguments, and takes a new name and the manager password. The confirm button is enabled only
 * when both fields hold non-blank text. Confirming opens a dialog, and accepting it sends the
 * rename request with the trimmed values. On success, the fragment updates the label, broadcasts
 * "guild_info_change" with the new name, and goes back. On failure, it routes the error either to
 * a field or to a toast, depending on the error code.
 */
package cn.brivovia.guild.biz.management.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.guild.GuildResources.LayoutRes;
import cn.brivovia.guild.GuildResources.StringRes;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.clearedittext.InputRules;
import cn.brivovia.library.uilib.adapter.clearedittext.ValidationRule;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ToastUtil;

public class ApplyModifyGuildNameFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, RequestManager.RequestListener {
    /**
     * Argument key for the current name, shown read-only above the input.
     */
    public static final String GUILD_NAME_KEY = "bundle_guild_name";
    /**
     * Argument key for the rename count, used in the page notice and the confirmation text.
     */
    public static final String MAX_RENAME_COUNT_KEY = "bundle_max_rename_count";

    private TextView renameCountView;
    private TextView currentNameView;
    private ClearEditText newNameInput;
    private ClearEditText passwordInput;
    private NGBorderButton confirmButton;
    private TextView nameErrorView;
    private TextView passwordErrorView;

    private int maxRenameCount;
    /**
     * hasNewName and hasPassword are updated by the text watchers; the confirm button needs both
     * to be true.
     */
    private boolean hasNewName;
    private boolean hasPassword;

    private String currentGuildName;
    /**
     * Holds the name exactly as sent, so the success handler reports that name even if the input
     * changes while the request runs.
     */
    private String pendingName;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setContentView(LayoutRes.guild_apply_modify_guild_name);
        readArguments();
        initViews();
    }

    @Override
    public void onStart() {
        // Pans the window instead of leaving it unspecified, so the focused input stays visible
        // above the soft keyboard while this page is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Restores the unspecified mode on stop so the activity's other screens keep their default
        // keyboard behaviour.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        super.onStop();
    }

    private void readArguments() {
        Bundle arguments = getBundleArguments();
        currentGuildName = arguments.getString(GUILD_NAME_KEY);
        maxRenameCount = BundleArgs.getInt(arguments, MAX_RENAME_COUNT_KEY);
    }

    private void initViews() {
        renameCountView = (TextView) findViewById(IdRes.tv_guild_rename_count);
        // The rename count is formatted into the notice string.
        renameCountView.setText(getContext().getString(StringRes.guild_modify_guild_name_notice, maxRenameCount));
        currentNameView = (TextView) findViewById(IdRes.tv_cur_guild_name);
        currentNameView.setText(currentGuildName);
        nameErrorView = (TextView) findViewById(IdRes.tv_guild_name_err);
        passwordErrorView = (TextView) findViewById(IdRes.tv_guild_pwd_err);
        newNameInput = (ClearEditText) findViewById(IdRes.edt_new_guild_name);
        newNameInput.setHint(StringRes.guild_modify_name_hint);
        // Caps the new name at 12 characters as it is typed.
        newNameInput.setMaxLength(12);
        passwordInput = (ClearEditText) findViewById(IdRes.edt_guild_manager_password);
        passwordInput.setHint(StringRes.guild_manager_pwd_hint);
        // The text class combined with the password variation makes the field mask its characters.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordInput.setPasswordInputRule();
        confirmButton = (NGBorderButton) findViewById(IdRes.btn_confirm);
        confirmButton.setOnClickListener(this);
        // Required-field rules only toggle the error labels below the inputs; whether the button
        // is enabled is decided separately by the text watchers.
        newNameInput.addRule(InputRules.requiredRule(new ValidationRule.ValidationCallback() {

            @Override
            public void onValid() {
                hideNameError();
            }

            @Override
            public void onInvalid(CharSequence errorMsg) {
                String field = getContext().getString(StringRes.guild_name);
                String suffix = getContext().getString(StringRes.text_empty);
                // The message is built by appending the "empty" suffix string to the field name
                // string.
                showNameError(field + suffix);
            }
        }));
        passwordInput.addRule(InputRules.requiredRule(new ValidationRule.ValidationCallback() {
            @Override
            public void onValid() {
                hidePasswordError();
            }

            @Override
            public void onInvalid(CharSequence errorMsg) {
                showPasswordError(getContext().getString(StringRes.password_len_0));
            }
        }));
        newNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Trims before checking, so whitespace alone, such as "  ", leaves the flag false.
                hasNewName = charSequence.toString().trim().length() > 0;
                updateConfirmButton();
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                hasPassword = charSequence.toString().trim().length() > 0;
                updateConfirmButton();
            }
        });
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(StringRes.apply_modify_guild_name));
        headerBar.setMoreVisible(false);
    }

    private void hideNameError() {
        nameErrorView.setVisibility(View.GONE);
    }

    private void showNameError(CharSequence errorReason) {
        nameErrorView.setVisibility(View.VISIBLE);
        nameErrorView.setText(errorReason);
    }

    private void hidePasswordError() {
        passwordErrorView.setVisibility(View.GONE);
    }

    private void showPasswordError(CharSequence errorReason) {
        passwordErrorView.setVisibility(View.VISIBLE);
        passwordErrorView.setText(errorReason);
    }

    private void updateConfirmButton() {
        // For example, a name of "abc" with an empty password leaves the button disabled.
        confirmButton.setEnabled(hasNewName && hasPassword);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.btn_confirm) {
            // Clears the error labels left by any earlier server response before a new attempt.
            hideNameError();
            hidePasswordError();
            showConfirmDialog();
        }
    }

    private void showConfirmDialog() {
        Context context = getContext();
        // A detached fragment has no context, so no dialog is shown.
        if (context == null) {
            return;
        }
        new NGDialog2.Builder(context)
                .setTitle(getContext().getString(StringRes.friendly_tips))
                .setNegativeText(getContext().getString(StringRes.guild_button_text_consider))
                .showNegativeButton()
                .setPositiveText(getContext().getString(StringRes.confirm))
                .setConfirmCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The request is sent only after the user accepts the dialog; dismissing
                        // it sends nothing.
                        submitRename();
                    }
                })
                .setContent(getContext().getString(StringRes.guild_rename_confirm_content, maxRenameCount))
                .create()
                .show();
    }

    private void submitRename() {
        showWaitDialog(StringRes.dialog_modify_name_tips, true);
        // The same trimmed name is both sent and kept for the success handler.
        pendingName = newNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildRenameRequest(pendingName, password), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        dismissWaitDialog();
        // The label is updated even though the page closes right after.
        currentNameView.setText(pendingName);
        ToastUtil.showToast(StringRes.modify_success);
        Bundle nameChangeBundle = new Bundle();
        nameChangeBundle.putString("guild_name", pendingName);
        // Other screens listening for "guild_info_change" receive the new name under "guild_name".
        sendNotification("guild_info_change", nameChangeBundle);
        onBackPressed();
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errCode, int netCode, String errMsg) {
        dismissWaitDialog();
        // Only codes from 5002000 to 5003999 go to the form fields. For example, 5002650 marks the
        // password field, 5002670 becomes a toast, 5002100 marks the name field, and 4000000
        // becomes a toast.
        if (errCode < 5002000 || errCode > 5003999) {
            ToastUtil.showToast(errMsg);
        } else {
            switch (errCode) {
                case 5002650:
                    showPasswordError(errMsg);
                    break;
                case 5002670:
                    ToastUtil.showToast(errMsg);
                    break;
                default:
                    showNameError(errMsg);
                    break;
            }
        }
    }
}
