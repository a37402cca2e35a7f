/*
 * Turns a manager list and an active list into the flat row list of a HeaderFooterAdapter. It
 * collapses the manager group to a short preview until expand is called. setUsers copies both
 * lists, decides whether a preview is needed and submits the rows, while expand switches to the
 * full manager list once and resubmits. Besides the user rows, buildItems adds marker rows created
 * with the codes 0, 2 and 3. The expanded flag is never reset, so once it is set, every later
 * setUsers shows all managers.
 */
package cn.brivovia.modules.forum.forumuser.adapter;

import cn.brivovia.modules.forum.forumuser.model.pojo.ForumUserData;

import com.norrirel.adapter.HeaderFooterAdapter;

import java.util.ArrayList;

public class OnActiveUserActionListener  {
    /**
     * With this many managers or fewer, setUsers starts out expanded. With more, it is the number
     * of managers kept as the preview.
     */
    public static final int MAX_PREVIEW_COUNT = 3;
    boolean expanded = false;
    /**
     * When this is false, buildItems skips every group and marker row and returns only
     * activeUsers.
     */
    boolean showGroups = true;

    ArrayList<ForumUserData> previewUsers = new ArrayList<>();
    ArrayList<ForumUserData> managerUsers = new ArrayList<>();
    ArrayList<ForumUserData> activeUsers = new ArrayList<>();
    private HeaderFooterAdapter<ForumUserData> adapter;


    public OnActiveUserActionListener(HeaderFooterAdapter<ForumUserData> adapter) {
        this.adapter = adapter;

    }

    /**
     * Copies the elements into this object's own lists, so the caller's lists can change
     * afterwards without affecting the rows. For example, 2 managers sets expanded and shows both,
     * while 5 managers keeps the first 3 as the preview and adds an expand row.
     */
    public void setUsers(ArrayList<ForumUserData> managerUsers, ArrayList<ForumUserData> activeUsers) {
        this.managerUsers.clear();
        this.managerUsers.addAll(managerUsers);
        this.activeUsers.clear();
        this.activeUsers.addAll(activeUsers);

        if (this.managerUsers.size() <= MAX_PREVIEW_COUNT) {
            expanded = true;
        } else {
            previewUsers.clear();
            // addAll copies the elements out of the subList view, so previewUsers does not reflect
            // later changes to managerUsers.
            previewUsers.addAll(this.managerUsers.subList(0, MAX_PREVIEW_COUNT));
        }
        submit(buildItems());
    }

    private void submit(ArrayList<ForumUserData> items) {
        adapter.setData(items);
    }

    /**
     * Does nothing once the list is expanded, so repeated calls do not resubmit the same rows.
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            submit(buildItems());
        }
    }

    /**
     * Row order is a code-0 header holding the manager count, then either the preview plus a
     * code-3 expand row or all managers, and then, only if activeUsers is non-empty, a code-2 row,
     * a second code-0 header and the active users. The expand row appears only when there are more
     * than three managers, because fewer sets expanded in setUsers.
     */
    private ArrayList<ForumUserData> buildItems() {
        ArrayList<ForumUserData> items = new ArrayList<>();
        if (showGroups) {
            // 版主分组

            if (managerUsers.size() != 0) {
                ForumUserData header = new ForumUserData(0);
                header.groupNum = managerUsers.size();
                header.groupName = "版主";
                items.add(header);
            }

            // 未展开时只展示前几个版主，并附加一个展开项
            if (!expanded) {
                items.addAll(previewUsers);
                // Copies fid from the first row already in items whose fid is above 0. If there is
                // no such row, fid keeps whatever value the constructor gave it.
                ForumUserData action = new ForumUserData(3);
                for (ForumUserData user : items) {
                    if (user.fid > 0) {
                        action.fid = user.fid;
                        break;
                    }
                }
                items.add(action);
            } else {
                items.addAll(managerUsers);
            }

            // With no active users, the code-2 row and the second header are left out, and only
            // the manager group is shown.
            if (activeUsers.size() == 0) {
                return items;
            }

            items.add(new ForumUserData(2));

            ForumUserData header = new ForumUserData(0);
            header.groupName = "本周活跃用户";
            items.add(header);
        }

        items.addAll(activeUsers);

        return items;
    }
}
