/*
 * Holds one tab of the game article list screen and can be passed through a Bundle as a
 * Parcelable. The static jumpToGameArticleFragment turns a list of ArticleTag into these tabs,
 * places them in a Bundle with the selected index and a title, starts GameArticleFragment, and
 * records a stat event. getStatA1 and getStatAction map a category id to its stat keys, and any id
 * not listed falls back to the news keys.
 */
package cn.brivovia.gamemanager.game.article.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.article.GameArticleFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 点击拿游戏详情页的”游戏资讯“（游戏热点）区域的Tab或者更多,进入“游戏资讯列表”页面的tab数据model
 *
 */

public class ArticleTabInfo implements Parcelable {

    public static final String URL_TO_GAME_ARTICLE_FRAGMENT = "native://game/article/list";
    /**
     * Holds the same path that jumpToGameArticleFragment writes as a literal for events tabs that
     * have no url of their own.
     */
    public static final String URL_TO_GAME_ARTICLE_EVENT = "/article/listType.html";
    public static final int ID_GAME_NEWS = 2;// 游戏资讯
    public static final int ID_GAME_EVENTS = 3; // 游戏热点
    public static final int ID_GAME_ASSESSMENT = 4; // 游戏评测
    public static final int ID_GAME_VIDEO = 13; // 游戏视频
    public static final int ID_FEATURES = 14; // 游戏专题


    public String tabTitle;
    public String pageUrl;
    public int tabIndex;
    public int articleId;
    /**
     * Set from getStatA1 when tabs are built, but writeToParcel does not write it, so a copy read
     * back from a Parcel has it null.
     */
    public String stateA1;
    public int gameId;
    public boolean isVideo = false;
    /**
     * jumpToGameArticleFragment always sets this to 1, and it goes through the Parcel.
     */
    public int pullRefreshMode;


    /**
     * Both mappers share one pattern: each listed category id returns its own key, and any other
     * id, such as 0 or 99, falls through the switch to the news key.
     */
    public static String getStatA1(int type) {
        switch (type) {
            case ID_GAME_NEWS:
                return "zq_yxzx_zx";
            case ID_GAME_EVENTS:
                return "zq_yxzx_hd";
            case ID_GAME_ASSESSMENT:
                return "zq_yxzx_pc";
            case ID_GAME_VIDEO:
                return "zq_yxzx_sp";
            case ID_FEATURES:
                return "zq_yxzx_zt";

        }
        return "zq_yxzx_zx";
    }

    public static String getStatAction(int type) {
        switch (type) {
            case ID_GAME_NEWS:
                return "btn_gamenews";
            case ID_GAME_EVENTS:
                return "btn_gameevents";
            case ID_GAME_ASSESSMENT:
                return "btn_gameassessment";
            case ID_GAME_VIDEO:
                return "btn_gamevideo";
            case ID_FEATURES:
                return "btn_gamefeatures";

        }
        return "btn_gamenews";
    }

    public ArticleTabInfo() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or reordering a
     * field on one side without the other would shift every later read.
     */
    protected ArticleTabInfo(Parcel in) {
        tabTitle = in.readString();
        pageUrl = in.readString();
        tabIndex = in.readInt();
        articleId = in.readInt();
        gameId = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isVideo = in.readByte() != 0;
        pullRefreshMode = in.readInt();
    }

    public static final Creator<ArticleTabInfo> CREATOR = new ArticleTabInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabTitle);
        dest.writeString(pageUrl);
        dest.writeInt(tabIndex);
        dest.writeInt(articleId);
        dest.writeInt(gameId);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeInt(pullRefreshMode);
    }


    /**
     * Builds one tab per tag in list order, so tabIndex equals the tag's position, and index picks
     * the first selected tab. articleTags must not be null; an empty list still starts the
     * fragment with no tabs.
     */
    public static void jumpToGameArticleFragment(List<ArticleTag> articleTags, final Context context, final int gameId, final int index, final String statSource) {
        List<ArticleTabInfo> articleTabInfos = new ArrayList<>();
        ArticleTag tag;
        ArticleTabInfo tabInfo;

        for (int i = 0; i < articleTags.size(); i++) {
            tag = articleTags.get(i);

            tabInfo = new ArticleTabInfo();
            tabInfo.tabTitle = tag.getTagName();
            // An events tab with no url of its own gets the H5 list page plus a query. With gameId
            // 100 it becomes "/article/listType.html?fid=3&gameId=100&pullRefresh=true". The base
            // has no "?", so the "&" branch is not reached here.
            if (tag.cateId == ArticleTabInfo.ID_GAME_EVENTS) {
                // 游戏热点需要特殊处理
                if (TextUtils.isEmpty(tag.url)) {
                    tabInfo.pageUrl = "/article/listType.html";
                    String data = String.format("fid=%s&gameId=%s&pullRefresh=true", tag.cateId, gameId);
                    if (!tabInfo.pageUrl.contains("?")) {
                        tabInfo.pageUrl += ("?" + data);
                    } else {
                        tabInfo.pageUrl += ("&" + data);
                    }
                } else {
                    tabInfo.pageUrl = tag.url;
                }
            } else {
                // Every category other than events, video included, opens the native list URL, and
                // articleId then tells the tabs apart.
                tabInfo.pageUrl = ArticleTabInfo.URL_TO_GAME_ARTICLE_FRAGMENT;
            }
            tabInfo.tabIndex = i;
            tabInfo.articleId = tag.cateId;
            // Only category 13 is marked as video. Every other tab is set to false explicitly.
            if (tag.cateId == ArticleTabInfo.ID_GAME_VIDEO) {
                tabInfo.isVideo = true;
            } else {
                tabInfo.isVideo = false;
            }
            tabInfo.pullRefreshMode = 1;
            tabInfo.stateA1 = getStatA1(tag.cateId);
            tabInfo.gameId = gameId;
            articleTabInfos.add(tabInfo);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("tab_select_index", index);
        // The cast holds because articleTabInfos was created as an ArrayList.
        bundle.putParcelableArrayList("bundle_article_list_info", (ArrayList<? extends Parcelable>) articleTabInfos);
        bundle.putString("title", context.getString(R.string.game_detail_artical_title));
        GenericFramework.getInstance().getEnvironment().startFragment(GameArticleFragment.class.getName(), bundle);

        // Runs after startFragment and records statSource together with the game id.
        StatManager.getInstance().record(statSource, "zq_xq-zxhd", String.valueOf(gameId));
    }
}
