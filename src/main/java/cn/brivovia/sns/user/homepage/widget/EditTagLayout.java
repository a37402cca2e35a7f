/*
 * Shows an editable, wrapping row of hobby-tag views with an add button kept as the last child, so
 * tag views are always inserted before it. The button's click listener is AddTagClickListener.
 * startAddTagPage opens the add-tag page, and its result comes back through AddTagResultListener
 * into addOrSelectTag. The tags list and the child views are kept in step, and each tag view
 * carries its UserHobbyTag as its view tag. Every add, reselect or removal is reported to the
 * TagChangeListener with the current count. Reaching maxCount tags hides the add button, and
 * tapping a tag removes it and shows the button again.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.FrameworkManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.TagStyleHelper;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import cn.brivovia.sns.user.homepage.pages.AddTagFragment;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class EditTagLayout extends NGLineBreakLayout implements View.OnClickListener {

    protected EditTagLayout.TagChangeListener listener;
    public int tagType;
    /**
     * Static, so changing it changes the limit for every EditTagLayout.
     */
    public static int maxCount = 10;
    /**
     * setTags replaces this with the caller's list, so later adds and removals change that list
     * directly.
     */
    protected List<UserHobbyTag> tags = new ArrayList();
    /**
     * Cleared by hideAddButton and disableAdd, and set again when a removal re-shows the hidden
     * button.
     */
    protected boolean canAdd = true;

    private TextView addButton;

    // Opens the add-tag page; the returned tag is added to the layout.
    static void startAddTagPage(EditTagLayout layout) {
        // No arguments are passed; the listener keeps a reference to this layout so the picked tag
        // can be added to it.
        FrameworkManager.getInstance().getEnvironment()
                .startFragmentForResult(AddTagFragment.class.getName(), null, new AddTagResultListener(layout));
    }

    public EditTagLayout(Context context) {
        this(context, null);
    }

    public EditTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addButton = (TextView) LayoutInflater.from(context).inflate(R.layout.homepage_tag_add_item, null);
        addButton.setOnClickListener(new AddTagClickListener(this, context));
        this.addView(addButton);
    }

    public final void setTags(List<UserHobbyTag> tags) {
        // Assumes the add button is the last child. With 3 tags plus the button (max 4), i = 0, 1
        // and 2 each remove index 0, and i = 3 is skipped, which leaves only the button.
        int max = getChildCount();
        // Remove every tag view, keeping the trailing add button.
        for (int i = 0; i < max; ++i) {
            if (i != max - 1) {
                this.removeViewAt(0);
            }
        }

        // Clearing is skipped when the same list is passed back in, since it would wipe the
        // incoming tags; otherwise the previously held list is emptied.
        if (this.tags != tags) {
            this.tags.clear();
        }
        this.tags = tags;
        for (int i = 0; i < tags.size(); ++i) {
            View view = this.createTagView(tags.get(i));
            // Inserting at i puts the views in list order ahead of the add button.
            this.addView(view, i);
        }

    }

    private View createTagView(UserHobbyTag tag) {
        TextView textView = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.homepage_tag_edit_item, null);
        TagStyleHelper.applyTagStyle(tagType, textView, this.getContext());
        // Tag views are always shown in the selected state.
        textView.setSelected(true);
        textView.setText(tag.tag);
        textView.setOnClickListener(this);
        textView.setTag(tag);
        return textView;
    }

    /**
     * Scans child views, not the tags list, and returns a child index or -1. The add button has no
     * view tag and is skipped by the null check. Matching is exact and case-sensitive.
     */
    protected final int indexOfTag(String tag) {
        int max = this.getChildCount();

        for (int i = 0; i < max; ++i) {
            UserHobbyTag t = (UserHobbyTag) this.getChildAt(i).getTag();
            if (t != null && t.tag.equals(tag)) {
                return i;
            }
        }

        return -1;
    }

    public final void addTag(String tag) {
        int index = this.indexOfTag(tag);
        this.addOrSelectTag(index, tag);
    }

    final void addOrSelectTag(int index, String tag) {
        UserHobbyTag t = null;
        // -1 means no view has this text yet, so a new tag is built and inserted just before the
        // add button.
        if (index == -1) {
            t = new UserHobbyTag();
            t.tag = tag;
            t.type = tagType;
            View view = this.createTagView(t);
            this.addView(view, this.getChildCount() - 1);
            this.tags.add(t);
        } else {
            // If the tag already exists, no duplicate is added; its view is only reselected, but
            // the listener below is still told added = true with an unchanged count.
            TextView textView = (TextView) this.getChildAt(index);
            t = (UserHobbyTag) textView.getTag();
            textView.setSelected(true);
        }

        if (this.listener != null) {
            this.listener.onTagChanged(getTagCount(), t, true);
        }

        // Counts the tags list, so with maxCount 10 the add that makes the tenth tag hides the
        // button.
        if (this.tags.size() >= maxCount) {
            this.hideAddButton();
        }

    }

    public final void hideAddButton() {
        this.canAdd = false;
        this.addButton.setVisibility(View.GONE);
    }

    public final void disableAdd() {
        this.canAdd = false;
    }

    public final int getTagCount() {
        // Guards against a null list, which setTags would accept.
        return this.tags != null ? this.tags.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Only tag views get this listener, so the view tag is a UserHobbyTag.
        UserHobbyTag tag = (UserHobbyTag) v.getTag();
        this.tags.remove(tag);
        this.removeView(v);

        if (this.listener != null) {
            this.listener.onTagChanged(getTagCount(), tag, false);
        }

        // Restores adding only when the button was hidden. After disableAdd alone, the button
        // stays visible and canAdd stays false.
        if (this.addButton.getVisibility() == View.GONE) {
            this.addButton.setVisibility(View.VISIBLE);
            this.canAdd = true;
        }

        // Records one deletion event for each removed tag.
        StatManager.getInstance()
                .track("btn_deleteinterest", "all_wdxq");
    }

    public final void setListener(EditTagLayout.TagChangeListener listener) {
        this.listener = listener;
    }

    public interface TagChangeListener {
        void onTagChanged(int count, UserHobbyTag tag, boolean added);
    }

}
