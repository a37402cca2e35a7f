/*
 * Groups a MemberInfo, a list of UserHonor entries and a ForumAuthorInfo, and parcels them in that
 * order. The order is a nested parcelable, then a typed list, then another nested parcelable.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.user.UserHonor;

import java.util.List;

public class SubjectTitle implements Parcelable {

    public static final Creator<SubjectTitle> CREATOR = new Creator<SubjectTitle>() {
        @Override
        public SubjectTitle createFromParcel(Parcel in) {
            return new SubjectTitle(in);
        }

        @Override
        public SubjectTitle[] newArray(int size) {
            return new SubjectTitle[size];
        }
    };
    private MemberInfo memberInfo;
    /**
     * May be null or empty; see the typed-list handling in writeToParcel.
     */
    private List<UserHonor> honourInfos;
    private ForumAuthorInfo forumAuthorInfo;

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public List<UserHonor> getHonourInfos() {
        return honourInfos;
    }

    public void setHonourInfos(List<UserHonor> honourInfos) {
        this.honourInfos = honourInfos;
    }

    public ForumAuthorInfo getForumAuthorInfo() {
        return forumAuthorInfo;
    }

    public void setForumAuthorInfo(ForumAuthorInfo forumAuthorInfo) {
        this.forumAuthorInfo = forumAuthorInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(memberInfo, flags);
        // writeTypedList writes a count and each element's contents without its class name; a null
        // list is written as a count of -1.
        dest.writeTypedList(honourInfos);
        dest.writeParcelable(forumAuthorInfo, flags);
    }

    public SubjectTitle() {
    }

    protected SubjectTitle(Parcel in) {
        // The class loaders let readParcelable resolve the class names stored by writeParcelable;
        // a null member comes back as null.
        this.memberInfo = in.readParcelable(MemberInfo.class.getClassLoader());
        // Each element is rebuilt with UserHonor.CREATOR, so every entry comes back as a
        // UserHonor. A count of -1 yields null rather than an empty list.
        this.honourInfos = in.createTypedArrayList(UserHonor.CREATOR);
        this.forumAuthorInfo = in.readParcelable(ForumAuthorInfo.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "SubjectTitle{" +
                "memberInfo=" + memberInfo +
                ", honourInfos=" + honourInfos +
                ", forumAuthorInfo=" + forumAuthorInfo +
                '}';
    }


}
