/*
 * Contract for a notification gate: one check for showing now, one for triggering.
 */
package cn.brivovia.gamemanager.modules.notice.condition;

public interface NotifyCondition {

    /**
     * 是否满足立即展示的条件
     */
    boolean canShowNow();

    /**
     * 是否允许触发
     */
    boolean canTrigger();
}
