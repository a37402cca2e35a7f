/*
 * A game list section in which each row gets a status label. parse reuses IndexGameListData.parse
 * for the wrappers and statistics, then runs setTvGameTypeText over every wrapper. The label
 * prefers a game's download info, then its event, then its op status, and falls back to a string
 * resource. The class adds no fields, so parcelling is the parent's alone.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.model.game.Op;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.IndexGameListData;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DateUtil;

import elritia.wk.R;

import org.json.JSONObject;

public class IndexNewGameExpectData extends IndexGameListData {

    public static IndexNewGameExpectData parse(JSONObject gesObj, int defaultGameItemCount) {
        IndexNewGameExpectData data = new IndexNewGameExpectData();
        IndexGameListData subData = IndexGameListData.parse(gesObj, defaultGameItemCount);
        data.dataWrapperList = subData.dataWrapperList;
        data.exposureStats = subData.exposureStats;
        for (DownLoadItemDataWrapper item : data.dataWrapperList) {
            setTvGameTypeText(item);
        }
        return data;
    }

    /**
     * A null wrapper is ignored. status is the op status, or empty when the game or its op is
     * missing.
     */
    public static void setTvGameTypeText(DownLoadItemDataWrapper wrapper) {
        if (wrapper == null) return;
        Game game = wrapper.getGame();
        Op op = null;
        if (wrapper.getGame() != null) {
            op = wrapper.getGame().op;
        }
        String status = op != null ? op.status : "";
        //先判断downloadinfo，有就用
        String gameTypeText;
        // Download info is used only for games whose getGameType() is 0 and that have a non-empty
        // base.downloadInfo.
        if (game != null && game.getGameType() == 0 && game.base != null && !TextUtils.isEmpty(game.base.downloadInfo)) {
            gameTypeText = game.base.downloadInfo;
        }
        //再看event，开测显示不同的文案
        else if (game != null && game.event != null) {
            String type = game.event.type;
            if (type == null) type = "";
            // An event with no type shows the op status, or the upcoming open test string when
            // status is empty.
            if (TextUtils.isEmpty(type)) {
                gameTypeText = TextUtils.isEmpty(status) ? BrivoViaClientApplication.getInstance()
                        .getString(R.string.index_upcoming_opentest) : status;
            } else {
                //有类型时在前面加上开始日期
                String startTime = game.event.startTime;
                // The start time is parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted as
                // month and day. If that gives an empty result only the type is shown; otherwise
                // the label is the month and day, a space, then the type.
                String monthDay = DateUtil.formatDate(startTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
                gameTypeText = !TextUtils.isEmpty(monthDay) ? monthDay + " " + type : type;
            }
        }
        //都没有就显示状态或默认文案
        else {
            gameTypeText = TextUtils.isEmpty(status) ? BrivoViaClientApplication.getInstance()
                    .getString(R.string.index_upcoming_opentest) : status;
        }

        wrapper.setTvGameTypeText(gameTypeText);
    }

    public IndexNewGameExpectData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected IndexNewGameExpectData(Parcel in) {
        super(in);
    }

    public static final Creator<IndexNewGameExpectData> CREATOR = new IndexNewGameExpectDataCreator();
}
