/*
 * Holds the title, count and display flags for a comment-summary panel; the divider shows by
 * default.
 */
package cn.brivovia.gamemanager.modules.community.comment.model.pojo;

import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;

public class ThreadCommentSummary extends AbsPostDetailPanelData {
    public String title;
    public int count;
    public boolean shouldShowCount;
    public boolean shouldShowDivider = true;
}
