/*
 * Top-level evaluation response holding the article body, the game introduction and an id, passed
 * between components as a Parcel.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class ResponseData implements Parcelable {
    public ResponseDataArticle article;
    public ResponseDataGameintro gameIntro;
    public int id;

    public ResponseData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each nested object's class name before its fields, so a null
        // article or introduction is written as null and read back as null.
        dest.writeParcelable(this.article, flags);
        dest.writeParcelable(this.gameIntro, flags);
        dest.writeInt(this.id);
    }

    private ResponseData(Parcel in) {
        // Each nested object is read with its own class loader so its CREATOR can be found; reads
        // follow the write order of article, introduction, id.
        this.article = in.readParcelable(ResponseDataArticle.class.getClassLoader());
        this.gameIntro = in.readParcelable(ResponseDataGameintro.class.getClassLoader());
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<ResponseData> CREATOR = new Parcelable.Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel source) {
            return new ResponseData(source);
        }

        @Override
        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };
}
