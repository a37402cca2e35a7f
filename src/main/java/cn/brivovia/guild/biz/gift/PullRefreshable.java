/*
 * Two hooks for pull-to-refresh: start a refresh, and report whether pull-down is currently
 * allowed.
 */
package cn.brivovia.guild.biz.gift;

public interface PullRefreshable {
    void beginRefresh();

    boolean canbePullDown();
}
