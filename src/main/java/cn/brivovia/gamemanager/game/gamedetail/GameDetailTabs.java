/*
 * Turns the server's list of game-zone tabs into titled tab descriptors, and builds the fragment
 * for one tab tag. buildTabList maps numeric tab ids to string tags, falls back to localized
 * titles, and records each tab's stat flag in the shared static map sTabStatFlags.
 * createTabFragment later turns one of those tags into a fragment loaded through the master
 * fragment. Web-based tabs share createWebTabFragment, which loads a web child fragment with the
 * url as its argument. The tags written by buildTabList must match the case labels in
 * createTabFragment, so the two switches have to change together.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameDetailWebChildFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.GameForumJumpFragment;
import cn.brivovia.gamemanager.game.gamedetail.fragment.RecommendGameFragment;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailTabInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTabInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GzoneData;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.modules.comment.list.fragment.CommentListFragment;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import elritia.wk.R;

public final class GameDetailTabs {
    /**
     * Stat flag per tab, keyed by tab tag, or by tab name for zq_other tabs; each buildTabList
     * call clears and refills it.
     */
    public static HashMap<String, String> sTabStatFlags = new HashMap<>();

    /**
     * The shared bundle is built first, but only the detail, recommend and comment tabs receive
     * it. The forum tab gets its own bundle, and web tabs take only the url. tabInfo.linkUrl is
     * rewritten for gift tabs, and for strategy tabs when it is empty, so the caller's GameTabInfo
     * changes. gameDetail and its game must be non-null, since the game id is read before the
     * switch.
     */
    public static BaseFragmentWrapper createTabFragment(String tag, GameDetail gameDetail, GzoneData gzoneData, BaseFragment master, GameTabInfo tabInfo, int downloadState, String from) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_game_base_data", gameDetail);
        bundle.putParcelable("bundle_gzone_data", gzoneData);
        bundle.putInt("game_id", gameDetail.game.getGameId());
        bundle.putInt("download_state", downloadState);
        bundle.putString("from", from);
        BaseFragmentWrapper baseFragment = null;

        switch (tag) {
            case "zq_detail":
                baseFragment = (GameDetailFragment) master.loadFragment(GameDetailFragment.class.getName());
                baseFragment.setBundleArguments(bundle);
                break;
            case "zq_gift":
                ResourceUnpacker.INSTANCE.ensureUnpacked();
                tabInfo.linkUrl = "file://ngame/html/game/gift.html?gameId=" + gameDetail.game.getGameId();
                baseFragment = createWebTabFragment("zq_gift", BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.gift), tabInfo.linkUrl, master);
                break;
            case "zq_strategy":
                ResourceUnpacker.INSTANCE.ensureUnpacked();
                // A server-supplied strategy link wins, and only an empty one falls back to the
                // local guide page. For example, game 123 with from home gives
                // guide.html?gameId=123&channel=1&a1=zq_gl&from=home.
                if (TextUtils.isEmpty(tabInfo.linkUrl)) {
                    tabInfo.linkUrl = "file://ngame/html/game/guide.html?gameId=" + gameDetail.game.getGameId() + "&channel=1&a1=zq_gl&from=" + from;
                }
                baseFragment = createWebTabFragment("zq_strategy", TextUtils.isEmpty(tabInfo.name) ? BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.mygame_menu_strategies) : tabInfo.name, tabInfo.linkUrl, master);
                break;
            case "zq_wanyou":
                // The link url is passed through unchanged, with no local fallback as the strategy
                // tab has.
                baseFragment = createWebTabFragment("zq_wanyou", BrivoViaClientApplication.getUpgradedApplication().getResources().getString(R.string.player_friend), tabInfo.linkUrl, master);
                break;
            case "zq_forum":
                baseFragment = (GameForumJumpFragment) master.loadFragment(GameForumJumpFragment.class.getName());
                // The forum tab gets a separate bundle holding only the game id and the fixed from
                // value zq_qz, not the shared detail bundle.
                Bundle forumArgs = new Bundle();
                forumArgs.putInt("game_id", gameDetail.game.getGameId());
                forumArgs.putString("from", "zq_qz");
                baseFragment.setBundleArguments(forumArgs);
                break;
            case "zq_other":
                // Custom tabs use their server name both as tag and as title, matching the name
                // key that buildTabList stores in sTabStatFlags.
                baseFragment = createWebTabFragment(tabInfo.name, tabInfo.name, tabInfo.linkUrl, master);
                break;
            case "zq_recommend":
                baseFragment = (RecommendGameFragment) master.loadFragment(RecommendGameFragment.class.getName());
                baseFragment.setBundleArguments(bundle);
                break;
            case "zq_comment":
                // Besides the shared bundle, the comment list fragment also has its tabTag field
                // set to zq_comment.
                baseFragment = (CommentListFragment) master.loadFragment(CommentListFragment.class.getName());
                baseFragment.setBundleArguments(bundle);
                ((CommentListFragment) baseFragment).tabTag = "zq_comment";
                break;
            default:
                // An unknown tag gets a plain BaseFragmentWrapper with no arguments.
                baseFragment = (BaseFragmentWrapper) master.loadFragment(BaseFragmentWrapper.class.getName());
                break;
        }
        return baseFragment;
    }

    /**
     * Input order is kept. Each recognised id adds one descriptor, whose title is the server name
     * or, when that is empty, a localized default. Id 6 and any id not listed become zq_other tabs
     * only when they carry a link url; otherwise they are dropped. Example: ids 1, 9 without a
     * url, then 7 give the tags zq_detail and zq_comment.
     */
    public static ArrayList<GameDetailTabInfo> buildTabList(ArrayList<GameTabInfo> tabList) {
        sTabStatFlags.clear();
        ArrayList arrayList = new ArrayList();
        Resources resources = BrivoViaClientApplication.getUpgradedApplication().getResources();
        Iterator it = tabList.iterator();
        while (it.hasNext()) {
            GameTabInfo gameTabInfo = (GameTabInfo) it.next();
            switch (gameTabInfo.tabId) {
                case 1:
                    GameDetailTabInfo tabInfo = new GameDetailTabInfo();
                    tabInfo.tabTag = "zq_detail";
                    tabInfo.title = TextUtils.isEmpty(gameTabInfo.name) ? resources.getString(R.string.detail) : gameTabInfo.name;
                    arrayList.add(tabInfo);
                    sTabStatFlags.put("zq_detail", gameTabInfo.statFlag);
                    break;
                case 2:
                    GameDetailTabInfo tabInfo2 = new GameDetailTabInfo();
                    tabInfo2.tabTag = "zq_gift";
                    tabInfo2.title = TextUtils.isEmpty(gameTabInfo.name) ? resources.getString(R.string.gift) : gameTabInfo.name;
                    arrayList.add(tabInfo2);
                    sTabStatFlags.put("zq_gift", gameTabInfo.statFlag);
                    break;
                case 3:
                    GameDetailTabInfo tabInfo3 = new GameDetailTabInfo();
                    tabInfo3.tabTag = "zq_strategy";
                    tabInfo3.title = TextUtils.isEmpty(gameTabInfo.name) ? resources.getString(R.string.mygame_menu_strategies) : gameTabInfo.name;
                    arrayList.add(tabInfo3);
                    sTabStatFlags.put("zq_strategy", gameTabInfo.statFlag);
                    break;
                case 4:
                    GameDetailTabInfo tabInfo4 = new GameDetailTabInfo();
                    tabInfo4.tabTag = "zq_wanyou";
                    tabInfo4.title = TextUtils.isEmpty(gameTabInfo.name) ? resources.getString(R.string.player_friend) : gameTabInfo.name;
                    arrayList.add(tabInfo4);
                    sTabStatFlags.put("zq_wanyou", gameTabInfo.statFlag);
                    break;
                case 5:
                    GameDetailTabInfo tabInfo5 = new GameDetailTabInfo();
                    tabInfo5.tabTag = "zq_forum";
                    tabInfo5.title = TextUtils.isEmpty(gameTabInfo.name) ? resources.getString(R.string.forum) : gameTabInfo.name;
                    arrayList.add(tabInfo5);
                    sTabStatFlags.put("zq_forum", gameTabInfo.statFlag);
                    break;
                case 6:
                default:
                    // A custom tab's title is the raw name with no fallback, and its stat flag is
                    // keyed by that name rather than by the tag.
                    if (!TextUtils.isEmpty(gameTabInfo.linkUrl)) {
                        GameDetailTabInfo tabInfo6 = new GameDetailTabInfo();
                        tabInfo6.tabTag = "zq_other";
                        tabInfo6.title = gameTabInfo.name;
                        arrayList.add(tabInfo6);
                        sTabStatFlags.put(gameTabInfo.name, gameTabInfo.statFlag);
                        break;
                    } else {
                        break;
                    }
                // This case sits after default, but id 7 still matches here, because case order
                // does not affect which label a switch picks.
                case 7:
                    GameDetailTabInfo tabInfo7 = new GameDetailTabInfo();
                    tabInfo7.tabTag = "zq_comment";
                    tabInfo7.title = TextUtils.isEmpty(gameTabInfo.name) ? resources.getString(R.string.comment) : gameTabInfo.name;
                    arrayList.add(tabInfo7);
                    sTabStatFlags.put("zq_comment", gameTabInfo.statFlag);
                    break;
            }
        }
        return arrayList;
    }

    /**
     * pageUrl holds the tab tag, while initialUrl and the url argument both hold the actual link.
     */
    private static BaseFragmentWrapper createWebTabFragment(String tabTag, String title, String url, BaseFragment master) {
        GameDetailWebChildFragment baseFragment = (GameDetailWebChildFragment) master.loadFragment(GameDetailWebChildFragment.class.getName());
        Bundle args = new Bundle();
        args.putString("url", url);
        baseFragment.setBundleArguments(args);
        baseFragment.setTitle(title);
        baseFragment.pageUrl = tabTag;
        baseFragment.initialUrl = url;
        return baseFragment;
    }
}
