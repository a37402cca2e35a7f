/*
 * Holds a game's booking details read from JSON: an int status, an onlineText string and a list of
 * gift details as resources.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import cn.brivovia.gamemanager.model.game.GiftDetail;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 游戏预约详情
 */

public class BookingInfo {
    public int status;
    @JSONField(name = "onlineText")
    public String onlineText;

    // 资源
    @JSONField(name = "giftContentInfos")
    public List<GiftDetail> giftContentInfos;
}
