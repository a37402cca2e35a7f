/*
 * Holds one game server and the roles on it, parsed from server JSON and passed between components
 * as a Parcelable. parse fills roles through GameRoleInfo.parse, and the page marks chosen servers
 * and roles through isSelect. toRoleInfoString turns the server plus one chosen role into a JSON
 * string.
 */
package cn.brivovia.gamemanager.game.gift.getgift.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务区信息
 */
public class ServiceAreaInfo implements Parcelable {

    /**
     * 游戏小区id
     */
    public String serverId;

    /**
     * 游戏小区名称
     */
    public String serverName;

    /**
     * 页面内部处理用,true 被选中
     */
    public boolean isSelect = false;

    /**
     * 游戏角色信息
     */
    public ArrayList<GameRoleInfo> roles;


    public ServiceAreaInfo() {
    }


    @Override
    public String toString() {
        return "ServiceAreaInfo{" +
                "serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", isSelect=" + isSelect +
                ", roles=" + roles +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes. roles is rebuilt with GameRoleInfo.CREATOR,
     * and a null list written by writeTypedList comes back as null.
     */
    protected ServiceAreaInfo(Parcel in) {
        serverId = in.readString();
        serverName = in.readString();
        isSelect = in.readByte() != 0;
        roles = in.createTypedArrayList(GameRoleInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeTypedList(roles);
    }

    public static final Creator<ServiceAreaInfo> CREATOR = new Creator<ServiceAreaInfo>() {
        @Override
        public ServiceAreaInfo createFromParcel(Parcel in) {
            return new ServiceAreaInfo(in);
        }

        @Override
        public ServiceAreaInfo[] newArray(int size) {
            return new ServiceAreaInfo[size];
        }
    };

    /**
     * Returns null only for null input. roles stays null, not empty, when the "roles" array is
     * missing or has no entries, so readers must check for null. Entries that are not JSON objects
     * are skipped, so three entries with one plain string give two roles.
     */
    public static ServiceAreaInfo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ServiceAreaInfo serviceAreaInfo = new ServiceAreaInfo();

        serviceAreaInfo.serverId = jsonObject.optString("serverId");
        serviceAreaInfo.serverName = jsonObject.optString("serverName");
        JSONArray roleArray = jsonObject.optJSONArray("roles");
        if (roleArray != null && roleArray.length() > 0) {
            int count = roleArray.length();
            ArrayList<GameRoleInfo> roles = new ArrayList<GameRoleInfo>();
            for (int i = 0; i < count; i++) {
                GameRoleInfo info = GameRoleInfo.parse(roleArray.optJSONObject(i));
                if (info != null) {
                    roles.add(info);
                }
            }
            serviceAreaInfo.roles = roles;
        }
        return serviceAreaInfo;
    }

    /**
     * @return 服务区和选中的角色数据json字符串, 未选中时取第一个角色, 出错时为空串
     */
    public String toRoleInfoString() {
        // When roles is null, as after parsing a server without roles, roles.size() throws inside
        // this try; the exception is logged and "" is returned.
        try {
            JSONObject object = new JSONObject();
            // org.json removes the key when put is given null, so a null serverId or serverName is
            // left out of the output.
            object.put("serverId", serverId);
            object.put("serverName", serverName);
            boolean selected = false;
            int len = roles.size();
            // The first selected role wins because break stops the scan: if the roles at index 1
            // and 3 are both selected, index 1 is written.
            for (int i = 0; i < len; i++) {
                GameRoleInfo item = roles.get(i);
                if (item.isSelect) {
                    selected = true;
                    object.put("roleId", item.roleId);
                    object.put("roleName", item.roleName);
                    object.put("roleLevel", item.roleLevel);
                    break;
                }
            }
            // Fallback: with roles [A, B] and none selected, A's id, name and level are written.
            // With an empty list, only serverId and serverName appear.
            if (!selected) {
                if (len > 0) {
                    object.put("roleId", roles.get(0).roleId);
                    object.put("roleName", roles.get(0).roleName);
                    object.put("roleLevel", roles.get(0).roleLevel);
                }
            }
            return object.toString();
        } catch (Exception e) {
            NgLog.w(e);
        }
        return "";
    }
}
