/*
 * One photo on a user's photo wall: parses the id, full and thumbnail URLs and status from a plain
 * JSON object, not a Result-wrapped one, and parcels those four fields.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserPhoto implements Parcelable {

    public static final String KEY_PROPERTY_PHOTO_ID = "id";

    public static final String KEY_PROPERTY_PHOTO_URL = "photoUrl";

    public static final String KEY_PROPERTY_THUMBNAILS_URL = "thumbnailsUrl";

    public static final String KEY_PROPERTY_PHOTO_STATUS = "status";

    public String id;

    public String photoUrl;

    public String thumbnailsUrl;

    public int status;



    public UserPhoto() {

    }

    /**
     * Returns null only for null input. Missing string keys become "" through optString, and a
     * missing status becomes 0, so parsed instances never hold null strings.
     */
    public static UserPhoto parseUserPhoto(JSONObject obj) {

        UserPhoto userPhoto= null;
        if (null != obj) {
            userPhoto=new UserPhoto();
            userPhoto.id=obj.optString(KEY_PROPERTY_PHOTO_ID);
            userPhoto.photoUrl=obj.optString(KEY_PROPERTY_PHOTO_URL);
            userPhoto.thumbnailsUrl=obj.optString(KEY_PROPERTY_THUMBNAILS_URL);
            userPhoto.status= obj.optInt(KEY_PROPERTY_PHOTO_STATUS);
        }

        return userPhoto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; writeString accepts
        // null, so a default-constructed instance whose strings are null still parcels.
        dest.writeString(this.id);
        dest.writeString(this.photoUrl);
        dest.writeString(this.thumbnailsUrl);
        dest.writeInt(this.status);
    }

    UserPhoto(Parcel in) {
        this.id = in.readString();
        this.photoUrl = in.readString();
        this.thumbnailsUrl = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<UserPhoto> CREATOR = new UserPhotoCreator();
}
