/*
 * Hosts two tabs, an in record list and an out record list, each a separate fragment in a view
 * pager. onCreate sets the two tab titles and an array that caches the tab fragments. It also asks
 * GuildInfoManager for the guild id and stores it when the callback delivers it. createFragment
 * builds each tab fragment once and hands it this fragment's arguments, and selecting a tab logs a
 * stat event that carries the guild id.
 */
package cn.brivovia.guild.biz.management.member;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.framework.adapter.BaseViewPagerFragmentWrapper;
import cn.brivovia.gamemanager.business.common.ui.tablayout.TabLayout;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragment;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.stat.core.StatManager;

public class InOutRecordFragment extends BaseViewPagerFragmentWrapper {
    public static final int IN_TAB = 0;
    public static final int OUT_TAB = 1;

    private BaseFragment[] tabFragments;
    private long guildId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new String[]{app.getString(GuildResources.StringRes.in_record),
                app.getString(GuildResources.StringRes.out_record)};

        // Holds the two tab fragments, indexed by IN_TAB and OUT_TAB, so each one is loaded only
        // once.
        tabFragments = new GuildBaseFragment[2];

        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
            @Override
            public void onGuildId(long id) {
                // Until this callback runs guildId stays 0, so any tab stat sent before then
                // carries "0".
                guildId = id;
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any position other than IN_TAB is logged as the out tab.
        if (tab.getPosition() == IN_TAB) {
            StatManager.getInstance()
                    .track("tab_guild", "rhjl", String.valueOf(guildId));
        } else {
            StatManager.getInstance()
                    .track("tab_guild", "thjl", String.valueOf(guildId));
        }
    }

    @Override
    public boolean goBack() {
        return super.goBack();
    }

    @Override
    protected BaseFragment createFragment(int i) {
        BaseFragment fragment = null;
        switch (i) {
            case IN_TAB:
                if (null == tabFragments[IN_TAB]) {
                    tabFragments[IN_TAB] = loadFragment(InRecordListFragment.class.getName());
                }
                fragment = tabFragments[IN_TAB];
                // Arguments are set again on every call, so a cached fragment also receives this
                // fragment's current bundle.
                fragment.setBundleArguments(getBundleArguments());
                break;

            case OUT_TAB:
                if (null == tabFragments[OUT_TAB]) {
                    tabFragments[OUT_TAB] = loadFragment(OutRecordListFragment.class.getName());
                }
                fragment = tabFragments[OUT_TAB];
                fragment.setBundleArguments(getBundleArguments());
                break;
        }
        // Stays null for any index other than the two tabs.
        return fragment;
    }

    @Override
    protected void addToolBar(LinearLayout toolbarContainer) {
        super.addToolBar(toolbarContainer);
        getToolBar().setTitle(app.getString(GuildResources.StringRes.in_out_record));
        getToolBar().requestLayout();
    }

    @Override
    protected void onSearchBarCreated(View contentView) {
    }

}
