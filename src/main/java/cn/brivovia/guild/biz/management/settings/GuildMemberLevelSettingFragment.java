/*
 * Lets a user view and edit the six member title names of one guild. First-time setup binds six
 * labelled edit rows, reads the guild id from the arguments, then starts a load request. A
 * response carrying "memberTitle" fills the fields and keeps the list in adminTitles as the
 * baseline. Save sends all six texts keyed by level, and a successful save clears that baseline
 * and broadcasts a settings-change notification. On back, the fields are compared with the
 * baseline and a discard dialog may be shown; confirming it sets discardConfirmed so the next back
 * passes through.
 */
package cn.brivovia.guild.biz.management.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.settings.pojo.AdminTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 帮派成员头衔设置
 */
public class GuildMemberLevelSettingFragment extends GuildBaseFragmentWrapper implements View.OnClickListener,
        RequestManager.RequestListener {

    /**
     * Set from the "guildId" argument by loadGuildId; stays at the field default of 0 when there
     * are no arguments, and is passed to both the load and save requests.
     */
    private long guildId;

    private ClearEditText levelEdit1;
    private ClearEditText levelEdit2;
    private ClearEditText levelEdit3;
    private ClearEditText levelEdit4;
    private ClearEditText levelEdit5;
    private ClearEditText levelEdit6;
    private View saveButton;

    /**
     * Set only by the discard dialog's confirm callback and never reset, so once true goBack stops
     * checking for unsaved changes.
     */
    private boolean discardConfirmed = false;
    /**
     * Baseline for change detection: null until a load result arrives and again after a successful
     * save, and hasUnsavedChanges returns false while it is null.
     */
    private ArrayList<AdminTitle> adminTitles;
    /**
     * Applied as the max length of each of the six title fields.
     */
    public static final int MAX_INPUT_LENGTH = 6;
    private ScrollView scrollView;


    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_member_level_title_edit);

        scrollView = (ScrollView) findViewById(GuildResources.IdRes.settingScrollViewID);

        findViewById(GuildResources.IdRes.parent_container).setOnClickListener(this);

        // A format string whose placeholder is filled per row with the level label, e.g. "LV1" for
        // the first field.
        String hint = getContext().getString(GuildResources.StringRes.guild_member_level_title_edit_text_hints);

        // Every row shares the same inner ids (edit_item_title, edit_item_editer), so they are
        // looked up inside each row view rather than from the root.
        View level1Item = mRootView.findViewById(GuildResources.IdRes.guild_member_level_1_item);
        ((TextView) level1Item.findViewById(GuildResources.IdRes.edit_item_title)).setText(GuildResources.StringRes.guild_member_level_title_level_1);
        levelEdit1 = (ClearEditText) level1Item.findViewById(GuildResources.IdRes.edit_item_editer);
        levelEdit1.setHint(String.format(hint, "LV1"));
        levelEdit1.setMaxLength(MAX_INPUT_LENGTH);

        View level2Item = mRootView.findViewById(GuildResources.IdRes.guild_member_level_2_item);
        ((TextView) level2Item.findViewById(GuildResources.IdRes.edit_item_title)).setText(GuildResources.StringRes.guild_member_level_title_level_2);
        levelEdit2 = (ClearEditText) level2Item.findViewById(GuildResources.IdRes.edit_item_editer);
        levelEdit2.setHint(String.format(hint, "LV2"));
        levelEdit2.setMaxLength(MAX_INPUT_LENGTH);

        View level3Item = mRootView.findViewById(GuildResources.IdRes.guild_member_level_3_item);
        ((TextView) level3Item.findViewById(GuildResources.IdRes.edit_item_title)).setText(GuildResources.StringRes.guild_member_level_title_level_3);
        levelEdit3 = (ClearEditText) level3Item.findViewById(GuildResources.IdRes.edit_item_editer);
        levelEdit3.setHint(String.format(hint, "LV3"));
        levelEdit3.setMaxLength(MAX_INPUT_LENGTH);


        View level4Item = mRootView.findViewById(GuildResources.IdRes.guild_member_level_4_item);
        ((TextView) level4Item.findViewById(GuildResources.IdRes.edit_item_title)).setText(GuildResources.StringRes.guild_member_level_title_level_4);
        levelEdit4 = (ClearEditText) level4Item.findViewById(GuildResources.IdRes.edit_item_editer);
        levelEdit4.setHint(String.format(hint, "LV4"));
        levelEdit4.setMaxLength(MAX_INPUT_LENGTH);


        View level5Item = mRootView.findViewById(GuildResources.IdRes.guild_member_level_5_item);
        ((TextView) level5Item.findViewById(GuildResources.IdRes.edit_item_title)).setText(GuildResources.StringRes.guild_member_level_title_level_5);
        levelEdit5 = (ClearEditText) level5Item.findViewById(GuildResources.IdRes.edit_item_editer);
        levelEdit5.setHint(String.format(hint, "LV5"));
        levelEdit5.setMaxLength(MAX_INPUT_LENGTH);

        View level6Item = mRootView.findViewById(GuildResources.IdRes.guild_member_level_6_item);
        ((TextView) level6Item.findViewById(GuildResources.IdRes.edit_item_title)).setText(GuildResources.StringRes.guild_member_level_title_level_6);
        levelEdit6 = (ClearEditText) level6Item.findViewById(GuildResources.IdRes.edit_item_editer);
        levelEdit6.setHint(String.format(hint, "LV6"));
        levelEdit6.setMaxLength(MAX_INPUT_LENGTH);


        saveButton = mRootView.findViewById(GuildResources.IdRes.btn_save);


        // Enabled unconditionally; saving does not first check whether anything changed.
        saveButton.setEnabled(true);
        saveButton.setOnClickListener(this);

        // guildId must be loaded before requestMemberTitles, because the request is built from it.
        loadGuildId();
        requestMemberTitles();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {

        headerBar.setTitle(getContext().getString(GuildResources.StringRes.guild_setting_edit_member_level_title));
        headerBar.setMoreButtonVisible(false);
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error state repeats the same load request.
                requestMemberTitles();
            }
        });
    }


    private void loadGuildId() {
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            guildId = BundleArgs.getLong(arguments, "guildId");
        }
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, including taps on the parent container, which do nothing else;
        // only the save button triggers a save.
        dismissKeyboard();
        if (view.getId() == GuildResources.IdRes.btn_save) {
            saveMemberTitles();
        }
    }

    @Override
    public boolean goBack() {
        // Returning true consumes the back action while the dialog is shown; false lets the
        // default back handling run.
        if (hasUnsavedChanges() && !discardConfirmed) {
            confirmDiscardChanges();
        } else {
            return false;
        }
        return true;
    }

    private void dismissKeyboard() {
        hideKeyboard();
    }


    /**
     * Shows the loading state until onRequestFinished switches to content or onRequestError
     * switches to the error state.
     */
    private void requestMemberTitles() {
        getStateSwitcher().showLoadingState();
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildMemberLevelTitleRequest(guildId), this);
    }


    /**
     * Every field is sent, empty ones included, keyed 1 to 6; e.g. fields "A","","","","",""
     * produce {1="A",2="",3="",4="",5="",6=""}.
     */
    public void saveMemberTitles() {
        showWaitDialog();
        Map<Integer, String> map = new HashMap<>();
        map.put(1, levelEdit1.getText().toString());
        map.put(2, levelEdit2.getText().toString());
        map.put(3, levelEdit3.getText().toString());
        map.put(4, levelEdit4.getText().toString());
        map.put(5, levelEdit5.getText().toString());
        map.put(6, levelEdit6.getText().toString());

        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getSetGuildMemberLevelTitleRequest(guildId, map), this);

    }


    private void fillTitles(ArrayList<AdminTitle> titles) {
        // A null list leaves both the fields and the baseline unchanged, so change detection stays
        // off.
        if (titles == null) {
            return;
        }
        adminTitles = titles;
        // Levels outside 1 to 6 are ignored; if two entries share a level, the later one's name
        // ends up in the field.
        for (AdminTitle title : titles) {
            if (title.getLevel() == 1) {
                // The null checks let a result be applied even if the fields have not been bound.
                if (levelEdit1 != null) {
                    levelEdit1.setText(title.getName());
                }
            } else if (title.getLevel() == 2) {
                if (levelEdit2 != null) {
                    levelEdit2.setText(title.getName());
                }
            } else if (title.getLevel() == 3) {
                if (levelEdit3 != null) {
                    levelEdit3.setText(title.getName());
                }
            } else if (title.getLevel() == 4) {
                if (levelEdit4 != null) {
                    levelEdit4.setText(title.getName());
                }
            } else if (title.getLevel() == 5) {
                if (levelEdit5 != null) {
                    levelEdit5.setText(title.getName());
                }
            } else if (title.getLevel() == 6) {
                if (levelEdit6 != null) {
                    levelEdit6.setText(title.getName());
                }
            }
        }

    }


    /**
     * Compares the current field texts against the loaded baseline, level by level.
     */
    private boolean hasUnsavedChanges() {
        String level1 = levelEdit1.getText().toString();
        String level2 = levelEdit2.getText().toString();
        String level3 = levelEdit3.getText().toString();
        String level4 = levelEdit4.getText().toString();
        String level5 = levelEdit5.getText().toString();
        String level6 = levelEdit6.getText().toString();
        if (adminTitles == null) {
            return false;
        } else {
            // An empty baseline means no titles existed, so any non-empty field counts as a
            // change.
            if (adminTitles.size() == 0) {
                if (!(TextUtils.isEmpty(level1) && TextUtils.isEmpty(level2) && TextUtils.isEmpty(level3) && TextUtils.isEmpty(level4) && TextUtils.isEmpty(level5) && TextUtils.isEmpty(level6))) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Only levels present in the baseline are compared; e.g. baseline [{1,"A"}] with
                // field 1 "A" and field 2 "B" returns false.
                for (AdminTitle adminTitle : adminTitles) {
                    int level = adminTitle.getLevel();
                    if (level == 1) {
                        if (!adminTitle.getName().equals(level1)) {
                            return true;
                        }
                    } else if (level == 2) {
                        if (!adminTitle.getName().equals(level2)) {
                            return true;
                        }
                    } else if (level == 3) {
                        if (!adminTitle.getName().equals(level3)) {
                            return true;
                        }
                    } else if (level == 4) {
                        if (!adminTitle.getName().equals(level4)) {
                            return true;
                        }
                    } else if (level == 5) {
                        if (!adminTitle.getName().equals(level5)) {
                            return true;
                        }
                    } else if (level == 6) {
                        if (!adminTitle.getName().equals(level6)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }

    }

    private void confirmDiscardChanges() {
        new NGDialog2.Builder(getContext()).setTitle(getContext().getString(GuildResources.StringRes.dialog_title_brivovia_office))
                .setCancelable(true)
                .setMessage(getContext().getString(GuildResources.StringRes.guild_exit_not_save_tips))
                .setNegativeText(getContext().getString(GuildResources.StringRes.guild_exit_not_save_cancle))
                .showNegativeButton().setPositiveText(getContext().getString(GuildResources.StringRes.guild_exit_not_save_confirm))
                .setConfirmCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Set before onBackPressed so that the goBack call it triggers returns
                        // false and navigation proceeds.
                        discardConfirmed = true;
                        onBackPressed();
                    }
                }).create().show();
    }


    @Override
    public void showWaitDialog() {
        showWaitDialog(GuildResources.StringRes.saving, true);
    }


    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // Also resets the page's own scroll view, in addition to the base scrolling behaviour.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Results can arrive after the view is released or the fragment is detached; touching
        // views then is skipped.
        if (mRootView == null || !isAdded()) {
            return;
        }
        int type = request.getRequestType();
        switch (type) {
            // Branch whose result bundle carries the "memberTitle" list.
            case 50034:
                getStateSwitcher().showContentState();
                // Needed so the Bundle can unparcel AdminTitle objects with the right class
                // loader.
                resultData.setClassLoader(AdminTitle.class.getClassLoader());
                ArrayList<AdminTitle> memberAdminTitles = resultData.getParcelableArrayList("memberTitle");
                fillTitles(memberAdminTitles);
                break;
            case 50035:
                // Clearing the baseline makes hasUnsavedChanges return false, so back exits
                // without the discard dialog.
                adminTitles = null;
                dismissWaitDialog();
                ToastUtil.showToast(GuildResources.StringRes.guild_setting_operate_success_tips);
                // The same notification name is sent by the guild info edit page after its saves.
                sendNotification("guild_info_setting_change", null);
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle errorBundle, int netStat, int bizStat, String msg) {
        if (mRootView == null || !isAdded()) {
            return;
        }
        switch (request.getRequestType()) {
            case 50034:

                // The error state's retry listener calls requestMemberTitles again.
                getStateSwitcher().showErrorState();
                break;
            case 50035:
                dismissWaitDialog();
                break;
        }

        // When the network is unavailable, no toast is shown; otherwise the message for the error
        // code is used, falling back to a generic failure text when it is empty.
        if (NetworkStateManager.getNetworkState() != NetworkState.UNAVAILABLE) {
            String notice = ResponseCode.getMsgForErrorCode(netStat, msg);
            ToastUtil.showToast(TextUtils.isEmpty(notice) ? getContext().getString(GuildResources.StringRes.guild_setting_operate_fail_tips) : notice);
        }
    }

}
