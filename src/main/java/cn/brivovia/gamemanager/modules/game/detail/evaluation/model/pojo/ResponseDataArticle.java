/*
 * Article body of an evaluation: a title and an ordered list of entries, each with JSON text and a
 * type, which travel through a Parcel as a typed list followed by the title.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class ResponseDataArticle implements Parcelable {
    /**
     * The list starts empty rather than null, which the parcel constructor relies on because
     * readTypedList fills an existing list instead of creating one.
     */
    public List<ResponseDataArticleList> list = new ArrayList<>();
    public String title;

    public ResponseDataArticle() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
        dest.writeString(this.title);
    }

    private ResponseDataArticle(Parcel in) {
        in.readTypedList(this.list, ResponseDataArticleList.CREATOR);
        this.title = in.readString();
    }

    public static final Parcelable.Creator<ResponseDataArticle> CREATOR = new Parcelable.Creator<ResponseDataArticle>() {
        @Override
        public ResponseDataArticle createFromParcel(Parcel source) {
            return new ResponseDataArticle(source);
        }

        @Override
        public ResponseDataArticle[] newArray(int size) {
            return new ResponseDataArticle[size];
        }
    };
}
