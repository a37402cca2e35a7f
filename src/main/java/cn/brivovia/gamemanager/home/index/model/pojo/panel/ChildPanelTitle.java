/*
 * Carries the title row of a split recommend panel, adding a stat id and a source type to the base
 * panel fields. Both values go into a Parcel after the base fields and are read back in the same
 * order.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The title row of a recommend panel split into rows (panel type 101); see
 * {@link PanelRecommendGame#splitPanelDataList}.
 */
public class ChildPanelTitle extends AbsPanelData {
    /**
     * A plain value; nothing in this class falls back when it is empty.
     */
    public String statId;
    public int sourceType;

    public ChildPanelTitle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super.writeToParcel so the parcel constructor can read the base fields
        // first.
        dest.writeString(this.statId);
        dest.writeInt(this.sourceType);
    }

    protected ChildPanelTitle(Parcel in) {
        super(in);
        // The same order as writeToParcel: statId, then sourceType.
        this.statId = in.readString();
        this.sourceType = in.readInt();
    }

    public static final Parcelable.Creator<ChildPanelTitle> CREATOR = new Parcelable.Creator<ChildPanelTitle>() {
        @Override
        public ChildPanelTitle createFromParcel(Parcel in) {
            return new ChildPanelTitle(in);
        }

        @Override
        public ChildPanelTitle[] newArray(int size) {
            return new ChildPanelTitle[size];
        }
    };
}
