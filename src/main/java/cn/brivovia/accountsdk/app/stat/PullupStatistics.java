/*
 * Builds and commits pullup stat records through StatBuilder, each with its own event id and
 * StatLevel.TECH. The records cover the parameters when a pullup arrives, the same parameters plus
 * a success flag for the result, an error code with a step name, and a start marker.
 */
package cn.brivovia.accountsdk.app.stat;

import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.library.network.stat.StatLevel;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;
import cn.brivovia.accountsdk.library.network.stats.StatCodes;

public class PullupStatistics implements StatCodes {

    /**
     * Slots 0 to 3 hold ch, gameId, loginType and pkg; a null pullupParam throws before anything
     * is committed.
     */
    public static void reportPullup(PullupParam pullupParam) {
        StatBuilder.create(10020)
                .ct(StatLevel.TECH)
                .add(0, pullupParam.getCh())
                .add(1, pullupParam.getGameId())
                .add(2, pullupParam.getLoginType())
                .add(3, pullupParam.getPkg())
                .commit();
    }

    /**
     * Uses the same four slots as reportPullup, with the success flag added in slot 4.
     */
    public static void reportPullupResult(PullupParam pullupParam, boolean success) {
        StatBuilder.create(10021)
                .ct(StatLevel.TECH)
                .add(0, pullupParam.getCh())
                .add(1, pullupParam.getGameId())
                .add(2, pullupParam.getLoginType())
                .add(3, pullupParam.getPkg())
                .add(4, success)
                .commit();
    }

    /**
     * Only slots 0 and 1 are filled.
     */
    public static void reportError(int errorCode, String pullStep) {
        StatBuilder.create(10022)
                .ct(StatLevel.TECH)
                .add(0, errorCode)
                .add(1, pullStep)
                .commit();
    }

    /**
     * Takes no input: writes a fixed value into slot 1 and leaves slot 0 unset.
     */
    public static void reportPullupStart() {
        StatBuilder.create(10023)
                .ct(StatLevel.TECH)
                .add(1, 0x65)
                .commit();
    }

}
