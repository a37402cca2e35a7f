/*
 * Shows one selectable tag-category chip in a row of categories. The selection lives in the
 * adapter rather than in the holders, and only when the adapter implements ShareList. A tap puts
 * the tapped category there, redraws the adapter and tells an ItemSelectListener. Each bind reads
 * the stored category back with get(TagCategory.class) and checks the chip that matches it. Until
 * a category is stored, the chip at position 0 is checked.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.model.ShareList;

public class GameIntroTagCategoryItemViewHolder extends BaseViewHolder<TagCategory> implements View.OnClickListener {

    public static int layoutRes = GameResources.layout.layout_game_intro_tag_category_item;

    private final CheckedTextView checkView;

    public GameIntroTagCategoryItemViewHolder(View itemView) {
        super(itemView);
        checkView = (CheckedTextView) findView(GameResources.id.tv_category);
        itemView.setOnClickListener(this);
    }

    /**
     * When the adapter is not a ShareList this does nothing and no selection is kept.
     */
    public void saveToShare(Object item) {
        if (getAdapter() instanceof ShareList) {
            ((ShareList) getAdapter()).put(item);
        }
    }

    public TagCategory getSharedCategory() {
        if (getAdapter() instanceof ShareList) {
            return (TagCategory) ((ShareList) getAdapter()).get(TagCategory.class);
        }
        return null;
    }

    @Override
    public void bindData(TagCategory data) {
        bindCategory(data);
    }

    public void bindCategory(TagCategory relation) {
        super.bindData(relation);

        // relation must be non-null. An empty name hides the chip and leaves its checked state as
        // it was.
        if (TextUtils.isEmpty(relation.categoryName)) {
            checkView.setVisibility(View.GONE);
        } else {
            checkView.setText(relation.categoryName);
            checkView.setVisibility(View.VISIBLE);

            // The shared selection is marked checked; without one, the first position is checked.
            TagCategory shared = getSharedCategory();
            if (shared != null) {
                // Identity is tried first, then equals, so an equal but separate TagCategory
                // object also counts as selected.
                checkView.setChecked(shared == relation || shared.equals(relation));
            } else {
                checkView.setChecked(getPosition() == 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (checkView != null) {
            saveToShare(getData());
            // All chips are redrawn so the old selection unchecks and the tapped one checks.
            getAdapter().notifyChanged();

            // Reports the category read back from the adapter, which is null when the adapter is
            // not a ShareList.
            if (getListener() instanceof ItemSelectListener) {
                ((ItemSelectListener) getListener()).onItemSelected(getSharedCategory(), getPosition());
            }
        }
    }
}
