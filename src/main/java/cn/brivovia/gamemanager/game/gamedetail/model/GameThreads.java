/*
 * Holds a game's forum thread count, official-board flag, link set and thread list, and parcels
 * them.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.UrlList;

import java.util.ArrayList;

/**
 * 游戏相关帖子
 **/
public class GameThreads implements Parcelable {


    //此游戏相关论坛帖子总数
    public int threadCnt;
    //是否存在官方版块
    public int hasOfficial;
    //链接封装
    public UrlList urls;
    //帖子封装
    public ArrayList<Theme> threads;

   /**
    * The parameters come in a different order from the fields: hasOfficial is last, after threads,
    * so callers must not pass it second.
    */
   GameThreads(int threadCnt, UrlList urls, ArrayList<Theme> threads, int hasOfficial) {
        this.threadCnt = threadCnt;
        this.urls = urls;
        this.threads = threads;
        this.hasOfficial = hasOfficial;
    }

    public GameThreads() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as count, flag, urls, threads. The Parcel constructor reads in that exact order,
        // with Theme.CREATOR rebuilding the threads.
        dest.writeInt(this.threadCnt);
        dest.writeInt(this.hasOfficial);
        dest.writeParcelable(this.urls, flags);
        dest.writeTypedList(this.threads);
    }

    protected GameThreads(Parcel in) {
        this.threadCnt = in.readInt();
        this.hasOfficial = in.readInt();
        this.urls = in.readParcelable(UrlList.class.getClassLoader());
        this.threads = in.createTypedArrayList(Theme.CREATOR);
    }

    public static final Creator<GameThreads> CREATOR = new GameThreadsCreator();
}
