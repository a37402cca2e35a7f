/*
 * Game introduction shown with an evaluation: lists of advantages and disadvantages, audience,
 * game id and name, cover image address, publish time, tester, and score with its level. The
 * parcel constructor reads fields in the same order writeToParcel writes them, so any added field
 * must go into both at the same position.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class ResponseDataGameintro implements Parcelable {
    /**
     * Both lists start empty so the parcel constructor can pass them to readList, which adds the
     * read elements to the given list.
     */
    public List<String> advList = new ArrayList<>();
    public String audiences;
    public List<String> disadvList = new ArrayList<>();
    public int gameId;
    public String gameName;
    public String imgUrl;
    public String publishTime;
    public String tester;
    /**
     * Score and its level are stored as strings and parceled with writeString, so no numeric range
     * is applied.
     */
    public String testScore;
    public String testScoreLevel;

    public ResponseDataGameintro() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its value type, so the String elements come back as
        // strings when read.
        dest.writeList(this.advList);
        dest.writeString(this.audiences);
        dest.writeList(this.disadvList);
        dest.writeInt(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.imgUrl);
        dest.writeString(this.publishTime);
        dest.writeString(this.tester);
        dest.writeString(this.testScore);
        dest.writeString(this.testScoreLevel);
    }

    private ResponseDataGameintro(Parcel in) {
        in.readList(this.advList, String.class.getClassLoader());
        this.audiences = in.readString();
        in.readList(this.disadvList, String.class.getClassLoader());
        this.gameId = in.readInt();
        this.gameName = in.readString();
        this.imgUrl = in.readString();
        this.publishTime = in.readString();
        this.tester = in.readString();
        this.testScore = in.readString();
        this.testScoreLevel = in.readString();
    }

    public static final Parcelable.Creator<ResponseDataGameintro> CREATOR = new Parcelable.Creator<ResponseDataGameintro>() {
        @Override
        public ResponseDataGameintro createFromParcel(Parcel source) {
            return new ResponseDataGameintro(source);
        }

        @Override
        public ResponseDataGameintro[] newArray(int size) {
            return new ResponseDataGameintro[size];
        }
    };
}
