/*
 * Carries the editable basic profile: avatar ids and URLs, nickname and signature with their audit
 * statuses, gender, birthday, region and a visibility flag. It can cross process boundaries as a
 * Parcelable. writeToParcel and the private Parcel constructor must keep the same field order and
 * types, and CREATOR is how Android rebuilds an instance from a Parcel.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 编辑资料-基本资料数据
 */
public class UserEditInfo implements Parcelable {

    // 头像
    public String photoId = "";
    /**
     * Strings start as "" rather than null, so a freshly built object writes empty strings into a
     * Parcel.
     */
    public String photoUrl = "";
    public String thumbnailsUrl = "";

    // 昵称
    public String userName = "";
    /**
     * Both audit statuses start at 1 until set.
     */
    public int userNameAuditStatus = 1;

    // 个性签名
    public String sign = "";
    public int signAuditStatus = 1;

    // 性别
    public int gender = 2;

    // 生日
    public String birthday = "";

    // 地区
    public int provinceId = -1;
    public String province = "";
    public int cityId = -1;
    public String city = "";

    // 是否公开资料
    public boolean isVisible = true;

    public UserEditInfo() {
    }

    /**
     * 以下实现 Parcelable 接口。
     * 支持此对象可以在进程间传递。
     *
     * @see android.os.Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoId);
        dest.writeString(this.photoUrl);
        dest.writeString(this.thumbnailsUrl);
        dest.writeString(this.userName);
        dest.writeInt(this.userNameAuditStatus);
        dest.writeString(this.sign);
        dest.writeInt(this.signAuditStatus);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday);
        dest.writeInt(this.provinceId);
        dest.writeString(this.province);
        dest.writeInt(this.cityId);
        dest.writeString(this.city);
        // The boolean goes in as one byte, 1 or 0; the reader maps any nonzero byte back to true.
        dest.writeByte(this.isVisible ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<UserEditInfo> CREATOR = new Parcelable.Creator<UserEditInfo>() {
        @Override
        public UserEditInfo createFromParcel(Parcel source) {
            // Delegates to the private constructor, which is the only way to read this type from a
            // Parcel.
            return new UserEditInfo(source);
        }

        @Override
        public UserEditInfo[] newArray(int size) {
            return new UserEditInfo[size];
        }
    };

    /**
     * 反序列化对象
     * 生成对应的 UserEditInfo 对象。
     * <p/>
     * 注意字段顺序
     */
    private UserEditInfo(Parcel in) {
        // Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field
        // on one side only would shift every later field and corrupt the values read.
        this.photoId = in.readString();
        this.photoUrl = in.readString();
        this.thumbnailsUrl = in.readString();
        this.userName = in.readString();
        this.userNameAuditStatus = in.readInt();
        this.sign = in.readString();
        this.signAuditStatus = in.readInt();
        this.gender = in.readInt();
        this.birthday = in.readString();
        this.provinceId = in.readInt();
        this.province = in.readString();
        this.cityId = in.readInt();
        this.city = in.readString();
        this.isVisible = in.readByte() != 0;
    }
}
