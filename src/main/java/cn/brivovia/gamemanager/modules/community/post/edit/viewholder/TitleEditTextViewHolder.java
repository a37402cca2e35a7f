/*
 * Binds the post title row. onRecycle goes to bindTitle, which installs a focus listener, fills
 * the field from the ThreadTitle, keeps the title and its game id, and attaches the shared text
 * watcher. If this row was the one last focused, it also restores focus with the caret at the end.
 * Focus changes are broadcast tagged TARGET_TITLE.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.model.ThreadTextWatcherUtil;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.ThreadTitle;
import cn.brivovia.gamemanager.modules.community.post.edit.view.ForumEditText;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 帖子标题 ViewHolder
 */
public class TitleEditTextViewHolder extends BaseEditTextViewHolder {

    private View divider;

    @Override
    public void onRecycle(Object data) {
        bindTitle((ThreadTitle) data);
    }

    public static int getLayoutId() {
        return CommunityResources.layout.forum_thread_edit_title_edittext_item;
    }

    private ThreadTitle title;
    private int gameId;

    public TitleEditTextViewHolder(View itemView) {
        super(itemView);
        divider = findView(CommunityResources.id.divider);
    }

    public void bindTitle(ThreadTitle title) {
        super.onRecycle(title);
        // 设置editText 的 focusListener
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Unlike the content rows, gaining focus here only records the cursor index and
                // does not open the keyboard.
                if (hasFocus) {
                    model.setCursorIndex(getItemPosition());
                }
                Framework.getInstance().getEnvironment().sendNotification(
                        Notification2.create("forum_focus_change",
                                new BundleBuilder()
                                        .putBoolean(ForumEditText.HAS_FOCUS_KEY, hasFocus)
                                        .putInt(ForumEditText.FOCUS_TARGET_KEY, ForumEditText.TARGET_TITLE)
                                        .create())
                );
            }
        });

        this.title = title;
        gameId = title.getGameId();
        editText.setText(title.getText());
        // Added after setText, so filling the field is not reported to the watcher.
        editText.addTextChangedListener(ThreadTextWatcherUtil.INSTANCE.getTextWatcher(model));

        // The matching row resets lastFocusIndex to -1 so only one bind restores focus. The posted
        // task runs after this bind and focuses the field, moves the caret to the end and opens
        // the keyboard.
        if (getLayoutPosition() == model.getLastFocusIndex()) {
            model.setLastFocusIndex(-1);
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                    KeyboardUtil.showSoftInput(editText.getContext(), editText);
                }
            });
        }
    }
}
