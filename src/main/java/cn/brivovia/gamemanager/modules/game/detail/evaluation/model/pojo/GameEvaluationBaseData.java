/*
 * Base record for one block of an evaluation article, holding only the block kind; subclasses
 * write their own fields to the Parcel after this kind, so their parcel constructors must call
 * super first to read it back.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GameEvaluationBaseData implements Parcelable {
    public static final String TYPE_TEXT = "text";//文本
    public static final String TYPE_PIC = "pic";//图片
    public static final String TYPE_VIDEO = "video";//视频
    public static final String TYPE_SUBTITLE = "subtitle";//小标题
    public static final String TYPE_SUMMARY = "summary";//测评小结

    public String type;

    public GameEvaluationBaseData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    protected GameEvaluationBaseData(Parcel in) {
        this.type = in.readString();
    }

}
