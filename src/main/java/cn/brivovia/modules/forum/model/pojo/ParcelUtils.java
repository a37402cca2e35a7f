package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcel helpers of the forum data classes.
 */
final class ParcelUtils {

    private ParcelUtils() {
    }

    /**
     * The array read back from a parcel as a list; null (what an empty list was written as) stays
     * null.
     */
    @SuppressWarnings("unchecked")
    static <T extends Parcelable> ArrayList<T> parcelableArrayToArrayList(Parcelable[] array) {
        if (array == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<T>(array.length);
        for (Parcelable item : array) {
            list.add((T) item);
        }
        return list;
    }
}
