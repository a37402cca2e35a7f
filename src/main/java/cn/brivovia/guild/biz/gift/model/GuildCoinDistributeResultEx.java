package cn.brivovia.guild.biz.gift.model;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.network.net.model.RespBodyEx;

import java.util.List;

/**
 * Answer of guild.gold.distribute: the members who got the coins and those who did not.
 */
@ModelRef
public class GuildCoinDistributeResultEx extends RespBodyEx {

    public Data data;

    @ModelRef
    public static class Data {
        public List<SimpleUserInfo> succList;
        public List<SimpleUserInfo> failList;
    }

    @ModelRef
    public static class SimpleUserInfo {
        public long ucid;
        public String username;
    }
}
