/*
 * Base holder for list rows built around a ForumEditText. It finds the field with id edit_text at
 * construction and keeps the ThreadContentDataManager that subclasses use for cursor and focus
 * state. setModel must be called before binding, because the subclasses dereference model in their
 * bind and listener code. On release it detaches the shared text watcher from the field.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.model.ThreadContentDataManager;
import cn.brivovia.gamemanager.modules.community.post.edit.model.ThreadTextWatcherUtil;
import cn.brivovia.gamemanager.modules.community.post.edit.view.ForumEditText;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public abstract class BaseEditTextViewHolder<M> extends BaseViewHolder<M> {
    public ForumEditText editText;
    protected ThreadContentDataManager model;

    public BaseEditTextViewHolder(View itemView) {
        super(itemView);
        editText = (ForumEditText) findView(CommunityResources.id.edit_text);
    }

    public void setModel(ThreadContentDataManager model) {
        this.model = model;
    }

    /**
     * 清除editText的TextWatcher
     */
    public void clearTextWatcher() {
        // Removal takes effect only if getTextWatcher(null) returns the same watcher object that
        // bind added with the model.
        editText.removeTextChangedListener(ThreadTextWatcherUtil.INSTANCE.getTextWatcher(null));
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

    @Override
    public void onRelease() {
        // The superclass release runs first, and then the watcher is detached so the field no
        // longer refers to it.
        super.onRelease();
        // 释放内存的时候移除 TextWatcher 引用
        clearTextWatcher();
    }
}
