/*
 * Groups the sub-requests of one combined request together with a mode string that says whether
 * they run in parallel or in serial. The mode starts as parallel. Both the list and the mode cross
 * a Parcel in a fixed order, and both feed into hashCode.
 */
package cn.brivovia.library.network.net.widget;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数对象
 */
public class CombineRequestInfo implements Parcelable {

    /**
     * The two mode values, along with the JSON key under which getCombineModeObject stores the
     * mode.
     */
    public static final String COMBINE_MODE_PARALLEL = "parallel";
    public static final String COMBINE_MODE_SERIAL = "serial";
    public static final String CONST_COMBINE_MODE = "combineMode";

    /**
     * Each item is written and read through CombineRequest's own Parcel methods.
     */
    public ArrayList<CombineRequest> combineRequestInfos;
    /**
     * 组合请求的方式, 默认为并行
     */
    public String combineMode = COMBINE_MODE_PARALLEL;

    public CombineRequestInfo() {
    }

    /**
     * The list is read before the mode, matching the write order in writeToParcel.
     */
    private CombineRequestInfo(Parcel in) {
        combineRequestInfos = new ArrayList<>();
        in.readTypedList(combineRequestInfos, CombineRequest.CREATOR);
        this.combineMode = in.readString();
    }

    public static final Creator<CombineRequestInfo> CREATOR = new Creator<CombineRequestInfo>() {
        @Override
        public CombineRequestInfo createFromParcel(Parcel in) {
            return new CombineRequestInfo(in);
        }

        @Override
        public CombineRequestInfo[] newArray(int size) {
            return new CombineRequestInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(combineRequestInfos);
        dest.writeString(this.combineMode);
    }

    @Override
    public int hashCode() {
        // A null list gives 0 whatever the mode is.
        if (null == combineRequestInfos) return 0;
        ArrayList<Object> hashParams = new ArrayList<>();
        // Hashes the list [mode, requests]. The hash of the requests list is built from each
        // CombineRequest.hashCode.
        hashParams.add(combineMode);
        hashParams.add(combineRequestInfos);
        return hashParams.hashCode();
    }

    /**
     * 返回请求的模式
     *
     * @param mode
     * @return JSONObject
     */
    public static JSONObject getCombineModeObject(String mode) throws JSONException {
        // For example, "serial" gives {"combineMode":"serial"}. With a null mode, org.json's put
        // removes the key, so the object comes back empty.
        JSONObject params = new JSONObject();
        params.put(CONST_COMBINE_MODE, mode);
        return params;
    }
}
