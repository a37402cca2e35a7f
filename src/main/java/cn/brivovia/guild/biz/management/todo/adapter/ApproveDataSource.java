package cn.brivovia.guild.biz.management.todo.adapter;

import java.util.List;

/**
 * Common data contract for the approval list adapters, used for paged loading.
 */
public interface ApproveDataSource <T> {

    /**
     * 更新数据
     * @param items 数据列表
     * @param append 是否是加载更多
     */
    public void updateData(List<T> items, boolean append);

    /**
     * 替换数据
     * @param items 替换数据
     */
    public void replaceData(List<T> items);

    /**
     * True only when a list exists and holds at least one entry.
     */
    public boolean hasData();
}
