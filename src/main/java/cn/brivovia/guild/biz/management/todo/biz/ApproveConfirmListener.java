package cn.brivovia.guild.biz.management.todo.biz;

/**
 * Description: 二次确认
 */

public interface ApproveConfirmListener {
    /**
     * 确认后回调
     */
    void onConfirm();

}
