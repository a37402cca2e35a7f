/*
 * Shows one guild member's card: profile header, contribution and sign-in stats, joined groups,
 * live status, and a toolbar menu of moderation actions. onCreateView reads the target ucid and
 * entry context from the arguments. loadBusinessCard then fetches the guild id and the card, whose
 * result returns through onRequestFinished to bind the views. For another user it also loads role
 * data through loadMenuRoles and, with a group id, group member info. That stored role state
 * decides which menu is built on demand and cached in menuModel until an action runs. Each action
 * goes through manageGuildGroupMember or a dedicated request, updates local role state and sends
 * notifications so member lists refresh.
 */
package cn.brivovia.guild.biz.management.member;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.member.adapter.GroupListAdapter;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.request.GeneralRequestTask;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.title.model.MenuItemsHolder;
import cn.brivovia.library.uilib.adapter.title.model.MenuMore;
import cn.brivovia.library.uilib.adapter.title.model.TitleMenuModel;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.uilib.generic.label.LabelDrawableFactory;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.TextCopyHelper;
import cn.brivovia.library.util.TitlePopupManager;
import cn.brivovia.modules.guild.GuildManageMenuBuilder;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.member.pojo.BusinessCardInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.presenter.FollowActionListener;
import cn.brivovia.modules.im.biz.presenter.FollowButtonPresenter;
import cn.brivovia.sns.user.homepage.widget.LivingStatusItem;
import cn.brivovia.sns.user.homepage.widget.UserLivingStatusInfoEx;
import cn.brivovia.sns.user.info.model.pojo.UserEditInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Subscribes the fragment to the two actions that onNotify handles: profile edits and remark
 * changes.
 */
@NotifyEvent({"im_user_info_edit", "base_biz_user_remark_changed"})
public class GuildBusinessCardFragment extends BaseFragmentWrapper implements RequestManager.RequestListener, NGLineBreakLayout.OnItemClickListener {
    // The user whose card is shown, from the h5Params JSON ucid or the ucid argument; it stays 0
    // if the JSON lacks the key or fails to parse. It is compared with the signed-in ucid to set
    // isSelf.
    private long targetUcid;
    // Group the card was opened from; group member info is loaded only when this is above 0, and
    // it stays 0 on the h5Params path.
    private long groupId;
    // Overwritten with the id returned by the guild_info_get_id message, always in
    // loadBusinessCard and in loadMenuRoles when it is below 1.
    private long guildId;
    // Picks the menu in onMoreClick: 3 shows the admin menu, 2 the member menu, 0 the menu cached
    // by hasMenuItems, and any other value shows nothing. Together with gmFlag 1, the value 3 also
    // adds the GM label.
    private int entryType = 0;
    private SubToolBar toolBar;
    // Menu cache built lazily by hasMenuItems, showMemberMenu or showAdminMenu, and cleared after
    // every action so the next open reflects changed roles or ban state.
    private TitleMenuModel menuModel;

    private ScrollView scrollView;
    private GroupListAdapter groupAdapter;
    // Created with the fragment so it can be bound in onCreateView and unbound in onDestroy.
    private FollowButtonPresenter followPresenter = new FollowButtonPresenter();

    private View buttonDividerView;
    private NGImageView livingLabelView;

    // Filled by requestMenuRoleInfo; myMemberInfo is also replaced by loadGroupMemberInfo.
    // Successful actions change their roleType and gagedState locally instead of reloading.
    private GroupMemberInfo myMemberInfo, otherMemberInfo;
    // Role arrays from requestMenuRoleInfo; they are null until it completes, and the readiness
    // checks guard against that before the containsRole helpers scan them.
    private int[] myRoleTypes, otherRoleTypes;
    private Privilege myPrivilege;

    private boolean isSelf;

    // Member section of the last loaded card, kept so onDestroyView can compare it with
    // targetMemberInfo.
    private GuildMemberInfo guildMemberInfo;

    // Comes from the arguments or loadGroupMemberInfo and may stay null; its remark overrides the
    // displayed name, and remark-change notifications update it.
    @Nullable
    private GroupMemberInfo targetMemberInfo;
    // Only the value 1, combined with entryType 3, adds the GM label after the name.
    private int gmFlag;
    // Null until the card request succeeds; onResume and the ban and remove actions check it
    // before use.
    private BusinessCardInfo businessCardInfo;

    private NGImageView avatarView;
    private ImageView levelIcon;
    private TextView userNameView;
    private TextView captionView;
    private TextView designationView;
    private TextView remainContributeView;
    private TextView totalContributeView;
    private TextView groupCountView;
    private NGLineBreakLayout groupListLayout;
    private TextView joinTimeView;
    private TextView signTimeView;
    private TextView lastDonateTimeView;
    private TextView lastGameNameView;
    private TextView lastGameTimeView;
    private TextView cumulativeSignView;
    private TextView consecutiveSignView;
    private TextView cumulativeDonateView;
    private TextView consecutiveDonateView;
    private TextView submitButton;
    private View submitBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and loading starts only on the first call, while mRootView is null;
        // later calls reuse the same root, so fields and listeners survive view recreation.
        if (mRootView == null) {

            mRootView = inflater.inflate(GuildResources.layout.guild_businesscard_page, null);

            ((RelativeLayout) findViewById(GuildResources.id.business_card_personal_info)).setOnClickListener(this);

            avatarView = (NGImageView) findViewById(GuildResources.id.business_card_iv_img);
            levelIcon = (ImageView) findViewById(GuildResources.id.business_card_iv_level);
            userNameView = (TextView) findViewById(GuildResources.id.business_card_tv_user_name);
            captionView = (TextView) findViewById(GuildResources.id.business_card_tv_is_caption);
            designationView = (TextView) findViewById(GuildResources.id.business_card_tv_personal_designation);
            remainContributeView = (TextView) findViewById(GuildResources.id.business_card_tv_personal_remain_contribute);
            totalContributeView = (TextView) findViewById(GuildResources.id.business_card_tv_personal_total_contribute);
            groupCountView = (TextView) findViewById(GuildResources.id.tv_business_card_group_count);
            groupListLayout = (NGLineBreakLayout) findViewById(GuildResources.id.business_card_group_list);

            NGTextView topicView = ((NGTextView) findViewById(GuildResources.id.tv_business_card_user_topic));
            topicView.setOnClickListener(this);
            NGTextView markView = ((NGTextView) findViewById(GuildResources.id.tv_business_card_user_mark));
            markView.setOnClickListener(this);

            findViewById(GuildResources.id.rl_contribute_question).setOnClickListener(this);

            joinTimeView = (TextView) findViewById(GuildResources.id.tv_join_guild_time);
            signTimeView = (TextView) findViewById(GuildResources.id.tv_sign_time);
            lastDonateTimeView = (TextView) findViewById(GuildResources.id.tv_last_time_contribute);
            lastGameNameView = (TextView) findViewById(GuildResources.id.tv_last_time_sign_up_game_name);
            lastGameTimeView = (TextView) findViewById(GuildResources.id.tv_last_time_sign_up_game);

            cumulativeSignView = (TextView) findViewById(GuildResources.id.guild_cumulative_sign_in_num);
            consecutiveSignView = (TextView) findViewById(GuildResources.id.guild_consecutive_sign_in_num);
            cumulativeDonateView = (TextView) findViewById(GuildResources.id.guild_cumulative_donate_num);
            consecutiveDonateView = (TextView) findViewById(GuildResources.id.guild_consecutive_donate_num);

            scrollView = (ScrollView) findViewById(GuildResources.id.scrollview);
            submitBarView = findViewById(GuildResources.id.rl_submit_btn);
            buttonDividerView = findViewById(GuildResources.id.btn_divider);
            submitButton = (TextView) findViewById(GuildResources.id.btn_submit);
            submitButton.setOnClickListener(this);
            livingLabelView = (NGImageView) findViewById(GuildResources.id.iv_living_label);

            initToolBar();

            NGStateView stateView = (NGStateView) findViewById(GuildResources.id.special_container);
            // Retry reloads the card; for another user it reloads roles and group info only when a
            // group id exists, whereas the first load below fetches roles whatever groupId is.
            stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBusinessCard();
                    if (!isSelf && groupId > 0) {
                        loadMenuRoles();
                        loadGroupMemberInfo();
                    }
                }
            });
            setStateView(stateView);

            Bundle bundle = getBundleArguments();
            // A non-empty h5Params string takes priority and only its ucid is read, so groupId,
            // guildId, gmFlag and entryType keep their defaults (entryType 0). A malformed string
            // is logged and leaves targetUcid at 0.
            String h5Params = bundle.getString("h5Params");
            if (!TextUtils.isEmpty(h5Params)) {
                try {
                    targetUcid = new JSONObject(h5Params).optLong("ucid", 0);
                } catch (Exception e) {
                    NgLog.w(e);
                }
            } else {
                targetUcid = BundleArgs.getLong(bundle, "ucid");

                groupId = BundleArgs.getLong(bundle, "groupId");
                guildId = BundleArgs.getLong(bundle, "guildId");
                entryType = BundleArgs.getInt(bundle, "type", 0);
                targetMemberInfo = bundle.getParcelable("groupMemberInfo");
                gmFlag = BundleArgs.getInt(bundle, "gmFlag", 0);
            }
            View layoutFollow = findViewById(GuildResources.id.layout_follow);
            // Bound before isSelf is known; the listener only reports follow actions to stats.
            followPresenter.bind(getContext(), layoutFollow, targetUcid, "", new FollowActionListener() {
                @Override
                public void onFollowAction(String status, String followType) {
                    StatManager.getInstance().track("btn_attention", "", status, followType);
                }
            });

            // isSelf must be set before loadBusinessCard runs, because that method shows the
            // send-message bar only for other users.
            if (targetUcid == AccountFacade.getService().getUcid()) {
                isSelf = true;
            }

            loadBusinessCard();
            // On the viewer's own card the chat bar, divider and live spacer are hidden and no
            // role data is loaded, so the more button stays hidden. For another user role data
            // always loads, and group info loads only with a group id.
            if (isSelf) {
                submitBarView.setVisibility(View.GONE);
                buttonDividerView.setVisibility(View.GONE);
                findViewById(GuildResources.id.living_blank_view).setVisibility(View.GONE);
            } else {
                loadMenuRoles();
                if (groupId > 0) {
                    loadGroupMemberInfo();
                }
            }

            // The viewer's own card gets the my-topics label and the mark entry; another user's
            // card gets the other-topics label and the mark entry is hidden.
            topicView.setText(isSelf ? GuildResources.string.my_topic_list : GuildResources.string.other_topic_list);
            if (isSelf) {
                markView.setText(GuildResources.string.my_mark_list);
            } else {
                markView.setVisibility(View.GONE);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Live status is refreshed on each resume, but only once the card has loaded; the first
        // check happens in onRequestFinished.
        if (businessCardInfo != null) {
            loadLiveStatus();
        }
    }

    private void initToolBar() {
        toolBar = (SubToolBar) findViewById(GuildResources.id.header_bar);
        toolBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onTitleClick() {
                scrollToTop();
            }

            @Override
            public void onMoreClick() {
                // Menus for entryType 3 and 2 are checked against role data on each tap, while
                // entryType 0 only shows what hasMenuItems cached.
                if (entryType == 3) {
                    StatManager.getInstance().track("btn_more", "", "");
                    showAdminMenu();
                } else if (entryType == 2) {
                    StatManager.getInstance().track("btn_more", "", "");
                    showMemberMenu();
                } else if (entryType == 0) {
                    showCachedMenu();
                }
            }
        });
        toolBar.setTitle(getContext().getString(GuildResources.string.guild_business_card));
        // The more button stays hidden until requestMenuRoleInfo decides there is something to
        // show.
        toolBar.setMoreVisible(false);
    }

    private void loadGroupMemberInfo() {
        // Asks through the im_group_get_member_info message for both the viewer's and the target's
        // records in this group.
        Bundle bundle = new BundleBuilder()
                .put("group_id", groupId)
                .put("ucid", targetUcid)
                .build();
        sendMessageForResult("im_group_get_member_info", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // A reply arriving after the fragment is detached is ignored, so no fields are
                // replaced and nothing is popped.
                if (!isAdded()) {
                    return;
                }

                // Needed so the parcelable member records in the reply can be unmarshalled.
                bundle.setClassLoader(GroupMemberInfo.class.getClassLoader());
                myMemberInfo = bundle.getParcelable("mine");
                targetMemberInfo = bundle.getParcelable("target");
                // If either record is missing the card closes: a non-empty msg is logged, a toast
                // is shown and the fragment is popped.
                if (myMemberInfo == null || targetMemberInfo == null) {
                    String msg = bundle.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        NgLog.d(msg);
                    }
                    ToastUtil.showToast("");
                    popCurrentFragment();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The follow status is read before dispatch and is sent with the chat tracking event.
        String followStatus = followPresenter.getStatusCode(followPresenter.getFollowStatus());
        int viewId = v.getId();
        // Only the three views registered in onCreateView are routed here; other ids fall through.
        if (viewId == GuildResources.id.business_card_personal_info) {// 个人头像名字all
            if (isSelf) {
                StatManager.getInstance().track("detail_myhome", "");
            }
            PageType.USER_HOME.open(new BundleBuilder().put("ucid", targetUcid).build());
        } else if (viewId == GuildResources.id.btn_submit) {// 发送消息
            StatManager.getInstance().track("btn_chat", "", String.valueOf(targetUcid), followStatus);
            openChatFragment(targetUcid);
        } else if (viewId == GuildResources.id.rl_contribute_question) {
            openDonateDescription();
        }
    }

    private void openDonateDescription() {
        // Opens the donation description page through Navigation with an empty bundle.
        Navigation.navigate("https://fe.guildcenter.example/modules/guild/home/donatedesc?pn=公会主页捐献描述&ng_ssl=1", new Bundle());
    }

    private void showMemberMenu() {
        // Taps before requestMenuRoleInfo has delivered all five pieces of role data do nothing.
        if (!isMenuDataReady()) {
            return;
        }

        if (menuModel == null) {
            List<MenuMore> menuList = new ArrayList<>();

            // The ban item becomes unban when the target's gagedState is 1.
            MenuMore banMenu = MenuMore.GUILD_GROUP_MEMBER_BAN;
            if (otherMemberInfo.gagedState == 1) {
                banMenu = MenuMore.GUILD_GROUP_MEMBER_UNBAN;
            }

            // Viewer roleType 1 gets the widest set. For example, a target with roleType 4 yields
            // report, ban or unban, remove temporary admin and remove member, while a target whose
            // roles include 8 yields report, ban and remove member.
            if (myMemberInfo.roleType == 1) {
                if (containsRole8(otherRoleTypes)) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER);
                } else if (otherMemberInfo.roleType == 4) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_REMOVE_TEMPORARY_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER);
                } else if (otherMemberInfo.roleType == 3 || containsRole1(otherRoleTypes)) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER);
                } else {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                }
            } else if (containsRole8(myRoleTypes)) {
                menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);

                if (myPrivilege.hasPrivilege(getString(GuildResources.string.value_member))) {
                    if (otherMemberInfo.roleType == 4) {
                        menuList.add(MenuMore.GUILD_REMOVE_TEMPORARY_ADMIN_PRIVILEGE);
                        menuList.add(MenuMore.GUILD_REMOVE_MEMBER);
                    } else if (otherMemberInfo.roleType == 3 || containsRole1(otherRoleTypes)) {
                        menuList.add(MenuMore.GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE);
                        menuList.add(MenuMore.GUILD_REMOVE_MEMBER);
                    }
                }

                // The ban item needs the chat privilege and a target with roleType 4 or 3, or one
                // whose roles include 1.
                if (myPrivilege.hasPrivilege(getString(GuildResources.string.value_chat)) && (otherMemberInfo.roleType == 4
                        || otherMemberInfo.roleType == 3 || containsRole1(otherRoleTypes))) {
                    menuList.add(banMenu);
                }
            } else if (myMemberInfo.roleType == 4) {
                // Viewer roleType 4 can only report targets with roleType 1 or 4 or role 8; for
                // targets with roleType 3 or role 1 it also gets ban and transfer of the temporary
                // admin role.
                if (otherMemberInfo.roleType == 1 || containsRole8(otherRoleTypes) || otherMemberInfo.roleType == 4) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                } else if (otherMemberInfo.roleType == 3 || containsRole1(otherRoleTypes)) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_TRANSFER_TEMPORARY_ADMIN_PRIVILEGE);
                } else {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                }

            } else {// 普通
                menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
            }

            // Converted because BusinessCardMenu holds a fixed MenuMore array.
            MenuMore[] itemArray = new MenuMore[menuList.size()];
            menuList.toArray(itemArray);

            MenuItemsHolder menuItems = new BusinessCardMenu(itemArray);
            // The new model has every flag false and is cached in menuModel until an action clears
            // it.
            menuModel = new TitleMenuModel();
            menuModel.menuItems = menuItems;
            menuModel.visible = false;
            menuModel.selected = false;
            menuModel.loading = false;
            menuModel.showInMenu = false;
        }

        // Shown anchored to the toolbar whether the model was just built or taken from the cache.
        TitlePopupManager.getInstance().show(getContext(), toolBar, menuModel, getMenuList());
    }

    private void showCachedMenu() {
        // Used for entryType 0; it relies on hasMenuItems having filled menuModel, which
        // requestMenuRoleInfo does before making the more button visible.
        TitlePopupManager.getInstance().show(getContext(), toolBar, menuModel, getMenuList());
    }

    private boolean hasMenuItems() {
        // The entryType 0 menu holds at most one item, remove member, added only when the viewer
        // has the member privilege and GuildManageMenuBuilder allows acting on this target. It
        // reads myPrivilege, so it is called only after isRoleDataReady.
        if (menuModel == null) {
            List<MenuMore> menuList = new ArrayList<>();

            boolean canOperate = myPrivilege.hasPrivilege(getContext().getString(GuildResources.string.value_member))
                    && GuildManageMenuBuilder.canOperateOnMember(myRoleTypes, otherRoleTypes, targetUcid);

            if (canOperate) {
                menuList.add(MenuMore.GUILD_REMOVE_MEMBER);
            }

            MenuMore[] itemArray = new MenuMore[menuList.size()];
            menuList.toArray(itemArray);

            MenuItemsHolder menuItems = new BusinessCardMenu(itemArray);
            menuModel = new TitleMenuModel();
            menuModel.menuItems = menuItems;
            menuModel.visible = false;
            menuModel.selected = false;
            menuModel.loading = false;
            menuModel.showInMenu = false;
        }

        // The non-empty result decides whether the more button is shown; a cached model is
        // measured as it is.
        return menuModel.menuItems.getMenuItems().length > 0;
    }

    private boolean isRoleDataReady() {
        // Enough for the more-button decision, which does not need the two member records.
        return otherRoleTypes != null && myPrivilege != null && myRoleTypes != null;
    }

    private boolean isMenuDataReady() {
        // The two menu builders also read roleType and gagedState from both member records, so
        // they need all five fields.
        return myMemberInfo != null && otherRoleTypes != null && myPrivilege != null && myRoleTypes != null && otherMemberInfo != null;
    }

    private void showAdminMenu() {
        // Builds group-level items from the viewer's and target's roleType, then at most one
        // guild-level remove-member item from the role arrays; nothing happens until role data is
        // complete.
        if (!isMenuDataReady()) {
            return;
        }

        if (menuModel == null) {
            List<MenuMore> menuList = new ArrayList<>();
            MenuMore banMenu = MenuMore.GUILD_GROUP_MEMBER_BAN;
            if (otherMemberInfo.gagedState == 1) {
                banMenu = MenuMore.GUILD_GROUP_MEMBER_UNBAN;
            }
            // Viewer roleType 1 gets remove admin for a target with roleType 2, remove temporary
            // admin plus grant admin for 4, and both grants for 3. Any other target roleType adds
            // no group items.
            if (myMemberInfo.roleType == 1) {
                if (otherMemberInfo.roleType == 2) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_REMOVE_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER_FROM_GROUP);
                } else if (otherMemberInfo.roleType == 4) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_REMOVE_TEMPORARY_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_GRANT_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER_FROM_GROUP);
                } else if (otherMemberInfo.roleType == 3) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_GRANT_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER_FROM_GROUP);
                }
            } else if (myMemberInfo.roleType == 2) {
                // Viewer roleType 2 can only report targets with roleType 1 or 2; for 4 or 3 it
                // can also ban, grant temporary admin and remove the target from the group.
                if (otherMemberInfo.roleType == 1 || otherMemberInfo.roleType == 2) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                } else if (otherMemberInfo.roleType == 4) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER_FROM_GROUP);
                } else if (otherMemberInfo.roleType == 3) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE);
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER_FROM_GROUP);
                }
            } else if (myMemberInfo.roleType == 4) {
                // Viewer roleType 4 can only report targets with roleType 1, 2 or 4, and gets ban
                // and transfer for 3.
                if (otherMemberInfo.roleType == 1 || otherMemberInfo.roleType == 2 || otherMemberInfo.roleType == 4) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                } else if (otherMemberInfo.roleType == 3) {
                    menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
                    menuList.add(banMenu);
                    menuList.add(MenuMore.GUILD_TRANSFER_TEMPORARY_ADMIN_PRIVILEGE);
                }
            } else if (myMemberInfo.roleType == 3) {
                menuList.add(MenuMore.GUILD_GROUP_MEMBER_REPORT);
            }

            // Roles containing 9 always add guild removal. Otherwise roles containing 8 plus the
            // member privilege add it only for a target whose roleType is not 1 and whose roles
            // hold neither 8 nor 9. For example, viewer roles {8} with the privilege and a target
            // with roleType 3 and roles {1} gets the item after the group items.
            if (containsRole9(myRoleTypes)) {
                menuList.add(MenuMore.GUILD_REMOVE_MEMBER);
            } else if (containsRole8(myRoleTypes) && myPrivilege.hasPrivilege(getString(GuildResources.string.value_member))) {
                if (otherMemberInfo.roleType != 1 && !containsRole8(otherRoleTypes) && !containsRole9(otherRoleTypes)) {
                    menuList.add(MenuMore.GUILD_REMOVE_MEMBER);
                }
            }

            MenuMore[] itemArray = new MenuMore[menuList.size()];
            menuList.toArray(itemArray);

            MenuItemsHolder menuItems = new BusinessCardMenu(itemArray);
            menuModel = new TitleMenuModel();

            menuModel.menuItems = menuItems;
            menuModel.visible = false;
            menuModel.selected = false;
            menuModel.loading = false;
            menuModel.showInMenu = false;
        }

        TitlePopupManager.getInstance().show(getContext(), toolBar, menuModel, getMenuList());
    }


    // Fixed item list for the title popup; addMenuItem runs the action for an item instead of
    // storing it, reading the fragment's fields at call time.
    class BusinessCardMenu implements MenuItemsHolder {
        private MenuMore[] items;

        public BusinessCardMenu(MenuMore[] items) {
            this.items = items;
        }

        @Override
        public MenuMore[] getMenuItems() {
            return items;
        }

        @Override
        public void addMenuItem(MenuMore item) {
            // Bundle for the complaint page; only the report case fills it.
            Bundle bundle = new Bundle();
            switch (item) {
                case GUILD_GROUP_MEMBER_REPORT:
                    bundle.putInt("type", 1);
                    bundle.putInt("report_type", 1);
                    bundle.putString("targetId", String.valueOf(targetUcid));

                    // The report scene comes from the launch arguments. Comment id and extParam
                    // both present give scene 8 with the extra; otherwise a topic id gives scene
                    // 7; otherwise the group id becomes the object with scene 3.
                    if (getBundleArguments() != null && !TextUtils.isEmpty(getBundleArguments().getString("commentId")) && !TextUtils.isEmpty(getBundleArguments().getString("extParam"))) {
                        bundle.putInt("scene_type", 8);
                        bundle.putString("extra", getBundleArguments().getString("extParam"));
                        bundle.putString("objectId", getBundleArguments().getString("commentId"));
                    } else if (getBundleArguments() != null && !TextUtils.isEmpty(getBundleArguments().getString("topicId"))) {
                        bundle.putInt("scene_type", 7);
                        bundle.putString("objectId", getBundleArguments().getString("topicId"));
                    } else {
                        bundle.putString("objectId", String.valueOf(groupId));
                        bundle.putInt("scene_type", 3);
                    }

                    Framework.getInstance().getModuleHost().startFragment("cn.brivovia.im.biz.complain.ComplainFragment", bundle);
                    break;
                case GUILD_GROUP_MEMBER_BAN:
                    if (entryType == 3) {
                        StatManager.getInstance().track("");
                    } else if (entryType == 2) {
                        StatManager.getInstance().track("");
                    }
                    // Ban only opens the duration picker, using the loaded card's user name; the
                    // dialog sends the request itself.
                    if (businessCardInfo != null && businessCardInfo.guildMemberInfo != null) {
                        showBanDurationDialog(businessCardInfo.guildMemberInfo.userName);
                    }
                    break;
                case GUILD_GROUP_MEMBER_UNBAN:
                    if (entryType == 3) {
                        StatManager.getInstance().track("");
                    } else if (entryType == 2) {
                        StatManager.getInstance().track("");
                    }
                    // Local state changes only on a success result, so after a failure the next
                    // menu still offers unban.
                    manageGuildGroupMember("/api/guild.group.member.cancelGaged", groupId, targetUcid, guildId, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                otherMemberInfo.gagedState = 0;
                            }
                        }
                    });
                    break;
                case GUILD_GRANT_ADMIN_PRIVILEGE:
                    // Granting or removing admin refreshes the group member list at once and the
                    // member info after a delay.
                    manageGuildGroupMember("/api/guild.group.member.setAdmin", groupId, targetUcid, guildId, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                otherMemberInfo.roleType = 2;
                                sendNotification("group_member_list_changed", Bundle.EMPTY);
                                notifyMemberInfoChanged();
                            }
                        }
                    });
                    break;
                case GUILD_REMOVE_ADMIN_PRIVILEGE:
                    manageGuildGroupMember("/api/guild.group.member.cancelAdmin", groupId, targetUcid, guildId, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                otherMemberInfo.roleType = 3;
                                sendNotification("group_member_list_changed", Bundle.EMPTY);
                                notifyMemberInfoChanged();
                            }
                        }
                    });
                    break;
                case GUILD_GRANT_TEMPORARY_ADMIN_PRIVILEGE:
                    if (entryType == 3) {
                        StatManager.getInstance().track("");
                    } else if (entryType == 2) {
                        StatManager.getInstance().track("");
                    }
                    // Temporary admin changes update only the local roleType and send the delayed
                    // info notification, without the list-changed notification.
                    manageGuildGroupMember("/api/guild.group.member.setTempAdmin", groupId, targetUcid, guildId, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                otherMemberInfo.roleType = 4;
                                notifyMemberInfoChanged();
                            }
                        }
                    });
                    break;
                case GUILD_REMOVE_TEMPORARY_ADMIN_PRIVILEGE:
                    if (entryType == 3) {
                        StatManager.getInstance().track("");
                    } else if (entryType == 2) {
                        StatManager.getInstance().track("");
                    }
                    manageGuildGroupMember("/api/guild.group.member.cancelTempAdmin", groupId, targetUcid, guildId, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                otherMemberInfo.roleType = 3;
                                notifyMemberInfoChanged();
                            }
                        }
                    });
                    break;
                case GUILD_TRANSFER_TEMPORARY_ADMIN_PRIVILEGE:
                    if (entryType == 3) {
                        StatManager.getInstance().track("");
                    } else if (entryType == 2) {
                        StatManager.getInstance().track("");
                    }
                    // Transfer moves the temporary admin role: the target becomes 4 and the viewer
                    // drops to 3, which changes what the viewer's next menu offers.
                    manageGuildGroupMember("/api/guild.group.member.transferTempAdmin", groupId, targetUcid, guildId, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                otherMemberInfo.roleType = 4;
                                myMemberInfo.roleType = 3;
                                notifyMemberInfoChanged();
                            }
                        }
                    });
                    break;
                case GUILD_REMOVE_MEMBER_FROM_GROUP:
                    // After removal from the group the list is told to refresh and the card
                    // closes.
                    manageGuildGroupMember("/api/guild.group.member.delete", groupId, targetUcid, guildId, true, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getBoolean("result")) {
                                otherMemberInfo.roleType = -1;
                                sendNotification("group_member_list_changed", Bundle.EMPTY);
                                popCurrentFragment();
                            }
                        }
                    });
                    break;
                case GUILD_REMOVE_MEMBER:
                    // Guild removal needs the user name from the loaded card and goes through a
                    // confirmation dialog.
                    if (businessCardInfo != null && businessCardInfo.guildMemberInfo != null) {
                        showDeleteMemberDialog(targetUcid, businessCardInfo.guildMemberInfo.userName);
                        StatManager.getInstance().track("btn_expelguildmber", "", String.valueOf(guildId));
                    }
                    break;
                default:
                    break;
            }
            // Cleared after every item, report and default included, so the next open rebuilds the
            // menu from current state; async results that land later are picked up then.
            menuModel = null;
        }
    }

    private void loadLiveStatus() {
        // Never queried for the viewer's own card.
        if (isSelf) {
            return;
        }
        GeneralRequestTask<UserLivingStatusInfoEx> liveRequest = new GeneralRequestTask<>();
        liveRequest.setReqParams(new RequestParams.Builder().addData("ucids", String.valueOf(targetUcid)).setUrl("/api/guild.live.anchor.query").build());
        // Both cache layers are off, so each resume fetches fresh status.
        liveRequest.getReqParams().setDataCacheEnable(false);
        liveRequest.getReqParams().setMemoryCacheEnable(false);
        liveRequest.getReqParams().setClassType(UserLivingStatusInfoEx.class);
        liveRequest.getReqParams().setHost(2);
        liveRequest.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                UserLivingStatusInfoEx data = bundle.getParcelable("key_bundle_result");
                UserLivingStatusInfoEx.LivingStatusData livingData = data.data;

                // A reply with no items leaves the label as it was.
                if (livingData == null || livingData.getItems() == null || livingData.getItems().size() <= 0) {
                    return;
                }
                LivingStatusItem livingItem = (LivingStatusItem) livingData.getItems().get(0);

                // Only the first item is read: count 1 shows the spacer and the label image and
                // logs an exposure, and any other count hides both.
                if (livingItem.count == 1) {// 说明在直播，显示挂件
                    findViewById(GuildResources.id.living_blank_view).setVisibility(View.VISIBLE);
                    livingLabelView.setVisibility(View.VISIBLE);
                    livingLabelView.setImageURL(livingItem.content);
                    StatManager.getInstance().track("show_living", "", String.valueOf(targetUcid));
                } else {
                    findViewById(GuildResources.id.living_blank_view).setVisibility(View.GONE);
                    livingLabelView.setVisibility(View.GONE);
                }
                livingLabelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 点击挂件暂无操作
                    }
                });
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
                // On error only the label is hidden; the spacer keeps its previous visibility.
                livingLabelView.setVisibility(View.GONE);
            }
        });

    }

    public boolean containsRole9(int[] temp) {
        // Linear scan for the role value 9; callers pass role arrays only after the readiness
        // checks confirm they are non-null.
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] == 9) {
                return true;
            }
        }
        return false;
    }

    public boolean containsRole8(int[] temp) {
        // Same scan for the value 8, used both on the viewer's and the target's roles.
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] == 8) {
                return true;
            }
        }
        return false;
    }

    public boolean containsRole1(int[] temp) {
        // Same scan for the value 1, applied to the target's roles.
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] == 1) {
                return true;
            }
        }
        return false;
    }

    private void loadBusinessCard() {
        // Shows loading, then asks for the current guild id by message, stores it and sends the
        // card request with this fragment as listener. The ucid, a fixed 3 and the group id go
        // with the request.
        setViewState(cn.brivovia.gamemanager.business.common.ui.NGStateView.ContentState.LOADING);
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                long guildId = bundle.getLong("guildId");
                GuildBusinessCardFragment.this.guildId = guildId;
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getBusinessCardInfoRequest(guildId, targetUcid, 3, groupId),
                        GuildBusinessCardFragment.this);
            }
        });

        // For another user the chat bar is shown and the follow button refreshed at once, whatever
        // the card request's outcome; this also restores the bar on retry.
        if (!isSelf) {
            submitBarView.setVisibility(View.VISIBLE);
            buttonDividerView.setVisibility(View.VISIBLE);
            submitButton.setText(GuildResources.string.sent_msg);
            followPresenter.refresh();
        }
    }

    private void loadMenuRoles() {
        // Role data needs a guild id; without one (below 1, as on the h5Params path) the id is
        // fetched first, otherwise the request goes out at once.
        if (guildId < 1) {
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    long guildId = bundle.getLong("guildId");
                    GuildBusinessCardFragment.this.guildId = guildId;
                    requestMenuRoleInfo();
                }
            });
        } else {
            requestMenuRoleInfo();
        }
    }

    private void requestMenuRoleInfo() {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getBusinessCardMenuRoleRequest(guildId, targetUcid, groupId), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                // Needed so the parcelable member records and privilege can be unmarshalled.
                bundle.setClassLoader(GroupMemberInfo.class.getClassLoader());

                myMemberInfo = bundle.getParcelable("bundle_member_info_me");
                otherMemberInfo = bundle.getParcelable("bundle_member_info_other");

                myRoleTypes = bundle.getIntArray("myRoleTypes");
                otherRoleTypes = bundle.getIntArray("otherRoleTypes");
                myPrivilege = bundle.getParcelable("myPrivilege");

                // Once role data is present, the more button shows for entryType 2 or 3, and for
                // entryType 0 only if hasMenuItems finds an item. Errors are only logged, so the
                // button stays hidden.
                if (isRoleDataReady()) {
                    boolean hasMenuItems = entryType == 0 ? hasMenuItems() : true;
                    toolBar.setMoreVisible(hasMenuItems);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
                NgLog.d(errorMsg);
            }
        });
    }

    private void applyBusinessCardBundle(Bundle bundle) {
        // Without a context the result is dropped, because dialogs and string lookups below need
        // it.
        if (getContext() == null) {
            return;
        }
        // The not-in-guild dialog is shown, yet the card is still bound beneath it.
        if (bundle.getBoolean("bundle_member_is_not_in_guild")) {
            showNotInGuildDialog();
        }

        businessCardInfo = bundle.getParcelable("bundle_business_card_info");

        bindBusinessCard(businessCardInfo);

        bindJoinedGroups(businessCardInfo);
    }

    /**
     * 未加入公会提示
     */
    private void showNotInGuildDialog() {

        // The dialog cannot be cancelled by outside taps and has no close button. Each way out
        // (left button, right button, back-key cancel) leaves the card, and the right button then
        // opens the user home.
        Dialog dialog = new NGDialog2.Builder(getContext())
                .setTitle(getContext().getString(GuildResources.string.guild_gift_tips))
                .setContent(getContext().getString(GuildResources.string.member_is_not_in_guild_tips))
                .setCancelable5(false)
                .setCloseButton(false)
                .setRightButtonEnabled(true)
                .setLeftButtonText(getContext().getString(GuildResources.string.back))
                .setLeftButtonCallback(new NGDialog2.CancelCallback() {
                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }
                })
                .setRightButtonText(getContext().getString(GuildResources.string.go_user_center_txt))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        onBackPressed();
                        PageType.USER_HOME.open(new BundleBuilder().put("ucid", targetUcid).build());
                    }
                })
                .setOnCancelListener2(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onBackPressed();
                    }
                }).build();
        dialog.show();
    }

    private void bindBusinessCard(BusinessCardInfo info) {
        // A null card or member section leaves the views as they were.
        if (info == null) {
            return;
        }
        guildMemberInfo = info.guildMemberInfo;
        if (guildMemberInfo != null) {
            avatarView.setImageURL(guildMemberInfo.logoUrl, GuildResources.drawable.default_icon_9u);
            TouchSpanBuilder builder = new TouchSpanBuilder(getActivity());
            // A non-empty remark from the member record replaces the user name.
            if (targetMemberInfo != null && !TextUtils.isEmpty(targetMemberInfo.remark)) {
                builder.append(targetMemberInfo.remark);
            } else {
                builder.append(guildMemberInfo.userName);
            }

            if (gmFlag == 1 && entryType == 3) {
                builder.append(" ").appendSpan(LabelDrawableFactory.createLabel(getString(GuildResources.string.gm), GuildResources.color.label_blue), 1);
            }

            userNameView.setText(builder.buildSpannable());

            // The level icon is set by MemberLevelIcons from the member level.
            MemberLevelIcons.applyLevelIcon(levelIcon, guildMemberInfo.level);

            // 职称
            if ((guildMemberInfo.titles != null && guildMemberInfo.titles.length > 0) && !GuildManageMenuBuilder.containsAny(guildMemberInfo.roleTypes, new int[]{})) {
                TouchSpanBuilder caption = new TouchSpanBuilder(getContext());
                // Only the first title is shown, as a yellow label followed by a space.
                caption.appendSpan(LabelDrawableFactory.createLabel(guildMemberInfo.titles[0], GuildResources.color.label_yellow), 1).append(" ");
                captionView.setText(caption.buildSpannable());
                captionView.setVisibility(View.VISIBLE);
            } else {
                captionView.setVisibility(View.GONE);
            }

            // 头衔
            if (TextUtils.isEmpty(guildMemberInfo.designation)) {
                designationView.setVisibility(View.GONE);
            } else {
                designationView.setVisibility(View.VISIBLE);
                designationView.setText(String.format(getContext().getString(GuildResources.string.designation_with_colon), guildMemberInfo.designation));
            }
            // 剩余捐献
            remainContributeView.setText(String.valueOf(guildMemberInfo.remainContribution));
            // 累计捐贡
            totalContributeView.setText(String.valueOf(guildMemberInfo.contribution));
            // 加入公会时间
            joinTimeView.setText(DateUtil.formatLongWithPattern(guildMemberInfo.joinTime, "yyyy.MM.dd"));
            // 最近一次签到时间
            if (guildMemberInfo.lastSignTime != 0) {
                signTimeView.setText(DateUtil.formatLongWithPattern(guildMemberInfo.lastSignTime, "yyyy.MM.dd"));
            } else {
                signTimeView.setText(getContext().getString(GuildResources.string.no_recode));
            }
            // 最近一次捐献时间
            if (guildMemberInfo.lastDonateTime != 0) {
                lastDonateTimeView.setText(DateUtil.formatLongWithPattern(guildMemberInfo.lastDonateTime, "yyyy.MM.dd"));
            } else {
                lastDonateTimeView.setText(getContext().getString(GuildResources.string.no_recode));
            }
            // 最近玩过的游戏
            lastGameNameView.setText(guildMemberInfo.lastOpenGameName);
            if (guildMemberInfo.lastOpenGameTime != 0) {
                lastGameTimeView.setText(DateUtil.formatLongWithPattern(guildMemberInfo.lastOpenGameTime, "yyyy.MM.dd"));
            } else {
                lastGameTimeView.setText(getContext().getString(GuildResources.string.no_recode));
            }

            // 累计签到
            cumulativeSignView.setText(buildCountText(String.valueOf(guildMemberInfo.totalSignDays), getString(GuildResources.string.guild_day_count)));
            // 连续签到
            consecutiveSignView.setText(buildCountText(String.valueOf(guildMemberInfo.signDays), getString(GuildResources.string.guild_day_count)));
            // 累计捐献
            cumulativeDonateView.setText(buildCountText(String.valueOf(guildMemberInfo.donateCoins), getString(GuildResources.string.guild_coin_count)));
            // 连续捐献
            consecutiveDonateView.setText(buildCountText(String.valueOf(guildMemberInfo.donateDays), getString(GuildResources.string.guild_day_count)));

            // Long-press copy is attached after the texts are set.
            applyTextHighlight();
        }
    }

    private CharSequence buildCountText(String countString, String suffixString) {
        // For example, a count of 12 and a unit suffix give the joined string 12 plus the suffix,
        // styled with the 12 in text size 3 and the suffix in size 7.
        String string = countString + suffixString;

        TouchSpanBuilder builder = new TouchSpanBuilder(getContext(), string);
        return builder.appendSize(GuildResources.dimen.home_page_720p_text_size_3)
                .appendText(countString)
                .appendSize(GuildResources.dimen.home_page_720p_text_size_7)
                .appendText(suffixString).build();
    }

    private void applyTextHighlight() {
        TextCopyHelper.addCopyOnLongPress(userNameView);
        TextCopyHelper.addCopyOnLongPress(captionView);
        TextCopyHelper.addCopyOnLongPress(designationView);
    }

    private void bindJoinedGroups(BusinessCardInfo info) {
        // A null card or a null list leaves the group section untouched.
        if (info == null) {
            return;
        }
        List<GuildGroupInfo> joinedList = info.joinedList;
        if (joinedList != null) {
            if (isSelf) {
                // The count shows the list size followed by a closing bracket, so three groups
                // give 3).
                groupCountView.setText(joinedList.size() + ")");
            } else {
                groupCountView.setText(joinedList.size() + ")");
            }
            // The adapter is created here, so onItemClick3 can only fire after a list was bound.
            groupAdapter = new GroupListAdapter(getContext(), joinedList);
            groupListLayout.setAdapter(groupAdapter);
            groupListLayout.setOnItemClickListener(this);
            // Posted so the scroll to the top runs after the layout pass that the new group items
            // trigger.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Only request type 50057 is handled and other types are ignored; in this class, only the
        // card request in loadBusinessCard uses the fragment itself as its listener.
        switch (request.getRequestType()) {
            case 50057:
                // A late reply after detaching is dropped before any view is touched.
                if (!isAdded()) {
                    return;
                }
                setViewState(cn.brivovia.gamemanager.business.common.ui.NGStateView.ContentState.CONTENT);
                bundle.setClassLoader(BusinessCardInfo.class.getClassLoader());
                applyBusinessCardBundle(bundle);
                // Live status is checked right after the card loads, and onResume repeats it
                // later.
                loadLiveStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
        switch (request.getRequestType()) {
            case 50057:
                // Failure switches to the error page, whose retry handler reloads the data.
                setViewState(cn.brivovia.gamemanager.business.common.ui.NGStateView.ContentState.ERROR);
                break;
            default:
                break;
        }
    }

    private void showBanDurationDialog(String userName) {
        // Lists the durations from a string array resource; picking one closes the picker and
        // sends the ban by message while a waiting dialog is shown.
        NGDialog2.Builder builder = new NGDialog2.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(GuildResources.layout.im_dialog_listv_view, null);
        final ListView listView = (ListView) view.findViewById(GuildResources.id.list_view);
        String[] data = getResources().getStringArray(GuildResources.array.ban_group_member_time_limit);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), GuildResources.layout.im_dialog_text_view, data);
        listView.setAdapter(arrayAdapter);
        final Dialog dialog = builder.setCustomView(view)
                .setTitle(userName)
                .setRightButtonVisible(false)
                .hideLeftButton(false)
                .build();
        dialog.show();
        // item click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                String text = "";
                int timeSpan = 0;
                // Positions map to seconds: 0 gives 5 × 60 = 300, 1 gives 30 × 60 = 1800, 2 gives
                // 3 × 3600 = 10800. Any other position keeps 0 seconds and empty text.
                switch (position) {
                    case 0:
                        timeSpan = 60 * 5;
                        text = getString(GuildResources.string.group_ban_member_timespan_miniute, 5);
                        break;
                    case 1:
                        timeSpan = 60 * 30;
                        text = getString(GuildResources.string.group_ban_member_timespan_miniute, 30);
                        break;
                    case 2:
                        timeSpan = 60 * 60 * 3;
                        text = getString(GuildResources.string.group_ban_member_timespan_hour, 3);
                        break;
                }
                // Copied into a final local so the async callback can toast it.
                final String banText = text;
                final LegacyDialog waitingDialog = new LegacyDialog(getContext(), getString(GuildResources.string.please_wait), false);
                waitingDialog.showDialog();
                Bundle bundle = new Bundle();
                bundle.putLong("group_id", groupId);
                bundle.putLong("ucid", targetUcid);
                bundle.putLong("guildId", guildId);
                bundle.putLong("timeInSeconds", timeSpan);
                sendMessageForResult("im_group_guild_ban_group_member", bundle, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        waitingDialog.dismissDialog();
                        boolean result = bundle.getBoolean("result", false);
                        // Success marks the target as gagged, so the next built menu offers unban,
                        // and toasts the chosen duration. Failure toasts the returned msg when
                        // present.
                        if (result) {
                            otherMemberInfo.gagedState = 1;
                            ToastUtil.showToast(banText);
                        } else {
                            String msg = bundle.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onNotify(Notification2 notification) {
        TouchSpanBuilder builder = new TouchSpanBuilder(getActivity());
        // A profile edit replaces the avatar and name from the edit data, ignoring any remark, and
        // schedules the member info notification even when the edit data is missing.
        if ("im_user_info_edit".equals(notification.action)) {
            UserEditInfo userEditInfo = notification.data.getParcelable("bundle_user_edit_info");
            if (userEditInfo != null) {// 个人信息修改
                avatarView.setImageURL(userEditInfo.thumbnailsUrl, GuildResources.drawable.default_icon_9u);

                builder.reset().append(userEditInfo.userName);

                if (gmFlag == 1 && entryType == 3) {
                    builder.append(" ").appendSpan(LabelDrawableFactory.createLabel(getString(GuildResources.string.gm), GuildResources.color.label_blue), 1);
                }

                userNameView.setText(builder.buildSpannable());
            }

            notifyMemberInfoChanged();
        } else if ("base_biz_user_remark_changed".equals(notification.action)) {
            // A remark change applies only when it targets the shown member; the name becomes the
            // remark, or the nick name when the remark is empty. With no targetMemberInfo the
            // change is ignored.
            long ucid = notification.data.getLong("targetUcid", 0);
            if (targetMemberInfo != null && ucid == targetMemberInfo.ucid) {
                String remark = notification.data.getString("remark");
                String nickName = notification.data.getString("nick_name");
                targetMemberInfo.userName = TextUtils.isEmpty(remark) ? nickName : remark;

                builder.reset().append(targetMemberInfo.userName);
                if (gmFlag == 1 && entryType == 3) {
                    builder.append(" ").appendSpan(LabelDrawableFactory.createLabel(getString(GuildResources.string.gm), GuildResources.color.label_blue), 1);
                }
                userNameView.setText(builder.buildSpannable());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs only when a member record was passed or loaded and the card was bound. Any
        // differing name, logo or level field schedules the delayed member info notification.
        if (targetMemberInfo != null && guildMemberInfo != null) {
            String caption = null;
            if (guildMemberInfo.titles != null && guildMemberInfo.titles.length > 0) {
                caption = guildMemberInfo.titles[0];
            }

            // 只要有一个字段有修改，就刷新
            if (!TextUtils.equals(targetMemberInfo.userName, guildMemberInfo.userName)
                    || !TextUtils.equals(targetMemberInfo.logoUrl, guildMemberInfo.logoUrl)
                    || !TextUtils.equals(targetMemberInfo.guildLevelName, guildMemberInfo.levelTitle)
                    || !TextUtils.equals(targetMemberInfo.levelName, caption)
                    || !TextUtils.equals(targetMemberInfo.levelName, guildMemberInfo.designation)
                    || !TextUtils.equals(targetMemberInfo.levelName, guildMemberInfo.levelTitle)) {

                notifyMemberInfoChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the follow presenter bound in onCreateView.
        followPresenter.unbind();
    }

    /**
     * 通知公会会员列表刷新界面
     */
    protected void notifyMemberInfoChanged() {
        // 延迟2秒发送刷新事件
        TaskExecutor.postDelayed(2 * 1000, new Runnable() {
            @Override
            public void run() {
                // The bundle is built when the delayed task runs, so it carries the targetUcid and
                // groupId held at that moment.
                Bundle bundle = new Bundle();
                bundle.putLong("ucid", targetUcid);
                bundle.putLong("groupId", groupId);
                sendNotification("im_group_member_info_changed_by_ids", bundle);
            }
        });
    }

    private void showDeleteMemberDialog(final long uid, String name) {
        // The checkbox state from the confirmation is passed to the deletion request as isChecked.
        String title = getContext().getString(GuildResources.string.delete_guild_member_title);
        String msg = getContext().getString(GuildResources.string.delete_guild_member_message, name);
        String checkbox = getContext().getString(GuildResources.string.delete_guild_member_checkbox);
        String OkBtnText = getContext().getString(GuildResources.string.del_member_confirm);
        GameDialogManager dialogManager = new GameDialogManager();
        dialogManager.showConfirmDialog(getContext(), new MessageBox.Callback2() {
            @Override
            public void onConfirm(boolean isChecked) {
                showWaitDialog(GuildResources.string.please_wait, true);
                List<Long> memberList = new ArrayList<>(1);
                memberList.add(uid);
                BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getDelGuildMemberRequest(guildId, memberList, isChecked),
                        new RequestManager.RequestListener() {
                            @Override
                            public void onRequestFinished(Request request, Bundle resultData) {
                                // On success the server message is toasted, the member list is
                                // told to refresh and the card closes; on error the waiting dialog
                                // closes and the error is toasted.
                                resultData.setClassLoader(ClassLoader.getSystemClassLoader());
                                dismissWaitDialog();
                                ToastUtil.showToast(resultData.getString("msg"));
                                sendNotification("group_member_list_changed", Bundle.EMPTY);
                                popCurrentFragment();
                            }

                            @Override
                            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorSubCode, String msg) {
                                dismissWaitDialog();
                                ToastUtil.showToast(msg);
                            }
                        });
                // Tracked as soon as the request is sent, before any result arrives.
                StatManager.getInstance().track("btn_conexpelguildmber", "", String.valueOf(guildId));
            }

            @Override
            public void onCancel(boolean isChecked) {

            }
        }, title, msg, checkbox, OkBtnText);
    }

    @Override
    public void onItemClick3(NGLineBreakLayout parent, View view, int position) {
        // Opens the tapped group's info page, using the group id and type from the adapter item.
        GuildGroupInfo item = groupAdapter.getGroup(position);
        openGroupInfo(guildId, item.groupId, item.type);
    }

    public void openChatFragment(long targetId) {
        Bundle bundle = new Bundle();
        // Starts a single chat with the target id.
        bundle.putSerializable("", MessageBizConst.MessageType.SingleChat);
        bundle.putLong("target_id", targetId);
        bundle.putString("refer", "");
        Framework.getInstance().getModuleHost().startFragmentWithOptions("cn.brivovia.im.biz.chat.ChatFragment", bundle, false, 2);
    }

    public void openGroupInfo(long guildId, long groupId, int groupType) {
        // Opens the group info page for the given guild, group and group type.
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putInt("group_type", groupType);
        bundle.putLong("guild_id", guildId);
        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", bundle);
    }

    /**
     * （解）除禁言、（撤）设管理员、删除小队成员
     */
    private void manageGuildGroupMember(String apiName, long groupId, long ucid, long guildId, final boolean showToast, final IResultListener listener) {
        // A non-cancelable waiting dialog stays up until the request ends, whether it succeeds or
        // fails.
        final LegacyDialog dialog = new LegacyDialog(getContext(), getString(GuildResources.string.please_wait), false);
        dialog.showDialog();
        Request request = IMRequestFactory.getGuildGroupMemberManageRequest(apiName, groupId, ucid, guildId);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundle) {
                dialog.dismissDialog();
                int resultStateCode = bundle.getInt("result_state_code");
                // Only state code 2000000 counts as success; any other code toasts result_msg when
                // present. In every outcome a non-null listener gets a bundle whose result flag
                // tells success, and callers change local state only when it is true.
                if (resultStateCode == 2000000) {
                    if (listener != null) {
                        Bundle b = new Bundle();
                        b.putBoolean("result", true);
                        listener.onResult(b);
                    }
                    if (showToast) {
                        ToastUtil.showToast(GuildResources.string.group_operation_succeeded);
                    }
                } else {
                    String msg = bundle.getString("result_msg");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg);
                    }
                    if (listener != null) {
                        Bundle b = new Bundle();
                        b.putBoolean("result", false);
                        listener.onResult(b);
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
                // Transport errors report failure the same way, after toasting a non-empty
                // errorMsg.
                dialog.dismissDialog();
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                }
                if (listener != null) {
                    Bundle b = new Bundle();
                    b.putBoolean("result", false);
                    listener.onResult(b);
                }
            }
        });
    }
}
