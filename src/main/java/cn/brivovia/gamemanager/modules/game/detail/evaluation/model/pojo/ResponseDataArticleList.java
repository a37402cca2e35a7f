/*
 * One raw entry of an article list: data holds JSON text that the GameEvaluation block
 * constructors parse, and type is copied into their type field. Its Parcel form is data, descr,
 * type, and the private constructor must read them in that order.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class ResponseDataArticleList implements Parcelable {
    public String data;
    /**
     * None of the block constructors read descr; they take their text from the JSON in data.
     */
    public String descr;
    public String type;

    public ResponseDataArticleList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeString(this.descr);
        dest.writeString(this.type);
    }

    private ResponseDataArticleList(Parcel in) {
        this.data = in.readString();
        this.descr = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<ResponseDataArticleList> CREATOR = new Parcelable.Creator<ResponseDataArticleList>() {
        @Override
        public ResponseDataArticleList createFromParcel(Parcel source) {
            return new ResponseDataArticleList(source);
        }

        @Override
        public ResponseDataArticleList[] newArray(int size) {
            return new ResponseDataArticleList[size];
        }
    };
}
