/*
 * Holds one ranking list of a home rank panel: its tag, its title and its games, each game wrapped
 * for a download button. parseData turns every parsable game into a DownLoadItemDataWrapper with a
 * show statistic and prepares it through DownloadItemHelper. It keeps a rank only when at least
 * one game results. The Parcelable methods write and read the tag, the name and the list in the
 * same order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadItemHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页面板 - 单个榜单的内容
 */
public class IndexGameRank implements Parcelable {

    /**
     * 该榜单的标识。
     */
    public String rankTag;

    /**
     * 该榜单的标题
     */
    public String rankName;

    /**
     * 该榜单的所有游戏
     */
    public ArrayList<DownLoadItemDataWrapper> rankGameList = new ArrayList<>();

    public IndexGameRank() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rankTag);
        dest.writeString(this.rankName);
        dest.writeTypedList(this.rankGameList);
    }

    protected IndexGameRank(Parcel in) {
        this.rankTag = in.readString();
        this.rankName = in.readString();
        this.rankGameList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
    }

    public static final Creator<IndexGameRank> CREATOR = new IndexGameRankCreator();

    /**
     * Returns null for a null object, for a missing or empty games array, or when every entry
     * fails Game.parse. dataTag only feeds the statistic tag.
     */
    public static IndexGameRank parseData(String dataTag, JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        IndexGameRank gameRank = new IndexGameRank();

        gameRank.rankTag = jsonObject.optString("rankTag");

        // The display name is read from the key title.
        gameRank.rankName = jsonObject.optString("title");

        if (jsonObject.has("games")) {
            JSONArray jsonArray = jsonObject.optJSONArray("games");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int index = 0; index < jsonArray.length(); index++) {
                    Game game = Game.parse(jsonArray.optJSONObject(index));
                    if (game != null) {
                        // The stat tag is "sy_" plus dataTag, so dataTag "rank" gives "sy_rank".
                        // prepare runs before the wrapper joins the list.
                        DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", "sy_" + dataTag));
                        DownloadItemHelper.prepare(wrapper);
                        gameRank.rankGameList.add(wrapper);
                    }
                }
                if (gameRank.rankGameList.size() > 0) {
                    return gameRank;
                }
            }
        }
        return null;
    }

}
