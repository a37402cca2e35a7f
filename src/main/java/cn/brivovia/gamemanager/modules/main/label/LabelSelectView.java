/*
 * Contract between a LabelStep and the screen showing it: showStep calls refreshHeader,
 * onPageReady, refreshContent and playEnterAnimation in that order, and finishStep calls
 * playExitAnimation.
 */
package cn.brivovia.gamemanager.modules.main.label;

public interface LabelSelectView {


    /**
     * 进来了重设title和描述
     */
     void refreshHeader();

    /**
     * 刷新内容
     */
     void refreshContent();

    /**
     * 页面加载完毕
     */
     void onPageReady();

    /**
     * 开始动画
     */
     void playEnterAnimation();

    /**
     * 根据已选数量更新下一步按钮
     */

     void updateNextEnabled(int count);

    /**
     * 结束动画
     */
     void playExitAnimation(Runnable finish);

}
