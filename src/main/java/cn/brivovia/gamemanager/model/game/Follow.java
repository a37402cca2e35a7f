/*
 * Reads the follow flag from JSON. parse never returns null: a null object or a missing key leaves
 * followed at 0, which means not followed.
 */
package cn.brivovia.gamemanager.model.game;

import org.json.JSONObject;

/**
 * 游戏关注信息：followed 为 1 表示已关注，0 表示未关注
 */
public class Follow {
    public int followed;

    public Follow() {
    }

    public static Follow parse(JSONObject jsonObject) {
        Follow follow = new Follow();
        if (jsonObject != null) {
            follow.followed = jsonObject.optInt("followed");
        }
        return follow;
    }
}
