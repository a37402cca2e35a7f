/*
 * A user's photo wall, made of a UserPhoto list and an isClosed flag. It is parsed from a
 * Result-wrapped entry whose data holds a "list" array, and parcelled as the typed list followed
 * by one flag byte.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPhotoInfo implements Parcelable {
    public ArrayList<UserPhoto> userPhotoList;

    public boolean isClosed;



    /**
     * A new instance starts with an empty list, never a null one, and isClosed false.
     */
    public UserPhotoInfo() {
        userPhotoList=new ArrayList<>();
        isClosed=false;
    }


    /**
     * Returns null for a null object, a failed result check or data that is not a JSON object.
     * Once the instance exists it is returned even if a later step throws, so a reply with no
     * "list" array yields isClosed set and an empty list.
     */
    public static UserPhotoInfo parseUserPhotoInfo(JSONObject obj) {
        UserPhotoInfo userPhotoInfo= null;
        if (null != obj) {
            Result result = new Result(obj.toString());
            if (result.checkResult()) {
                try {
                    JSONObject data = new JSONObject(result.getData().toString());
                    userPhotoInfo = new UserPhotoInfo();
                    userPhotoInfo.isClosed=data.optBoolean("isClosed");
                    JSONArray jsonArray = data.getJSONArray("list");
                    // An empty array keeps the empty list from the constructor. If element i is
                    // not an object, getJSONObject throws and the photos added before it are kept.
                    if (null != jsonArray && jsonArray.length() > 0) {
                        userPhotoInfo.userPhotoList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            userPhotoInfo.userPhotoList.add(UserPhoto.parseUserPhoto(jsonArray.getJSONObject(i)));
                        }
                    }

                }  catch (JSONException e) {
                    StatLogger.warn(e);
                }
            }
        }

        return userPhotoInfo;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the flag byte second, the order the Parcel constructor reads
        // them back.
        dest.writeTypedList(this.userPhotoList);
        dest.writeByte(this.isClosed ? (byte) 1 : (byte) 0);
    }

    UserPhotoInfo(Parcel in) {
        this.userPhotoList = new ArrayList<>();
        in.readTypedList(this.userPhotoList, UserPhoto.CREATOR);
        this.isClosed = in.readByte() != 0;
    }

    public static final Creator<UserPhotoInfo> CREATOR = new UserPhotoInfoCreator();
}
