/*
 * Carries one page of active users for the community home, along with a tab label, an insert
 * position and paging data, and moves it between Android components as a Parcelable. writeToParcel
 * and the parcel constructor handle the fields in the same order: string, int, typed list, nested
 * parcelable.
 */
package cn.brivovia.gamemanager.modules.community.home.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import cn.brivovia.gamemanager.model.user.ActiveUser;
import cn.brivovia.library.network.protocal.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ActiveUserListDTO implements Parcelable {

    /**
     * tabDesc : Tab文案
     * insertIndex : 插入位置
     * list : 活跃用户列表
     * page : 分页信息
     */

    public String tabDesc;
    public int insertIndex;
    /**
     * Starts as an empty list, so a default-constructed object can be filled without a null check;
     * the parcel constructor replaces it with the list read back.
     */
    public List<ActiveUser> list = new ArrayList<>();
    public PageInfo page;

    public ActiveUserListDTO() {
    }

    protected ActiveUserListDTO(Parcel in) {
        tabDesc = in.readString();
        insertIndex = in.readInt();
        list = in.createTypedArrayList(ActiveUser.CREATOR);
        page = in.readParcelable(PageInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.tabDesc);
        parcel.writeInt(this.insertIndex);
        parcel.writeTypedList(this.list);
        parcel.writeParcelable(this.page, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActiveUserListDTO> CREATOR = new Creator<ActiveUserListDTO>() {
        @Override
        public ActiveUserListDTO createFromParcel(Parcel in) {
            return new ActiveUserListDTO(in);
        }

        @Override
        public ActiveUserListDTO[] newArray(int size) {
            return new ActiveUserListDTO[size];
        }
    };
}
