package cn.brivovia.sns.user.hobby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;

import java.util.List;

import elritia.wk.R;

/**
 * A group of checkable hobby tags laid out in wrapping lines. A tap toggles the tag's isChecked
 * and tells onTagCheckListener; a checked tag's view is shown selected.
 */
public class HobbyTagGroupView extends NGLineBreakLayout {

    public interface OnTagCheckListener {
        void onTagCheckChanged(UserHobbyTag tag);
    }

    /** Gravity of the tag lines, applied when the tags are set. */
    public int gravity;
    public OnTagCheckListener onTagCheckListener;

    public HobbyTagGroupView(Context context) {
        super(context);
    }

    public HobbyTagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<UserHobbyTag> tags) {
        setGravity(gravity);
        removeAllViews();
        if (tags == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final UserHobbyTag tag : tags) {
            final View tagView = inflater.inflate(R.layout.hobby_tag_text_item, this, false);
            TextView textView = (TextView) tagView.findViewById(R.id.tv_game_name);
            textView.setText(tag.tag);
            tagView.setSelected(tag.isChecked);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tag.isChecked = !tag.isChecked;
                    tagView.setSelected(tag.isChecked);
                    if (onTagCheckListener != null) {
                        onTagCheckListener.onTagCheckChanged(tag);
                    }
                }
            });
            addView(tagView);
        }
    }
}
