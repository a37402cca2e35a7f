/*
 * Holds one chat group's profile together with the current user's role in it, and moves it three
 * ways. Through fastjson, only the fields marked with a plain @JSONField are read or written.
 * Through an Android Parcel, every field travels in a fixed order. Through the global cache,
 * objects are keyed by group id and compared with equals. Predicates turn the numeric groupType,
 * groupRole and subType codes into yes/no answers, and getJoinPermission turns joinPermission into
 * display text. A new field has to appear in equals, hashCode, mergeInto and both Parcel methods,
 * in matching order, to survive every path.
 */
package cn.brivovia.modules.im.biz.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.network.datadroid.cache.GlobalCacheController;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;

/**
 * 群聊bean
 */
public class BaseGroupInfo implements Parcelable, GlobalCacheController.CacheObservable {

    public static final String MEMBER_INFO_CALLBACK = "im_member_info_callback";
    public static final String GROUP_INFO_CALLBACK = "im_group_info_callback";

    public static final int GROUP_SUB_TYPE_OFFICAL = 2;//官方群
    public static final int GROUP_SUB_TYPE_OPEN_PLAT_FORM_OFFICAL = 3;//开放平台游戏群
    public static final int GAME_OFFICAL_GROUP_NAME_MAX_LENGTH = 6;

    @JSONField
    public long groupId;  //群组ID
    @JSONField
    public int groupType; //1-群 2-公会 3-战队 4-游戏
    @JSONField
    public String groupName;  //群组名
    @JSONField
    public String groupLogoUrl; //群组logo
    @JSONField
    public int totalMember; //群成员数
    @JSONField
    public String summary; //群简介
    @JSONField
    public String announcement; //群公告
    /**
     * From here on, fields with deserialize and serialize turned off are neither read from nor
     * written to JSON by fastjson. They get values only through the constructors, the Parcel,
     * mergeInto or direct assignment. receiveType further down is the one exception and does take
     * part in JSON.
     */
    @JSONField(deserialize = false, serialize = false)
    public long gameId; //所属游戏ID
    @JSONField(deserialize = false, serialize = false)
    public String gameName; //所属游戏名
    @JSONField(deserialize = false, serialize = false)
    public long ownerId; //群主ID
    @JSONField(deserialize = false, serialize = false)
    public String ownerName; //群主名
    @JSONField(deserialize = false, serialize = false)
    public int memberLimit; //群成员数上限
    @JSONField(deserialize = false, serialize = false)
    public int adminLimit; //管理员数上限
    @JSONField(deserialize = false, serialize = false)
    public int joinPermission = 1; //加群许可 1-需要许可 2-不需要许可 3-不允许加群
    @JSONField(deserialize = false, serialize = false)
    public int groupRole; //角色
    @JSONField(deserialize = false, serialize = false)
    public long createTime; //创建时间
    @JSONField(deserialize = false, serialize = false)
    public long modifyTime; //修改时间
    @JSONField
    public int receiveType = 1; //群消息接收模式
    @JSONField(deserialize = false, serialize = false)
    public String gameLogoUrl; //所属游戏Logo
    //DO NOT FORGET MERGE NEW_ADDED FIELDS WHEN YOU ADD NEW FIELDS!!!
    @JSONField(deserialize = false, serialize = false)
    public String[] tags; // tag
    @JSONField(deserialize = false, serialize = false)
    public int subType; //type=1(群时)，其值为2或3时，为官方群
    @JSONField(deserialize = false, serialize = false)
    public boolean isVirtualOwner; //该群主是否虚拟群主
    @JSONField(deserialize = false, serialize = false)
    public boolean isDisplayedRoleInfo; // 用户群角色信息在个人资料页是否展示，默认不展示
    @Override
    public boolean compareWithCache(GlobalCacheController.CacheObservable data) {
        return this.equals(data);
    }

    @Override
    public String generalCacheKey() {
        return String.valueOf(groupId);
    }

    public boolean isOwner() {
        return groupRole == 1;
    }

    public boolean isManager() {
        return groupRole == 2;
    }

    public boolean isNormalMember() {
        return groupRole == 3;
    }

    public boolean isTempManager() {
        return groupRole == 4;
    }

    public boolean isJoined() {
        // True only for roles 1 to 4 (owner, manager, normal member, temporary manager); the
        // default 0 or any other code counts as not joined.
        return isOwner() || isManager() || isNormalMember() || isTempManager();
    }

    /**
     * 自建群
     */
    public boolean isGroup() {
        return groupType == 1;
    }

    /**
     * 战队群
     */
    public boolean isArmyGroup() {
        return groupType == 3;
    }

    /**
     * 公会群
     */
    public boolean isGuildGroup() {
        return groupType == 2;
    }

    /**
     * 游戏群
     */
    public boolean isGameGroup() {
        return groupType == 4;
    }

    public boolean isArmyOrGuildGroup() {
        return isArmyGroup() || isGuildGroup();
    }

    /**
     * 判断游戏官方群
     * (普通群 + （官方群 原APP群 + 官方群 开放平台游戏))
     */
    public boolean isGameOfficalGroup() {
        // Needs both conditions. groupType 1 with subType 3 is official, while groupType 4 with
        // subType 2 is not, because isGroup fails.
        return isGroup() && (subType == GROUP_SUB_TYPE_OFFICAL || subType == GROUP_SUB_TYPE_OPEN_PLAT_FORM_OFFICAL);
    }

    /**
     * 支持的分组类型
     */
    public boolean isSupportedGroup() {
        // Accepts exactly the groupType codes 1 to 4, the same set isSupportedGroupType checks for
        // a bare int.
        return (isArmyGroup() || isGuildGroup() || isGroup() || isGameGroup());
    }

    public BaseGroupInfo() {

    }

    /**
     * Sets seventeen fields from the arguments. groupRole, createTime, gameLogoUrl, tags, subType
     * and isVirtualOwner keep their defaults of 0, null or false, so isJoined and
     * isGameOfficalGroup both return false for an object built here until those are set.
     */
    public BaseGroupInfo(long groupId, int groupType, String groupName, String groupLogoUrl, int totalMember,
                         String summary, String announcement, long gameId, String gameName, long ownerId, String ownerName,
                         int memberLimit, int adminLimit, int joinPermission, int receiveType, long modifyTime, boolean isDisplayedRoleInfo) {
        this.groupId = groupId;
        this.groupType = groupType;
        this.groupName = groupName;
        this.groupLogoUrl = groupLogoUrl;
        this.totalMember = totalMember;
        this.summary = summary;
        this.announcement = announcement;
        this.gameId = gameId;
        this.gameName = gameName;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.memberLimit = memberLimit;
        this.adminLimit = adminLimit;
        this.joinPermission = joinPermission;
        this.receiveType = receiveType;
        this.modifyTime = modifyTime;
        this.isDisplayedRoleInfo = isDisplayedRoleInfo;
    }


    /**
     * Reads the 23 values in exactly the order writeToParcel writes them. Parcel data carries no
     * field names, so reordering a read, or adding one without the matching write, shifts every
     * later value. Booleans come back from single bytes, with nonzero meaning true.
     */
    protected BaseGroupInfo(Parcel in) {
        groupId = in.readLong();
        groupType = in.readInt();
        groupName = in.readString();
        groupLogoUrl = in.readString();
        totalMember = in.readInt();
        summary = in.readString();
        announcement = in.readString();
        gameId = in.readLong();
        gameName = in.readString();
        gameLogoUrl = in.readString();
        ownerId = in.readLong();
        ownerName = in.readString();
        memberLimit = in.readInt();
        adminLimit = in.readInt();
        joinPermission = in.readInt();
        groupRole = in.readInt();
        createTime = in.readLong();
        modifyTime = in.readLong();
        receiveType = in.readInt();
        tags = in.createStringArray();
        subType = in.readInt();
        isVirtualOwner = in.readByte() != 0;
        isDisplayedRoleInfo = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<BaseGroupInfo> CREATOR = new Creator<BaseGroupInfo>() {
        @Override
        public BaseGroupInfo createFromParcel(Parcel in) {
            return new BaseGroupInfo(in);
        }

        @Override
        public BaseGroupInfo[] newArray(int size) {
            return new BaseGroupInfo[size];
        }
    };

    /**
     * 根据加群权限，输出对应文字提示
     */
    public String getJoinPermission() {
        // Only 1 and 2 have their own text; 3 and any other code, including 0, fall through to the
        // forbid-join text. The strings come from the application held by GlobalContext, so that
        // must already be set up when this runs.
        if (this.joinPermission == 1) {
            return GlobalContext.getInstance().getApplication().getString(AppResources.string.group_join_permission_need_verify);
        } else if (this.joinPermission == 2) {
            return GlobalContext.getInstance().getApplication().getString(AppResources.string.group_join_permission_not_need_verify);
        } else {
            return GlobalContext.getInstance().getApplication().getString(AppResources.string.group_join_permission_forbid_join);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain BaseGroupInfo, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseGroupInfo bean = (BaseGroupInfo) o;
        // Every field is compared: primitives by value, and strings with null treated as equal
        // only to null.
        if (groupId != bean.groupId) {
            return false;
        }
        if (groupType != bean.groupType) {
            return false;
        }
        if (totalMember != bean.totalMember) {
            return false;
        }
        if (gameId != bean.gameId) {
            return false;
        }
        if (ownerId != bean.ownerId) {
            return false;
        }
        if (memberLimit != bean.memberLimit) {
            return false;
        }
        if (adminLimit != bean.adminLimit) {
            return false;
        }
        if (joinPermission != bean.joinPermission) {
            return false;
        }
        if (groupRole != bean.groupRole) {
            return false;
        }
        if (createTime != bean.createTime) {
            return false;
        }
        if (receiveType != bean.receiveType) {
            return false;
        }

        if (groupName != null ? !groupName.equals(bean.groupName) : bean.groupName != null) {
            return false;
        }

        if (groupLogoUrl != null ? !groupLogoUrl.equals(bean.groupLogoUrl) : bean.groupLogoUrl != null) {
            return false;
        }

        if (summary != null ? !summary.equals(bean.summary) : bean.summary != null) {
            return false;
        }

        if (announcement != null ? !announcement.equals(bean.announcement) : bean.announcement != null) {
            return false;
        }

        if (gameName != null ? !gameName.equals(bean.gameName) : bean.gameName != null) {
            return false;
        }

        if (gameLogoUrl != null ? !gameLogoUrl.equals(bean.gameLogoUrl) : bean.gameLogoUrl != null) {
            return false;
        }

        if (ownerName != null ? !ownerName.equals(bean.ownerName) : bean.ownerName != null) {
            return false;
        }

        if (modifyTime != bean.modifyTime) {
            return false;
        }

        if (subType != bean.subType) {
            return false;
        }
        if (isVirtualOwner != bean.isVirtualOwner) {
            return false;
        }
        if (isDisplayedRoleInfo != bean.isDisplayedRoleInfo) {
            return false;
        }
        // Arrays.equals compares tags element by element, and two null arrays count as equal.
        return Arrays.equals(tags, bean.tags);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes. Each
        // long is folded into an int by XOR of its high and low 32 bits, and each step multiplies
        // the running result by 31 before adding the next field.
        int result = (int) (groupId ^ (groupId >>> 32));
        result = 31 * result + groupType;
        result = 31 * result + (groupName != null ? groupName.hashCode() : 0);
        result = 31 * result + (groupLogoUrl != null ? groupLogoUrl.hashCode() : 0);
        result = 31 * result + totalMember;
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (announcement != null ? announcement.hashCode() : 0);
        result = 31 * result + (int) (gameId ^ (gameId >>> 32));
        result = 31 * result + (gameName != null ? gameName.hashCode() : 0);
        result = 31 * result + (gameLogoUrl != null ? gameLogoUrl.hashCode() : 0);
        result = 31 * result + (int) (ownerId ^ (ownerId >>> 32));
        result = 31 * result + (ownerName != null ? ownerName.hashCode() : 0);
        result = 31 * result + memberLimit;
        result = 31 * result + adminLimit;
        result = 31 * result + joinPermission;
        result = 31 * result + groupRole;
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (modifyTime ^ (modifyTime >>> 32));
        result = 31 * result + receiveType;
        // Arrays.hashCode follows element contents, matching the element-wise Arrays.equals in
        // equals.
        result = 31 * result + (tags != null ? Arrays.hashCode(tags) : 0);
        result = 31 * result + subType;
        result = 31 * result + (isVirtualOwner ? 1 : 0);
        result = 31 * result + (isDisplayedRoleInfo ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public BaseGroupInfo clone() {
        // Returns an instance of BaseGroupInfo itself regardless of the runtime class; it does not
        // go through Object.clone.
        BaseGroupInfo bean = new BaseGroupInfo();
        mergeInto(bean);
        return bean;
    }

    /**
     * Copies every field of this object into bean, overwriting what bean held. Strings are shared,
     * which is harmless because they are immutable. A non-empty tags array is copied, so later
     * edits to one object's tags don't show in the other.
     */
    protected void mergeInto(BaseGroupInfo bean) {
        bean.groupId = this.groupId;
        bean.groupType = this.groupType;
        bean.groupName = this.groupName;
        bean.groupLogoUrl = this.groupLogoUrl;
        bean.totalMember = this.totalMember;
        bean.summary = this.summary;
        bean.announcement = this.announcement;
        bean.gameId = this.gameId;
        bean.gameName = this.gameName;
        bean.ownerId = this.ownerId;
        bean.ownerName = this.ownerName;
        bean.memberLimit = this.memberLimit;
        bean.adminLimit = this.adminLimit;
        bean.joinPermission = this.joinPermission;
        bean.groupRole = this.groupRole;
        bean.createTime = this.createTime;
        bean.modifyTime = this.modifyTime;
        bean.receiveType = this.receiveType;
        bean.gameLogoUrl = this.gameLogoUrl;
        bean.subType = this.subType;
        bean.isVirtualOwner = this.isVirtualOwner;
        if (this.tags != null && this.tags.length > 0) {
            bean.tags = Arrays.copyOf(this.tags, this.tags.length);
        } else {
            // A null or zero-length tags array is shared as is.
            bean.tags = this.tags;
        }
        bean.isDisplayedRoleInfo = this.isDisplayedRoleInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the read order of the Parcel constructor. tags goes through
        // writeStringArray, which createStringArray reads back, a null array included.
        parcel.writeLong(this.groupId);
        parcel.writeInt(this.groupType);
        parcel.writeString(this.groupName);
        parcel.writeString(this.groupLogoUrl);
        parcel.writeInt(this.totalMember);
        parcel.writeString(this.summary);
        parcel.writeString(this.announcement);
        parcel.writeLong(this.gameId);
        parcel.writeString(this.gameName);
        parcel.writeString(this.gameLogoUrl);
        parcel.writeLong(this.ownerId);
        parcel.writeString(this.ownerName);
        parcel.writeInt(this.memberLimit);
        parcel.writeInt(this.adminLimit);
        parcel.writeInt(this.joinPermission);
        parcel.writeInt(this.groupRole);
        parcel.writeLong(this.createTime);
        parcel.writeLong(this.modifyTime);
        parcel.writeInt(this.receiveType);
        parcel.writeStringArray(this.tags);
        parcel.writeInt(this.subType);
        // Booleans are written as one byte, 1 or 0, because the constructor reads them with
        // readByte.
        parcel.writeByte(this.isVirtualOwner ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isDisplayedRoleInfo ? (byte) 1 : (byte) 0);
    }

    public static final boolean isSupportedGroupType(int type) {
        // Static form of isSupportedGroup for a type code not yet wrapped in an object; 5 or 0
        // gives false.
        return type == 1 || type == 3 || type == 2 || type == 4;
    }
}
