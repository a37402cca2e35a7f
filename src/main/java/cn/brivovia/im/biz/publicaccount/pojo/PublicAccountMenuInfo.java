/*
 * Describes one item of a public account's menu, and child items in subMenuList form a tree.
 * parseJson maps a JSON array of items onto the public fields with fastjson. Each item, children
 * included, then travels between components as a Parcelable. The three predicates test the type
 * value to tell a parent menu from a link or a server-reported event.
 */
package cn.brivovia.im.biz.publicaccount.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class PublicAccountMenuInfo implements Parcelable {

    public int id;
    public String name;
    /**
     * 0：父级菜单
     * 1：链接类型
     * 2：事件上报，需要进行POST类型请求
     */
    public int type = -1;
    public String action;
    public int order;
    public List<PublicAccountMenuInfo> subMenuList;

    /**
     * parse json string to list menu.
     *
     * @param menuJson the menu json
     * @return the list of {@link PublicAccountMenuInfo}
     */
    public static List<PublicAccountMenuInfo> parseJson(String menuJson) {
        // fastjson fills each field whose name matches a JSON key and recurses into subMenuList.
        // An item without a "type" key keeps -1, so all three predicates are false for it.
        List<PublicAccountMenuInfo> childList = JSON.parseArray(menuJson, PublicAccountMenuInfo.class);
        return childList;
    }

    public boolean isParentMenu() {
        return type == 0;
    }

    public boolean isUrlAction() {
        return type == 1;
    }

    public boolean isServerPostAction() {
        return type == 2;
    }

    /**
     * fastjson can use this no-argument constructor to create each item before it fills the
     * fields.
     */
    public PublicAccountMenuInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.action);
        dest.writeInt(this.order);
        // writeTypedList writes each child through its own writeToParcel, so the whole tree is
        // written. A null list is written as a length of -1, and createTypedArrayList reads that
        // back as null.
        dest.writeTypedList(this.subMenuList);
    }

    protected PublicAccountMenuInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readInt();
        this.action = in.readString();
        this.order = in.readInt();
        // Reads the fields in the order writeToParcel writes them, so the nested list must come
        // last here as well.
        this.subMenuList = in.createTypedArrayList(PublicAccountMenuInfo.CREATOR);
    }

    public static final Creator<PublicAccountMenuInfo> CREATOR = new Creator<PublicAccountMenuInfo>() {
        @Override
        public PublicAccountMenuInfo createFromParcel(Parcel source) {
            return new PublicAccountMenuInfo(source);
        }

        @Override
        public PublicAccountMenuInfo[] newArray(int size) {
            return new PublicAccountMenuInfo[size];
        }
    };

}
