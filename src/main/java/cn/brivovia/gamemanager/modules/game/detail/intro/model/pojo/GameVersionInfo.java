/*
 * Holds a game's version details for display; isNull reports empty only when every checked field
 * is missing: blank strings, a negative fileSize, and a null or non-positive timestamp, so a
 * fileSize of zero counts as present.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.game.detail.intro.model.EmptyCheckable;

public class GameVersionInfo implements EmptyCheckable {

    public String versionName;

    public String developInfo;

    public int fileSize;

    public String customerServiceInfo;

    public Long updateTimestamp;

    public String updateTime;

    @Override
    public boolean isNull() {
        return TextUtils.isEmpty(versionName) && TextUtils.isEmpty(developInfo) && fileSize < 0 && TextUtils.isEmpty(customerServiceInfo) && (updateTimestamp == null || updateTimestamp <= 0);
    }
}
