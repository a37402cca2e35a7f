package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.game.base.pojo.base.Stat;

/**
 * A stat reported when its item is first shown; a panel may switch it off (enable) so that only one
 * of several items in a slide reports.
 */
public class ExposureStat implements Parcelable {
    public Stat stat;
    public boolean enable = true;

    public ExposureStat() {
    }

    public static ExposureStat create(Stat stat) {
        ExposureStat exposureStat = new ExposureStat();
        exposureStat.stat = stat;
        return exposureStat;
    }

    ExposureStat(Parcel in) {
        stat = in.readParcelable(Stat.class.getClassLoader());
        enable = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(stat, flags);
        out.writeByte((byte) (enable ? 1 : 0));
    }

    public static final Parcelable.Creator<ExposureStat> CREATOR = new Parcelable.Creator<ExposureStat>() {
        @Override
        public ExposureStat createFromParcel(Parcel in) {
            return new ExposureStat(in);
        }

        @Override
        public ExposureStat[] newArray(int size) {
            return new ExposureStat[size];
        }
    };
}
