/*
 * Carries the context of a recommendation request, such as pages, source column, games in various
 * download and install states, search words, categories and tags. It moves between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order and with matching read and write kinds, because Parcel data carries no
 * field names.
 */
package cn.brivovia.gamemanager.recommend.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendContext implements Parcelable {

    public String currentPage;//当前页
    public String sourcPage;//来源页
    public String sourcColumn;//来源栏目
    public String[] downloadingGames; //下载中的游戏
    public String[] installedGames;//已安装的游戏
    public String[] subscribedGames;//预约的游戏
    public String[] toBeUpdatedGames;//待更新的游戏
    public String detailingGame;//详情点击目标游戏
    public String installingGame;//安装的游戏
    public String clickToDownGame;//首次安装的游戏
    public String[] queryWords;//搜索词
    public String[] queryCategorys;//分类ID
    public String[] queryTagss;//标签ID
    public String game;//想玩的游戏
    public String[] appearedGames; //在本页面出现过的游戏列表
    public String fromPage;//从那一页来到现在此页
    public int downloadState;//该游戏的下载状态


    public RecommendContext() {
    }


    /**
     * Reads the fields in the order writeToParcel writes them; createStringArray returns null for
     * an array that was written as null, so null arrays survive the round trip.
     */
    protected RecommendContext(Parcel in) {
        currentPage = in.readString();
        sourcPage = in.readString();
        sourcColumn = in.readString();
        downloadingGames = in.createStringArray();
        installedGames = in.createStringArray();
        subscribedGames = in.createStringArray();
        toBeUpdatedGames = in.createStringArray();
        detailingGame = in.readString();
        installingGame = in.readString();
        clickToDownGame = in.readString();
        queryWords = in.createStringArray();
        queryCategorys = in.createStringArray();
        queryTagss = in.createStringArray();
        game = in.readString();
        appearedGames = in.createStringArray();
        fromPage = in.readString();
        downloadState = in.readInt();
    }

    /**
     * The static creator the Parcelable framework needs in order to rebuild single instances and
     * typed arrays.
     */
    public static final Creator<RecommendContext> CREATOR = new Creator<RecommendContext>() {
        @Override
        public RecommendContext createFromParcel(Parcel in) {
            return new RecommendContext(in);
        }

        @Override
        public RecommendContext[] newArray(int size) {
            return new RecommendContext[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currentPage);
        dest.writeString(sourcPage);
        dest.writeString(sourcColumn);
        dest.writeStringArray(downloadingGames);
        dest.writeStringArray(installedGames);
        dest.writeStringArray(subscribedGames);
        dest.writeStringArray(toBeUpdatedGames);
        dest.writeString(detailingGame);
        dest.writeString(installingGame);
        dest.writeString(clickToDownGame);
        dest.writeStringArray(queryWords);
        dest.writeStringArray(queryCategorys);
        dest.writeStringArray(queryTagss);
        dest.writeString(game);
        dest.writeStringArray(appearedGames);
        dest.writeString(fromPage);
        dest.writeInt(downloadState);
    }
}
