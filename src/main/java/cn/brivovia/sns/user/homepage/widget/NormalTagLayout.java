/*
 * Shows a wrapping row of selectable hobby tags, one inflated view per UserHobbyTag. Checked tags
 * are drawn selected and made unclickable. When clickListener is set, a tap goes to it. Otherwise,
 * when canAddMore is false, a toast is shown. In all other cases the tag is marked checked and
 * passed to selectListener. updateTagState lets a caller flip one tag's state by position.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.TagStyleHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class NormalTagLayout extends NGLineBreakLayout implements View.OnClickListener {

    /**
     * Package-private and defaulting to true; while false, taps do nothing.
     */
    boolean enabled = true;
    protected List<UserHobbyTag> tags = new ArrayList<>();
    private int itemLayoutRes = R.layout.homepage_tag_normal_item;
    /**
     * 自定义的Click
     */
    public TagClickListener clickListener;
    /**
     * 默认的点击实现
     */
    public TagSelectListener selectListener;
    /**
     * 是否可添加更多
     */
    protected boolean canAddMore = true;

    private int textStyle;

    public NormalTagLayout(Context context) {
        this(context, null);
    }

    public NormalTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -1 means no TagStyleHelper style is applied; only the int constructor sets one.
        textStyle = -1;
    }

    public NormalTagLayout(Context context, int textStyle) {
        this(context);
        this.textStyle = textStyle;
    }

    public final void setTags(List<UserHobbyTag> tags) {
        // A null list leaves the current views and tags untouched.
        if (tags != null) {
            removeAllViews();
            // Keeps the caller's list, so isChecked changes made on tap show in the caller's
            // objects.
            this.tags = tags;

            for (UserHobbyTag hobbyTag : tags) {
                View itemView = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
                if (itemView instanceof TextView) {
                    TextView tagView = (TextView) itemView;
                    tagView.setText(hobbyTag.tag);
                    // Clears any drawables that the item layout may set.
                    tagView.setCompoundDrawables(null, null, null, null);

                    if (textStyle >= 0) {
                        TagStyleHelper.applyTagStyle(textStyle, tagView, getContext());
                    }

                }
                itemView.setSelected(hobbyTag.isChecked);
                // A checked tag cannot be tapped again, so it cannot be selected twice.
                itemView.setClickable(!hobbyTag.isChecked);
                itemView.setTag(hobbyTag);
                itemView.setOnClickListener(this);
                addView(itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.enabled) {
            if (this.clickListener != null) {
                this.clickListener.onTagClick(v);
                return;
            }

            if (!this.canAddMore) {
                ToastUtil.showToast(R.string.text_add_no_more_tag);
                return;
            }

            // Disabled before notifying, so repeated taps on the same view stop reaching here.
            v.setClickable(false);
            v.setSelected(true);
            UserHobbyTag tag = (UserHobbyTag) v.getTag();
            tag.isChecked = true;

            if (this.selectListener != null) {
                this.selectListener.onTagSelected(tag);
            }
        }

    }

    public final void updateTagState(UserHobbyTag tag, boolean enabled, int position) {
        // Position must be a valid child index. The name check ensures only the view that still
        // shows this tag is changed. enabled = true makes it clickable, unselected and unchecked
        // again.
        if (tag != null && position >= 0 && position <= getChildCount() - 1) {
            View view = getChildAt(position);
            UserHobbyTag old = (UserHobbyTag) view.getTag();
            if (old.tag.equals(tag.tag)) {
                view.setClickable(enabled);
                view.setSelected(!enabled);
                old.isChecked = !enabled;
            }

        }
    }

    public final void setCanAddMore(boolean canAddMore) {
        this.canAddMore = canAddMore;
    }

    public final List<UserHobbyTag> getTags() {
        return this.tags;
    }

    public interface TagClickListener {
        void onTagClick(View view);
    }

    public interface TagSelectListener {
        void onTagSelected(UserHobbyTag tag);
    }

}
