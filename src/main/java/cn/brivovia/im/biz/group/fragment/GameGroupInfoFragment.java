/*
 * Shows the details page of a group linked to a game and lets the user edit their group card name
 * or unbind the group from its game. reloadData reads the group id and type from the fragment
 * arguments and requests the group info. A non-null result goes to onGroupInfoLoaded, which fills
 * the inherited views and points their click listeners at this fragment. onClick dispatches by
 * view id to editing, navigation or the unbind flow. The bottom button opens a confirmation box
 * whose confirm sends the unbind request; on success the local conversation is deleted, a quit
 * notification is sent, the member cache is cleared, and the stack pops back to ChatFragment.
 */
package cn.brivovia.im.biz.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

public class GameGroupInfoFragment extends BaseGroupInfoFragment {

    /**
     * Built once on first use and then reused; only its callback is replaced on each show.
     */
    private MessageBox unbindDialog;
    /**
     * Group id read from the arguments in reloadData; it starts at 0 and keeps its previous value
     * when the arguments are null.
     */
    private long groupId3;
    /**
     * Raw group type from the arguments; reloadData substitutes 1 for an unsupported value only in
     * the request, never in this field.
     */
    private int groupType;

    private void bindViews() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void reloadData() {
        setHeaderTitle(getString(ImResourceIds.Strings.group_title));
        // The loading state stays until the asynchronous result arrives, when the listener
        // switches to content or error.
        setViewState(NGStateView.ViewState.LOADING);
        Bundle args = getBundleArguments();
        if (null != args){
            groupId3 = BundleArgs.getLong(args,"group_id");
            groupType = BundleArgs.getInt(args,"group_type");
        }

        // Any type rejected by isSupportedGroupType is requested as type 1.
        int type = BaseGroupInfo.isSupportedGroupType(groupType)?groupType
            :1;

        sendMessageForResult("im_group_get_info",
            new BundleBuilder().put("group_id", groupId3).
                put("type",type).build(), new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // The result can arrive after the fragment is detached, and touching views or
                    // resources then would fail, so it returns early.
                    if (!isAdded()){
                        return ;
                    }
                        // Setting the class loader lets the bundle unparcel GroupInfo; with the
                        // default loader, unmarshalling the Parcelable can fail with
                        // ClassNotFoundException.
                        bundle.setClassLoader(GroupInfo.class.getClassLoader());
                        GroupInfo info = bundle.getParcelable("result");
                        if (info != null) {
                            setViewState(NGStateView.ViewState.CONTENT);
                            onGroupInfoLoaded(info);
                        } else {
                            // A null result counts as failure, and the error_message string, which
                            // may be null, is shown with the error state.
                            String errorMsg = bundle.getString("error_message");
                            setViewState(NGStateView.ViewState.ERROR, errorMsg);
                        }
                }
            });

    }

    @Override
    protected void onGroupInfoLoaded(BaseGroupInfo info) {
        // super runs before the activity and null check, so the base class sees the info even when
        // this method then returns early.
        super.onGroupInfoLoaded(info);
        if (getActivity() == null || info == null) {
            return;
        }
        // Precondition: info must be a GroupInfo, otherwise this cast throws ClassCastException.
        GroupInfo groupInfo3 = (GroupInfo)info;
        this.groupInfo = info;

        scrollContainer.setVisibility(View.VISIBLE);
        bottomButton.setText(getString(ImResourceIds.Strings.unbind_relative_game_group));
        bottomButton.setVisibility(View.VISIBLE);
        logoImage.setImageURL(groupInfo.groupLogoUrl, ImResourceIds.Drawables.logo_default_group, ImResourceIds.Drawables.default_pic);
        nameText.setText(groupInfo3.groupName);
        // Builds the owner line: a gray label, then the owner name, gray for a virtual owner and
        // another color otherwise, then the not-related suffix only for a virtual owner.
        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
        builder.setColor(ImResourceIds.Colors.color_99);
        builder.append((CharSequence) getResources().getString(ImResourceIds.Strings.group_manager));
        builder.setColor(groupInfo3.isVirtualOwner?ImResourceIds.Colors.color_99
            :ImResourceIds.Colors.color_308);
        builder.append((CharSequence) groupInfo.ownerName);
        builder.append(groupInfo3.isVirtualOwner?(CharSequence) getString(ImResourceIds.Strings.no_related_for_group)
        :"");
        idText.setText(builder.build());
        //绑定游戏
        gameBindingTitle.setText("绑定游戏");
        // The game name set here is overwritten below according to gameId.
        gameBindingName.setText(groupInfo3.gameName);
        memberTitle.setText(getString(ImResourceIds.Strings.group_member));
        //成员总数
        personText.setText(String.valueOf(groupInfo3.totalMember));
        announcementTitle.setText(getString(ImResourceIds.Strings.group_announcement));
        announcementText.setText(groupInfo3.announcement);
        summaryLayout.setVisibility(View.GONE);
        tagListLayout.setVisibility(View.GONE);
        // A gameId below 1 means no bound game, so the row shows the not-bound text, is disabled
        // and hides its arrow; openGameDetail likewise acts only when gameId is above 0.
        if (groupInfo.gameId < 1) {
            gameBindingName.setText(ImResourceIds.Strings.group_not_bound_to_a_game);
            gameBindingLayout.setEnabled(false);
            gameBindingIndicator.setVisibility(View.GONE);
        } else {
            gameBindingName.setText(groupInfo.gameName);
            gameBindingLayout.setEnabled(true);
            gameBindingIndicator.setVisibility(View.VISIBLE);
        }

        // Only owners and managers get a clickable announcement row and the level settings row.
        if (groupInfo3.isOwner() || groupInfo3.isManager()) {
            announcementIndicator.setVisibility(View.VISIBLE);
            announcementLayout.setOnClickListener(this);
            settingLevelLayout.setVisibility(View.VISIBLE);
            settingLevelLayout.setOnClickListener(this);
        } else {
            settingLevelLayout.setVisibility(View.GONE);
        }
        // The help icon in the header leads to onHeaderAction, which opens the help page.
        setHeaderMenuIcon(ImResourceIds.Menus.ng_toolbar_help_icon);
        reportLayout.setVisibility(View.GONE);
        cardLayout.setOnClickListener(this);
        cardText.setText(groupInfo3.groupCardName);
        bottomButton.setOnClickListener(this);
        // updateViewStates runs only after every text and visibility above is set.
        updateViewStates();
        bindViews();
    }

    @Override
    protected void onHeaderAction() {
        // Opens the help page in the browser and records a stat event before the base header
        // action runs.
        PageType.BROWSER.open(new BundleBuilder().put("url", "http://web.gameportal.example/im/identity/about?pageType=common&pn=IM关于游戏关系群").build());
        StatManager.getInstance().track("btn_faq", "imltszy_ysj");
        super.onHeaderAction();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == ImResourceIds.ResourceIds.layout_group_announcement) {
            if (groupInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("baseGroupInfo", groupInfo);
                bundle.putLong("group_id", groupId);
                startFragment(GroupEditAnnounceFragment.class, bundle);
            }
        }else if (vId == ImResourceIds.ResourceIds.layout_group_member_list) {
            if (groupInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", groupInfo.groupId);
                bundle.putInt("group_type",groupInfo.groupType);
                // Navigates by class name, passing the id and type taken from the loaded info.
                getEnvironment().navigateTo("cn.brivovia.im.biz.group.fragment.GameGroupMemberListFragment", bundle);
            }
        }else if (vId == ImResourceIds.ResourceIds.layout_group_game_binding) {
            openGameDetail();
        } else if (vId == ImResourceIds.ResourceIds.layout_group_setting_level) {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupInfo.groupId);
            bundle.putString("state", "imltszy_yxgxq");
            getEnvironment().navigateTo("cn.brivovia.im.biz.group.fragment.GroupSetMemberLevelNamesFragment", bundle);

        } else if (vId == ImResourceIds.ResourceIds.tv_group_id){
            // Nothing opens for a virtual owner or when no info has loaded, since the owner id
            // comes from the info.
            if (groupInfo == null || groupInfo.isVirtualOwner){
                return ;
            }
            Bundle b = new Bundle();
            b.putLong("group_id",groupInfo.groupId);
            b.putLong("ucid",groupInfo.ownerId);
            b.putInt("group_type",groupInfo.groupType);
            b.putBoolean("group_is_display_role_info",groupInfo.isDisplayedRoleInfo);
            // Member info is passed as null, so the owner is identified only by group id, ucid and
            // group type.
            b.putParcelable("group_member_info", null);
            startFragment(GameGroupMemberInfoFragment.class, b);
            StatManager.getInstance().track("pg_imgrpcard", "imltszy_all", "yxgxqqz");
        }else if(vId == ImResourceIds.ResourceIds.layout_group_card){
            // The instanceof check also rejects a null groupInfo.
            if (groupInfo instanceof GroupInfo){
                showEditCardNameDialog((GroupInfo)groupInfo);
            }
        }else if (vId ==  ImResourceIds.ResourceIds.btn_bottom){
            // The confirmation box needs the activity, so it is shown only while the fragment is
            // attached.
            if (isAdded() && getActivity()!= null){
                applyJoinGroup();
            }
        } else {
            super.onClick(v);
        }

    }

    @Override
    protected void openGameDetail() {
        if (groupInfo != null) {
        	// The long gameId is narrowed to int for the page argument; values above
        	// Integer.MAX_VALUE would wrap.
        	if (groupInfo.gameId > 0) {
	            PageType.GAME_DETAIL.open(new BundleBuilder()
	                    .put("gameId", (int) groupInfo.gameId)
	                    .build());
        	}
        }
    }

    /**
     * 修改群名片
     */
    private void showEditCardNameDialog(final GroupInfo groupInfo) {

        NGDialog2.Builder builder = new NGDialog2.Builder(getActivity());
        // Inflated without a parent because the dialog hosts the view through setCustomView.
        View iv = LayoutInflater.from(getContext()).inflate(ImResourceIds.Layouts.im_dialog_edit_text_view,
                null);
        final EditText editText = (EditText) iv.findViewById(ImResourceIds.ResourceIds.edit_text);
        editText.setText(groupInfo.groupCardName);
        // Puts the cursor after the existing card name.
        editText.setSelection(editText.getText().length());
        final NGDialog2 dialog = builder
                .setCustomView(iv)
                .setTitle(getString(ImResourceIds.Strings.group_update_nick_name))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        KeyboardUtil.hideKeyboard(getActivity(), editText.getWindowToken());
                        // Trims outer whitespace, then strips all CR and LF so the name is one
                        // line; for example " a\nb " trims to "a\nb" and becomes "ab". An empty
                        // result is still passed to updateGroupCardName.
                        String cardName = editText.getText().toString().trim().replace("\n", "").replace("\r", "");
                        updateGroupCardName(cardName);
                    }
                })
                .setLeftButtonCallback(new NGDialog2.CancelCallback() {
                    @Override
                    public void onCancel() {
                        KeyboardUtil.hideKeyboard(getActivity(), editText.getWindowToken());
                    }
                })
                .setRightButtonText(getString(ImResourceIds.Strings.confirm))
                .setLeftButtonText(getString(ImResourceIds.Strings.cancel))
                .build();
        // Not cancelable, so the user must press a button, and both buttons hide the keyboard.
        dialog.setCancelable(false);
        dialog.show();
        // Focus is requested before the keyboard is shown so typing goes into the edit text.
        editText.requestFocus();
        KeyboardUtil.showKeyboard((Context) getActivity());
    }

    /**
     * 弹出解除关联游戏群的确认框
     */
    private void applyJoinGroup() {
        // Texts are set only when the box is first built.
        if (unbindDialog == null) {
            unbindDialog = new MessageBox(getActivity());
            unbindDialog.setButton1Text(getContext().getString(ImResourceIds.Strings.cancel));
            unbindDialog.setButton2Text(getContext().getString(ImResourceIds.Strings.im_sure_unbind_relative_game_group));
            unbindDialog.setMessageHtml(getContext().getString(ImResourceIds.Strings.im_unbind_relative_game_group_content));
            unbindDialog.setCheckBoxWrapperVisible(false);
            unbindDialog.setTitle(getContext().getString(ImResourceIds.Strings.unbind_relative_game_group));
        }
        // The callback is set on every show; confirm sends the unbind request without dismissing
        // here, and cancel dismisses.
        unbindDialog.setCallback(new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean b) {
                applyJoinGuildOrArmy();
            }

            @Override
            public void onCancel(boolean b) {
                unbindDialog.dismiss();
            }
        });
        unbindDialog.show();
    }
    private void applyJoinGuildOrArmy() {
        // Nothing is sent if the group info has not loaded.
        if (groupInfo != null) {
            Bundle bundle = new Bundle();
            // This request uses the key groupId, not the group_id key used by the other messages
            // in this class.
            bundle.putLong("groupId", groupInfo.groupId);
            Framework.getInstance().getRequestCenter().sendRequest(
                    "im_unbind_relative_game_group"
                    , bundle, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            // Only a resultCode of exactly 2000000 is treated as success; any
                            // other value shows the msgs text from the response.
                            if (bundle.getLong("resultCode") == 2000000L) {
                                ToastUtil.showToast("解除绑定成功");
                                // The current account's ucid identifies which member cache entry
                                // to clear.
                                long ucid = AccountFacade.getService().getUcid();
                                onUnbindSuccess(ucid, groupInfo.groupId, groupInfo.groupType);
                            } else {
                                ToastUtil.showToast(bundle.getString("msgs"));
                            }
                        }
                    });
        }
    }


    /**
     * 解除关系成功
     */
    private void onUnbindSuccess(long ucid, long groupId, int groupType) {
        // Cleanup order: remove the local group chat conversation, broadcast the quit success with
        // the group id, and clear this user's cached member info; popping back to ChatFragment
        // comes last.
        getIMContext().getSessionManager().getConversationManager()
                .deleteConversation(MessageBizConst.MessageType.GroupChat.value, groupId);
        Bundle b = new Bundle();
        b.putLong("group_id", groupId);
        sendNotification("im_group_quit_group_success", b);
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        bundle.putInt("group_type", groupType);
        bundle.putLong("group_id", groupId);
        Framework.getInstance().getRequestCenter()
                .sendRequest("im_group_member_info_cache_clear", bundle);
        popFragmentsTo(ChatFragment.class, true);
    }

}
