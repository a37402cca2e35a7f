package cn.brivovia.gamemanager.modules.main.home.pop.ad.view;

/**
 * 浮动层处理结果的通知
 */
public interface AdBoardCallback {

    /**
     * 浮窗被关闭
     */
    void onDismiss();

    /**
     * 浮窗开始显示
     */
    void onShow();
}
