/*
 * Hosts two view-pager tabs, join-guild approvals and gift approvals, with a search entry that
 * opens SearchApproveFragment and a batch option button. Tab fragments are created lazily, cached
 * in fragments, and given this page's arguments each time they are requested. onTabSelected tracks
 * the current tab. refreshTitleBar uses it to record a stat with the guild id and to broadcast
 * "guild_approve_batch_mode" with approve_page_type set to the tab index. guildId loads
 * asynchronously after activity creation, so stats sent before it arrives carry 0.
 */
package cn.brivovia.guild.biz.management.todo;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.ToastUtil;

public class ToDoListFragment extends BaseViewPagerFragmentWrapper {
    /**
     * If this argument equals TAB_GIFT_APPROVE, the gift tab opens first; any other value keeps
     * the first tab.
     */
    public static final String GIFT_APPROVE_TYPE_KEY = "gift_approve_type";
    /**
     * Tab indexes double as the approve_page_type value sent in the batch-mode notification: 0 for
     * join requests, 1 for gifts.
     */
    public static final int TAB_GUILD_APPROVE = 0;
    public static final int TAB_GIFT_APPROVE = 1;
    // 申请礼包
    public static final int APPROVE_TYPE_GIFT = 2;
    // 申请加入帮会
    public static final int APPROVE_TYPE_GUILD = 1;
    /**
     * Cache of the two tab fragments, indexed by tab position and filled on first request in
     * createFragment.
     */
    private GuildBaseFragmentWrapper[] fragments;

    /**
     * 当前的tab
     */
    private int currentTab = 0;
    /**
     * 帮会ID
     */
    private long guildId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title order must match the tab constants: join approvals at 0, gift approvals at 1.
        titles = new String[]{
            app.getString(GuildResources.string.guild_approve),
            app.getString(GuildResources.string.gift_approve)
        };
        fragments = new GuildBaseFragmentWrapper[2];
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolBar.setTitle(app.getString(GuildResources.string.approval_record));
        toolBar.setBtnOptionText(app.getString(GuildResources.string.batch_right_text));
        toolBar.showOptionButton(true);
        toolBar.showMoreButton(false);
    }

    @Override
    protected void onSearchBarCreated(View view) {
        view.setVisibility(View.VISIBLE);
        // 点击search 跳转至搜索页面
        view.findViewById(GuildResources.id.search_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.getInstance().track("btn_searchguildroutine", "swgl_all");
                startFragment(SearchApproveFragment.class);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the pager is set up by the superclass; without the argument, the pager stays
        // on its default first page.
        if (getBundleArguments().getInt(GIFT_APPROVE_TYPE_KEY) == TAB_GIFT_APPROVE) { // 进入礼包审批tab
            viewPager.setCurrentItem(TAB_GIFT_APPROVE);
        }
        // 加载ID
        loadGuildId();
    }

    /**
     * 通过接口加载帮会ID
     */
    private void loadGuildId() {
        sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (null == bundle) {
                    return;
                }

                // The id is stored even when it is -1, so later stats send "-1" in that case.
                guildId = bundle.getLong("guildId");
                if (-1L == guildId) {
                    ToastUtil.showToast(GuildResources.string.add_settled_game_check_guild_error);
                    return;
                }
            }
        });
    }

    /**
     * 创建每一个fragment的时候转递数据过去
     */
    @Override
    protected BaseFragment createFragment(int position) {
        BaseFragment fragment;
        switch (position) {
            case TAB_GUILD_APPROVE:
                // The fragment is loaded once and then reused; the cast matches the class name
                // loaded for each position.
                if (fragments[0] == null) {
                    fragments[0] = (GuildApproveFragment) loadFragment(GuildApproveFragment.class.getName());
                }
                fragment = fragments[0];
                // Arguments are set again on every request, whether the fragment is new or cached.
                fragment.setBundleArguments(getBundleArguments());
                break;
            case TAB_GIFT_APPROVE:
                if (fragments[1] == null) {
                    fragments[1] = (GiftApproveFragment) loadFragment(GiftApproveFragment.class.getName());
                }
                fragment = fragments[1];
                fragment.setBundleArguments(getBundleArguments());
                break;
            default:
                // Any position other than the two tabs yields null.
                fragment = null;
        }
        return fragment;
    }

    @Override
    public void refreshTitleBar() {
        // The stat key depends on the tracked tab, and the guild id is sent as text; it may still
        // be 0 if loadGuildId has not answered yet.
        if (currentTab == 0) {
            StatManager.getInstance().track("swgl_rhsq", String.valueOf(guildId));
        } else if (currentTab == 1) {
            StatManager.getInstance().track("swgl_lbsq", String.valueOf(guildId));
        }
        sendBatchApproveMode();
    }

    private void sendBatchApproveMode() {
        Bundle args = new Bundle();
        args.putInt("approve_page_type", currentTab);
        getEnvironment().sendNotification(Notification2.create("guild_approve_batch_mode", args));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only selecting the first tab sends the scanning notification; the gift tab only updates
        // currentTab.
        if (tab.getPosition() == 0) {
            currentTab = 0;
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("base_biz_start_scanning_packet"));
        } else if (tab.getPosition() == 1) {
            currentTab = 1;
        }
    }
}
