/*
 * Turns the combined home page response into an ordered list of sections, each tagged with an
 * IndexItemType, an optional title and a Parcelable payload. items is keyed by the decimal string
 * of an IndexRequestType ordinal, so the responses of several requests sit side by side in one
 * object. parse appends sections in a fixed order, starting with navigation, and adds each later
 * section only if its parser returned usable data; titles come from string resources through the
 * application instance. Parcelling stores the type by ordinal and the payload together with its
 * class.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.item.IndexItemType;
import cn.brivovia.gamemanager.home.index.model.IndexDataModel.IndexRequestType;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.AdTextPic;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.IndexGameListData;
import cn.brivovia.library.network.net.model.Result;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONObject;

/**
 * One row of the home page list; which concrete class data holds depends on itemType, as set in
 * parse.
 */
public class IndexData implements Parcelable {
    public String title;

    public IndexItemType itemType;

    public Parcelable data;

    /**
     * The navigation row is added unconditionally, so the result is never empty; items must not be
     * null, because its lookups are called on it directly.
     */
    public static ArrayList<IndexData> parse(JSONObject items) {
        Context context = BrivoViaClientApplication.getInstance();
        ArrayList<IndexData> list = new ArrayList<>();

        IndexData indexNavigateItem = new IndexData();
        indexNavigateItem.itemType = IndexItemType.NAVIGATION;
        IndexNavigateData navigateData = new IndexNavigateData();
        // The navigation labels come from the nav_names string array resource, not from the
        // response.
        navigateData.navigateArray = context.getResources().getStringArray(R.array.nav_names);
        indexNavigateItem.data = navigateData;
        list.add(indexNavigateItem);

        // Keys are built from ordinals: a request type with ordinal 0 is looked up as "0", so
        // reordering IndexRequestType changes which response each section reads.
        JSONObject activityObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_AD_SPACE_DATA.ordinal()));
        AdTextPic adpData = AdTextPic.parse(activityObj);
        // The activity row needs both a parsed payload and a non-null ad list; it carries no
        // title.
        if (adpData != null && adpData.adms != null) {
            IndexData activityItem = new IndexData();
            activityItem.itemType = IndexItemType.ACTIVITY;
            activityItem.data = adpData;
            list.add(activityItem);
        }

        JSONObject newsPicsObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_HOT_LINE_PICS.ordinal()));
        JSONObject newsWordsObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_HOT_LINE_WORDS.ordinal()));
        // Headline.parse always returns an object, so this row is added even when both headline
        // payloads are missing.
        Headline headline = Headline.parse(newsPicsObj, newsWordsObj);
        if (headline != null) {
            IndexData newsItem = new IndexData();
            newsItem.itemType = IndexItemType.HEADLINE;
            newsItem.title = context.getString(R.string.index_headline);
            newsItem.data = headline;
            list.add(newsItem);
        }

        JSONObject entranceObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_INDEX_ENTRANCE_LIST.ordinal()));
        if (entranceObj != null) {
            // The entrance response is first checked through Result; only when checkResult passes
            // is its data object converted with fastjson into EntranceListInfo.
            Result result = new Result(entranceObj.toString());
            if (result.checkResult()) {
                JSONObject data = result.getData();
                EntranceListInfo listData = JSON.parseObject(data.toString(), EntranceListInfo.class);

                // The row is added whenever the list exists, even if no entry is within its
                // display time; EntranceListInfo.checkValid is not called here.
                if (listData != null && listData.getList() != null) {
                    IndexData indexItem = new IndexData();
                    indexItem.itemType = IndexItemType.ENTRANCE_LIST;
                    indexItem.data = listData;
                    list.add(indexItem);
                }
            }
        }

        JSONObject dailyRecommendObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_DAILY_RECOMMEND_ICONS.ordinal()));
        // Daily recommendations pass 1 as the second argument, while the three rank sections below
        // pass 5.
        IndexGameListData dailyRecommendGameData = IndexGameListData.parse(dailyRecommendObj, 1);
        if (dailyRecommendGameData != null) {
            IndexData dailyRecommendItem = new IndexData();
            dailyRecommendItem.itemType = IndexItemType.DAILY_RECOMMEND;
            dailyRecommendItem.title = context.getString(R.string.index_daily_recommend);
            dailyRecommendItem.data = dailyRecommendGameData;
            list.add(dailyRecommendItem);
        }

        JSONObject gamePicsObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_HOT_GAME_PICS.ordinal()));
        JSONObject gamisObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_HOT_GAME_ICONS.ordinal()));
        // The editor section combines the hot game picture payload with the hot game icon list.
        IndexEditorRecommendData editorRecommendData = IndexEditorRecommendData.parse(gamePicsObj, gamisObj);
        if (editorRecommendData != null) {
            IndexData editorRecommendItem = new IndexData();
            editorRecommendItem.itemType = IndexItemType.EDITOR_RECOMMEND;
            editorRecommendItem.title = context.getString(R.string.index_editor_recommend);
            editorRecommendItem.data = editorRecommendData;
            list.add(editorRecommendItem);
        }

        JSONObject newGraminObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_ARTICLE_BASE_LIST.ordinal()));
        IndexNewGameRecommendData gameRecommendData = IndexNewGameRecommendData.parse(newGraminObj);
        // IndexNewGameRecommendData.parse always returns an object, so the article list alone
        // decides whether this row appears.
        if (gameRecommendData != null && gameRecommendData.gameArticleList != null) {
            IndexData newGameRecommendItem = new IndexData();
            newGameRecommendItem.itemType = IndexItemType.NEW_GAME_RECOMMEND;
            newGameRecommendItem.title = context.getString(R.string.index_new_game_recommend);
            newGameRecommendItem.data = gameRecommendData;
            list.add(newGameRecommendItem);
        }

        JSONObject newGameRankObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_NEW_GAME_RANK.ordinal()));
        IndexGameListData newGameRankData = IndexGameListData.parse(newGameRankObj, 5);
        if (newGameRankData != null) {
            IndexData newGameRankItem = new IndexData();
            newGameRankItem.itemType = IndexItemType.NEW_GAME_HOT_RANK;
            newGameRankItem.title = context.getString(R.string.index_new_game_hot_rank);
            newGameRankItem.data = newGameRankData;
            list.add(newGameRankItem);
        }

        JSONObject newGameExpectObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_NEW_GAME_EXPECT.ordinal()));
        IndexNewGameExpectData newGameExpectData = IndexNewGameExpectData.parse(newGameExpectObj, 5);
        if (newGameExpectData != null) {
            IndexData newGameExpectItem = new IndexData();
            newGameExpectItem.itemType = IndexItemType.NEW_GAME_EXPECT_RANK;
            newGameExpectItem.title = context.getString(R.string.index_new_game_expect);
            newGameExpectItem.data = newGameExpectData;
            list.add(newGameExpectItem);
        }

        JSONObject netGameRankObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_NET_GAME_RANK.ordinal()));
        IndexGameListData netGameRankData = IndexGameListData.parse(netGameRankObj, 5);
        if (netGameRankData != null) {
            IndexData netGameRankItem = new IndexData();
            netGameRankItem.itemType = IndexItemType.NET_GAME_HOT_RANK;
            netGameRankItem.title = context.getString(R.string.index_net_game_hot_rank);
            netGameRankItem.data = netGameRankData;
            list.add(netGameRankItem);
        }

        JSONObject openTestPicsObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_OPEN_TEST_PICS.ordinal()));
        JSONObject openTestListObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_OPEN_TEST_LIST.ordinal()));
        JSONObject openTestNumObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_OPEN_TEST_SERVER_INFO.ordinal()));
        // The open test section draws on three responses: the pictures, the list and the server
        // info.
        IndexOpenTestData openTestData = IndexOpenTestData.parse(openTestPicsObj, openTestListObj, openTestNumObj);
        if (openTestData != null) {
            IndexData openTestItem = new IndexData();
            openTestItem.itemType = IndexItemType.OPEN_TEST;
            openTestItem.title = context.getString(R.string.index_open_test);
            openTestItem.data = openTestData;
            list.add(openTestItem);
        }

        JSONObject openServerListObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_OPEN_SERVER_LIST.ordinal()));
        JSONObject openServerNumObj = items.optJSONObject(String.valueOf(IndexRequestType.GET_OPEN_SERVER_SERVER_INFO.ordinal()));
        // Open server data uses only the list and server info responses.
        IndexOpenServerData openServerData = IndexOpenServerData.parse(openServerListObj, openServerNumObj);
        if (openServerData != null) {
            IndexData openServerItem = new IndexData();
            openServerItem.itemType = IndexItemType.OPEN_SERVER;
            openServerItem.title = context.getString(R.string.index_open_server);
            openServerItem.data = openServerData;
            list.add(openServerItem);
        }

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // A null itemType is written as -1, otherwise as its ordinal, which the reading
        // constructor maps back through IndexItemType.values().
        dest.writeInt(this.itemType == null ? -1 : this.itemType.ordinal());
        dest.writeParcelable(this.data, 0);
    }

    public IndexData() {
    }

    protected IndexData(Parcel in) {
        this.title = in.readString();
        int tmpItemType = in.readInt();
        // Reads must follow the write order: title, type ordinal, payload. An ordinal outside the
        // current enum range, for example after the enum shrinks, throws
        // ArrayIndexOutOfBoundsException.
        this.itemType = tmpItemType == -1 ? null : IndexItemType.values()[tmpItemType];
        // The payload class is resolved with IndexData's class loader.
        this.data = in.readParcelable(IndexData.class.getClassLoader());
    }

    public static final Creator<IndexData> CREATOR = new IndexDataCreator();
}
