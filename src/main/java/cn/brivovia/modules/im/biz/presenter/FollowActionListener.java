/*
 * Callback told the follow flag and status code whenever the follow button is clicked.
 */
package cn.brivovia.modules.im.biz.presenter;

public interface FollowActionListener {
    void onFollowAction(String followFlag, String followClickStat);
}
