/*
 * Shows a list of recommended guilds passed in as a JSON array under the "data" argument, and
 * keeps their join status in step with guild-state notifications. initViews sets up the toolbar
 * and parses the array into guilds. It then builds a single-view-type adapter over that list,
 * whose item tap opens the guild home page with the guild's id, and subscribes to
 * "guild_state_change". onNotify updates the matching GuildInfo and refreshes its row. The
 * subscription is dropped both in goBack3 and in onDestroy.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GuildInfo;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.guilds.SubGameGuildInfosItemViewHolder;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.ItemSelectListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;

import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐公会列表
 */
public class SubGameGuildFragment extends BaseBizRootViewFragment implements NotificationListener {

    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;

    /**
     * Starts as an empty list so the adapter still has data when parsing fails; the parsed list
     * replaces it otherwise.
     */
    private List<GuildInfo> guilds = new ArrayList<>();

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.uikit_sublist, container, false);
    }

    /**
     * Subscribes through the framework environment, so notifications arrive in onNotify.
     */
    public void registerListener() {
        Framework.getInstance().getEnvironment().registerNotification("guild_state_change", this);
    }

    public void unregisterListener() {
        Framework.getInstance().getEnvironment().unregisterNotification("guild_state_change", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        super.onNotify(notification);
        if (TextUtils.equals(notification.messageId, "guild_state_change")) {
            // Reads the guild id and target state from the bundle. State 1 sets joinStatus to 1,
            // state 2 sets it to 0, and any other state leaves it as it is.
            Long guildId = BundleArgs.getLong(notification.bundleData, "guildId");
            int changeIndex = 0;
            int state = BundleArgs.getInt(notification.bundleData, "state");
            // A linear scan that stops at the first guild whose guildId equals the notified one.
            // For example, with guild ids [10, 20, 30] and guildId 20, index 1 is updated and
            // refreshed.
            for (int i = 0; i < guilds.size(); i++) {
                GuildInfo guildInfo = guilds.get(i);
                if (guildInfo.guildId.equals(guildId)) {
                    if (state == 1) {
                        guildInfo.joinStatus = 1;
                    } else if (state == 2) {
                        guildInfo.joinStatus = 0;
                    }
                    // The same object is stored back at index i.
                    guilds.set(i, guildInfo);
                    changeIndex = i;
                    break;
                }
            }
            // When no guild matches, changeIndex stays 0 and the first row is refreshed.
            adapter.notifyDataItemChanged(changeIndex);
        }
    }

    @Override
    public void initViews() {
        initToolBar();

        Bundle bundle = getBundleArguments();
        // The guild list arrives as a JSON string under "data" and is parsed with fastjson into
        // GuildInfo objects.
        String jsonString = bundle.getString("data");
        try {
            guilds = JSONObject.parseArray(jsonString, GuildInfo.class);
        } catch (Exception e) {
            // 解析失败时保留原列表
        }

        recyclerView = (RecyclerView) findView(AppResources.IdRes.recycler_view);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Registers view type 0 with the item layout and holder class. Tapping a row jumps to the
        // guild home page with that guild's id as a long.
        multiTypeAdapter.registerWithListener(0, SubGameGuildInfosItemViewHolder.LAYOUT, SubGameGuildInfosItemViewHolder.class, new ItemSelectListener<GuildInfo>() {
            @Override
            public void onItemSelected(GuildInfo guild, int position) {
                PageType.GUILD_HOME.jumpTo(new BundleBuilder().putLong("guildId", guild.guildId.longValue()).create());
            }
        });
        // The adapter is built after parsing, so it is given the parsed list rather than the
        // initial empty one.
        adapter = new HeaderFooterAdapter(getContext(), guilds, multiTypeAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        // The listener is registered here and removed in goBack3 or when the fragment is destroyed.
        registerListener();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before the base teardown runs.
        unregisterListener();
        super.onDestroy();
    }

    private void initToolBar() {
        ToolBar toolBar = (ToolBar) findView(GameResources.GameId.tool_bar);
        toolBar.setTitleStyle("推荐公会");
        toolBar.setBackVisible(true);
        // The listener carries the same "tjgh" name that getPageName returns.
        toolBar.setListener(new ToolBar.MessageClickListener("tjgh") {
            @Override
            public void onBackClick() {
                // The toolbar back button goes through goBack3, which also removes the notification
                // listener.
                goBack3();
            }
        });
    }

    public void goBack3() {
        // Leaves the page first, then drops the guild-state subscription; onDestroy unsubscribes
        // as well.
        onBackPressed();
        unregisterListener();
    }

    @Override
    public String getPageName() {
        return "tjgh";
    }

}
