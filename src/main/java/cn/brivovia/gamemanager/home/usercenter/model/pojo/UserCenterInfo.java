/*
 * Builds a user-center snapshot from one combined JSON response, in which each sub-response sits
 * under the string form of an ApiRequestType constant's ordinal, and carries that snapshot between
 * Android components as a Parcelable. parse looks up each key and hands the sub-object to a
 * section parser. The Result-based parsers defined here wrap the sub-object in a Result and go on
 * only when checkResult passes. They then reparse the data payload and copy fields with
 * opt-getters, so absent keys take defaults and a bad section becomes null without affecting the
 * others. The parcel writer and the parcel constructor must handle fields in the same order.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CombineRequestBuilder.ApiRequestType;
import cn.brivovia.modules.comment.pojo.HonourInfo;
import cn.brivovia.modules.person.edit.model.pojo.UserAddressInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field holds one parsed section and may be null when its key was absent, its result check
 * failed, or its payload was not a JSON object.
 */
public class UserCenterInfo implements Parcelable {

    public static final int PRIVILEGE_MEMBER = 1;
    public static final int PRIVILEGE_COIN = 2;
    public static final String KEY_PRIVILEGE_TYPE = "type";  // 特权类型
    public static final String KEY_PRIVILEGE_MEMBER = "memberInfo"; // 会员

    public UserInfo userInfo;
    public UserCheckInfo userCheckInfo;
    public UserAddressInfo userAddressInfo;
    public UserCoinInfo userCoinInfo;
    public UserLevelInfo userLevelInfo;
    public UserMemberInfo userMemberInfo;
    public UserPrivilegeInfo userPrivilegeInfo;
    public UserTaskInfo userTaskInfo;
    public UserInterestGameInfo userInterestGameInfo;
    public List<HonourInfo> honorInfos;

    /**
     * Required by Parcelable, it rebuilds instances through the package-private parcel
     * constructor.
     */
    public static final Creator<UserCenterInfo> CREATOR = new Creator<UserCenterInfo>() {
        @Override
        public UserCenterInfo createFromParcel(Parcel in) {
            return new UserCenterInfo(in);
        }

        @Override
        public UserCenterInfo[] newArray(int size) {
            return new UserCenterInfo[size];
        }
    };

    /**
     * Leaves every section null, and parse fills the sections in afterwards.
     */
    public UserCenterInfo() {
    }

    /**
     * Returns null only for a null argument. Otherwise it always returns an instance, even when
     * every section lookup misses and all fields stay null.
     */
    public static UserCenterInfo parse(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        } else {
            UserCenterInfo userCenterInfo = new UserCenterInfo();
            // Keys are ordinals, so the key for a section depends on where its constant sits in
            // ApiRequestType. If GET_USER_INFO were the first constant, its sub-response would be
            // read from key "0", and reordering the enum would shift every key.
            userCenterInfo.userInfo = UserCenterInfo.parseUserInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_USER_INFO.ordinal())));
            userCenterInfo.userLevelInfo = UserCenterInfo.parseLevelInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_USER_LEVEL_INFO.ordinal())));
            userCenterInfo.userMemberInfo = UserCenterInfo.parseMemberInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_USER_MEMBER_INFO.ordinal())));
            userCenterInfo.userCoinInfo = UserCenterInfo.parseCoinInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_USER_COIN_INFO.ordinal())));
            userCenterInfo.userCheckInfo = UserCenterInfo.parseCheckInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_USER_CHECK_STATUS.ordinal())));
            userCenterInfo.userTaskInfo = UserCenterInfo.parseTaskInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_USER_TASK_INFO.ordinal())));
            userCenterInfo.userPrivilegeInfo = UserCenterInfo.parsePrivilegeInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_USER_PRIVILEGE_INFO.ordinal())));
            // These two sections are parsed by methods on their own types instead of the
            // Result-based helpers in this class.
            userCenterInfo.userInterestGameInfo = UserInterestGameInfo.parseInterestGameInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_USER_INTEREST_GAME.ordinal())));
            userCenterInfo.honorInfos = HonourInfo.parseUserHonourInfo(jSONObject.optJSONObject(String.valueOf(ApiRequestType.GET_HONOR_INFO.ordinal())));
            return userCenterInfo;
        }

    }

    /**
     * Reads "count" into unGetPrivilege, which is 0 when the key is missing. It returns null for
     * null input, a failed result check, or a payload that is not JSON object text.
     */
    public static UserPrivilegeInfo parsePrivilegeInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            // Result is built from the sub-object's JSON text, so it parses the envelope itself.
            // checkResult decides whether the data payload is used at all.
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserPrivilegeInfo data = null;
                try {
                    // When this reparse throws, data has not been assigned yet, so the method logs
                    // the exception and returns null instead of a half-filled object.
                    JSONObject data2 = new JSONObject(result.getData().toString());
                    data = new UserPrivilegeInfo();
                    data.unGetPrivilege = data2.optInt("count");
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    /**
     * Copies "incompleteCount" and "total". A missing key gives 0, so a section with no counts
     * cannot be told apart from one with zero tasks.
     */
    public static UserTaskInfo parseTaskInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserTaskInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result.getData().toString());
                    data = new UserTaskInfo();
                    data.incompleteCount = data2.optInt("incompleteCount");
                    data.totalTask = data2.optInt("total");
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    /**
     * Copies the check-in fields with opt-getters. Missing numeric keys become 0 and a missing
     * "checkIn" becomes false.
     */
    public static UserCheckInfo parseCheckInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserCheckInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result.getData().toString());
                    data = new UserCheckInfo();
                    data.checkIn = data2.optBoolean("checkIn");
                    data.rewardCoin = data2.optInt("rewardCoin");
                    data.checkInDays = data2.optInt("checkInDays");
                    data.nextRewardCoin = data2.optInt("nextRewardCoin");
                    // The fallback is the value a fresh UserCheckInfo already holds, so an absent
                    // "activityUrl" keeps that default instead of replacing it.
                    data.activityUrl = data2.optString("activityUrl", data.activityUrl);
                    data.unFinishedTasks = data2.optInt("unfinishedTasks");
                    data.status = data2.optInt("status");
                    data.reissueCoins = data2.optInt("reissueCoins");
                    data.reissueCostTime = data2.optInt("reissueCostTime");
                    data.nextAddInWage = data2.optInt("nextAddInWage");
                    data.residueTimes = data2.optInt("residueTimes");
                    data.monthlyReissueCopperTime = data2.optInt("monthlyReissueCopperTime");
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    /**
     * Keeps "upoint" as text rather than converting it to a number. A missing key yields the empty
     * string from Android's org.json optString.
     */
    public static UserUPointInfo parseUPointInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserUPointInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result.getData().toString());
                    data = new UserUPointInfo();
                    data.uPoint = data2.optString("upoint");
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    public static UserCoinInfo parseCoinInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserCoinInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result
						.getData().toString());
                    data = new UserCoinInfo();
                    // Reads the balance as a long, so values beyond the int range survive. A
                    // missing or non-numeric "coin" gives 0.
                    data.coin = data2.optLong("coin");
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    /**
     * Reads "voucherCount" and "voucherUrl". On a JSONException nothing is logged, and data is
     * still null, so the method returns null.
     */
    public static UserCouponInfo parseCouponInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserCouponInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result
						.getData().toString());
                    data = new UserCouponInfo();
                    data.count = data2
                        .optInt("voucherCount");
                    String redirectUrl = data2.optString("voucherUrl");
                    // An empty or missing "voucherUrl" leaves the redirectUrl a new UserCouponInfo
                    // starts with untouched.
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        data.redirectUrl = redirectUrl;
                    }
                } catch (JSONException e2) {
                    // 解析失败时忽略，不记录日志
                }
                return data;
            }
        }
        return null;
    }

    /**
     * Unwraps the Result envelope and delegates field mapping to parseMemberJSON, so both entry
     * points share one mapping.
     */
    public static UserMemberInfo parseMemberInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserMemberInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result
						.getData().toString());
                    data = parseMemberJSON(data2);
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    /**
     * Expects the bare member object with no Result envelope. It returns null only for null input,
     * and missing keys give 0 or the empty string.
     */
    public static UserMemberInfo parseMemberJSON(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        } else {
            UserMemberInfo userMemberInfo = new UserMemberInfo();
            userMemberInfo.grade = jSONObject.optInt("grade");
            userMemberInfo.validFrom = jSONObject.optString("validFrom");
            userMemberInfo.validTo = jSONObject.optString("validTo");
            userMemberInfo.status = jSONObject.optInt("status");
            return userMemberInfo;
        }

    }

    /**
     * 获取用户等级信息
     */
    public static UserLevelInfo parseLevelInfo(JSONObject jSONObject) {
        // Same envelope steps as the other section parsers. exp and nextLevelExpMin are read as
        // long and the remaining numbers as int, all defaulting to 0.
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserLevelInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result.getData().toString());
                    data = new UserLevelInfo();
                    data.level = data2.optInt("level");
                    data.exp = data2.optLong("exp");
                    data.coinForUpgrade = data2.optInt("coinForUpgrade");
                    data.levelIconUrl = data2.optString("levelIconUrl");
                    data.nextLevelExpMin = data2.optLong("nextLevelExpMin");
                    data.levelUpProgress = data2.optInt("levelUpProgress");
                    data.levelName = data2.optString("levelName");
                    data.levelDescUrl = data2.optString("levelDescUrl");
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    /**
     * 获取用户基本信息(包括用户的头像、昵称、签名、地址、生日等)
     */
    public static UserInfo parseUserInfo(JSONObject jSONObject) {
        // After the envelope check, the payload goes to parseUserInfoFromDataNode. A payload
        // without a "basic" object therefore also yields null.
        if (jSONObject != null) {
            Result result = new Result(jSONObject.toString());
            if (result.checkResult()) {
                UserInfo data = null;
                try {
                    JSONObject data2 = new JSONObject(result.getData().toString());
                    data = parseUserInfoFromDataNode(data2);
                } catch (JSONException e) {
                    StatLogger.log(e);
                }
                return data;
            }
        }
        return null;
    }

    /**
     * Takes the unwrapped data object. The "basic" child is required, "address" is optional, and
     * "kol" is read from the data object itself rather than from "basic".
     */
    public static UserInfo parseUserInfoFromDataNode(JSONObject data) {
        if (data != null) {
            JSONObject basicNode = data.optJSONObject("basic");
            if (basicNode != null) {
                UserInfo userInfo = new UserInfo();
                // basic info data
                userInfo.userName = basicNode.optString("userName");
                userInfo.userNameAuditStatus = basicNode.optInt("userNameAuditStatus");
                userInfo.customAvatar = basicNode.optString("customAvatar");
                userInfo.originalAvatar = basicNode.optString("originalAvatar");
                userInfo.sign = basicNode.optString("sign");
                userInfo.signAuditStatus = basicNode.optInt("signAuditStatus");
                userInfo.isSignClosed = basicNode.optBoolean("isSignClosed");
                userInfo.gender = basicNode.optInt("gender");
                userInfo.birthday = basicNode.optString("birthday");
                userInfo.avatarModifyTime = basicNode.optString("avatarModifyTime");
                // The address is a sibling of "basic" under data, not nested inside it. When it is
                // absent, the province and city fields keep their defaults from a new UserInfo.
                JSONObject addressNode = data.optJSONObject("address");
                if (addressNode != null) {
                    // province data
                    userInfo.provinceId = addressNode.optInt("provinceId", -1);
                    userInfo.province = addressNode.optString("province");
                    // city data
                    userInfo.cityId = addressNode.optInt("cityId", -1);
                    userInfo.city = addressNode.optString("city");
                }
                userInfo.ucidRegTime = basicNode.optString("ucidRegTime");
                // 大咖称谓信息
                userInfo.biggieQualifier = basicNode.optString("biggieQualifier");
                userInfo.biggieGotoUrl = basicNode.optString("biggieGotoUrl");
                // A missing "kol" key gives false.
                userInfo.isKOL = data.optBoolean("kol");
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the read contract. The parcel constructor must read the same fields in
     * exactly this sequence, or every later field would be read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, 0);
        dest.writeParcelable(this.userCheckInfo, 0);
        dest.writeParcelable(this.userAddressInfo, 0);
        dest.writeParcelable(this.userCoinInfo, 0);
        dest.writeParcelable(this.userLevelInfo, 0);
        dest.writeParcelable(this.userMemberInfo, 0);
        dest.writeParcelable(this.userPrivilegeInfo, 0);
        dest.writeParcelable(this.userTaskInfo, 0);
        // The honour list is written with Parcel.writeList. A null list is recorded as such and
        // comes back as null from readArrayList.
        dest.writeList(this.honorInfos);
    }

    /**
     * Mirrors writeToParcel step by step. Each readParcelable uses the class loader of its
     * expected type so the nested Parcelable classes can be found.
     */
    UserCenterInfo(Parcel in) {
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.userCheckInfo = in.readParcelable(UserCheckInfo.class.getClassLoader());
        this.userAddressInfo = in.readParcelable(UserAddressInfo.class.getClassLoader());
        this.userCoinInfo = in.readParcelable(UserCoinInfo.class.getClassLoader());
        this.userLevelInfo = in.readParcelable(UserLevelInfo.class.getClassLoader());
        this.userMemberInfo = in.readParcelable(UserMemberInfo.class.getClassLoader());
        this.userPrivilegeInfo = in.readParcelable(UserPrivilegeInfo.class.getClassLoader());
        this.userTaskInfo = in.readParcelable(UserTaskInfo.class.getClassLoader());
        // Comes back as an ArrayList, so the list type after unparceling may differ from the List
        // held before writing.
        this.honorInfos = in.readArrayList(HonourInfo.class.getClassLoader());
    }


    /**
     * Compares all ten section fields by value. A pair of nulls counts as equal, and null against
     * non-null does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain UserCenterInfo,
        // even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        UserCenterInfo that = (UserCenterInfo) o;

        if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null)
            return false;
        if (userCheckInfo != null ? !userCheckInfo.equals(that.userCheckInfo) : that.userCheckInfo != null)
            return false;
        if (userAddressInfo != null ? !userAddressInfo.equals(that.userAddressInfo) : that.userAddressInfo != null)
            return false;
        if (userCoinInfo != null ? !userCoinInfo.equals(that.userCoinInfo) : that.userCoinInfo != null)
            return false;
        if (userLevelInfo != null ? !userLevelInfo.equals(that.userLevelInfo) : that.userLevelInfo != null)
            return false;
        if (userMemberInfo != null ? !userMemberInfo.equals(that.userMemberInfo) : that.userMemberInfo != null)
            return false;
        if (userPrivilegeInfo != null ? !userPrivilegeInfo.equals(that.userPrivilegeInfo) : that.userPrivilegeInfo != null)
            return false;
        if (userTaskInfo != null ? !userTaskInfo.equals(that.userTaskInfo) : that.userTaskInfo != null)
            return false;
        if (honorInfos != null ? !honorInfos.equals(that.honorInfos) : that.honorInfos != null)
            return false;
        // The double negation returns true when both interest-game sections are null or equal, and
        // false otherwise.
        return !(userInterestGameInfo != null ? !userInterestGameInfo.equals(that.userInterestGameInfo) : that.userInterestGameInfo != null);

    }

    /**
     * Combines the same ten fields used by equals with the usual multiply-by-31 scheme, using 0
     * for null. With every field null the result is 0, and with only userInfo set to hash h it is
     * h times 31 to the ninth power, wrapping in int arithmetic.
     */
    @Override
    public int hashCode() {
        int result = userInfo != null ? userInfo.hashCode() : 0;
        result = 31 * result + (userCheckInfo != null ? userCheckInfo.hashCode() : 0);
        result = 31 * result + (userAddressInfo != null ? userAddressInfo.hashCode() : 0);
        result = 31 * result + (userCoinInfo != null ? userCoinInfo.hashCode() : 0);
        result = 31 * result + (userLevelInfo != null ? userLevelInfo.hashCode() : 0);
        result = 31 * result + (userMemberInfo != null ? userMemberInfo.hashCode() : 0);
        result = 31 * result + (userPrivilegeInfo != null ? userPrivilegeInfo.hashCode() : 0);
        result = 31 * result + (userTaskInfo != null ? userTaskInfo.hashCode() : 0);
        result = 31 * result + (userInterestGameInfo != null ? userInterestGameInfo.hashCode() : 0);
        result = 31 * result + (honorInfos != null ? honorInfos.hashCode() : 0);
        return result;
    }

    /**
     * Returns the empty string instead of null when the user section is missing, so callers can
     * pass the result straight to display code.
     */
    public String getUserAvatarUrl() {
        return userInfo != null ? userInfo.getUserAvatarUrl() : "";
    }

    /**
     * Returns the empty string when the user section is missing. Otherwise it returns userName as
     * parsed, which is itself the empty string if the key was absent.
     */
    public String getUserName() {
        return userInfo != null ? userInfo.userName : "";
    }
}
