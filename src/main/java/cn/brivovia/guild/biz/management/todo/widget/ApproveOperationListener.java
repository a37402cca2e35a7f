package cn.brivovia.guild.biz.management.todo.widget;

/**
 * Callbacks get the row position last set by setPosition, not an item id.
 */
public interface ApproveOperationListener {

    /**
     * 拒绝操作
     *
     * @param position 条目位置
     */
    public void onRefuse(int position);

    /**
     * 同意操作
     *
     * @param position 条目位置
     */
    public void onApprove(int position);
}
