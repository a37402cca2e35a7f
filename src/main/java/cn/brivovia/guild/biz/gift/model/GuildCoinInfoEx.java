/*
 * Response model for the guild coins left to hand out. The payload sits in a private data field
 * with accessors, and its nested type exposes remainCount both as a public field and through a
 * getter.
 */
package cn.brivovia.guild.biz.gift.model;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.network.net.model.RespBodyEx;

/**
 * Answer of guild.gold.info: the guild coins left to hand out.
 */
@ModelRef
public class GuildCoinInfoEx extends RespBodyEx {

    private GuildCoinInfoData data;

    public GuildCoinInfoData getData() {
        return data;
    }

    public void setData(GuildCoinInfoData data) {
        this.data = data;
    }

    @ModelRef
    public static class GuildCoinInfoData {
        public long remainCount;

        public long getRemainCount() {
            return remainCount;
        }
    }
}
