/*
 * Shows the guild's army groups page by page, but only to a viewer who holds the group privilege.
 * On first setup the privilege is read from the fragment arguments. If it is absent, it is fetched
 * by message. updateGroupListVisibility then either shows an error or loads page 1. Each load
 * first asks for the guild id by message and then runs the list request. Responses of type 50045
 * go to onGroupListLoaded, which either appends to the adapter or replaces it, and stores
 * pageInfo. loadNextPage reads that stored pageInfo to work out the next page number.
 */
package cn.brivovia.guild.biz.management.armygroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.armygroup.model.ArmyGroupListAdapter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import java.util.List;

/**
 * CreateArmyGroupFragment sends this event after a successful create, and onNotify reloads page 1
 * in response.
 */
@NotifyEvent(value = {"guild_army_refresh_group_list"})
public class ArmyGroupListFragment extends GuildBaseFragmentWrapper
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        RequestManager.RequestListener {

    private ListView groupListView;
    private ArmyGroupListAdapter groupAdapter;

    private LinearLayout emptyNoticeLayout;

    // The same size is used for the first-page request and for every next-page request.
    private static final int PAGE_SIZE = 10;
    // Holds the last page received and stays null until the first response arrives. loadNextPage
    // asks for currPage + 1, so after page 2 it requests page 3.
    private PageInfo pageInfo;
    private LoadMoreFooter listHelper;

    // Comes from the arguments or from the "guild_get_my_privilege" message. While it is null or
    // lacks the group right, no list is loaded.
    private Privilege privilege;
    private View bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(4);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(GuildResources.layout.guild_group_list_fragment);

        groupListView = (ListView) findViewById(GuildResources.id.lv_group);
        groupListView.setOnItemClickListener(this);
        emptyNoticeLayout = (LinearLayout) findViewById(GuildResources.id.ll_empty_notice);
        findViewById(GuildResources.id.btn_submit).setOnClickListener(this);
        bottomLayout = findViewById(GuildResources.id.group_list_bottom_rl);
        // The footer button is the only trigger for loadNextPage.
        listHelper = new LoadMoreFooter(groupListView);
        listHelper.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });

        // Must run before checkPrivilege so that a privilege passed in the arguments skips the
        // fetch and its wait dialog.
        loadPrivilege();
        checkPrivilege();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setStateMessage("detail_guildgrp");
        headerBar.setTitle(getContext().getString(GuildResources.string.group_management));
        headerBar.reset();
    }

    @Override
    protected void setupStateView(NGStateSwitcher stateSwitcher) {
        stateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole privilege check, so a successful retry loads page 1
                // again.
                checkPrivilege();
            }
        });
    }

    private void loadPrivilege() {
        privilege = (Privilege) getBundleArguments().getParcelable("myPrivilege");
    }

    private void checkPrivilege() {
        if (privilege == null) {
            showWaitDialog(GuildResources.string.loading_privilege_info, true);
            sendMessageForResult("guild_get_my_privilege", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    dismissWaitDialog();
                    if (bundle.getBoolean("result")) {
                        // The class loader must be set before getParcelable so the Privilege
                        // parcelable can be rebuilt from the bundle.
                        bundle.setClassLoader(Privilege.class.getClassLoader());
                        privilege = bundle.getParcelable("myPrivilege");
                    }
                    // Runs on failure too; privilege then stays null, so the no-privilege error is
                    // shown.
                    updateGroupListVisibility();
                }
            });
        } else {
            updateGroupListVisibility();
        }
    }

    private void updateGroupListVisibility() {
        // The required right is the string resource value_group, so it is compared as text from
        // the resources.
        if (privilege != null && privilege.hasPrivilege(getContext().getString(GuildResources.string.value_group))) {
            bottomLayout.setVisibility(View.VISIBLE);
            loadGroupList();
        } else {
            String errorHint = getContext().getString(GuildResources.string.guild_approve_no_privilege, getContext().getString(GuildResources.string.guild_group));
            getStateSwitcher().showErrorWithImage(errorHint, GuildResources.drawable.bbs_tips);
        }
    }

    private void loadGroupList() {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                // Bundle.getLong returns 0 when the key is missing, so the request would carry
                // guild id 0.
                Long guildId = bundle.getLong("guildId");
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getGuildGroupListRequest(
                                guildId, 3,
                                1, PAGE_SIZE), ArmyGroupListFragment.this);
            }
        });
        // Loading is shown as soon as the message is sent, before the guild id or list result
        // arrives; showContent or showErrorState replaces it later.
        getStateSwitcher().showLoading();
    }

    private void loadNextPage() {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null) {
                    return;
                }
                Long guildId = bundle.getLong("guildId");
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getGuildGroupListRequest(
                                guildId, 3,
                                pageInfo.currPage + 1, PAGE_SIZE),
                        ArmyGroupListFragment.this);
            }
        });
    }

    private void onGroupListLoaded(Bundle bundle) {
        List<GuildGroupInfo> groupInfoList = bundle.getParcelableArrayList("groupInfoList");
        PageInfo pageInfo = bundle.getParcelable("page");

        // A newer page is appended to the adapter built from an earlier page. Otherwise the
        // response replaces the list, or shows the empty notice when it has zero items. A null
        // list leaves the views untouched.
        if (listHelper.isNewerPage(pageInfo)) {
            groupAdapter.addGroups(groupInfoList);
        } else if (groupInfoList != null) {
            if (groupInfoList.size() > 0) {
                groupAdapter = new ArmyGroupListAdapter(getContext(), groupInfoList);
                groupListView.setAdapter(groupAdapter);
                groupListView.setVisibility(View.VISIBLE);
                emptyNoticeLayout.setVisibility(View.GONE);
            } else {
                groupListView.setVisibility(View.GONE);
                emptyNoticeLayout.setVisibility(View.VISIBLE);
            }
        }

        // This covers the append branch, where the adapter is not rebuilt.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }

        // The footer is updated from the page just received.
        listHelper.onPageLoaded(pageInfo);

        // Stored last so the next loadNextPage counts from the page just shown.
        this.pageInfo = pageInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == GuildResources.id.btn_submit) {
            startFragment(CreateArmyGroupFragment.class, null);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        int requestType = request.getRequestType();
        // Only this request type is handled; responses of any other type are ignored.
        if (requestType == 50045) {
            getStateSwitcher().showContent();
            resultData.setClassLoader(GuildGroupInfo.class.getClassLoader());
            onGroupListLoaded(resultData);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String subCodeMsg) {
        if (request.getRequestType() == 50045) {
            getStateSwitcher().showErrorState();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's own adapter, so it matches what was tapped.
        GuildGroupInfo group = (GuildGroupInfo) parent.getAdapter().getItem(position);
        if (group != null) {
            Bundle bundle = new Bundle();
            // The edit screen receives only the group id.
            bundle.putLong("groupId", group.groupId);
            startFragment(EditArmyGroupFragment.class, bundle);
        }
    }

    @Override
    public void onNotify(Notification2 notification2) {
        if ("guild_army_refresh_group_list".equals(notification2.type)) {
            loadGroupList();
        }
    }
}
