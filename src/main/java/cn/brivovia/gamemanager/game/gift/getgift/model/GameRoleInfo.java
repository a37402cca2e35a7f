/*
 * Holds one game role, built by parse from a server JSON object or rebuilt from a Parcel, so lists
 * of roles can be put into a Bundle as the request tasks do. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package cn.brivovia.gamemanager.game.gift.getgift.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 游戏角色信息
 */
public class GameRoleInfo implements Parcelable {

    /**
     * 角色id
     */
    public String roleId;

    /**
     * 角色名称
     */
    public String roleName;

    /**
     * 角色等级
     */
    public int roleLevel;

    /**
     * 页面专用：true 选中
     */
    public boolean isSelect = false;

    /**
     * Copied unchanged from the JSON field "auditState"; 0 when that key is absent.
     */
    public int auditState;

    /**
     * Copied unchanged from the JSON field "isGot"; 0 when that key is absent.
     */
    public int isGot;

    public GameRoleInfo() {
    }

    @Override
    public String toString() {
        return "GameRoleInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", auditState=" + auditState +
                ", isGot=" + isGot +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding a field to only one
     * of the two would shift every later read. isSelect travels as a byte, and any nonzero value
     * reads as true.
     */
    protected GameRoleInfo(Parcel in) {
        roleId = in.readString();
        roleName = in.readString();
        roleLevel = in.readInt();
        auditState = in.readInt();
        isGot = in.readInt();
        isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeInt(roleLevel);
        dest.writeInt(auditState);
        dest.writeInt(isGot);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * Required by Parcelable; ServiceAreaInfo passes it to createTypedArrayList to rebuild its
     * roles list.
     */
    public static final Creator<GameRoleInfo> CREATOR = new Creator<GameRoleInfo>() {
        @Override
        public GameRoleInfo createFromParcel(Parcel in) {
            return new GameRoleInfo(in);
        }

        @Override
        public GameRoleInfo[] newArray(int size) {
            return new GameRoleInfo[size];
        }
    };

    /**
     * Returns null only for null input. Missing keys do not fail: optString gives "" and optInt
     * gives 0, so {"roleName":"A"} yields roleId "" and level 0. isSelect is reset to false, so a
     * freshly parsed role is never preselected.
     */
    public static GameRoleInfo parse(JSONObject json) {
        if(json == null){
            return null;
        }
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.roleId = json.optString("roleId");
        roleInfo.roleName = json.optString("roleName");
        roleInfo.roleLevel = json.optInt("roleLevel");
        roleInfo.auditState = json.optInt("auditState");
        roleInfo.isGot = json.optInt("isGot");
        roleInfo.isSelect = false;
        return roleInfo;
    }

}
