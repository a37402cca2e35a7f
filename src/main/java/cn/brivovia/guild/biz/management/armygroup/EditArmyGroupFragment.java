/*
 * Screen for editing one army group. On first show it reads the group id from its arguments, asks
 * for the guild id through the guild_info_get_id message, and fetches the group detail to fill the
 * name, game, owner and member-count views. Tapping a row either renames the group through a
 * dialog and a request, starts a game pick whose result arrives later in onNotify, or opens
 * ReplaceArmyChiefListFragment to choose a new owner. The dismiss button confirms and then sends a
 * delete request. Every request reports back to onRequestFinished or onRequestError by request
 * type. The fields newGroupName, groupInfo and changed build up state that onDestroy broadcasts as
 * refresh and group-update notifications.
 */
package cn.brivovia.guild.biz.management.armygroup;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.settlegame.model.PickGameManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.ArmyGroupInfoDetail;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

/**
 * Of the actions listed here, onNotify acts only on guild_group_pick_game_completed.
 */
@NotifyEvent(
        value = {"guild_member_pick_completed", "guild_member_pick_completed", "guild_group_pick_game_completed"}
)
public class EditArmyGroupFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, RequestManager.RequestListener {

    private TextView groupNameView;

    private TextView groupMasterView;

    private TextView memberCountView;

    private TextView belongGameView;

    private View groupNameLayout;

    private View belongGameLayout;

    private View changeMasterLayout;

    private Button dismissButton;

    private LegacyDialog loadingDialog;

    // Holds the name from a rename that succeeded in this session. It stays null until then and is
    // sent as "name" by sendGroupUpdate.
    private String newGroupName;

    // Holds the trimmed dialog text while the rename request is in flight. It is copied into
    // newGroupName only on success, so a failed rename leaves the shown name as it was.
    private String pendingGroupName;

    // Read from the "groupId" argument. Bundle.getLong yields 0 when the key is absent.
    private long groupId;

    // Stays null until a detail response carries a group. After that, owner and game edits patch
    // it in place, so sendGroupUpdate sees the latest logo.
    private ArmyGroupInfoDetail groupInfo;

    // Set when the group detail loads or when any edit or dismissal succeeds. Only when it is set
    // does onDestroy send its notifications.
    private boolean changed = false;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the views must be found before listeners are bound to them and
        // before the fetch result is written into them.
        setContentView(GuildResources.layout.guild_edit_group_fragment);
        findViews();
        bindClickListeners();
        loadData();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.string.guild_edit_group));
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        // Retry repeats the same two-step fetch; groupId is already set by loadData, so the
        // arguments are not read again.
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGroupInfo();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // This fragment reads its argument as "groupId", while the bundle it passes to
        // ReplaceArmyChiefListFragment uses "group_id".
        groupId = getBundleArguments().getLong("groupId");
        requestGroupInfo();
    }

    private void requestGroupInfo() {
        // The fetch has two steps. The guild id arrives asynchronously from the guild_info_get_id
        // message, and only then is the group-info request executed with this fragment as
        // listener. If the reply bundle is null, no request is sent and the loading state is left
        // as it is.
        getStateSwitcher().showLoading();
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) return;
                Long guildId = bundle.getLong("guildId");
                BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGuildGroupInfoRequest(guildId, groupId, 3), EditArmyGroupFragment.this);
            }
        });
    }

    /**
     * 点击事件
     */
    private void bindClickListeners() {
        dismissButton.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        belongGameLayout.setOnClickListener(this);
        changeMasterLayout.setOnClickListener(this);
    }

    /**
     * 绑定控件view
     */
    private void findViews() {
        groupNameView = (TextView) findViewById(GuildResources.id.tv_group_name);
        belongGameView = (TextView) findViewById(GuildResources.id.tv_belong_game);
        groupMasterView = (TextView) findViewById(GuildResources.id.tv_group_master);
        dismissButton = (Button) findViewById(GuildResources.id.btn_dismiss_group);

        groupNameLayout = findViewById(GuildResources.id.ll_group_name);
        belongGameLayout = findViewById(GuildResources.id.ll_belong_game);
        changeMasterLayout = findViewById(GuildResources.id.ll_change_group_master);
        memberCountView = (TextView) findViewById(GuildResources.id.tv_group_member_count);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Clicks from any other view fall through with no
        // effect.
        int viewId = view.getId();
        if (viewId == GuildResources.id.ll_group_name) {
            // 修改群组名字
            showEditNameDialog(groupNameView.getText().toString());
        } else if (viewId == GuildResources.id.ll_belong_game) {
            // 所在游戏
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) return;
                    Long guildId = bundle.getLong("guildId");
                    // A guild id of -1 means there is no guild, so only a real id reaches
                    // startSettleGame.
                    if (guildId != -1L) {
                        startSettleGame(guildId);
                    }
                }
            });
        } else if (viewId == GuildResources.id.ll_change_group_master) {
            // 修改群主
            openReplaceChief();
        } else if (viewId == GuildResources.id.btn_dismiss_group) {
            // 解散小队
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) return;
                    Long guildId = bundle.getLong("guildId");
                    // The guild id obtained here is captured by the confirm callback of the
                    // dismiss dialog and used there for the delete request.
                    showDismissDialog(guildId);
                }
            });
        }
    }

    private void showDismissDialog(final long guildId) {
        // The message highlights the group name. For example, if the template formats to "Dismiss
        // Alpha?" with name "Alpha", indexOf gives 8 and the end is 13. That splits the text into
        // "Dismiss ", "Alpha" and "?", with the middle part in the second color. indexOf finds the
        // first match, so if the name also appears earlier in the template, that earlier spot is
        // the one colored.
        String groupName = groupNameView.getText().toString();
        String messageTemplate = getContext().getString(GuildResources.string.guild_dismiss_group_confirm);
        String messageContent = String.format(messageTemplate, groupName);
        int groupNameIndexStart = messageContent.indexOf(groupName);
        int groupNameIndexEnd = groupNameIndexStart + groupName.length();
        Spannable messageSpannable = new TouchSpanBuilder(getContext())
                .setColor(GuildResources.color.black_disabled)
                .append(messageContent.subSequence(0, groupNameIndexStart))
                .setColor(GuildResources.color.toast_content_text_second_color)
                .append(messageContent.subSequence(groupNameIndexStart, groupNameIndexEnd))
                .setColor(GuildResources.color.black_disabled)
                .append((CharSequence) messageContent.substring(groupNameIndexEnd))
                .build();

        NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
        builder.setTitle(getString(GuildResources.string.dialog_title_brivovia_office)).setCloseButton(true)
                .setContent(messageSpannable)
                .setLeftButtonText(getString(GuildResources.string.guild_cancel_dismiss)).dismissOnLeftClick()
                .setRightButtonText(getString(GuildResources.string.guild_confirm_dismiss))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Success of this request is handled in onRequestFinished, which shows a
                        // toast, sets changed and leaves the screen.
                        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getDelteGuildGroupRequest(groupId, guildId), EditArmyGroupFragment.this);
                    }
                })
                .build().show();
    }

    /**
     * 修改群名称
     */
    private void showEditNameDialog(String editText) {
        NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(GuildResources.layout.guild_designation_dialog_input, null);
        builder.setCustomView(view);
        // Hides the layout's "text" view so that only the input field shows in this dialog.
        view.findViewById(GuildResources.id.text).setVisibility(View.GONE);
        final EditText editText1 = (EditText) view.findViewById(GuildResources.id.edit_text);
        // Caps the typed name at 10 characters.
        editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
        if (!TextUtils.isEmpty(editText)) {
            editText1.setText(editText);
            editText1.setSelection(editText1.length());
        }
        // Selecting all after placing the cursor at the end means the first keystroke replaces the
        // prefilled name. On an empty field nothing is selected.
        Selection.selectAll(editText1.getText());
        NGDialog2 dialog = builder.setTitle(getString(GuildResources.string.guild_change_group_name))
                .setLeftButtonText(getString(GuildResources.string.cancel)).setRightButtonText(getString(GuildResources.string.confirm))
                .setLeftButtonCallback(new NGDialog2.CancelCallback() {
                    @Override
                    public void onCancel() {
                        // Dialog callbacks can fire after the fragment has detached, and
                        // getContext would then return null.
                        if (!isAdded()) return;
                        KeyboardUtil.hideKeyboard(getContext(), editText1.getWindowToken());
                    }
                })
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (!isAdded()) return;
                        // pendingGroupName becomes newGroupName on type 50046, which is what gets
                        // written to the view and sent in sendGroupUpdate.
                        pendingGroupName = editText1.getText().toString().trim();
                        if (pendingGroupName.length() == 0) {
                            ToastUtil.showToast(GuildResources.string.group_name_can_not_be_empty);
                        } else {
                            // 接口请求数据
                            showLoadingDialog(GuildResources.string.guild_setting_loading_text);

                            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                                @Override
                                public void onResult(Bundle bundle) {
                                    if (bundle == null) return;
                                    Long guildId = bundle.getLong("guildId");
                                    BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory
                                            .GetUpdateGuildGroupNameRequest(guildId, groupId, pendingGroupName), EditArmyGroupFragment.this);
                                }
                            });

                        }
                    }
                })
                .build();
        dialog.setCancelable(false);
        // ADJUST_RESIZE resizes the dialog window so the input stays above the soft keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // Request types not listed here are ignored.
        switch (request.getRequestType()){
            case 50044:
                getStateSwitcher().showContent();
                // The bundle needs the class loader of ArmyGroupInfoDetail to unmarshal the
                // parcelable. Without it, getParcelable can fail to find the class.
                data.setClassLoader(ArmyGroupInfoDetail.class.getClassLoader());
                groupInfo = data.getParcelable("groupInfo");
                // When the parcelable is absent, the content is still shown but the views stay
                // blank and groupInfo stays null. That stops startSettleGame and skips the owner
                // patch.
                if (groupInfo != null) {
                    changed = true;
                    bindGroupInfo(groupInfo);
                }
                break;
            case 50046:
                dismissLoadingDialog();
                // On success the pending name is committed, the long-press copy is re-attached to
                // the updated view, and the update is broadcast at once. Because changed is now
                // true, onDestroy broadcasts it again.
                newGroupName = pendingGroupName;
                groupNameView.setText(newGroupName);
                ToastUtil.showToast(GuildResources.string.guild_success_modify_group_name);
                TextCopyHelper.addCopyOnLongPress(groupNameView);
                changed = true;
                sendGroupUpdate();
                break;
            case 50047:
                ToastUtil.showToast(GuildResources.string.guild_success_dismiss);
                // Setting changed makes onDestroy tell the group lists to refresh after the back
                // navigation.
                changed = true;
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle errorBundle, int statusCode, int netCode, String msg) {
        // Runs for every error type and does nothing when no loading dialog was ever created.
        dismissLoadingDialog();
        switch (request.getRequestType()) {
            case 50044:
                // The error state's retry listener, set in setupStateView, fetches the group
                // again.
                getStateSwitcher().showErrorState();
                break;
            case 50046:
                ToastUtil.showToast(msg);
                break;
            case 50047:
                ToastUtil.showToast(msg);
                break;
        }
    }

    /**
     * 绑定数据
     */
    private void bindGroupInfo(ArmyGroupInfoDetail data) {
        groupNameView.setText(data.name);
        belongGameView.setText(data.gameName);
        groupMasterView.setText(data.ownerName);
        // String.valueOf passes text to the view; a bare int passed to setText would be read as a
        // string resource id.
        memberCountView.setText(String.valueOf(data.totalMember));
        refreshViews();
    }

    /**
     * 绑定控件长按复制
     */
    private void refreshViews() {
        TextCopyHelper.addCopyOnLongPress(groupNameView);
        TextCopyHelper.addCopyOnLongPress(belongGameView);
        TextCopyHelper.addCopyOnLongPress(groupMasterView);
        TextCopyHelper.addCopyOnLongPress(memberCountView);
    }

    // Creates one LegacyDialog lazily and reuses it on later calls. Nothing happens while the
    // fragment has no activity.
    private void showLoadingDialog(@StringRes int res) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (loadingDialog == null) {
            loadingDialog = new LegacyDialog(activity, getContext().getString(GuildResources.string.guild_setting_loading_text), true);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    private void openReplaceChief() {
        // The child fragment reads the group id from "group_id". It returns the new owner under
        // "member" only after the server has accepted the change.
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        startFragmentForResult(ReplaceArmyChiefListFragment.class, bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) return;
                GuildMemberInfo member = bundle.getParcelable("member");
                if (member != null) {
                    groupMasterView.setText(member.userName);
                    TextCopyHelper.addCopyOnLongPress(groupMasterView);
                    // groupInfo is only set once the fetch succeeds, so the owner is kept only
                    // when the load has finished.
                    if (groupInfo != null) {
                        groupInfo.ownerUcid = member.ucId;
                    }
                    changed = true;
                }
            }
        });
    }

    private void startSettleGame(long guildId) {
        // Reads groupInfo.gameId and so needs a loaded group, else nothing opens; the pick result
        // comes back through onNotify.
        if (groupInfo == null) return;
        PickGameManager.getInstance().startGroupPick(getEnvironment(), guildId, groupId, groupInfo.gameId);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("guild_group_pick_game_completed".equals(notification.action)) {
            if (notification.data == null) return;
            GuildGameInfo guildGameInfo = notification.data.getParcelable("guild_game_info");
            belongGameView.setText(guildGameInfo.name);
            TextCopyHelper.addCopyOnLongPress(belongGameView);
            groupInfo.gameId = guildGameInfo.gameId;
            groupInfo.logoUrl = guildGameInfo.logoUrl;
            changed = true;
        }
    }

    @Override
    public void onDestroy() {
        // The notifications go out before super.onDestroy: two group-list refreshes, then the
        // group-info update.
        if (changed) {
            sendNotification("guild_army_refresh_group_list", null);
            sendNotification("guild_refresh_group_list", null);
            sendGroupUpdate();
        }
        super.onDestroy();
    }

    // Called after a successful rename and again from onDestroy, so one rename produces two
    // im_group_update_info notifications.
    private void sendGroupUpdate() {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        // name is null unless a rename succeeded in this session; logo and announcement come
        // only from loaded or locally updated groupInfo.
        bundle.putString("name", newGroupName);
        if (groupInfo != null) {
            bundle.putString("logo_url", groupInfo.logoUrl);
            bundle.putString("announcement", groupInfo.announcement);
        }

        sendNotification("im_group_update_info", bundle);
    }
}
