/*
 * Holds a game's entry in a category ranking, with heat and download figures. parse and
 * toJSONObject use the same keys for daysHold, raise, downstatTotal, bucket and hotIcon, so those
 * five survive a JSON round trip. parse does not read the ranking id, names, tags or rank. The
 * Parcel form carries its fields in one fixed order.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * * 分类榜单的数据
 */
public class StatRank implements Parcelable {
   //今日的热度值与24h之前热度值的差值
    public int raise;
    public int rankId;//榜单ID
    public String rankName;//榜单名称
    /**
     * Only fastjson uses this name mapping, which binds categoryTag to the key cateTag. The
     * org.json based parse below never reads it.
     */
    @JSONField(name = "cateTag")
    public String categoryTag;//标签
    public String subCateTag;//子级标签


    public String bucket;
    public String hotIcon;
    //实时下载量
    public int downstatTotal;
    public int downloadHotValue;
    public int daysHold;
    public int rank;

    public StatRank() {

    }


    public static StatRank parse(JSONObject jObject) {
        StatRank statRank = new StatRank();
        // A null object yields a StatRank with its ints at 0 and its strings null. Otherwise a
        // missing key gives 0 or an empty string.
        if(jObject!=null) {
            statRank.daysHold = jObject.optInt("daysHold");
            statRank.raise = jObject.optInt("raise");
            statRank.downstatTotal = jObject.optInt("downstatTotal");
            statRank.bucket = jObject.optString("bucket");
            statRank.hotIcon = jObject.optString("hotIcon");
        }

        return statRank;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        // These int and String puts use fixed non-null keys, so they raise no JSONException; the
        // catch is there because put declares the exception. A null bucket or hotIcon removes its
        // key instead of storing it.
        try {
            object.put("daysHold", daysHold);
            object.put("raise", raise);
            object.put("downstatTotal", downstatTotal);
            object.put("bucket", bucket);
            object.put("hotIcon", hotIcon);
        } catch (JSONException e) {
          NgLog.e(e);
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four fields are written in the order the Parcel constructor reads them, so a new
        // field must be added to both at the same position.
        dest.writeInt(this.daysHold);
        dest.writeInt(this.raise);
        dest.writeInt(this.downstatTotal);
        dest.writeString(this.bucket);
    }

    protected StatRank(Parcel in) {
        this.daysHold = in.readInt();
        this.raise = in.readInt();
        this.downstatTotal = in.readInt();
        this.bucket = in.readString();
    }

    public static final Creator<StatRank> CREATOR = new Creator<StatRank>() {
        @Override
        public StatRank createFromParcel(Parcel source) {
            return new StatRank(source);
        }

        @Override
        public StatRank[] newArray(int size) {
            return new StatRank[size];
        }
    };
}
