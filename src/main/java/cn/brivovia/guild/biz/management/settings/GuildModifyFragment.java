/*
 * Edits one free-text field of a guild, either the declaration (slogan, up to 30 chars) or the
 * introduction (summary, up to 300 chars), as chosen by the "type" argument. Views are bound in
 * onFirstTimeInitialize, and arguments are applied in onActivityCreated, which uses the bound edit
 * field and the header bar. The header's option button saves by sending a partial GuildInfo
 * through the "guild_info_save_info" message and handling the result bundle. Back shows a discard
 * dialog when the trimmed text differs from originalText; otherwise the fragment returns
 * originalText as "bundle_data".
 */
package cn.brivovia.guild.biz.management.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.uilib.adapter.ngdialog.base.DialogContent;
import cn.brivovia.library.uilib.adapter.ngdialog.base.NGDialog;
import cn.brivovia.library.uilib.adapter.ngdialog.base.OnDialogButtonClickListener;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

/**
 * 宣言、简介编辑页面
 *
 */
public class GuildModifyFragment extends GuildBaseFragmentWrapper {
    /**
     * 编辑的是宣言
     */
    public static final int TYPE_DECLARATION = 1;
    /**
     * 编辑的是简介
     */
    public static final int TYPE_INTRODUCTION = 2;
    EditText contentEdit;
    private GuildInfo guildInfo;
    /**
     * Baseline text from the arguments; replaced with the trimmed saved text after a successful
     * save, so goBack then sees no change and returns the new text.
     */
    private String originalText;
    /**
     * Any value other than the two TYPE constants leaves the hint, length limit, title and
     * originalText unset.
     */
    private int editType;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_modify_page);
        bindViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadArguments();
    }

    public void limitInputLength(int maxLength) {
        // Replaces all existing filters on the field with this single length filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        contentEdit.setFilters(filters);
    }

    private void loadArguments() {
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            // guildInfo is dereferenced in both type branches and again in saveContent, so a known
            // type requires the "guild_info" argument.
            guildInfo = (GuildInfo) arguments.getParcelable("guild_info");
            editType = BundleArgs.getInt(arguments, "type");

            if (editType == TYPE_DECLARATION) {
                contentEdit.setHint(getString(GuildResources.StringRes.guild_declaration));
                limitInputLength(30);
                originalText = guildInfo.slogan;
                getHeaderBar().setTitle(getContext().getString(GuildResources.StringRes.guild_modify_declaration));
            } else if (editType == TYPE_INTRODUCTION) {
                contentEdit.setHint(getString(GuildResources.StringRes.guild_introduction));
                limitInputLength(300);
                originalText = guildInfo.summary;
                getHeaderBar().setTitle(getContext().getString(GuildResources.StringRes.guild_modify_introduction));
            }
        }

        // The baseline is shown trimmed; a null or empty baseline yields "", which setContentText
        // ignores.
        setContentText(!TextUtils.isEmpty(originalText) ? originalText.trim() : "");
    }


    /**
     * 初始化控件
     */
    private void bindViews() {
        contentEdit = (EditText) mRootView.findViewById(GuildResources.IdRes.et_content);
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setOptionText(getContext().getString(GuildResources.StringRes.txt_save));
        headerBar.setOptionVisible(true);
        headerBar.setMoreButtonVisible(false);
        headerBar.setActionListener(new SubFragmentWrapper.ActionListener() {
            @Override
            public void onBackClick() {
                KeyboardUtil.hideSoftInput(getContext(), contentEdit.getWindowToken());
                onBackPressed();
            }

            @Override
            public void onOptionClick() {
                saveContent();
            }
        });
    }


    /**
     * 保存编辑后的内容修改
     */
    final void saveContent() {
        // Whitespace-only input is rejected with a toast, and nothing is sent.
        if (contentEdit.getText().toString().trim().length() == 0) {
            ToastUtil.showToast(getString(GuildResources.StringRes.guild_content_empty));
        } else {
            showWaitDialog(GuildResources.StringRes.saving, true);
            // Only guildID and the edited field are set on the copy; the text is sent untrimmed,
            // while the baseline is later stored trimmed.
            GuildInfo copinInfo = new GuildInfo();
            copinInfo.guildID = guildInfo.guildID;
            if (editType == TYPE_DECLARATION) {
                copinInfo.slogan = contentEdit.getText().toString();
            } else if (editType == TYPE_INTRODUCTION) {
                copinInfo.summary = contentEdit.getText().toString();
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("guild_info", copinInfo);

            sendMessageForResult("guild_info_save_info", bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // The responder reports success in "result"; on failure,
                    // "result_failed_error_msg" is shown, or a generic text if it is empty.
                    boolean success = bundle.getBoolean("result");
                    if (success) {
                        dismissWaitDialog();
                        ToastUtil.showToast(GuildResources.StringRes.guild_setting_operate_success_tips);
                        sendNotification("guild_info_setting_change", null);
                        // Updated before onBackPressed so that goBack finds no change, skips the
                        // dialog and returns the saved text.
                        originalText = contentEdit.getText().toString().trim();
                        onBackPressed();
                    } else {
                        dismissWaitDialog();
                        String failedMsg = bundle.getString("result_failed_error_msg");
                        ToastUtil.showToast(TextUtils.isEmpty(failedMsg) ? getContext().getString(GuildResources.StringRes.guild_setting_operate_fail_tips) : failedMsg);
                    }
                }
            });
        }
    }

    /**
     * 设置文本框内容
     */
    private void setContentText(String strContent) {
        // An empty string leaves the field as the layout set it.
        if (strContent.length() > 0) {
            contentEdit.setText(strContent);
        }
    }

    /**
     * 是否修改过
     */
    private boolean hasChanged() {
        // Both sides are compared trimmed; e.g. baseline " hi " and field "hi" give false, and a
        // null baseline with an empty field also gives false.
        String currentText = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(originalText) && currentText.length() > 0) {
            return true;
        }
        if (currentText.equals(originalText == null ? "" : originalText.trim())) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when the dialog is shown, so goBack consumes the back action; returns false
     * when nothing changed.
     */
    private boolean confirmDiscard() {
        if (!hasChanged()) {
            return false;
        }
        OnDialogButtonClickListener listener = new OnDialogButtonClickListener() {
            @Override
            public void onClick(final NGDialog dialog, final View view) {
                dialog.dismiss(new NGDialog.DismissCallback() {

                    @Override
                    public void onDismissed() {
                        // The fragment is popped only after the dialog finishes dismissing, and
                        // only for the right (give up) button; the left button just closes the
                        // dialog.
                        if (view.getId() == GuildResources.IdRes.btn_right) {
                            popCurrentFragment();
                        }
                    }
                });
            }
        };

        DialogContent.Builder builder = new DialogContent.Builder(getContext());
        builder.setTitle(getContext().getString(GuildResources.StringRes.tips)).setMessage(getString(GuildResources.StringRes.guild_edit_confirm_content)).setLeftButtonVisible(true);

        builder.setLeftButtonText(getString(GuildResources.StringRes.cancel)).setRightButtonVisible(true)
                .setRightButtonText(getString(GuildResources.StringRes.give_up));

        new NGDialog.Builder<>(getActivity())
                .setContent(builder.build()).setCancelable(true).setOnButtonClickListener(listener)
                .setGravity(NGDialog.Gravity.CENTER).create().showDialog();
        return true;
    }

    @Override
    public boolean goBack() {
        if (confirmDiscard()) {
            return true;
        }
        // Reached when nothing differs from the baseline, so the result is the initial text or the
        // last saved text.
        Bundle bundle = new Bundle();
        bundle.putString("bundle_data", originalText);
        setResultBundle(bundle);
        return super.goBack();
    }
}
