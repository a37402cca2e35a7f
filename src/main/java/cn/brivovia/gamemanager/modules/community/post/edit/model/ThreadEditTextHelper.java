/*
 * Finds the edit-text rows of the post editor's RecyclerView and moves keyboard focus between
 * them, using positions taken from the shared ThreadContentDataManager. Lookups scan only the
 * child views currently laid out, so a block scrolled off screen yields null, and the focus and
 * keyboard calls then do nothing. setCursorDrawable is a standalone helper that changes an
 * EditText's cursor appearance.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.edit.viewholder.BaseEditTextViewHolder;
import cn.brivovia.gamemanager.modules.community.post.edit.viewholder.ContentEditTextViewHolder;
import cn.brivovia.library.util.KeyboardUtil;

import java.lang.reflect.Field;

public class ThreadEditTextHelper {

    private RecyclerView recyclerView;
    private ThreadContentDataManager dataManager;

    public ThreadEditTextHelper(RecyclerView recyclerView, ThreadContentDataManager dataManager) {
        this.recyclerView = recyclerView;
        this.dataManager = dataManager;
    }

    public EditText getCursorEditText() {
        RecyclerView.ViewHolder viewHolder = findHolderAt(dataManager.getCursorIndex());
        if (viewHolder != null && viewHolder instanceof ContentEditTextViewHolder) {
            return ((ContentEditTextViewHolder) viewHolder).editText;
        }
        return null;
    }

    /**
     * Compares the layout position of each attached child with the given position, so the cost
     * grows with the number of visible children only.
     */
    public RecyclerView.ViewHolder findHolderAt(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int n = layoutManager.getChildCount();
        View view;
        RecyclerView.ViewHolder viewHolder;
        for (int i = 0; i < n; i++) {
            view = layoutManager.getChildAt(i);
            viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder == null) {
                continue;
            }
            if (position == viewHolder.getLayoutPosition()) {
                return viewHolder;
            }
        }
        return null;
    }

    public EditText getSecondEditText() {
        // getChildAt(1) is the second attached child view, which matches adapter position 1 only
        // while the list is scrolled to the top.
        View children = recyclerView.getChildAt(1);
        if (children != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(children);
            if (viewHolder instanceof ContentEditTextViewHolder) {
                return ((ContentEditTextViewHolder) viewHolder).editText;
            }
        }
        return null;
    }

    public void hideKeyboard() {
        EditText editText = getCursorEditText();
        if (editText != null) {
            KeyboardUtil.hideKeyboard(editText.getContext(), editText.getWindowToken());
        }
    }

    // 通过反射替换光标样式
    public static void setCursorDrawable(EditText editText) {
        try {
            // Writes the cursor drawable resource into TextView's private mCursorDrawableRes
            // field. Any exception, such as the field not existing on a platform version, is
            // swallowed and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, CommunityResources.BackgroundIds.forum_edit_cursor);
        } catch (Exception ignored) {
        }
    }

    public EditText getFirstEditText() {
        // getChildAt(0) is the first attached child view, not necessarily adapter position 0 once
        // the list has scrolled.
        View children = recyclerView.getChildAt(0);
        if (children != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(children);
            if (viewHolder instanceof ContentEditTextViewHolder) {
                return ((ContentEditTextViewHolder) viewHolder).editText;
            }
        }
        return null;
    }

    public void focusCursorEditText() {

        // Uses lastFocusIndex, not the cursor index, so after removeAndMerge focus returns to the
        // block before the removed one. -1 means there is nothing to focus.
        int cursorIndex = dataManager.getLastFocusIndex();

        if (cursorIndex != -1) {
            RecyclerView.ViewHolder viewHolder = findHolderAt(cursorIndex);
            if (viewHolder != null && viewHolder instanceof ContentEditTextViewHolder) {
                EditText editText = ((ContentEditTextViewHolder) viewHolder).editText;
                editText.requestFocus();
                KeyboardUtil.showKeyboard(editText.getContext(), editText);
            }
        }
    }

    public void hideFocusedKeyboard() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int n = layoutManager.getChildCount();
        for (int i = 0; i < n; i++) {
            View view = layoutManager.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            // Matches any BaseEditTextViewHolder, not only ContentEditTextViewHolder, so every
            // edit-text row type is checked.
            if (viewHolder == null || !(viewHolder instanceof BaseEditTextViewHolder)) {
                continue;
            }
            EditText editText = ((BaseEditTextViewHolder) viewHolder).editText;
            if (editText.isFocused()) {
                // The keyboard is hidden for any focused edit text found among the laid-out
                // children.
                KeyboardUtil.hideKeyboard(editText.getContext(), editText.getWindowToken());
            }
        }
    }

}
