/*
 * Poll panel data that carries its count, vote and submitted flag across a Parcel, after the
 * fields of AbsPanelData.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The satisfaction poll at the end of the home list: how many games were recommended, and the
 * vote once given (0 satisfied, 1 so-so, 2 unsatisfied).
 */
public class PanelFeedback extends AbsPanelData {
    public int allGameCount;
    public int result;
    /**
     * Set once a vote is sent; parcelled as one byte, 1 for true and 0 for false.
     */
    public boolean hasSubmited;

    public PanelFeedback() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.allGameCount);
        dest.writeInt(this.result);
        dest.writeByte((byte) (this.hasSubmited ? 1 : 0));
    }

    /**
     * Reads back in writeToParcel's order: parent fields, allGameCount, result, then the submitted
     * byte, where any non-zero byte means true.
     */
    protected PanelFeedback(Parcel in) {
        super(in);
        this.allGameCount = in.readInt();
        this.result = in.readInt();
        this.hasSubmited = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PanelFeedback> CREATOR = new Parcelable.Creator<PanelFeedback>() {
        @Override
        public PanelFeedback createFromParcel(Parcel in) {
            return new PanelFeedback(in);
        }

        @Override
        public PanelFeedback[] newArray(int size) {
            return new PanelFeedback[size];
        }
    };
}
