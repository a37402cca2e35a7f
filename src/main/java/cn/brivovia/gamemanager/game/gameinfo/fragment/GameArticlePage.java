/*
 * Shows three article list tabs in a web page and manages the title bar's favorite toggle and
 * share action. registerEventListeners and unregisterEventListeners subscribe and unsubscribe from
 * one web view notification. When that notification arrives, onNotify parses the favorite info,
 * attaches this page as the title bar's favorite listener and reads the stored favorite state.
 * onLoad and onUnload then write the new state through AppUtil using that parsed parameter and
 * update the cached flag. onFinish shares the page through ShareHelper.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import cn.brivovia.gamemanager.game.push.FavoriteManager;
import cn.brivovia.gamemanager.game.push.FavoriteParameter;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.title.menu.TitleFinishable;
import cn.brivovia.library.uilib.adapter.title.menu.TitleLoadable;
import cn.brivovia.library.uilib.adapter.webFragment.AbstractMultiWebPage;
import cn.brivovia.library.uilib.adapter.webFragment.PageTitleInfo;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.share.core.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONObject;

public class GameArticlePage extends AbstractMultiWebPage implements
        NotifyListener , TitleLoadable ,TitleFinishable{
    /**
     * Stays null until the favorite-info notification has been parsed; onLoad and onUnload pass it
     * on as-is.
     */
    private FavoriteParameter favoriteParameter3;
    private boolean favorite;
    private String pageSource2 = "";

    @Override
    public final CharSequence getHeaderTitle() {
        return app.getString(R.string.article_activity);
    }

    @Override
    public final List<PageTitleInfo> getExtraTabs() {
        List<PageTitleInfo> tabs = new ArrayList<PageTitleInfo>();

        PageTitleInfo title = new PageTitleInfo();
        title.index = 0;
        title.pageTitle = app.getString(R.string.txt_tab_news_article);
        title.subtitle = baseUrl + "/article/list-news.html";
        tabs.add(title);

        title = new PageTitleInfo();
        title.index = 1;
        title.pageTitle = app.getString(R.string.txt_tab_hot_activity);
        title.subtitle = baseUrl + "/article/list-activity.html";
        tabs.add(title);

        title = new PageTitleInfo();
        title.index = 2;
        title.pageTitle = app.getString(R.string.txt_tab_broke_test);
        title.subtitle = baseUrl + "/article/list-broke.html";
        tabs.add(title);

        return tabs;
    }

    @Override
    public final String getPageType() {
        return "game_article";
    }

    @Override
    public final void registerEventListeners() {
        super.registerEventListeners();
        // The notification id must match the one in unregisterEventListeners, or the page keeps
        // receiving it after it is torn down.
        GenericFramework.getInstance().getEnvironment()
                .registerNotification("base_biz_webview_event_set_favorite_info", this);
    }

    @Override
    public final void unregisterEventListeners() {
        super.unregisterEventListeners();
        GenericFramework.getInstance().getEnvironment()
                .unregisterNotification("base_biz_webview_event_set_favorite_info", this);
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Any other message goes to the base page, so its own notification handling keeps working.
        if ("base_biz_webview_event_set_favorite_info".equals(msg.id)) {
            try {
                String json = msg.params.getString("json_value");
                favoriteParameter3 = BrivoViaClientJSBridge
                        .getFavoriteParameter(new JSONObject(json));
                // The title bar is linked to this page only after the JSON has parsed, so the
                // toggle is not wired while no parameter exists.
                titleBar.favoriteListener = this;
                favorite = FavoriteManager.isFavoriteGame(favoriteParameter3.id);
            } catch (Exception e) {
                StatLogger.error(e);
            }
        } else {
            super.onNotify(msg);
        }
    }

    @Override
    public final void onFinish() {
        // Sharing is skipped when the fragment is no longer attached or no share parameter has
        // been set.
        if (!isAdded() || shareParameter == null) return;

        // The stat info is sent before the stat action is replaced, so this report carries the
        // parameter's earlier action.
        StatHelper.sendStatInfoDirect(shareParameter.getStatInfo());
        shareParameter.setStatAction("share_stat_action_im_friend", "btn_myfrishare`qt_fxtc``");

        ShareHelper.shareWithParameter(getActivity(), shareParameter);
    }

    @Override
    public final boolean isLoaded() {
        // Reports the cached flag, set from FavoriteManager on notify and updated by onLoad and
        // onUnload.
        return favorite;
    }

    @Override
    public final void onLoad() {
        // The stored state is written first, then the cached flag that isLoaded reports.
        AppUtil.setFavorite(favoriteParameter3, true);
        favorite=true;
    }

    @Override
    public final void onUnload() {
        AppUtil.setFavorite(favoriteParameter3, false);
        favorite=false;
    }
}
