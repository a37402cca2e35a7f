/*
 * Holds the basic profile shared by group members and friends (id, name, avatar URL, gender, age,
 * membership state) and moves it through an Android Parcel, the global cache and a small JSON
 * parser. The cache keys it by ucid and compares copies with equals, which looks at nine of the
 * fields. Changes to modifyTime, mCertificateType, mSign or mHonorTitle alone therefore don't make
 * a cached copy count as changed. The getters and setters read and write the public fields
 * directly.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.cache.GlobalCacheController;

import org.json.JSONObject;

/**
 * 群成员和好友基础信息
 */
public class BaseUserInfo implements Parcelable, GlobalCacheController.CacheObservable {
    public static final int STATUS_NOT = 0;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_EXPIRE = 2;
    public static final int GENDER_MALE = 1;    //男
    public static final int GENDER_FEMALE = 0;        //女
    public static final int GENDER_SECRET = 2;        //保密
    public static final Creator<BaseUserInfo> CREATOR = new Creator<BaseUserInfo>() {
        @Override
        public BaseUserInfo createFromParcel(Parcel in) {
            return new BaseUserInfo(in);
        }

        @Override
        public BaseUserInfo[] newArray(int size) {
            return new BaseUserInfo[size];
        }
    };

    public long ucid;
    public String name;
    public String logoUrl;
    public int receiveType; // 群或者联系人消息接收模式 1--接收消息并提示 2--接收消息不提示 3--拒收
    //黑名单标志，状态 1--关注（正常的好友）2--拉黑，查询时不返回
    public int followStatus;
    /**
     * Defaults to GENDER_SECRET rather than 0, because 0 is GENDER_FEMALE.
     */
    public int gender = GENDER_SECRET; // 性别 1--男 0--女 2--保密
    public int age;
    public int mbStatus = STATUS_NOT;  //会员状态 0--不是会员 1--有效会员 2--过期会员
    public int mbGrade;
    public String modifyTime;

    public int mCertificateType;//主播加V标识
    public String mSign;//个性签名

    public String mHonorTitle;

    @Override
    public boolean compareWithCache(GlobalCacheController.CacheObservable data) {
        return this.equals(data);
    }

    @Override
    public String generalCacheKey() {
        // The key is the user id as a decimal string, e.g. ucid 98765 gives "98765".
        return String.valueOf(ucid);
    }

    public BaseUserInfo() {
        super();
    }

    /**
     * Leaves followStatus, mCertificateType, mSign and mHonorTitle at their defaults.
     */
    public BaseUserInfo(long ucid, String name, String logoUrl, int gender, int age, int receiveType,
                        String modifyTime, int mbStatus, int mbGrade) {
        super();
        this.ucid = ucid;
        this.name = name;
        this.logoUrl = logoUrl;
        this.gender = gender;
        this.age = age;
        this.receiveType = receiveType;
        this.modifyTime = modifyTime;
        this.mbStatus = mbStatus;
        this.mbGrade = mbGrade;
    }

    /**
     * Reads eleven values in the same order writeToParcel writes them. modifyTime and mHonorTitle
     * are not written there, so they stay null after unparceling.
     */
    protected BaseUserInfo(Parcel in) {
        ucid = in.readLong();
        name = in.readString();
        logoUrl = in.readString();
        receiveType = in.readInt();
        followStatus = in.readInt();
        gender = in.readInt();
        age = in.readInt();
        mbStatus = in.readInt();
        mbGrade = in.readInt();
        mCertificateType = in.readInt();
        mSign = in.readString();
    }

    public long getUcid() {
        return ucid;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getMbGrade() {
        return mbGrade;
    }

    public void setMbGrade(int mbGrade) {
        this.mbGrade = mbGrade;
    }

    public int getMbStatus() {
        return mbStatus;
    }

    public void setMbStatus(int status) {
        this.mbStatus = status;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists eight fields for logging; followStatus, modifyTime and the m-prefixed fields are
        // left out.
        return "BaseUserInfo{" +
                "ucid=" + ucid + ", name='" + name + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", receiveType=" + receiveType +
                ", gender=" + gender +
                ", age=" + age +
                ", mbStatus=" + mbStatus +
                ", mbGrade=" + mbGrade +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison keeps a FriendInfo from equalling a plain BaseUserInfo with the
        // same fields.
        if (o == null || getClass() != o.getClass()) return false;

        BaseUserInfo that = (BaseUserInfo) o;

        // Compares ucid, receiveType, followStatus, gender, age, name, logoUrl, mbStatus and
        // mbGrade; names and URLs also count as equal when both are null.
        if (ucid != that.ucid) return false;
        if (receiveType != that.receiveType) return false;
        if (followStatus != that.followStatus) return false;
        if (gender != that.gender) return false;
        if (age != that.age) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (logoUrl != null ? !logoUrl.equals(that.logoUrl) : that.logoUrl != null)
            return false;
        if (mbStatus != that.mbStatus) return false;
        return mbGrade == that.mbGrade;
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, so equal users hash alike. The long ucid is folded
        // by XOR of its two 32-bit halves.
        int result = (int) (ucid ^ (ucid >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = 31 * result + receiveType;
        result = 31 * result + followStatus;
        result = 31 * result + gender;
        result = 31 * result + age;
        result = 31 * result + mbStatus;
        result = 31 * result + mbGrade;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly, because the Parcel stores
        // values without names.
        dest.writeLong(ucid);
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeInt(receiveType);
        dest.writeInt(followStatus);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeInt(mbStatus);
        dest.writeInt(mbGrade);
        dest.writeInt(mCertificateType);
        dest.writeString(mSign);
    }

    /**
     * Reads only ucid, name and logoUrl, and json must not be null. Missing keys give 0 and empty
     * strings through optLong and optString. Every other field keeps its default, so gender stays
     * GENDER_SECRET and mbStatus stays STATUS_NOT.
     */
    public static BaseUserInfo parse(JSONObject json) {
        BaseUserInfo userInfo = new BaseUserInfo();
        userInfo.ucid = json.optLong("ucid");
        userInfo.name = json.optString("name");
        userInfo.logoUrl = json.optString("logoUrl");
        return userInfo;
    }
}
