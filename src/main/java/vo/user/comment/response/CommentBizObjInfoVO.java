/*
 * Carries the business object a comment belongs to (id, type and title) across Android Parcels.
 * writeToParcel writes the three fields as long, int and String, and the package-private
 * constructor, reached through CREATOR, reads them back in that same order. A new field has to go
 * in at the same position on both sides, or every later value is read from the wrong bytes.
 */
package vo.user.comment.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Business object a comment belongs to.
 */
public class CommentBizObjInfoVO implements Parcelable {

    public long bizId;
    public int bizType;
    public String title;

    public CommentBizObjInfoVO() {
    }

    CommentBizObjInfoVO(Parcel in) {
        bizId = in.readLong();
        bizType = in.readInt();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(bizId);
        dest.writeInt(bizType);
        dest.writeString(title);
    }

    public static final Creator<CommentBizObjInfoVO> CREATOR = new Creator<CommentBizObjInfoVO>() {
        @Override
        public CommentBizObjInfoVO createFromParcel(Parcel source) {
            return new CommentBizObjInfoVO(source);
        }

        @Override
        public CommentBizObjInfoVO[] newArray(int size) {
            return new CommentBizObjInfoVO[size];
        }
    };
}
