/*
 * A page of visitor entries: the guest list plus paging data. parseUserGuestInfo builds it from a
 * checked server response whose data holds a "list" array, and each element goes through
 * UserGuest.parseUserGuest. Only the guest list is written to and read from a parcel.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuestInfo implements Parcelable {
    public ArrayList<UserGuest> userGuestsList;

    public PageInfo pageInfo;

    public UserGuestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a negative count, and the Parcel constructor then reads it
        // back as an empty list.
        dest.writeTypedList(userGuestsList);
    }

    public static final Creator<UserGuestInfo> CREATOR = new UserGuestInfoCreator();

    UserGuestInfo(Parcel in) {
        this.userGuestsList = new ArrayList<UserGuest>();
        in.readTypedList(userGuestsList, UserGuest.CREATOR);
    }

    /**
     * Returns null when the input is null or Result.checkResult() fails. Once the instance exists,
     * a JSONException is logged and the instance is still returned, with its list and pageInfo
     * unset. This happens, for example, when "list" is missing, because getJSONArray throws. An
     * empty "list" leaves userGuestsList null rather than empty.
     */
    public static UserGuestInfo parseUserGuestInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            Result result = new Result(jsonObject.toString());

            if (result.checkResult()) {
                UserGuestInfo controller = null;
                try {
                    controller = new UserGuestInfo();
                    JSONObject dataJsonObj = new JSONObject(result.getData().toString());
                    JSONArray jsonArray = dataJsonObj.getJSONArray("list");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        controller.userGuestsList = new ArrayList<UserGuest>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserGuest userGuest = UserGuest.parseUserGuest(jsonArray.getJSONObject(i));
                            if (userGuest != null) {
                                controller.userGuestsList.add(userGuest);
                            }
                        }
                    }
                    // Paging data comes from result.getPage(), not from the data payload that held
                    // the list.
                    controller.pageInfo = PageInfo.parse(result.getPage());
                    return controller;

                } catch (JSONException e) {
                    StatLogger.error(e);
                    return controller;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserGuestInfo that = (UserGuestInfo) o;

        if (userGuestsList != null ? !userGuestsList.equals(that.userGuestsList) : that.userGuestsList != null)
            return false;
        return pageInfo != null ? pageInfo.equals(that.pageInfo) : that.pageInfo == null;
    }

    @Override
    public int hashCode() {
        int result = userGuestsList != null ? userGuestsList.hashCode() : 0;
        result = 31 * result + (pageInfo != null ? pageInfo.hashCode() : 0);
        return result;
    }
}
