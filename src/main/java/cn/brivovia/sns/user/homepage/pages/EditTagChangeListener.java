/*
 * Keeps the tag editor's count label and the recommended tags in step whenever a tag is added to
 * or removed from the edited set.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import cn.brivovia.sns.user.homepage.widget.EditTagLayout;

// 编辑标签增删后的回调: updates the count and lets a removed recommended tag be picked again
class EditTagChangeListener implements EditTagLayout.TagChangeListener {
    final UserInfoEditTagFragment fragment;

    EditTagChangeListener(UserInfoEditTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagChanged(int count, UserHobbyTag tag, boolean added) {
        fragment.selectedTagCount = count;
        fragment.tagCountText.setText(fragment.getTagCountText());
        // Recommendations accept more tags only while count is below EditTagLayout.maxCount.
        fragment.recommendTagLayout.setCanAddMore(count < EditTagLayout.maxCount);
        if (!added) {
            // -1 means the tag isn't among the current category's recommendations, so there is
            // nothing to restore there.
            int index = UserInfoEditTagFragment.findTagIndex(fragment.currentCategory, tag);
            if (index != -1) {
                fragment.recommendTagLayout.updateTagState(tag, true, index);
            }
        }
    }
}
