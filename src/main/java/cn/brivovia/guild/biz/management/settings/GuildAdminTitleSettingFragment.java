/*
 * Lets a guild manager view and edit the display titles for admin levels 1, 2 and 3, using three
 * length-limited text fields. On first initialization it reads the guild id from the fragment
 * arguments and sends a request. The result, delivered to onRequestFinished, fills the fields and
 * keeps the loaded list in adminTitles as the baseline. Saving sends all three field values keyed
 * by level; a successful save clears the baseline and posts a settings-change notification. goBack
 * compares the fields with that baseline and asks for confirmation before leaving with pending
 * edits; confirming sets exitConfirmed and repeats the back action.
 */
package cn.brivovia.guild.biz.management.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.settings.pojo.AdminTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理员职务的设定
 *
 */
public class GuildAdminTitleSettingFragment extends GuildBaseFragmentWrapper implements View.OnClickListener,
        RequestManager.RequestListener {

    /**
     * Applied with setMaxLength to all three title fields, so each title holds at most 6
     * characters.
     */
    private static final int MAX_TITLE_LENGTH = 6;

    /**
     * The level constants are matched against AdminTitle.getLevel() when loading and comparing,
     * and they are the map keys in the save request.
     */
    private static final int LEVEL_DEACON = 1;

    private static final int LEVEL_VICE_DEACON = 2;

    private static final int LEVEL_CHIEF = 3;

    private ScrollView settingScrollView;

    private ClearEditText deaconTitleEdit;
    private ClearEditText viceDeaconTitleEdit;
    private ClearEditText chiefTitleEdit;
    private Button saveButton;

    private TextView titleView;

    /**
     * Sent with both the load and the save request; it stays 0 when the fragment has no arguments.
     */
    private long guildId;

    /**
     * Shows loading and error states for the title request; a click on a view with the loading id
     * reloads the titles through onClick.
     */
    private View loadingView;

    /**
     * The baseline from the last load: null before any load result arrives and again after a
     * successful save, and in both cases hasUnsavedChanges reports false.
     */
    private ArrayList<AdminTitle> adminTitles;

    /**
     * Set only by the exit dialog's confirm callback, so the repeated pass through goBack lets the
     * back navigation go through.
     */
    private boolean exitConfirmed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The window title is turned off; the header is built from the layout's own back button
        // and title view in onFirstTimeInitialize.
        requestFragmentFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_admin_title_edit);

        findViewById(GuildResources.IdRes.btnHeaderBarBack).setOnClickListener(this);
        titleView = (TextView) findViewById(GuildResources.IdRes.tvHeaderBarTitle);
        titleView.setText(getContext().getString(GuildResources.StringRes.guild_setting_edit_admin_title));
        titleView.setOnClickListener(this);

        settingScrollView = (ScrollView) findViewById(GuildResources.IdRes.settingScrollViewID);

        // Clicking the container matches no branch in onClick, so it only runs clearHeaderFocus,
        // which hides the keyboard and takes focus off the edit fields.
        findViewById(GuildResources.IdRes.parent_container).setOnClickListener(this);

        deaconTitleEdit = (ClearEditText) mRootView.findViewById(GuildResources.IdRes.guild_admin_deacon_title_edit);
        deaconTitleEdit.setHint(GuildResources.StringRes.guild_admin_title_edit_text_hits);
        deaconTitleEdit.setMaxLength(MAX_TITLE_LENGTH);

        viceDeaconTitleEdit = (ClearEditText) mRootView
                .findViewById(GuildResources.IdRes.guild_admin_vice_deacon_title_edit);
        viceDeaconTitleEdit.setHint(GuildResources.StringRes.guild_admin_title_edit_text_hits);
        viceDeaconTitleEdit.setMaxLength(MAX_TITLE_LENGTH);

        chiefTitleEdit = (ClearEditText) mRootView.findViewById(GuildResources.IdRes.guild_admin_chief_title_edit);
        chiefTitleEdit.setHint(GuildResources.StringRes.guild_admin_title_edit_text_hits);
        chiefTitleEdit.setMaxLength(MAX_TITLE_LENGTH);

        saveButton = (Button) mRootView.findViewById(GuildResources.IdRes.btn_save);
        saveButton.setEnabled(true);
        saveButton.setOnClickListener(this);

        loadingView = findViewById(GuildResources.IdRes.loading);

        // The guild id must be loaded first, because requestAdminTitles builds its request from
        // guildId.
        loadGuildId();
        requestAdminTitles();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        // do nothing, header bar was initialized in onFirstTimeInitialize
    }

    private void loadGuildId() {
        Bundle args = getBundleArguments();
        if (args != null) {
            guildId = BundleArgs.getLong(args, "guildId");
        }
    }

    @Override
    public void onClick(View view) {
        // Runs for every click before the id is checked, so the keyboard closes even when the save
        // button or back button is pressed.
        clearHeaderFocus();
        final int id = view.getId();
        if (id == GuildResources.IdRes.tvHeaderBarTitle) {
            scrollToTop();
        } else if (id == GuildResources.IdRes.btnHeaderBarBack) {
            onBackPressed();
        } else if (id == GuildResources.IdRes.btn_save) {
            saveAdminTitles();
        } else if (id == GuildResources.IdRes.loading) {
            requestAdminTitles();
        }
    }

    @Override
    public boolean goBack() {
        // Returning true consumes the back press while the dialog is open; once exitConfirmed is
        // set, or nothing has changed, the press goes through.
        if (hasUnsavedChanges() && !exitConfirmed) {
            showExitConfirmDialog();
            return true;
        }
        return false;
    }

    private void clearHeaderFocus() {
        hideKeyboard();
        // The title view is made focusable so that requestFocus can pull focus away from whichever
        // edit field held it.
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.requestFocus();
    }

    private void requestAdminTitles() {
        // The loading state is shown before the request goes out; the success branch hides it and
        // the error branch switches it to the error view.
        NetErrorViewUtil.setNetErrorVisible(loadingView, true);
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildAdminTitleRequest(guildId), this);
    }

    private boolean hasUnsavedChanges() {
        String deaconTitle = deaconTitleEdit.getText().toString();
        String viceDeaconTitle = viceDeaconTitleEdit.getText().toString();
        String chiefTitle = chiefTitleEdit.getText().toString();
        if (adminTitles == null) {
            // 数据未加载或已保存
            return false;
        }
        // When the server returned an empty list, any non-empty field counts as a change; for
        // example, typing into only the chief field makes this return true.
        if (adminTitles.size() == 0) {
            if (!TextUtils.isEmpty(deaconTitle) || !TextUtils.isEmpty(viceDeaconTitle)
                    || !TextUtils.isEmpty(chiefTitle)) {
                return true;
            }
            return false;
        }
        // Only levels present in the list are compared. For example, if the list holds only level
        // 1 named "A", with the deacon field "A" and the chief field "X", the method returns
        // false.
        for (AdminTitle title : adminTitles) {
            int level = title.getLevel();
            if (level == LEVEL_DEACON) {
                if (!title.getName().equals(deaconTitle)) {
                    return true;
                }
            } else if (level == LEVEL_VICE_DEACON) {
                if (!title.getName().equals(viceDeaconTitle)) {
                    return true;
                }
            } else if (level == LEVEL_CHIEF) {
                if (!title.getName().equals(chiefTitle)) {
                    return true;
                }
            }
        }
        return false;

    }

    private void showExitConfirmDialog() {
        // The buttons are swapped, and only confirm has a callback; cancel just closes the dialog
        // and leaves the user on the page.
        new NGDialog2.Builder(getContext()).setTitle(getContext().getString(GuildResources.StringRes.dialog_title_brivovia_office))
                .setCancelable(true).setMessage(getContext().getString(GuildResources.StringRes.guild_exit_not_save_tips))
                .setCancelText(getContext().getString(GuildResources.StringRes.guild_exit_not_save_cancle)).swapButtons()
                .setConfirmText(getContext().getString(GuildResources.StringRes.guild_exit_not_save_confirm))
                .setConfirmCallback(new NGDialog2.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        exitConfirmed = true;
                        // Calling onBackPressed re-enters goBack, which now returns false because
                        // exitConfirmed is true.
                        onBackPressed();
                    }
                }).create().show();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // After the base scroll, the settings ScrollView itself is also reset to its origin.
        settingScrollView.scrollTo(0, 0);
    }

    private void fillAdminTitles(ArrayList<AdminTitle> adminTitles) {
        // A null result leaves both the previous baseline and the fields unchanged.
        if (adminTitles == null) {
            return;
        }
        // The list is stored before the fields are filled, so later comparisons use the server
        // values; entries with other levels are ignored, and a repeated level leaves the last name
        // in its field.
        this.adminTitles = adminTitles;
        for (AdminTitle title : adminTitles) {
            if (title.getLevel() == LEVEL_DEACON) {
                if (deaconTitleEdit != null) {
                    deaconTitleEdit.setText(title.getName());
                }
            } else if (title.getLevel() == LEVEL_VICE_DEACON) {
                if (viceDeaconTitleEdit != null) {
                    viceDeaconTitleEdit.setText(title.getName());
                }
            } else if (title.getLevel() == LEVEL_CHIEF) {
                if (chiefTitleEdit != null) {
                    chiefTitleEdit.setText(title.getName());
                }
            }
        }
    }

    public void saveAdminTitles() {
        // The wait dialog is dismissed in both the success and the error branch for the save.
        showWaitDialog();
        // All three levels are always sent, including empty strings for blank fields.
        Map<Integer, String> titles = new HashMap<Integer, String>();
        titles.put(LEVEL_DEACON, deaconTitleEdit.getText().toString());
        titles.put(LEVEL_VICE_DEACON, viceDeaconTitleEdit.getText().toString());
        titles.put(LEVEL_CHIEF, chiefTitleEdit.getText().toString());
        BrivoViaRequestManager.getInstance()
                .execute(BrivoViaRequestFactory.getSetGuildAdminTitleRequest(guildId, titles), this);
    }

    @Override
    public void showWaitDialog() {
        showWaitDialog(GuildResources.StringRes.saving, true);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Responses that arrive after the view is gone or the fragment is detached are ignored.
        if (mRootView == null || !isAdded()) {
            return;
        }
        switch (request.getRequestType()) {
            case 50032:
                NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                // The class loader must be set before getParcelableArrayList so that the
                // AdminTitle items can be unparcelled.
                resultData.setClassLoader(AdminTitle.class.getClassLoader());
                ArrayList<AdminTitle> adminTitle = resultData
                        .getParcelableArrayList("adminTitle");
                fillAdminTitles(adminTitle);
                break;
            case 50033:
                dismissWaitDialog();
                ToastUtil.showToast(GuildResources.StringRes.guild_setting_operate_success_tips);
                // Clearing the baseline means goBack asks for no confirmation after a save, even
                // if the fields are edited again, until a new load result arrives.
                adminTitles = null;
                sendNotification("guild_info_setting_change", null);
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String msg) {
        switch (request.getRequestType()) {
            case 50032:
                // The error view is given this fragment; clicking a view with the loading id then
                // reaches the reload branch in onClick.
                NetErrorViewUtil.showLoadErrorView(loadingView, this);
                break;
            case 50033:
                dismissWaitDialog();
                break;
        }
        // Either failure also shows a toast unless the network is unavailable; when the error code
        // maps to no text, the generic failure message is used.
        if (NetworkStateManager.getNetworkState() != NetworkState.UNAVAILABLE) {
            String errorMsg = ResponseCode.getMsgForErrorCode(errorCode, msg);
            ToastUtil
                    .showToast(TextUtils.isEmpty(errorMsg) ? getContext().getString(GuildResources.StringRes.guild_setting_operate_fail_tips)
                            : errorMsg);
        }
    }

}
