/*
 * Gathers the data of a user home page from combined JSON responses whose entries are keyed by the
 * decimal ordinal of a CombineRequestBuilder.ApiRequestType value, handing each entry to the
 * matching pojo's parser. parse builds a new page from a subset of entries, while parseFromCS and
 * parseFromSNS fill a given page (or a new one when it is null) with their own subsets. Passing
 * the result of one into the other merges two responses into one object. The page travels as a
 * Parcelable, with writeToParcel and the Parcel constructor using one field order, and only some
 * fields are parcelled.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserLevelInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserMemberInfo;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.modules.base.pojo.KolInfo;
import cn.brivovia.modules.comment.pojo.HonourInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Model data of user home page, combining all data get from numerous request
 *
 */
public class UserHomePageInfo implements Parcelable {

    /**
     * 用户的gamemanager的信息
     */
    public UserInfo userBasicInfo;

    /**
     *    用户的Level信息
     */
    public UserLevelInfo userLevelInfo;

    /**
     * 会员信息
     */
    public UserMemberInfo userMemberInfo;

    /**
     *  用户的玩过的游戏信息
     */
    public UserPlayGameInfo userPlayGameInfo;

    /**
     * 公会的信息
     */
    public UserGuildInfo userGuildInfo;

    /**
     * 过访问的信息
     */
    public UserGuestInfo userGuestInfo;

    /**
     * 帖子的信息
     */
    public UserPostInfo userPostInfo;

    /**
     * 首页配置信息
     */
    public UserHomeConfigInfo userHomeConfigInfo;


    /**
     * 用户的默认信息
     */
    public UserDefaultInfo userDefaultInfo;

    /**
     * 用户的点赞信息
     */
    public UserLikeInfo userLikeInfo;

    /**
     * 用户的关系信息
     */
    public UserRelationInfo userRelationInfo;

    /**
     * 用户的话题图片列表信息
     */
    public UserTopicPhotoListInfo userTopicPhotoListInfo;

    /**
     *是否为好友
     */
    public boolean isFriend;

    /**
     * 是否喜欢
     */
    public boolean isLiked;

    /**
     * 备注信息
     */
    public UserRemarkInfo userRemarkInfo;

    /**
     * UGC 整合信息
     */
    public UgcInfo ugcInfo;

    /**
     * 荣耀信息
     */
    public List<HonourInfo> honorInfos;

    /**
     * kol信息
     */
    public KolInfo kolInfo;

    /**
     * 用户的照片墙
     */
    public UserPhotoInfo userPhotoInfo;

    /**
     * 用户的语音签名
     */
    public UserVoiceInfo userVoiceInfo;

    /**
     * 用户的兴趣标签
     */
    public ArrayList<UserHobbyCategory> userHobbyCategories;

    /**
     * The hobby tags the user chose on the home page (not parcelled: the page keeps them)
     */
    public ArrayList<cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag> userHobbyTags;

    public UserHomePageInfo() {

    }


    /**
     * Returns null only for null data; otherwise it reads the basic, level, member, guild,
     * default, like and relation entries and leaves every other field unset.
     */
    public static UserHomePageInfo parse(JSONObject data) {
        UserHomePageInfo pageInfo = null;
        if (null != data) {
            // Keys come from enum ordinals, so a constant at ordinal 3 is looked up under "3";
            // reordering or inserting enum constants moves every key. A missing entry hands null
            // to its parser, and in this package UserLikeInfo still answers with a zero count
            // while UserHomeConfigInfo answers with null.
            pageInfo = new UserHomePageInfo();
            //用户的基本信息
            pageInfo.userBasicInfo = UserCenterInfo.parseUserInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_INFO.ordinal())));
            pageInfo.userLevelInfo = UserCenterInfo.parseLevelInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_LEVEL_INFO.ordinal())));
            pageInfo.userMemberInfo = UserCenterInfo.parseMemberInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_MEMBER_INFO.ordinal())));
            pageInfo.userGuildInfo = UserGuildInfo.parseUserGuildInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_GUILD.ordinal())));
            pageInfo.userDefaultInfo = UserDefaultInfo.parseUserDefaultInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_DEFAULT_INFO.ordinal())));
            pageInfo.userLikeInfo = UserLikeInfo.parseUserLikeInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_LIKE_INFO.ordinal())));
            pageInfo.userRelationInfo = UserRelationInfo.parse(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_RELATION_INFO.ordinal())));
        }

        return pageInfo;
    }

    /**
     * 解析从合服返回数据 得到local相关的数据
     * @param data 返回的json数据
     * @return 解析的数据
     */
    public static UserHomePageInfo parseFromCS(JSONObject data, UserHomePageInfo pageInfo) {

        // For null data the passed pageInfo comes back unchanged, even when it is null. Otherwise
        // each field handled below is overwritten with whatever its parser gives, even for a
        // missing entry, so earlier values from another response are replaced.
        if (null != data) {
            if (null == pageInfo) {
                pageInfo = new UserHomePageInfo();
            }
            //用户的基本信息
            pageInfo.userBasicInfo = UserCenterInfo.parseUserInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_INFO.ordinal())));
            pageInfo.userLevelInfo = UserCenterInfo.parseLevelInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_LEVEL_INFO.ordinal())));
            pageInfo.userMemberInfo = UserCenterInfo.parseMemberInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_MEMBER_INFO.ordinal())));
            // The play-game, guest, post and home-config entries are read only on this path, not
            // by parse.
            pageInfo.userPlayGameInfo = UserPlayGameInfo.parseUserPlayGameInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_PLAY_GAME.ordinal())));
            pageInfo.userGuildInfo = UserGuildInfo.parseUserGuildInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_GUILD.ordinal())));
            pageInfo.userGuestInfo = UserGuestInfo.parseUserGuestInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_GUEST.ordinal())));
            pageInfo.userPostInfo = UserPostInfo.parseUserPostInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_POST_INFO.ordinal())));
            pageInfo.userHomeConfigInfo = UserHomeConfigInfo.parseUserHomeConfigInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_IS_HOME_VISIBLE.ordinal())));
            pageInfo.userDefaultInfo = UserDefaultInfo.parseUserDefaultInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_DEFAULT_INFO.ordinal())));
            pageInfo.userLikeInfo = UserLikeInfo.parseUserLikeInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_LIKE_INFO.ordinal())));

            // parseCombine never returns null, so ugcInfo is always set after this call even when
            // the UGC entry is missing.
            pageInfo.ugcInfo = UgcInfo.parseCombine(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_UGC_INFO.ordinal())));
            pageInfo.honorInfos=HonourInfo.parseUserHonourInfo(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_HONOR_INFO.ordinal())));

            // The KOL entry is unwrapped here instead of in a parser. Unlike the fields above,
            // kolInfo is only assigned when the entry is present and passes the result check, so
            // otherwise it keeps any earlier value.
            JSONObject kolObject = data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_KOL_INFO.ordinal()));
            if (null != kolObject) {
                Result kolResult = new Result(kolObject.toString());
                if (kolResult.checkResult()) {
                    try {
                        // A cast failure when the data is not a JSON object, or an error inside
                        // KolInfo.parse, is caught below, leaving kolInfo as it was.
                        pageInfo.kolInfo = KolInfo.parse(((JSONObject) kolResult.getData()).optJSONObject("kolInfo"));
                    } catch (Exception e) {
                        StatLogger.warn(e);
                    }
                }
            }
        }

        return pageInfo;
    }

    /**
     * 解析从关系合接口返回的数据
     * @param data 返回合接口的json数据
     * @param pageInfo pageInfo数据
     * @return 返回解析的数据
     */
    public static UserHomePageInfo parseFromSNS(JSONObject data, UserHomePageInfo pageInfo) {

        // For null data the passed pageInfo comes back unchanged. Otherwise the relation and
        // remark fields are always overwritten, so a page from parseFromCS gains these two without
        // losing its other fields.
        if (null != data) {
            if (null == pageInfo) {
                pageInfo = new UserHomePageInfo();
            }
            //用户的关系及备注信息
            pageInfo.userRelationInfo = UserRelationInfo.parse(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_RELATION_INFO.ordinal())));
            pageInfo.userRemarkInfo = UserRemarkInfo.parse(data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_REMARK.ordinal())));

        }

        return pageInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written one after another and must be read back in the same order; a
        // null nested object round-trips as null. ugcInfo, honorInfos, kolInfo and userHobbyTags
        // are not written, so they are null after a round trip.
        dest.writeParcelable(this.userBasicInfo, 0);
        dest.writeParcelable(this.userLevelInfo, 0);
        dest.writeParcelable(this.userMemberInfo, 0);
        dest.writeParcelable(this.userPlayGameInfo, 0);
        dest.writeParcelable(this.userGuildInfo, 0);
        dest.writeParcelable(this.userGuestInfo, 0);
        dest.writeParcelable(this.userPostInfo, 0);
        dest.writeParcelable(this.userHomeConfigInfo, 0);
        dest.writeParcelable(this.userDefaultInfo, 0);
        dest.writeParcelable(this.userLikeInfo, 0);
        dest.writeParcelable(this.userRelationInfo, 0);
        dest.writeParcelable(this.userTopicPhotoListInfo, 0);
        // The two booleans sit between the topic photo list and the remark info as one byte each,
        // matching the reads in the Parcel constructor.
        dest.writeByte(this.isFriend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.userRemarkInfo, 0);
        dest.writeParcelable(this.userPhotoInfo, 0);
        dest.writeParcelable(this.userVoiceInfo, 0);
        // A null hobby-category list is written as null and rebuilt as null by
        // createTypedArrayList.
        dest.writeTypedList(this.userHobbyCategories);
    }

    /**
     * Each nested read uses its own class's class loader so the Parcel can find and build that
     * class; the order matches writeToParcel field for field.
     */
    protected UserHomePageInfo(Parcel in) {
        this.userBasicInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.userLevelInfo = in.readParcelable(UserLevelInfo.class.getClassLoader());
        this.userMemberInfo = in.readParcelable(UserMemberInfo.class.getClassLoader());
        this.userPlayGameInfo = in.readParcelable(UserPlayGameInfo.class.getClassLoader());
        this.userGuildInfo = in.readParcelable(UserGuildInfo.class.getClassLoader());
        this.userGuestInfo = in.readParcelable(UserGuestInfo.class.getClassLoader());
        this.userPostInfo = in.readParcelable(UserPostInfo.class.getClassLoader());
        this.userHomeConfigInfo = in.readParcelable(UserHomeConfigInfo.class.getClassLoader());
        this.userDefaultInfo = in.readParcelable(UserDefaultInfo.class.getClassLoader());
        this.userLikeInfo = in.readParcelable(UserLikeInfo.class.getClassLoader());
        this.userRelationInfo = in.readParcelable(UserRelationInfo.class.getClassLoader());
        this.userTopicPhotoListInfo = in.readParcelable(UserTopicPhotoListInfo.class.getClassLoader());
        this.isFriend = in.readByte() != 0;
        this.isLiked = in.readByte() != 0;
        this.userRemarkInfo = in.readParcelable(UserRemarkInfo.class.getClassLoader());
        this.userPhotoInfo = in.readParcelable(UserPhotoInfo.class.getClassLoader());
        this.userVoiceInfo = in.readParcelable(UserVoiceInfo.class.getClassLoader());
        this.userHobbyCategories = in.createTypedArrayList(UserHobbyCategory.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild pages from a Parcel.
     */
    public static final Parcelable.Creator<UserHomePageInfo> CREATOR = new UserHomePageInfoCreator();
}
