/*
 * Lets the user create a guild position or edit an existing one: a name field plus a grid of
 * privilege switches. initFromArguments picks the mode. If the arguments hold a PositionInfo, its
 * name, level and privileges are loaded for editing. Otherwise the privilege list is fetched over
 * the network and the position is treated as new. Grid clicks toggle each PrivilegeInfo.isEnabled
 * in the shared privilegeInfos list, and the confirm button is switched on and off by both the
 * text watcher and those toggles. Confirming opens a dialog. Then the enabled privilege ids are
 * sent to a create or update task, and on success a refresh result is set before navigating back.
 */
package cn.brivovia.guild.biz.management.authority;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.authority.model.CreatePositionTask;
import cn.brivovia.guild.biz.management.authority.model.PositionInfo;
import cn.brivovia.guild.biz.management.authority.model.PositionInitPrivilegeTask;
import cn.brivovia.guild.biz.management.authority.model.UpdatePositionTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.listadapter.AbsHolderAdapter;
import cn.brivovia.library.uilib.adapter.listadapter.ViewHolder;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuildPositionSettingFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Passed as the first argument of PositionInitPrivilegeTask when the privilege list is
     * fetched.
     */
    private static final int PRIVILEGE_TYPE_GUILD = 8;
    /**
     * A position at this level shows a green default tip in place of switches, and its privileges
     * cannot be toggled.
     */
    private static final int LEVEL_DEFAULT = 1;
    /**
     * A position at this level shows a gray no-setting tip, cannot be toggled, and may be saved
     * with no privileges enabled.
     */
    private static final int LEVEL_UNSET = 3;
    private GridView positionGrid;
    private AbsHolderAdapter adapter;
    private TextView confirmButton;
    private ClearEditText positionNameEdit;

    private PositionInfo positionInfo;

    private long guildId;
    private long userId;
    /**
     * Stays 0 for a new position, because only the edit path assigns it, so new positions fall
     * into the toggleable branch of bindView and onItemClick.
     */
    private int level;

    /**
     * Chooses between CreatePositionTask and UpdatePositionTask on submit, and changes how the
     * text watcher enables the confirm button.
     */
    private boolean isNewPosition;
    /**
     * Holds the original name while editing, which the text watcher compares against;
     * showSaveConfirmDialog overwrites it with the trimmed text that gets submitted.
     */
    private String positionName;

    /**
     * Shared by the adapter, onItemClick and buildPrivilegeJson, so a toggle made through the grid
     * is exactly what gets submitted.
     */
    private List<PrivilegeInfo> privilegeInfos = new ArrayList<>();
    /**
     * Only onItemClick sets this, when the chat privilege is tapped; it stays false for an edited
     * position until that item is clicked, even if chat is already enabled.
     */
    private boolean chatTipEnabled = false;


    @Override
    public void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.LayoutRes.guild_position_setting);

        // initViews must run first, because initFromArguments writes to positionNameEdit and
        // refreshAdapter sets the adapter on positionGrid.
        initViews();
        initFromArguments();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.StringRes.guild_position_settings));
        headerBar.reset();
        headerBar.setMoreVisible(false);
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying re-runs the whole argument parsing, so a new position refetches the
                // privilege list.
                initFromArguments();
            }
        });
    }

    private void initFromArguments() {
        Bundle bundle = getBundleArguments();
        guildId = BundleArgs.getLong(bundle, "guildId");
        // 更新权限
        positionInfo = bundle.getParcelable("key_bundle_result");
        // positionName is assigned before setText, so the text watcher sees text equal to the
        // original name and keeps confirm disabled.
        if (positionInfo != null) {
            Privilege privilege = positionInfo.getPrivilege();
            if (privilege != null && privilege.privilegeInfoList != null) {
                privilegeInfos.clear();
                // The list is cleared and refilled rather than appended to, so a repeated load
                // does not duplicate entries.
                privilegeInfos.addAll(privilege.clone().privilegeInfoList);
            }
            positionName = positionInfo.getPositionName();
            level = positionInfo.getLevel();
            positionNameEdit.setText(positionName);
            isNewPosition = false;
            refreshAdapter();
        } else {
            // New positions start with an empty grid until onPrivilegesLoaded fills privilegeInfos
            // and builds the adapter.
            loadPrivileges(true);
            isNewPosition = true;
        }

    }

    private void initViews() {
        positionGrid = (GridView) findViewById(GuildResources.IdRes.gv_positions);
        positionGrid.setOnItemClickListener(this);
        positionGrid.setOnTouchListener(this);

        confirmButton = (TextView) findViewById(GuildResources.IdRes.tv_confirm);
        confirmButton.setOnClickListener(this);
        // Confirm starts disabled; it is enabled by typing a changed or non-empty name, or by
        // turning on at least one privilege.
        confirmButton.setEnabled(false);
        positionNameEdit = (ClearEditText) findViewById(GuildResources.IdRes.guild_position_name_edit);
        positionNameEdit.setHint(getContext().getString(GuildResources.StringRes.guild_position_name_hint));
        // The position name is capped at 6 characters.
        positionNameEdit.setMaxLength(6);
        positionNameEdit.setOnClickListener(this);
        positionNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing: confirm is enabled only if the trimmed text differs from the original
                // name, e.g. original "Elder" and text "Elder " stays disabled. New: any non-empty
                // text enables it, and clearing it is caught below.
                if (!isNewPosition) {
                    if (!TextUtils.isEmpty(positionName) && !positionName.equals(s.toString().trim())) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                } else if (!TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(true);
                }

                // An empty field disables confirm in both modes, overriding the branches above.
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        positionNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view.getId() == GuildResources.IdRes.edit_text) {
                        StatManager.getInstance().track("btn_modifymngname", "ghsz_zwsz", String.valueOf(guildId));
                    }
                }
                // Returning false leaves the touch to the edit text's own handling, so focus and
                // cursor placement still work.
                return false;
            }
        });
    }

    private void loadPrivileges(final boolean forceRefresh) {
        // On error, showRequestError swaps the loading view for the error state, whose retry
        // listener calls initFromArguments again.
        getStateSwitcher().showLoading();

        new PositionInitPrivilegeTask(PRIVILEGE_TYPE_GUILD, 4).setForceRequest(forceRefresh).execute(new BrivoViaRequestTask.ResponseCallback() {
            @Override
            public void onError(Request request, long result, int error, String msg) {
                getStateSwitcher().showContent();
                showRequestError((int) result, msg, GuildPositionSettingFragment.this);
            }

            @Override
            public void onFinish(Request request, Parcelable data) {
                Privilege privilege = (Privilege) data;
                onPrivilegesLoaded(request, privilege);
            }
        });
    }

    private void showRequestError(int result, String msg, GuildPositionSettingFragment fragment) {
        showErrorToast2(result, msg);
        getStateSwitcher().showErrorState();
    }

    public void onPrivilegesLoaded(Request request, Privilege privilege) {
        // The loading view is replaced even when the fragment is detached, before the isAdded
        // check returns early.
        getStateSwitcher().showContent();

        if (!isAdded()) {
            return;
        }
        if (privilege != null && privilege.privilegeInfoList != null) {
            privilegeInfos.clear();
            privilegeInfos.addAll(privilege.clone().privilegeInfoList);
        }

        refreshAdapter();

    }

    private void refreshAdapter() {

        // A new adapter is built on every refresh over the same privilegeInfos list, so the list
        // must be filled before this runs.
        adapter = new AbsHolderAdapter<PrivilegeInfo>(getContext(), privilegeInfos, GuildResources.LayoutRes.guild_position_setting_item) {
            @Override
            protected void bindView(ViewHolder holder, @NonNull PrivilegeInfo privilegeItem, int pos) {
                TextView tvDefaultTips = (TextView) holder.getViewById(GuildResources.IdRes.tv_default_tips);
                ImageView checkImg = (ImageView) holder.getViewById(GuildResources.IdRes.menu_check_switch);
                tvDefaultTips.setVisibility(View.GONE);
                // 设置icon
                Drawable drawable = getPrivilegeIcon(privilegeItem.code);
                holder.setImageDrawable2(GuildResources.IdRes.menu_icon, drawable).setText2(GuildResources.IdRes.menu_text, privilegeItem.name);

                // The level chosen in initFromArguments decides, for every row, whether a tip or a
                // switch is shown. For example, level 1 shows the green default tip, level 3 the
                // gray tip, and a new position (level 0) a blue or gray switch from isEnabled.
                if (level == LEVEL_DEFAULT) {
                    checkImg.setVisibility(View.GONE);
                    tvDefaultTips.setVisibility(View.VISIBLE);
                    tvDefaultTips.setText(getContext2().getString(GuildResources.StringRes.default_tips));
                    tvDefaultTips.setBackgroundResource(GuildResources.DrawableRes.guild_bg_green);
                } else if (level == LEVEL_UNSET) {
                    checkImg.setVisibility(View.GONE);
                    tvDefaultTips.setVisibility(View.VISIBLE);
                    tvDefaultTips.setText(getContext2().getString(GuildResources.StringRes.no_setting_tips));
                    tvDefaultTips.setBackgroundResource(GuildResources.DrawableRes.guild_bg_gray);
                } else {
                    tvDefaultTips.setVisibility(View.GONE);
                    checkImg.setVisibility(View.VISIBLE);
                    if (privilegeItem.isEnabled) {
                        checkImg.setImageResource(GuildResources.DrawableRes.switch_blue_btn);
                    } else {
                        checkImg.setImageResource(GuildResources.DrawableRes.switch_gray_btn);
                    }
                }

            }
        };
        positionGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts through the adapter's items, so it needs refreshAdapter to have run; onItemClick only
     * calls it after the grid has an adapter to click.
     */
    private int countEnabledPrivileges() {
        int counter = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            PrivilegeInfo privilegeInfo = (PrivilegeInfo) adapter.getItem(i);
            if (privilegeInfo.isEnabled) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Matches the privilege code against string-resource values in turn and returns the first
     * matching icon, or null when no code matches.
     */
    private Drawable getPrivilegeIcon(String code) {
        if (getContext().getString(GuildResources.StringRes.value_member).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_members);
        } else if (getContext().getString(GuildResources.StringRes.value_group).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_legion);
        } else if (getContext().getString(GuildResources.StringRes.value_storage).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_warehouse);
        } else if (getContext().getString(GuildResources.StringRes.value_announcement).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_notice);
        } else if (getContext().getString(GuildResources.StringRes.value_trumpet).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_horn);
        } else if (getContext().getString(GuildResources.StringRes.value_settle).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_game);
        } else if (getContext().getString(GuildResources.StringRes.value_bind_star).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_bindstar);
        } else if (getContext().getString(GuildResources.StringRes.value_todo).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_backlog);
        } else if (getContext().getString(GuildResources.StringRes.value_decoration).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_beautify);
        } else if (getContext().getString(GuildResources.StringRes.value_setting).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_set);
        } else if (getContext().getString(GuildResources.StringRes.value_live).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_live);
        } else if (getContext().getString(GuildResources.StringRes.value_chat).equals(code)) {
            return getContext().getResources().getDrawable(GuildResources.DrawableRes.guild_icon_home_im);
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == GuildResources.IdRes.tv_confirm) {
            StatManager.getInstance().track("btn_cfmmngpost", "ghsz_zwsz", String.valueOf(guildId));
            showSaveConfirmDialog();
        }
    }

    /**
     * The isAdded guard keeps the dialog from being built after the fragment has left its
     * activity.
     */
    private void showSaveConfirmDialog() {
        if (!isAdded()) {
            return;
        }
        // Stores the trimmed name that submitPosition sends, replacing the original name the text
        // watcher compared against.
        positionName = positionNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(positionName)) {
            ToastUtil.showToast(GuildResources.StringRes.guild_positions_empty_tips);
            return;
        }

        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast(GuildResources.StringRes.network_fail);
            return;
        }

        Context activity = getContext();
        TouchSpanBuilder sb = new TouchSpanBuilder(activity);
        // When the chat privilege was last toggled on, an extra highlighted line naming the
        // position and the chat tip goes before the save question.
        if (chatTipEnabled) {
            sb.setTextColor(GuildResources.ColorRes.orange_text);
            sb.append(TextUtils.isEmpty(positionName) ? "" : " " + positionName + " ");
            sb.setTextColor(GuildResources.ColorRes.nav_title_text_color_3);
            sb.append(getContext().getString(GuildResources.StringRes.guild_position_with_chat_tip));
            sb.append("\n");
        }
        sb.setTextColor(GuildResources.ColorRes.nav_title_text_color_3);
        sb.append(getContext().getString(GuildResources.StringRes.confirm_save));
        sb.setTextColor(GuildResources.ColorRes.orange_text);
        // The position name is set in the orange color between the two gray phrases.
        sb.append(TextUtils.isEmpty(positionName) ? "" : " " + positionName + " ");
        sb.setTextColor(GuildResources.ColorRes.nav_title_text_color_3);
        sb.append(getContext().getString(GuildResources.StringRes.this_position));
        new NGDialog2.Builder(activity)
                .setTitle(getContext().getString(GuildResources.StringRes.tips_status))
                .setLeftButtonText(getContext().getString(GuildResources.StringRes.tips_reconsider))
                .setRightButtonText(getContext().getString(GuildResources.StringRes.confirm))
                .setContent(sb.build())
                .dismissOnLeftClick()
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        submitPosition();
                    }
                })
                .build()
                .show();

    }

    private void submitPosition() {
        JSONArray privilegeArr = buildPrivilegeJson();
        // The save goes ahead when at least one privilege is enabled, or when the level is
        // LEVEL_UNSET, which may have none. For example, a new position (level 0) with every
        // switch off gets the empty-privilege toast and no request.
        if (level == LEVEL_UNSET || privilegeArr.length() != 0) {
            if (isNewPosition) {
                showWaitDialog(GuildResources.StringRes.create_position, true);
                CreatePositionTask task = new CreatePositionTask(guildId, positionName, privilegeArr);
                task.execute(new BrivoViaRequestTask.ResponseCallback() {
                    @Override
                    public void onError(Request request, long result, int error, String msg) {
                        dismissWaitDialog();
                        showErrorToast2((int) result, msg);
                    }

                    @Override
                    public void onFinish(Request request, Parcelable data) {
                        Bundle bundle = (Bundle) data;
                        onPositionCreated(request, bundle);
                    }
                });
            } else {
                showWaitDialog(GuildResources.StringRes.update_position, true);
                // Unlike creation, an update also sends the position's level, taken unchanged from
                // the PositionInfo.
                UpdatePositionTask task = new UpdatePositionTask(guildId, positionName, level, privilegeArr);
                task.execute(new BrivoViaRequestTask.ResponseCallback() {
                    @Override
                    public void onError(Request request, long result, int error, String msg) {
                        dismissWaitDialog();
                        showErrorToast2((int) result, msg);
                    }

                    @Override
                    public void onFinish(Request request, Parcelable data) {
                        Bundle bundle = (Bundle) data;
                        onPositionUpdated(request, bundle);
                    }
                });

            }
        } else {
            ToastUtil.showToast(GuildResources.StringRes.guild_positions_privilege_empty_tips);
        }
    }

    private void showErrorToast2(int result, String msg) {
        // Maps the server code to a message, and falls back to the timeout message when the
        // mapping yields nothing.
        String errMsg = ResponseCode.getMsgForErrorCode(result, msg);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg);
        } else {
            ToastUtil.showToast(GuildResources.StringRes.request_timeout_msg);
        }
    }

    public void onPositionUpdated(Request request, Bundle bundle) {
        // The wait dialog is dismissed before the isAdded check, so it is closed even when the
        // fragment is no longer attached.
        dismissWaitDialog();
        if (!isAdded()) {
            return;
        }
        ToastUtil.showToast(GuildResources.StringRes.guild_positions_update_tips);
        // The result bundle is set before onBackPressed, so the previous screen receives
        // need_refresh when this one closes.
        setRefreshResult();
        onBackPressed();
    }

    public void onPositionCreated(Request request, Bundle bundle) {
        dismissWaitDialog();
        if (!isAdded()) {
            return;
        }

        ToastUtil.showToast(GuildResources.StringRes.guild_positions_create_tips);
        setRefreshResult();
        onBackPressed();
    }

    public void setRefreshResult() {
        Bundle bundle = new Bundle();
        bundle.putInt("callBackResultCode", -1);
        bundle.putBoolean("need_refresh", true);
        setResultBundle(bundle);
    }

    /**
     * Emits one object per enabled privilege, e.g. items {id 5, on} and {id 7, off} give
     * [{"privilegeId":5}]. If put throws, the exception is printed and the entries built so far
     * are returned.
     */
    private JSONArray buildPrivilegeJson() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (PrivilegeInfo privilegeInfo : privilegeInfos) {
                if (privilegeInfo.isEnabled) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("privilegeId", privilegeInfo.privilegeId);
                    jsonArray.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatManager.getInstance().track("btn_modifymnglimit", "ghsz_zwsz", String.valueOf(guildId));
        // The index matches the grid row because the adapter is built over this same list.
        PrivilegeInfo privilegeInfo = privilegeInfos.get(position);
        // At LEVEL_DEFAULT or LEVEL_UNSET the tap is still tracked, but nothing toggles and the
        // confirm state is left alone.
        if (level == LEVEL_DEFAULT || level == LEVEL_UNSET) {
        } else {
            if (privilegeInfo.isEnabled) {
                privilegeInfo.isEnabled = false;
            } else {
                privilegeInfo.isEnabled = true;
            }
            int counter = countEnabledPrivileges();
            // After a toggle, confirm is enabled exactly when at least one privilege is on,
            // whatever the name field's state.
            if (counter == 0) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }

        adapter.notifyDataSetChanged();

        // The chat flag follows the tapped chat item's state, including at the locked levels where
        // it did not change.
        if (mApp.getString(GuildResources.StringRes.value_chat).equals(privilegeInfo.code)) {
            chatTipEnabled = privilegeInfo.isEnabled;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the grid hides the keyboard; returning false still lets item clicks
        // through.
        hideKeyboard();
        return false;
    }
}
