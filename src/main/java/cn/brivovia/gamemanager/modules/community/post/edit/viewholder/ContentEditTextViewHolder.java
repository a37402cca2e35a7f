/*
 * Binds one text paragraph of a post to an editable row. On bind it installs focus and key
 * handlers, fills the field from the content with emoticons turned into spans, attaches the shared
 * text watcher, chooses the hint, and restores focus if this row was the one last focused. Focus
 * changes, a backspace at the start of the field and the enter key are broadcast as framework
 * notifications (forum_focus_change, forum_edit_text_del, forum_edit_text_enter) for other parts
 * of the editor to act on. The model records which row holds the cursor.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.viewholder;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.model.ThreadTextWatcherUtil;
import cn.brivovia.gamemanager.modules.community.post.edit.pojo.PostsThreadContent;
import cn.brivovia.gamemanager.modules.community.post.edit.view.ForumEditText;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.emoticon.emotion.EmoticonParser;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.model.NotifiableList;

public class ContentEditTextViewHolder extends BaseEditTextViewHolder<PostsThreadContent> {

    public static int getLayoutId() {
        return CommunityResources.layout.forum_thread_edit_content_edittext_item;
    }

    public ContentEditTextViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 清除editText的TextWatcher
     */
    @Override
    public void clearTextWatcher() {
        editText.removeTextChangedListener(ThreadTextWatcherUtil.INSTANCE.getTextWatcher(null));
    }

    @Override
    public void onBindItem(NotifiableList data, int position, PostsThreadContent content) {
        super.onBindItem(data, position, content);
        // 设置editText 的 focusListener
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus moves the model's cursor index and opens the keyboard. The
                // notification goes out for both gains and losses and is tagged TARGET_CONTENT,
                // which sets it apart from the title field.
                if (hasFocus) {
                    model.setCursorIndex(getItemPosition());
                    KeyboardUtil.showSoftInput(editText.getContext(), editText);
                }
                Framework.getInstance().getEnvironment().sendNotification(
                        Notification2.create("forum_focus_change",
                                new BundleBuilder()
                                        .putBoolean(ForumEditText.HAS_FOCUS_KEY, hasFocus)
                                        .putInt(ForumEditText.FOCUS_TARGET_KEY, ForumEditText.TARGET_CONTENT)
                                        .create())
                );
            }
        });

        // 设置editText 的 onKeyDownListener
        editText.setOnKeyDownListener(new ForumEditText.OnKeyDownListener() {
            @Override
            public boolean handleKeyDown(int keyCode, KeyEvent event) {
                // 监听回退按键，如果在段落首则向上删除段落
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A backspace with the caret at position 0 sends this paragraph's index in the
                    // model and its full text. It still returns false, so the key also reaches the
                    // EditText.
                    if (editText.getSelectionStart() == 0) {
                        Bundle bundle = new BundleBuilder()
                                .putInt("index", model.indexOfContent(content))
                                .putString("data", editText.getText().toString())
                                .create();
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_edit_text_del", bundle));
                    }
                } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 1、将当前光标后面的字符都删除
                    // 2、将删除的字符内容发送出来
                    int cursorIndex = editText.getSelectionStart();
                    // getSelectionStart is -1 when there is no selection, and in that case enter
                    // is left to the EditText.
                    if (cursorIndex >= 0) {
                        Editable editable = editText.getText();
                        // The text from the caret to the end is copied out, deleted here and sent
                        // as data. Example: with the text hello world and the caret at 5, the
                        // field keeps hello and the sent text starts with the space. Returning
                        // true stops the EditText from inserting a newline.
                        char[] buffer = new char[editable.length() - cursorIndex];
                        editable.getChars(cursorIndex, editable.length(), buffer, 0);
                        editable.delete(cursorIndex, editable.length());

                        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("forum_edit_text_enter",
                                new BundleBuilder()
                                        .putString("data", new String(buffer))
                                        .create()));
                        return true;
                    }
                }
                return false;
            }
        });

        // The watcher is added after setText, so filling the field is not reported to it as an
        // edit.
        Spannable spannable = EmoticonParser.parseToSpannable(getContext(), editText, content.getText());
        editText.setText(spannable);
        // 设置EditText的TextWatcher
        editText.addTextChangedListener(ThreadTextWatcherUtil.INSTANCE.getTextWatcher(model));

        // 处理提示语
        if (model.isDirty()) {
            // 回复页面正文
            if (position == 0 && model.getVisibleContents().size() == 1) {
                editText.setHint(CommunityResources.string.forum_reply_content_hint);
            } else {
                editText.setHint("");
            }
        } else {
            if (position == 1 && model.getVisibleContents().size() == 1) {
                editText.setHint(CommunityResources.string.forum_content_hint);
            } else {
                editText.setHint("");
            }
        }

        // Only the row that matches lastFocusIndex restores focus. The index is reset to -1 first
        // so later binds do not take focus again, and the work is posted to run after this bind
        // returns.
        if (getLayoutPosition() == model.getLastFocusIndex()) {
            model.setLastFocusIndex(-1);
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    // Caret placement works as follows. A row created by a split starts at 0, and
                    // the split flag is cleared. A row with appended text puts the caret before
                    // the appended part; for example, length 20 and appendTextLength 6 gives 14.
                    // In all other cases the caret goes to the end.
                    if (content.isSplitedEditText) {
                        editText.setSelection(0);
                        content.isSplitedEditText = false;
                    } else if (content.appendTextLength > 0) {
                        editText.setSelection(editText.getText().length() - content.appendTextLength);
                    } else {
                        editText.setSelection(editText.getText().length());
                    }
                    KeyboardUtil.showSoftInput(editText.getContext(), editText);
                }
            });
        }

    }
}
