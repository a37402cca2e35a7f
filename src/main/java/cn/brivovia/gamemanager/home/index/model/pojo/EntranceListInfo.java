/*
 * Holds the entrance list that is deserialized elsewhere and decides whether any entry should be
 * shown now. checkValid walks the list and stops at the first item whose optional start and end
 * times admit the current moment, leaving the clock checks to DateUtil. Parcelling writes and
 * reads only the list, as a typed list of EntranceItemInfo.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.util.DateUtil;

import java.util.List;

public class EntranceListInfo implements Parcelable {
    private List<EntranceItemInfo> list;

    public List<EntranceItemInfo> getList() {
        return list;
    }

    public void setList(List<EntranceItemInfo> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public EntranceListInfo() {
    }

    protected EntranceListInfo(Parcel in) {
        this.list = in.createTypedArrayList(EntranceItemInfo.CREATOR);
    }

    public static final Parcelable.Creator<EntranceListInfo> CREATOR = new EntranceListInfoCreator();

    /**
     * Returns false for a null or empty list; otherwise returns true as soon as one item passes
     * betweenDisplayTime, so later items are not checked.
     */
    public boolean checkValid() {
        if (list != null && list.size() != 0) {
            for (EntranceItemInfo i : list) {
                if (betweenDisplayTime(i)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 在展示的有效时间范围内，默认通过
     */
    private boolean betweenDisplayTime(EntranceItemInfo itemInfo) {
        // An empty string counts the same as a missing time, so each item falls into one of four
        // cases by which bounds are set.
        boolean hasStartTime = !TextUtils.isEmpty(itemInfo.getStartTime());
        boolean hasEndTime = !TextUtils.isEmpty(itemInfo.getEndTime());

        if (!hasStartTime && !hasEndTime) {
            // 没设开始时间和结束时间，默认通过
            return true;

        } else if (hasStartTime && !hasEndTime) {
            // 有设开始时间，没设结束时间，只检查开始时间
            return DateUtil.checkStartTime(itemInfo.getStartTime());

        } else if (!hasStartTime && hasEndTime) {
            // 没有设开始时间，有设结束时间，只检查结束时间
            return DateUtil.checkEndTime(itemInfo.getEndTime());

        } else {
            // 都有设，检查当前时间是否在两者区间，在则通过
            return DateUtil.checkTimeRange(itemInfo.getStartTime(), itemInfo.getEndTime());
        }
    }
}
