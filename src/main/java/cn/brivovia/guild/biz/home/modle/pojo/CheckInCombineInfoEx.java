package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.modules.guild.model.pojo.CheckInfo;

/**
 * Answer of the check-in request: today's state, today's check-in list and the make-up state,
 * each keyed by the name of its Data field.
 */
@ModelRef
public class CheckInCombineInfoEx extends SimpleRespBodyEx<CheckInCombineInfoEx.Data> {

    @ModelRef
    public static class Data {
        public SimpleRespBodyEx<CheckInfo> checkInfo;
        public SimpleRespBodyEx<GuildCheckInListWrapper> checkInListWrapper;
        public SimpleRespBodyEx<SupplyCheckInfo> supplyCheckInfo;
    }
}
