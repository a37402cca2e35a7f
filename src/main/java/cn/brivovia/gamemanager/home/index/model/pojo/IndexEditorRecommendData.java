/*
 * Extends the game list section with up to four picture ads. parse copies the game wrappers and
 * their exposure statistics from IndexGameListData.parse, then takes the image URLs and builds one
 * exposure statistic per non-null picture ad. Parcelling writes the parent's fields first and then
 * the picture fields, and the Parcel constructor reads them back in that order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.base.Adm;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.AdTextPic;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.ExposureStat;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.IndexGameListData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndexEditorRecommendData extends IndexGameListData {

    public AdTextPic gamePics;
    public ArrayList<ExposureStat> gamePicExStat;
    public String[] imageUrls;

    /**
     * Caps both imageUrls and gamePicExStat at four entries; extra ads are ignored.
     */
    private static final int MAX_GAME_ITEM_COUNT = 4;

    public static IndexEditorRecommendData parse(JSONObject gamePicsObj, JSONObject gamisObj) {
        IndexEditorRecommendData data = new IndexEditorRecommendData();

        IndexGameListData subData = IndexGameListData.parse(gamisObj);
        data.dataWrapperList = subData.dataWrapperList;
        data.exposureStats = subData.exposureStats;

        data.gamePics = AdTextPic.parse(gamePicsObj);
        if (data.gamePics != null && data.gamePics.adms != null) {
            List<Adm> admList = data.gamePics.adms;
            int length = admList.size();

            if (length > MAX_GAME_ITEM_COUNT) {
                length = MAX_GAME_ITEM_COUNT;
            }

            // Sized to the capped count: six ads give an array of length 4, and only indices 0 to
            // 3 are read.
            data.imageUrls = new String[length];
            data.gamePicExStat = new ArrayList<>(length);

            for (int index = 0; index < length; index++) {
                Adm adm = admList.get(index);
                // A null ad leaves its imageUrls slot null and adds no statistic, so gamePicExStat
                // can be shorter than imageUrls, with its positions shifted.
                if (adm != null) {
                    data.imageUrls[index] = adm.imageUrl;

                    ExposureStat exposureStat = ExposureStat.create(Stat.create(adm, "ad_show", "sy"));
                    data.gamePicExStat.add(exposureStat);
                }
            }
        }

        return data;
    }

    public IndexEditorRecommendData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent must be written first because the Parcel constructor calls super(in) before
        // it reads the picture fields.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.gamePics, 0);
        dest.writeTypedList(this.gamePicExStat);
        dest.writeStringArray(this.imageUrls);
    }

    protected IndexEditorRecommendData(Parcel in) {
        super(in);
        this.gamePics = in.readParcelable(AdTextPic.class.getClassLoader());
        this.gamePicExStat = in.createTypedArrayList(ExposureStat.CREATOR);
        this.imageUrls = in.createStringArray();
    }

    public static final Parcelable.Creator<IndexEditorRecommendData> CREATOR = new IndexEditorRecommendDataCreator();
}
