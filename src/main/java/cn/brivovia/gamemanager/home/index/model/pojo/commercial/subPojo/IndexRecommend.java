/*
 * Pairs a parsed game with its download wrapper and its stat. parseData parses the game first,
 * then stores panelStat before building the stat, because getStatA1 reads panelStat. The stat is
 * created as an "ad_show" event carrying the a1 value. Only the wrapper and panelStat go into a
 * Parcel, so parentPosition comes back as 0 after unparcelling.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import org.json.JSONObject;

/**
 * One game of the home page's recommend panel, with the panel's stat and the adapter position of
 * the panel that shows it.
 */
public class IndexRecommend implements Parcelable {

    public DownLoadItemDataWrapper downLoadItemDataWrapper;

    public String panelStat;

    /**
     * Set by the panel holder on each bind; not parcelled.
     */
    public int parentPosition;

    public String getStatA1() {
        // For panelStat "abc" this gives "sy_abc". A null panelStat gives "sy_null" through string
        // concatenation.
        return "sy_" + panelStat;
    }

    public static IndexRecommend parseData(JSONObject jsonObject, String panelStat) {
        if (jsonObject == null) {
            return null;
        }
        // Returns null when Game.parse rejects the object, so RecommendGameData drops that entry.
        Game game = Game.parse(jsonObject);
        if (game == null) {
            return null;
        }
        IndexRecommend recommend = new IndexRecommend();
        // This must be set before getStatA1 runs on the next line; otherwise the stat would carry
        // "sy_null".
        recommend.panelStat = panelStat;
        recommend.downLoadItemDataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", recommend.getStatA1()));
        return recommend;
    }

    public IndexRecommend() {
    }

    protected IndexRecommend(Parcel in) {
        // Read with the wrapper class's loader, in the same order writeToParcel writes: the
        // wrapper, then panelStat.
        this.downLoadItemDataWrapper = in.readParcelable(DownLoadItemDataWrapper.class.getClassLoader());
        this.panelStat = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.downLoadItemDataWrapper, flags);
        dest.writeString(this.panelStat);
    }

    public static final Parcelable.Creator<IndexRecommend> CREATOR = new Parcelable.Creator<IndexRecommend>() {
        @Override
        public IndexRecommend createFromParcel(Parcel source) {
            return new IndexRecommend(source);
        }

        @Override
        public IndexRecommend[] newArray(int size) {
            return new IndexRecommend[size];
        }
    };
}
