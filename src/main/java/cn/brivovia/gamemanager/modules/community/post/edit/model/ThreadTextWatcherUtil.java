/*
 * Shares one TextWatcher across the editor's text blocks, created on first request and kept for
 * the life of the enum singleton. Each change copies the whole text of the edited view into the
 * block at the manager's cursor index. The cursor must therefore point at the edited block before
 * typing reaches it.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.model;

import android.text.Editable;
import android.text.TextWatcher;

public enum ThreadTextWatcherUtil {

    INSTANCE;

    private TextWatcher mTextWatcher;

    private ThreadContentDataManager mThreadContentDataManager;

    ThreadTextWatcherUtil() {

    }

    public TextWatcher getTextWatcher(ThreadContentDataManager threadContentDataManager) {
        if (threadContentDataManager != null) {
            // A non-null manager replaces the stored one, so the shared watcher writes into
            // whichever manager was supplied last. A manager must have been supplied before any
            // text changes.
            mThreadContentDataManager = threadContentDataManager;
        }
        if (mTextWatcher == null) {
            mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mThreadContentDataManager.setTextAt(mThreadContentDataManager.getCursorIndex(), s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }
        return mTextWatcher;
    }
}
