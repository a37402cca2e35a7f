/*
 * Holds a game's update details; it counts as empty only when the content text is null or empty,
 * whatever the version or time fields hold.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.game.detail.intro.model.EmptyCheckable;

public class GameUpdateInfo implements EmptyCheckable {

    public Long updateTimestamp;

    public String updateTime;

    public String versionName;

    public String content;

    @Override
    public boolean isNull() {
        return TextUtils.isEmpty(content);
    }
}
