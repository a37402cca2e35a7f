/*
 * Holds one sub-request of a combined request as six public strings. It moves across a Parcel with
 * every field in a fixed order. Its hashCode is built from the non-empty fields, leaving out
 * allRequestParams.
 */
package cn.brivovia.library.network.net.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 请求参数对象
 */
public class CombineRequest implements Parcelable {

    /**
     * 请求中设置的requestName
     */
    public String requestName;

    /**
     * 请求中设置的requestAlias
     */
    public String requestAlias;

    /**
     * requestURI
     */
    public String requestURI;

    /**
     * 请求参数
     */
    public String requestParams;

    /**
     * 页面统计参数
     */
    public String pageInfo;

    /**
     * 请求总参数
     */
    public String allRequestParams;

    public CombineRequest() {
    }

    /**
     * Fields are read in the same order that writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later value.
     */
    protected CombineRequest(Parcel in) {
        requestName = in.readString();
        requestAlias = in.readString();
        requestURI = in.readString();
        requestParams = in.readString();
        pageInfo = in.readString();
        allRequestParams = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel; CombineRequestInfo passes it to readTypedList.
     */
    public static final Creator<CombineRequest> CREATOR = new Creator<CombineRequest>() {
        @Override
        public CombineRequest createFromParcel(Parcel in) {
            return new CombineRequest(in);
        }

        @Override
        public CombineRequest[] newArray(int size) {
            return new CombineRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestName);
        dest.writeString(requestAlias);
        dest.writeString(requestURI);
        dest.writeString(requestParams);
        dest.writeString(pageInfo);
        dest.writeString(allRequestParams);
    }

    @Override
    public int hashCode() {
        // Null and empty fields are skipped, so the position of a value is lost. For example, name
        // "x" with an empty alias and alias "x" with a null name both hash as the list ["x"].
        ArrayList<Object> hashParams = new ArrayList<>();
        if (!TextUtils.isEmpty(requestName)) {
            hashParams.add(requestName);
        }
        if (!TextUtils.isEmpty(requestAlias)) {
            hashParams.add(requestAlias);
        }
        if (!TextUtils.isEmpty(requestURI)) {
            hashParams.add(requestURI);
        }
        if (!TextUtils.isEmpty(requestParams)) {
            hashParams.add(requestParams);
        }
        if (!TextUtils.isEmpty(pageInfo)) {
            hashParams.add(pageInfo);
        }
        // The result is the list hash of the kept values; allRequestParams never affects it.
        return hashParams.hashCode();
    }
}
