/*
 * Parses one game-list block from JSON: header fields come from the top level, while source, stat
 * id, URL parameter, games wrapped for download buttons, and display and operate modes come from
 * its data object. The display mode becomes the base class's type constant, so a block selected
 * under type 5 ends up typed 1, 2 or 0. Parcel round trips carry the game list, displayMode,
 * statId, sourceType and urlParam, in that order after the base fields.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadItemHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleGameRecommendBlockData extends SingleGameRecommendBaseData {

    public static final int SOURCE_AD = 1;
    public static final int SOURCE_RECOMMEND = 2;
    public static final int SOURCE_BASE = 3;
    public int sourceType;
    public String statId;
    public String urlParam;
	/**
	 * Starts as an empty list so parse can add to it directly; the parcel constructor replaces it
	 * with the list it reads.
	 */
	public List<DownLoadItemDataWrapper> mGameList = new ArrayList<>();
    /** 展示模式, 1:竖排列表，2:横排列表 */
    public int displayMode;
    /** 操作模式 1:显示更多按钮，2：显示换一换按钮 */
    public int operateMode;

    public static final int OPERATE_MORE = 1;
    public static final int OPERATE_CHANGE = 2;

    public static final Parcelable.Creator<SingleGameRecommendBlockData> CREATOR = new SingleGameRecommendBlockDataCreator();

    public SingleGameRecommendBlockData() {
    }

    /**
     * Field order here must mirror writeToParcel after the base fields.
     */
    protected SingleGameRecommendBlockData(Parcel in) {
        super(in);
        this.mGameList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
        this.displayMode = in.readInt();
        this.statId = in.readString();
        this.sourceType = in.readInt();
        this.urlParam = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mGameList);
        dest.writeInt(this.displayMode);
        dest.writeString(this.statId);
        dest.writeInt(this.sourceType);
        dest.writeString(this.urlParam);
    }

	public static SingleGameRecommendBlockData parse(JSONObject object) {
		// A null object gives an empty block with type 0 and an empty game list.
		if (object == null) {
			return new SingleGameRecommendBlockData();
		}
		SingleGameRecommendBlockData blockMode = new SingleGameRecommendBlockData();
		blockMode.title = object.optString("title");
        blockMode.index = object.optInt("index");
        blockMode.stat = object.optString("stat");
		// Without a data object only title, index and stat are set, and type stays 0.
		JSONObject dataObj = object.optJSONObject("data");
		if (dataObj != null) {
			blockMode.sourceType = dataObj.optInt("sourceType");
            blockMode.statId = dataObj.optString("statId");
            blockMode.urlParam = dataObj.optString("urlParam");
			JSONArray array = dataObj.optJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
                    // Entries that parse to null are skipped, so the list can be shorter than the
                    // JSON array.
                    Game game = Game.parse(array.optJSONObject(i));
                    if (game == null) {
                        continue;
                    }
                    DownLoadItemDataWrapper wrapper;
                    // Ad-sourced games get a download stat built from the block: with stat "abc"
                    // the second value is "dj_abc", followed by the game id, an empty string, the
                    // ad's admId or an empty string when the game has no ad, and the block's
                    // statId.
                    if(blockMode.sourceType == SOURCE_AD) {
                        wrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create("ad_down", "dj_"+ blockMode.stat, game.getGameId() + "", "",(game != null && game.adm != null)?(game.adm.admId + ""):"", blockMode.statId));
                    } else {
                        wrapper = DownLoadItemDataWrapper.wrapper(game);
                    }
                    if(wrapper != null) {
                        blockMode.mGameList.add(wrapper);
                    }
                }
				// The finished list is passed once after the loop, so every wrapper is in it.
				DownloadItemHelper.refreshDownloadState(blockMode.mGameList);
			}
			blockMode.displayMode = dataObj.optInt("displayMode");
            blockMode.operateMode = dataObj.optInt("operateMode");
			// For example displayMode 2 gives type HORIZONTAL_GAMELIST (2); any other value,
			// including a missing one read as 0, gives type 0.
			switch (blockMode.displayMode) {
				case 1:
				blockMode.type = VERTICAL_GAMELIST;
				break;
				case 2:
				blockMode.type = HORIZONTAL_GAMELIST;
				break;
				default:
				blockMode.type = 0;
			}
		}
		return blockMode;
	}


}
