/*
 * Turns a panel JSON object holding a "list" array of games into a card whose games are each
 * wrapped for the download button, then can flatten that card into a title child followed by one
 * child per game so a list can show them as separate rows. parseData builds the card or returns
 * null when nothing usable is found. splitPanelDataList copies the card's own fields and the panel
 * fields it inherits into every child. statId, sourceType and the wrapped list travel through
 * writeToParcel and the Parcel constructor, which must keep the same field order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.UiUtils;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PanelRecommendGame extends AbsPanelData {
    // Array<DownLoadItemDataWrapper>
    public ArrayList<DownLoadItemDataWrapper> recommendGameList;

    /**
     * Date pattern passed to the open-test text builder, so times render as month-day hour:minute.
     */
    private static final String UI_TIME_FORMAT = "MM-dd HH:mm";

    public String statId;

    public int sourceType;

    public PanelRecommendGame() {
        recommendGameList = new ArrayList<DownLoadItemDataWrapper>();
    }

    /**
     * 解析游戏推荐卡片数据
     */
    public static AbsPanelData parseData(String pageKey, int panelType, JSONObject json) {
        // Uses "sy_" as the stat prefix, so the stat label becomes "sy_" followed by pageKey.
        return parseData(pageKey, panelType, json, "sy_");
    }

    /**
     * 解析游戏推荐卡片数据
     *
     * @param statPrefix 统计前缀
     */
    public static AbsPanelData parseData(String pageKey, int panelType, JSONObject json, String statPrefix) {

        // Returns null when "list" is absent, is not an array, is empty, or when no entry parses
        // into a game; a card is returned only with at least one wrapped game.
        if (json.has("list")) {
            JSONArray array = json.optJSONArray("list");
            if (array != null && array.length() > 0) {
                PanelRecommendGame recommendGame = new PanelRecommendGame();
                recommendGame.statId = json.optString("statId");
                recommendGame.sourceType = json.optInt("sourceType");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);

                    Game game = Game.parse(item);
                    if (game != null) {
                        // Each wrapper gets an "ad_show" stat tagged with statPrefix plus pageKey,
                        // for example "sy_" followed by pageKey when the short overload is used.
                        DownLoadItemDataWrapper downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", statPrefix + pageKey));
                        // Only panel type 6 gets a recommend line, built from the game's event
                        // with the already-open-test and upcoming-open-test strings and
                        // UI_TIME_FORMAT.
                        if (panelType == 6) {
                            downLoadItemDataWrapper.setRecommendContent(UiUtils.buildOpenTestText(game.event, R.string.index_already_opentest, R.string.index_upcoming_opentest, null,
                                    BrivoViaClientApplication.getUpgradedApplication().getResources(), UI_TIME_FORMAT).toString());
                        }
                        // Follow state is bound before the wrapper is added, so every listed
                        // wrapper has gone through bindFollow.
                        DownloadHelper.bindFollow(downLoadItemDataWrapper);
                        recommendGame.recommendGameList.add(downLoadItemDataWrapper);
                    }
                }

                if (recommendGame.recommendGameList.size() > 0) {
                    return recommendGame;
                }
            }
        }

        return null;
    }

    /**
     * 将模块拆分成多个子模块<br>
     * <br>
     * 规则：标题一个元素，后面跟随不同的游戏
     *
     * @param parentPanelType 父模块类型
     * @param recommendGame   游戏推荐信息
     * @param statPrefix      统计前缀
     * @return
     */
    public static ArrayList<AbsPanelData> splitPanelDataList(int parentPanelType, PanelRecommendGame recommendGame, String statPrefix) {
        // Produces one title child of type 101, then one child of type 102 per game in list order;
        // with 3 games the result has 4 entries, and the game children get positions 1, 2 and 3.
        ArrayList<AbsPanelData> list = new ArrayList<AbsPanelData>();

        ChildPanelTitle childPanelTitle = new ChildPanelTitle();
        childPanelTitle.parentPanelType = parentPanelType;
        childPanelTitle.panelType = 101;
        childPanelTitle.panelTitle = recommendGame.panelTitle;
        childPanelTitle.panelUrl = recommendGame.panelUrl;
        childPanelTitle.blockStat = recommendGame.blockStat;
        childPanelTitle.panelPosition = recommendGame.panelPosition;
        childPanelTitle.statId = recommendGame.statId;
        childPanelTitle.sourceType = recommendGame.sourceType;
        childPanelTitle.statPrefix = statPrefix;
        list.add(childPanelTitle);

        int size = recommendGame.recommendGameList.size();
        int index = 0;

        for (DownLoadItemDataWrapper downLoadItemDataWrapper : recommendGame.recommendGameList) {
            ChildPanelGame childPanelGame = new ChildPanelGame();
            // The first game gets isFirstGame and the last gets isLastGame, while middle games
            // keep both false. With a single game both checks run and the second wins, leaving
            // that game marked last and not first.
            if (index == 0) {// 头
                childPanelGame.isFirstGame = true;
                childPanelGame.isLastGame = false;
            }
            if (index == size - 1) {// 尾
                childPanelGame.isLastGame = true;
                childPanelGame.isFirstGame = false;
            }

            childPanelGame.parentPanelType = parentPanelType;
            childPanelGame.panelType = 102;
            childPanelGame.panelTitle = recommendGame.panelTitle;
            childPanelGame.panelUrl = recommendGame.panelUrl;
            childPanelGame.downLoadItemDataWrapper = downLoadItemDataWrapper;
            childPanelGame.blockStat = recommendGame.blockStat;
            childPanelGame.panelPosition = recommendGame.panelPosition;
            childPanelGame.statId = recommendGame.statId;
            childPanelGame.sourceType = recommendGame.sourceType;
            // Position is 1-based, so index 0 becomes position 1.
            childPanelGame.position = index + 1;
            childPanelGame.statPrefix = statPrefix;
            list.add(childPanelGame);

            index++;
        }

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first; the Parcel constructor reads them back with
        // super(in) before statId, sourceType and the list, in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.statId);
        dest.writeInt(this.sourceType);
        dest.writeTypedList(recommendGameList);
    }

    public static final Parcelable.Creator<PanelRecommendGame> CREATOR = new PanelRecommendGameCreator();

    protected PanelRecommendGame(Parcel in) {
        super(in);
        this.statId = in.readString();
        this.sourceType = in.readInt();
        this.recommendGameList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
    }
}
