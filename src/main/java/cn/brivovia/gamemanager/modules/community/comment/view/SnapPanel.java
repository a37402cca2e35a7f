/*
 * Contract for a companion input panel with a hint, text, emoticon and picture controls, a send
 * button, a cancel action and tag click and long-click callbacks. In the shown code, PublishWindow
 * reads only getText from it, for its comment-mode hint.
 */
package cn.brivovia.gamemanager.modules.community.comment.view;

import android.view.View;

public interface SnapPanel {
    String TYPE_TEXT = "TEXT";
    String TYPE_EMOTION = "EMOTION";
    String TYPE_PIC = "PIC";

    void hide();

    void setMaxCount(int maxPicCount);

    void showPanel(int maxCount, String currentTarget, int picCount, boolean animated);

    void setItemEnabled(int type, boolean enabled);

    void setEmotionClickListener(View.OnClickListener listener);

    void setOnTagClickListener(TagClickListener onTagListener);

    void setHint(String hint);

    void setVisible(boolean visible);

    void setPanelState(boolean showEmotion, boolean showPic);

    void setPicCount(int picCount);

    boolean isPanelVisible();

    String getText();

    void setSendClickListener(View.OnClickListener listener);

    void setOnTagLongClickListener(TagClickListener listener);

    void setSendEnabled(boolean enabled);

    void setCancelClickListener(View.OnClickListener listener);

    /**
     * Receives the tapped tag view and its text.
     */
    interface TagClickListener {
        void onTagClick(View view, String text);
    }

}
