/*
 * Draws one comment category tag as a checkable text view and handles taps that select it. The
 * selected category lives in the ShareList that getAdapter2 returns. It is written with put and
 * read back with get keyed by GameCommentCategory.class, and a tag shows as checked only when it
 * is that exact instance. A tap on an unchecked tag stores it and refreshes the list. It then
 * tells the listener and broadcasts "notification_switch_tab" with the tag's type, which
 * GameCommentBriefItemViewHolder listens for.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import cn.brivovia.gamemanager.modules.game.GameResources.GameId;
import cn.brivovia.gamemanager.modules.game.GameResources.GameLayout;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentCategory;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.ItemSelectListener;
import cn.brivovia.gamemanager.modules.game.detail.model.ShareList;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 评论分类标签
 */
public class GameCommentCategoryItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * Layout used by GameCommentBriefItemViewHolder when it registers this holder.
     */
    public static int ITEM_LAYOUT = GameLayout.layout_game_intro_tag_category_item;
    private final CheckedTextView categoryView;

    public GameCommentCategoryItemViewHolder(View itemView) {
        super(itemView);
        categoryView = (CheckedTextView) findViewById(GameId.tv_category);
        itemView.setOnClickListener(this);
    }

    /**
     * When getAdapter2 is not a ShareList nothing is recorded, and no tag can appear checked.
     */
    public void selectCategory(Object data) {
        if (getAdapter2() instanceof ShareList) {
            ((ShareList) getAdapter2()).put(data);
        }
    }

    /**
     * Returns null when there is no ShareList to read from, which leaves every tag unchecked.
     */
    public GameCommentCategory getSelectedCategory() {
        if (getAdapter2() instanceof ShareList) {
            return (GameCommentCategory) ((ShareList) getAdapter2()).get(GameCommentCategory.class);
        }
        return null;
    }


    @Override
    public void onRecycle(Object data) {
        bindCategory((GameCommentCategory) data);
    }

    public void bindCategory(GameCommentCategory data) {
        super.onRecycle(data);

        if (TextUtils.isEmpty(data.name)) {
            categoryView.setVisibility(View.GONE);
        } else {
            // A positive count is added after the name, for example name "A" with count 12 shows
            // "A 12"; a count of 0 or less shows the name alone.
            if (data.count > 0) {
                categoryView.setText(String.format("%s %s", data.name, data.count));
            } else {
                categoryView.setText(data.name);
            }
            categoryView.setVisibility(View.VISIBLE);
            // The comparison is by identity, so a category counts as selected only when it is the
            // same object stored in the ShareList.
            categoryView.setChecked(data == getSelectedCategory());
        }
    }

    @Override
    public void onClick(final View v) {
        // Taps on a tag that is already checked do nothing, so selecting it again sends no second
        // notification.
        if (categoryView != null && !categoryView.isChecked()) {
            // 选中
            selectCategory(getData());
            // The whole list is refreshed so the tag that was checked before rebinds and clears
            // its check.
            getAdapter2().notifyChanged();
            if (getListener() instanceof ItemSelectListener) {
                ((ItemSelectListener) getListener()).onItemSelected(getData(), getPosition());
            }
            // tab切换通知
            Notification2 notification = Notification2.create("notification_switch_tab", new BundleBuilder()
                            .putString("tab_id", "dp")
                            .putInt("type", ((GameCommentCategory) getData()).type)
                            .create()
            );
            Framework.getInstance().getEnvironment().sendNotification(notification);
        }
    }

}
