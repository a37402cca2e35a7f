/*
 * Contract for a comment input panel that a caller attaches to a container, opens in comment mode
 * or reply mode for a target, and later dismisses or resets. Posts go back through
 * PostClickListener, as text only or as text with an optional picture. Outcomes are reported
 * through showResult or showResultWithMsg, which take a sort order.
 */
package cn.brivovia.gamemanager.modules.community.comment.view;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.modules.community.comment.CommentConstants;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.EditContentPic;

public interface CommentInputWindow {
    void attachTo(ViewGroup container);

    void showToast(String hint);

    void showForReply(String target, int picCount);

    void showForComment(String target);

    boolean isShowing();

    boolean isEmotionShown();

    void hideEmotionPanel();

    void dismiss();

    String getContent();

    void setHint(String hint);

    void setPostBtnClickListener(PostClickListener listener);

    void setPostBtnEnable(boolean isHot);

    void setSnapWindow(SnapPanel snapWindow);

    interface PostClickListener {
        /**
         * contentPic is null when no picture is attached.
         */
        void onPostWithPic(String content, @Nullable EditContentPic contentPic, String target);

        void onPostText(String s, String target);
    }

    void showResult(@CommentConstants.SortOrder int sortOrder, boolean result);

    void reset();

    void showResultWithMsg(@CommentConstants.SortOrder int sortOrder, boolean result, String msg);
}
