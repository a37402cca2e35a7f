/*
 * Builds the headline section from two ad payloads, one for pictures and one for text lines, and
 * records one exposure statistic per ad it finds. parse fills both AdTextPic fields first and then
 * reads them back through the two getters to create the statistics, so the fields must be set
 * before the getters run. Only the two AdTextPic fields go into a Parcel.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.base.Adm;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.AdTextPic;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.ExposureStat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 热点资讯数据模型
 */
public class Headline implements Parcelable {
    public AdTextPic headlinesPics;
    public AdTextPic headlinesWords;
    public ArrayList<ExposureStat> exposureStats;

    /**
     * Always returns a new Headline, and exposureStats is always a list, empty when no ad is
     * found. The picture entry, if any, comes first, then one entry per text ad in list order,
     * each tagged "ad_show" and "sy".
     */
    public static Headline parse(JSONObject picsObj, JSONObject wordsObj) {
        Headline headline = new Headline();
        headline.headlinesPics = AdTextPic.parse(picsObj);
        headline.headlinesWords = AdTextPic.parse(wordsObj);

        headline.exposureStats = new ArrayList<ExposureStat>();
        Adm adm = headline.getHeadlinesPicAdm();
        if (adm != null) {
            ExposureStat exposureStat = ExposureStat.create(Stat.create(adm, "ad_show", "sy"));
            headline.exposureStats.add(exposureStat);
        }

        List<Adm> admList = headline.getHeadlinesWordAdms();
        if (admList != null) {
            for (Adm admItem : admList) {
                ExposureStat exposureStat = ExposureStat.create(Stat.create(admItem, "ad_show", "sy"));
                headline.exposureStats.add(exposureStat);
            }
        }
        return headline;
    }

    /**
     * Only the first picture ad, at index 0, is used; the result is null when there is no picture
     * payload.
     */
    public Adm getHeadlinesPicAdm() {
        return headlinesPics != null ? headlinesPics.getAdm(0) : null;
    }

    public List<Adm> getHeadlinesWordAdms() {
        return headlinesWords != null && headlinesWords.adms != null ? headlinesWords.adms : null;
    }

    public Headline() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.headlinesPics, flags);
        dest.writeParcelable(this.headlinesWords, flags);
    }

    Headline(Parcel in) {
        this.headlinesPics = in.readParcelable(AdTextPic.class.getClassLoader());
        this.headlinesWords = in.readParcelable(AdTextPic.class.getClassLoader());
    }

    public static final Creator<Headline> CREATOR = new HeadlineCreator();
}
