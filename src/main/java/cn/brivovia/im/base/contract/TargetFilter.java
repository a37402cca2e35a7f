/*
 * Yes/no test on a target given by type and id.
 */
package cn.brivovia.im.base.contract;

public interface TargetFilter {
    boolean accept(int targetType, long targetId);
}
