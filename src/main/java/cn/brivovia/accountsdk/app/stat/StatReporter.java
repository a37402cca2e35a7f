/*
 * Commits TECH-level statistics events through StatBuilder, one event id per report kind, filling
 * numbered slots in order.
 */
package cn.brivovia.accountsdk.app.stat;

import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;
import cn.brivovia.accountsdk.library.network.stat.StatLevel;

/**
 * 埋点辅助类
 */
public final class StatReporter {

    /**
     * 反向拉起埋点
     *
     * @param param 参数
     * @param isEffective 是否有效唤端
     */
    public static void reportPullup(PullupParam param, boolean isEffective) {
        // Slots 0 to 4 take getCh, the game id as a number, the login type, the package and the
        // effectiveness flag; param must be non-null.
        StatBuilder.create(10021)
                .setLevel(StatLevel.TECH)
                .putDimension(0, param.getCh())
                .putNumber(1, param.getGameId())
                .putDimension(2, param.getLoginType())
                .putDimension(3, param.getPkg())
                .putFlag(4, isEffective)
                .commit();
    }

    /**
     * 异常埋点
     *
     * @param code 错误码
     * @param origin 来源
     */
    public static void reportError(int code, String origin) {
        // Slot 0 carries the code as a number, slot 1 the origin as a dimension.
        StatBuilder.create(10022)
                .setLevel(StatLevel.TECH)
                .putNumber(0, code)
                .putDimension(1, origin)
                .commit();
    }

}
