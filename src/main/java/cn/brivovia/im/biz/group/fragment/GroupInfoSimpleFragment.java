/*
 * Shows a read-only profile of a group with one main button to join it or open its chat.
 * reloadData reads the group id (groupId5), a guild id (the inherited groupId) and a group type
 * from the arguments. If the type is unknown, it first fetches simple group info to learn the
 * type. bindViews then sets the title and requests the full info, and onGroupInfoLoaded fills the
 * views differently for army, guild, game and ordinary groups. A tap on the main button goes
 * through applyJoinGuildOrArmy, which opens the chat, joins directly, or for army groups first
 * looks up the guild id and the user's role before joining.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.group.model.guild.GuildRolesRequestTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import android.graphics.drawable.Drawable;

import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

/**
 * 显示群信息，包含“加入群”按钮的页面
 */
@NotifyEvent(events = {
    "im_group_quit_group_success",
    "im_group_update_info"
})
public class GroupInfoSimpleFragment extends BaseGroupInfoFragment {

    /*-------------传递参数Key START-----------*/
    /**
     * 群Id
     */
    public final String groupIdKey = "groupId";
    /**
     * 群类型
     */
    public final String groupTypeKey = "groupType";
    /*-------------传递参数Key END-----------*/

    private long groupId5;
    // Zero or below means the type is still unknown, so reloadData must look it up before binding.
    private int groupType;

    public GroupInfoSimpleFragment() {
    }

    @Override
    protected void reloadData() {
        // Loading stays visible until one of the result callbacks switches to content or to an
        // error.
        getStateSwitcher().showLoading();

        // 获取传递进来的参数
        Bundle bundle = getBundleArguments();
        // Each id is read under the snake_case key first and falls back to the camelCase key only
        // when the first read gives 0 or less, so callers using either key name work.
        groupId5 = BundleArgs.getLong(bundle, "group_id");
        if (groupId5 <= 0) {
            groupId5 = BundleArgs.getLong(bundle, groupIdKey);
        }
        // 军团/公会群
        groupId = BundleArgs.getLong(bundle, "guild_id");
        if (groupId <= 0) {
            groupId = BundleArgs.getLong(bundle, "guildId");
        }

        groupType = BundleArgs.getInt(bundle, "group_type");

        // The optional stat_info parcel is tracked on every reload, including retries, not just on
        // first entry.
        StatInfo statInfo = bundle.getParcelable("stat_info");
        if (statInfo != null) {
            StatManager.getInstance().track(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3);
        }

        if (groupType > 0) {
            // 已经知道群类型，直接绑定信息
            bindViews();
        } else {
            // 先获取群类型
            sendMessageForResult("im_group_request_get_simple_group_info", new BundleBuilder().put("group_id", groupId5).build(), new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // The result can arrive after the fragment has left its activity, so it
                    // returns without touching any views.
                    if (getActivity() == null) {
                        NgLog.warn("activity is missing, abort showOrAutoJoinGroup()");
                        return;
                    }
                    BaseGroupInfo groupInfo = bundle.getParcelable("baseGroupInfo");
                    if (groupInfo == null) {
                        getStateSwitcher().showErrorState();
                        return;
                    }
                    // Stores the resolved type so that bindViews and later steps use it instead of
                    // the argument value.
                    groupType = groupInfo.groupType;
                    bindViews();
                }
            });
        }
    }

    private void bindViews() {
        // If isSupportedGroupType rejects the stored type, 1 is used for both the title and the
        // request, so such a group is requested and titled like an ordinary group.
        int type = BaseGroupInfo.isSupportedGroupType(groupType) ? groupType : 1;
        setTitleForType(type);

        // A final copy is kept for the callback, so the parsing branch matches the type actually
        // sent even if groupType changes meanwhile.
        final int resolvedType = type;
        sendMessageForResult("im_group_get_info", new BundleBuilder()
                .put("group_id", groupId5)
                .put("type", type)
                .put("guildId", groupId)
                .build(), new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                BaseGroupInfo groupInfo;
                // For type 1 the result is read as the GroupInfo subclass. The class loader is set
                // before getParcelable so the custom Parcelable can be unmarshalled.
                if (resolvedType == 1) {
                    bundle.setClassLoader(GroupInfo.class.getClassLoader());
                    groupInfo = (GroupInfo) bundle.getParcelable("result");
                } else {
                    bundle.setClassLoader(BaseGroupInfo.class.getClassLoader());
                    groupInfo = bundle.getParcelable("result");
                }
                if (groupInfo != null) {
                    getStateSwitcher().showContent();
                    onGroupInfoLoaded(groupInfo);
                } else {
                    // A null result falls back to the error_message string from the same bundle.
                    String errorMsg = bundle.getString("error_message");
                    getStateSwitcher().showError(errorMsg);
                }
            }
        });
    }

    // Looks up the guild id by message and writes it into the inherited groupId, replacing the
    // value read from the arguments. It then requests the current user's guild roles, stores
    // is_president in armyJoinAllowed and calls joinGroup. If the id is 0 or less, it stops at the
    // error state.
    private void applyJoinGroup() {
        getStateSwitcher().showLoading();
        final long userId = AccountFacade.getService().getUserId();

        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // This local groupId shadows the field, so the outer instance is named explicitly
                // to write the field.
                long groupId = bundle.getLong("guildId");

                GroupInfoSimpleFragment.this.groupId = groupId;

                if (GroupInfoSimpleFragment.this.groupId > 0) {
                    new GuildRolesRequestTask(groupId, userId).execute(new RequestManager.RequestListener() {
                        @Override
                        public void onRequestFinished(Request request, Bundle resultData) {
                            getStateSwitcher().showContent();
                            armyJoinAllowed = resultData.getBoolean("is_president");
                            joinGroup();
                        }

                        @Override
                        public void onRequestError(Request request, Bundle resultData, int errorCode, int subCode, String msg) {
                            getStateSwitcher().showError(msg);
                        }
                    });
                } else {
                    getStateSwitcher().showErrorState();
                }
            }
        });
    }

    // getString needs the fragment to be attached, hence the isAdded guard. Types 1 and 4 share
    // the generic title, 3 gets the army title, and any other value gets the guild title.
    private void setTitleForType(int groupType) {
        if (!isAdded()) {
            return;
        }

        switch (groupType) {
            case 1:
            case 4:
                setHeaderTitle(getString(ImResourceIds.string.group_title));
                break;
            case 3:
                setHeaderTitle(getString(ImResourceIds.string.group_army_title));
                break;
            default:
                setHeaderTitle(getString(ImResourceIds.string.group_guild_title));
                break;
        }
    }

    @Override
    protected void onGroupInfoLoaded(BaseGroupInfo info) {
        super.onGroupInfoLoaded(info);

        // The base class handles the info first. Nothing is bound if the activity is gone or the
        // info is null.
        if (getActivity() == null || info == null) {
            return;
        }

        // One builder serves both the owner line in the army and guild branches and the
        // official-group name label further down.
        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());

        this.groupInfo = info;
        scrollContainer.setVisibility(View.VISIBLE);
        logoImage.setImageURL(this.groupInfo.groupLogoUrl, ImResourceIds.drawable.logo_default_group);

        // The branches are tried in order: army, guild, game, then ordinary. An army group shows
        // its owner as commander and its join permission, hides the summary and tags, and always
        // shows the main button.
        if (this.groupInfo.isArmyGroup()) {
            // 军团群
            memberTitle.setText(getString(ImResourceIds.string.army_member));
            announcementTitle.setText(getString(ImResourceIds.string.army_announcement));
            gameBindingTitle.setText(getString(ImResourceIds.string.group_army_binding_game));

            builder.start()
                    .setColor(ImResourceIds.color.color_99).append(getString(ImResourceIds.string.group_army_commander)) // 指挥官
                    .setColor(ImResourceIds.color.color_308).append(this.groupInfo.ownerName);
            idText.setText(builder.build());

            if (info.isJoined()) {
                mainButton.setText(getString(ImResourceIds.string.group_into_army_chat));
            } else {
                mainButton.setText(getString(ImResourceIds.string.group_join_army));
            }

            mainButtonLayout.setVisibility(View.VISIBLE);

            // 加群权限
            applyVerificationLayout.setVisibility(View.VISIBLE);
            applyVerificationText.setText(this.groupInfo.getJoinPermission());

            // 简介
            summaryLayout.setVisibility(View.GONE);
            // 标签
            tagListLayout.setVisibility(View.GONE);
        } else if (this.groupInfo.isGuildGroup()) {
            // 公会群
            builder.start()
                    .setColor(ImResourceIds.color.color_99).append(getString(ImResourceIds.string.group_guild_president)) // 会长
                    .setColor(ImResourceIds.color.color_308).append(this.groupInfo.ownerName);
            idText.setText(builder.build());

            memberTitle.setText(getString(ImResourceIds.string.guild_member_title));
            gameBindingLayout.setVisibility(View.GONE);
            announcementTitle.setText(getString(ImResourceIds.string.guild_announce_title));

            // A guild group only shows the main button to members, so a non-member has no join
            // action on this page.
            if (info.isJoined()) {
                mainButtonLayout.setVisibility(View.VISIBLE);
                mainButton.setText(getString(ImResourceIds.string.group_into_guild_chat));
            } else {
                mainButtonLayout.setVisibility(View.GONE);
            }

            applyVerificationLayout.setVisibility(View.GONE);
            // 公会简介
            summaryLayout.setVisibility(View.GONE);
            // 标签
            tagListLayout.setVisibility(View.GONE);
        } else if (groupInfo.isGameGroup()) {
            // 游戏群
            idText.setText(getString(ImResourceIds.string.group_owner_name, this.groupInfo.ownerName));
            // A game group gets no main button, join permission or tags, only the owner line and
            // the summary.
            tagListLayout.setVisibility(View.GONE);
            applyVerificationLayout.setVisibility(View.GONE);
            mainButtonLayout.setVisibility(View.GONE);
            showSummary(info);
        } else {
            nameText.setText(info.groupName);
            // 普通群
            if (groupInfo instanceof GroupInfo && ((GroupInfo) groupInfo).isHiddenGroupId) {
                // The id can be hidden only when the info is the GroupInfo subclass; other types
                // always show their groupId.
                idText.setText(ImResourceIds.string.group_hidden_id);
            } else {
                idText.setText(getString(ImResourceIds.string.group_id, groupInfo.groupId));
            }

            if (info.isJoined()) {
                mainButton.setText(getString(ImResourceIds.string.sent_msg));
            } else {
                mainButton.setText(getString(ImResourceIds.string.group_join_this));
            }

            mainButtonLayout.setVisibility(View.VISIBLE);
            // 加群权限
            applyVerificationLayout.setVisibility(View.VISIBLE);
            applyVerificationText.setText(this.groupInfo.getJoinPermission());
            showSummary(info);
            showTags(info);
        }

        mainButton.setBackgroundResource(ImResourceIds.drawable.create_group_corner_selector);

        // A gameId below 1 counts as not bound to any game.
        if (this.groupInfo.gameId < 1) {
            gameBindingName.setText(ImResourceIds.string.group_not_bound_to_a_game);
        } else {
            gameBindingName.setText(this.groupInfo.gameName);
        }

        // An official game group shows its name, a space and an orange label drawable built from
        // the tip text. Other groups show the plain name.
        if (info.isGameOfficalGroup()) {
            Drawable span = LabelDrawableFactory.createLabel(getString(ImResourceIds.string.offical_game_group_tip), ImResourceIds.color.label_orange);
            builder.start()
                    .append((CharSequence) info.groupName).append(" ")
                    .append(span, 1);
            nameText.setText(builder.build());
        } else {
            nameText.setText(info.groupName);
        }

        personText.setText(String.valueOf(info.totalMember));

        // Whatever the group kind, this page turns off the entry rows and hides the management
        // rows, which keeps it read-only.
        gameBindingLayout.setEnabled(false);
        memberListLayout.setEnabled(false);
        gameBindingIndicator.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.GONE);
        clearHistoryLayout.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);
        announcementLayout.setVisibility(View.GONE);
        personIndicator.setVisibility(View.GONE);
        summaryIndicator.setVisibility(View.GONE);

        tagListLayout.setOnClickListener(this);

        // A group type from the server that isSupportedGroupType rejects also hides the id and the
        // main button. The game, tag and summary rows are hidden only when they have no data, such
        // as gameId below 1, a null or empty tags array, or an empty summary.
        if (!BaseGroupInfo.isSupportedGroupType(info.groupType)) {
            idText.setVisibility(View.INVISIBLE);
            mainButtonLayout.setVisibility(View.GONE);
            if (groupInfo.gameId < 1) {
                gameBindingLayout.setVisibility(View.GONE);
            }

            if (groupInfo.tags == null || groupInfo.tags.length == 0) {
                tagListLayout.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(groupInfo.summary)) {
                summaryLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on the main button does nothing until groupInfo has been loaded.
        if (id == ImResourceIds.id.btn_main) {
            if (groupInfo != null) {
                applyJoinGuildOrArmy();
            }
        } else if (id == ImResourceIds.id.layout_group_tag_list) {
            BaseGroupInfo info = groupInfo;
        } else {
            super.onClick(view);
        }
    }

    // If the user is already a member, it opens the chat, tracking army groups first. A non-member
    // of an army group goes through the guild role lookup in applyJoinGroup. Every other group is
    // joined directly.
    private void applyJoinGuildOrArmy() {
        if (groupInfo.isJoined()) {
            if (groupInfo.isArmyGroup()) {
                StatManager.getInstance().track("ghjtzl_all", "jtq");
            }
            openChat();
        } else if (groupInfo.isArmyGroup()) {
            StatManager.getInstance().track("ghjtzl_all", String.valueOf(groupId));
            applyJoinGroup();
        } else {
            joinGroup();
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);

        // Quitting the group closes this page. The other subscribed event is handled only by the
        // base class.
        if ("im_group_quit_group_success".equals(notification.name)) {
            popCurrentFragment();
        }
    }
}
