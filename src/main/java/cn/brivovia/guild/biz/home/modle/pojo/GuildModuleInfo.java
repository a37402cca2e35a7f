/*
 * Describes one module on the guild home page: its type, id, title, visibility state and icon. Two
 * groups of constants give meaning to moduleTypeId and viewTypeId. key() builds an identity string
 * from the fields that decide how a module looks. Parcelling uses the same field order in
 * writeToParcel and the Parcel constructor, so those two must change together.
 */
package cn.brivovia.guild.biz.home.modle.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class GuildModuleInfo implements Parcelable {

    /**
     * Negative ids for header, footer and empty view sit below every positive module type, so they
     * cannot collide with types 1 to 11.
     */
    public static final int MODULE_TYPE_HEADER = -2;        // 头部模块
    public static final int MODULE_TYPE_FOOTER = -1;        // 底部模块
    public static final int MODULE_TYPE_EMPTY = -3;         // 空视图


    public static final int MODULE_TYPE_CHECK_IN = 1;       // 签到模块
    public static final int MODULE_TYPE_GIFT_STORE = 2;     // 礼品商店
    public static final int MODULE_TYPE_MEMBER_LIST = 3;    // 成员列表模块
    public static final int MODULE_TYPE_SPOKE_LIST = 4;     // 发言人列表
    public static final int MODULE_TYPE_SETTLE_GAME = 5;    // 结盟游戏
    public static final int MODULE_TYPE_ARMY_GROUP = 6;     // 战队
    public static final int MODULE_TYPE_SPLIT_LINE = 7;     // 分割线
    public static final int MODULE_TYPE_CUSTOM_PIC_TEXT = 8;// 自定义图文
    public static final int MODULE_TYPE_CUSTOM_MEMBER = 9;  // 自定义成员
    public static final int MODULE_TYPE_GUILD_TOPIC = 10;   // 话题
    public static final int MODULE_TYPE_BIND_STAR = 11;     // 绑定明星


    /**
     * Values for viewTypeId, the module's visibility state.
     */
    public static final int VIEW_TYPE_ID_VISIBLE_TO_ALL = 1;    // 显示给所有人
    public static final int VIEW_TYPE_ID_VISIBLE_TO_MEMBER = 2; // 显示给家族成员
    public static final int VIEW_TYPE_ID_VISIBLE_HIDE = 3;      // 隐藏
    public static final int VIEW_TYPE_ID_VISIBLE_DELETED = 4;   // 删除


    /*
      * 模块类型id
      */
    public int moduleTypeId;
    /*
     * 模块id
     */
    public String moduleId;
    /*
     * 模块名称
     */
    public String title;
    /*
     * 模块可见（可用）状态
     */
    public int viewTypeId;
    /*
     * 图标地址
     */
    public String imageUrl;

    /**
     * Concatenates moduleTypeId, moduleId and imageUrl with no separator. Title is left out, so a
     * title change alone does not change the key, and a null moduleId or imageUrl appends the text
     * "null". For example, type 8, id "m1", image "a.png" and viewTypeId 2 give "8m1a.png2". The
     * same module with type 3 gives "3m1a.png".
     */
    public String key() {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(moduleTypeId);
        keyBuilder.append(moduleId);
        keyBuilder.append(imageUrl);

        // Only the custom picture-text and custom member modules add viewTypeId to the key. For
        // all other types, a change in visibility leaves the key unchanged.
        if (moduleTypeId == MODULE_TYPE_CUSTOM_PIC_TEXT || moduleTypeId == MODULE_TYPE_CUSTOM_MEMBER) {
            keyBuilder.append(viewTypeId);
        }

        return keyBuilder.toString();
    }

    public GuildModuleInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: int, string, string, int, string.
     */
    protected GuildModuleInfo(Parcel in) {
        this.moduleTypeId = in.readInt();
        this.moduleId = in.readString();
        this.title = in.readString();
        this.viewTypeId = in.readInt();
        this.imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.moduleTypeId);
        dest.writeString(this.moduleId);
        dest.writeString(this.title);
        dest.writeInt(this.viewTypeId);
        dest.writeString(this.imageUrl);
    }

    public static final Creator<GuildModuleInfo> CREATOR = new Creator<GuildModuleInfo>() {
        public GuildModuleInfo createFromParcel(Parcel source) {
            return new GuildModuleInfo(source);
        }

        public GuildModuleInfo[] newArray(int size) {
            return new GuildModuleInfo[size];
        }
    };
}
