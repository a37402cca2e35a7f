/*
 * Keeps the set of selected guild members, keyed by ucId, and writes that state back onto member
 * objects' isChecked flags. Click handling calls updateSelection to add or remove a member and, if
 * asked, notify a SelectionChangeListener. List loading calls refreshCheckedState or
 * refreshCheckedStates so newly loaded member objects show the stored picks. In single mode a
 * selection replaces any previous one; otherwise a member already selected is not added again.
 */
package cn.brivovia.guild.biz.management.member.pick;

import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理公会成员列表的已选成员
 */
public class GuildMemberSelection {
    /**
     * 已选成员列表
     */
    private ArrayList<GuildMemberInfo> selectedItems = new ArrayList<>();

    /**
     * Guards selectedItems; refreshCheckedStates and indexOfMember take it while already holding
     * it, which Java's reentrant monitors allow.
     */
    private final Object lock = new Object();

    /**
     * 总是单选
     */
    private boolean singleMode = false;

    /**
     * Receives the changed member after each updateSelection call whose needNotify is true.
     */
    private SelectionChangeListener adapter;

    /**
     * 更新已选列表
     *
     * @param m              成员
     * @param toCheck        是否选中
     * @param needNotify     是否需要更新
     */
    public void updateSelection(GuildMemberInfo m, boolean toCheck, boolean needNotify) {
        if (!toCheck) {
            deselect(m);
        } else {
            select(m);
        }
        // 通知列表强制刷新
        if (adapter != null && needNotify) {
            adapter.onSelectionChanged(m);
        }
    }

    public boolean getSingleMode() {
        return singleMode;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    /**
     * 获取选中成员列表的拷贝
     *
     * @return list of selected members
     */
    public ArrayList<GuildMemberInfo> getSelectedItems() {
        // ArrayList.clone copies the list but not the members, so callers may change the returned
        // list freely while the member objects stay shared.
        return (ArrayList<GuildMemberInfo>) selectedItems.clone();
    }

    public void setAdapter(SelectionChangeListener adapter) {
        this.adapter = adapter;
    }

    /**
     * 初始化/更新单个成员isChecked字段
     *
     * @param item item
     */
    public void refreshCheckedState(GuildMemberInfo item) {
        synchronized (lock) {
            // Overwrites the flag in both directions, so a member missing from the selection is
            // also shown unchecked.
            item.isChecked = (indexOfMember(item) >= 0);
        }
    }

    /**
     * 初始化/更新一组成员isChecked字段
     *
     * @param items items
     */
    public void refreshCheckedStates(List<GuildMemberInfo> items) {
        if (items == null) {
            return;
        }
        synchronized (lock) {
            for (GuildMemberInfo item : items) {
                refreshCheckedState(item);
            }
        }
    }

    private void deselect(GuildMemberInfo item) {
        synchronized (lock) {
            final int position = indexOfMember(item);
            if (position >= 0) {
                selectedItems.remove(position);
            }
        }
    }

    private void select(GuildMemberInfo item) {
        synchronized (lock) {
            if (singleMode) {
                selectedItems.clear();
                selectedItems.add(item);
            } else if (indexOfMember(item) < 0) { // multiple choice: add only if not selected yet
                selectedItems.add(item);
            }
        }
    }

    public int indexOfMember(GuildMemberInfo item) {
        synchronized (lock) {
            for (int i = 0, size = selectedItems.size(); i < size; i++) {
                // Matches on ucId rather than object identity, so a freshly loaded object for an
                // already picked member is found.
                if (selectedItems.get(i).ucId == item.ucId) {
                    return i;
                }
            }
            return GuildMemberPickAdapter.NO_POSITION;
        }
    }


    public interface SelectionChangeListener {
        /**
         * notify adapter that data item checked state has changed.
         *
         * @param member member
         */
        void onSelectionChanged(GuildMemberInfo member);
    }

}
