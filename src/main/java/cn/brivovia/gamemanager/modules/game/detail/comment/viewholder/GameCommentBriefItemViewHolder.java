/*
 * Shows the header of a game's comment section: the player recommend rate, a FAQ button and a
 * horizontal strip of comment category tags. bindItem filters the categories and hands them to a
 * HeaderFooterAdapter backed by a ShareList. Each tag is drawn by
 * GameCommentCategoryItemViewHolder, and a tag's selection is relayed to this holder's
 * ItemSelectListener. While attached, the holder listens on the framework environment for two
 * notifications. "notification_switch_tab" moves the selected tag by type.
 * "notification_switch_game_comment_count_changed" adjusts tag counts when a comment for the bound
 * game is added or deleted. Those notifications reach boundItem and the adapter list, which
 * bindItem sets up.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.modules.game.GameResources.GameId;
import cn.brivovia.gamemanager.modules.game.GameResources.GameLayout;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentCategory;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComments;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.GameIntroEvaluatingListener;
import cn.brivovia.gamemanager.modules.game.detail.intro.viewholder.ItemSelectListener;
import cn.brivovia.gamemanager.modules.game.detail.model.ShareList;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameCommentBriefItemViewHolder extends BaseViewHolder implements View.OnClickListener, NotificationListener {

    public static final int LAYOUT_RES = GameLayout.layout_game_comment_brief_item;

    /**
     * 玩家推荐率
     */
    private final TextView reviewRateView;

    /**
     * 推荐率描述
     */
    private final TextView reviewRateDescView;

    private final View faqButton;

    private final RecyclerView categoryRecyclerView;

    private final HeaderFooterAdapter<GameCommentCategory> categoryAdapter;

    /**
     * 当前绑定的 GameIntroItem
     */
    private Object boundItem;

    /**
     * The view lookups and listener setup run once per holder; every later bind reuses them.
     */
    public GameCommentBriefItemViewHolder(View itemView) {
        super(itemView);

        reviewRateView = (TextView) findViewById(GameId.tv_review_rate);
        Typeface typeface = FontManager.getInstance().getTypeface();
        reviewRateView.setTypeface(typeface);

        reviewRateDescView = (TextView) findViewById(GameId.tv_review_rate_desc);

        faqButton = findViewById(GameId.btn_faq);
        faqButton.setOnClickListener(this);

        categoryRecyclerView = (RecyclerView) findViewById(GameId.tab_layout);
        // Nested scrolling is turned off so the tag strip does not take part in the enclosing
        // list's nested scrolling.
        categoryRecyclerView.setNestedScrollingEnabled(false);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        MultiTypeAdapter tagTypeAdapter = new MultiTypeAdapter();
        // Tags are registered as view type 0. The anonymous ItemSelectListener sends each tag
        // selection on to whatever listener this holder has, and only when that listener is itself
        // an ItemSelectListener.
        tagTypeAdapter.registerWithListener(0, GameCommentCategoryItemViewHolder.ITEM_LAYOUT, GameCommentCategoryItemViewHolder.class, new ItemSelectListener<GameCommentCategory>() {
            @Override
            public void onItemSelected(GameCommentCategory category, int position) {
                if (getListener() instanceof ItemSelectListener) {
                    ((ItemSelectListener) getListener()).onItemSelected(category, position);
                }
            }
        });
        // The adapter's data list is a ShareList. bindItem casts getDataList() back to ShareList
        // to record which category is selected.
        categoryAdapter = new HeaderFooterAdapter<>(getContext(), new ShareList(), tagTypeAdapter);
        categoryRecyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void onRecycle(Object data) {
        bindItem((GameIntroItem) data);
    }

    @Override
    public void setData2(Object data) {
        rebindItem((GameIntroItem) data);
    }

    public void bindItem(GameIntroItem<GameComments> data) {
        super.onRecycle(data);

        // Binding the same instance again is skipped, so a repeated bind does not rebuild the tags
        // or resend the sort-type notification. boundItem is set only after the null and empty
        // checks pass. An item with no data or no categories is therefore tried again on its next
        // bind.
        if (boundItem == data) {
            return;
        }
        if (data.data == null) {
            return;
        }
        List<GameCommentCategory> categoryList = data.data.gameCommentCategoryList;
        if (CollectionUtils.isEmpty(categoryList)) {
            return;
        }
        boundItem = data;
        // A blank rate hides the view, so no empty number is shown.
        if (TextUtils.isEmpty(data.data.playRecommendRate)) {
            reviewRateView.setVisibility(View.GONE);
        } else {
            reviewRateView.setText(String.valueOf(data.data.playRecommendRate));
            reviewRateView.setVisibility(View.VISIBLE);
        }
        reviewRateDescView.setText("玩家推荐");
        List<GameCommentCategory> categories = new ArrayList<>();
        boolean hasSupportSortType = false;
        for (GameCommentCategory category : categoryList) {
            if (category.count <= 0 || TextUtils.isEmpty(category.name)) {
                // 分类下评论数量为0或没有名称，不显示
                continue;
            }
            categories.add(category);
            // Only kept categories count here: a type 3 category with count 0 or no name was
            // skipped above and does not set the flag.
            if (category.type == 3) {
                hasSupportSortType = true;
            }
        }
        if (!hasSupportSortType) {
            // 没有 type 为 3 的分类时，通知切换支持的排序类型
            notifySortTypeChanged();
        }
        // After the list is replaced, every category already flagged selected is put into the
        // ShareList. This lets the tag holders' getSelectedCategory check the matching tag.
        categoryAdapter.setData(categories);
        for (GameCommentCategory category : categoryAdapter.getDataList()) {
            if (category.selected) {
                ((ShareList) categoryAdapter.getDataList()).put(category);
            }
        }
    }

    /**
     * 延迟 100ms 发出排序类型变更通知
     */
    private void notifySortTypeChanged() {
        // The notification is posted 100 ms later through TaskRunner instead of being sent inside
        // bindItem.
        TaskRunner.postDelayed(100L, new Runnable() {
            @Override
            public void run() {
                Notification2 notification = Notification2.create("notification_change_support_sort_type", Bundle.EMPTY);
                Framework.getInstance().getEnvironment().sendNotification(notification);
            }
        });
    }

    public void rebindItem(GameIntroItem<GameComments> data) {
        super.setData2(data);
    }

    @Override
    public void onClick(final View v) {
        if (!(getListener() instanceof GameIntroEvaluatingListener)) {
            return;
        }
        // Only the FAQ button has this holder as click listener; its tap goes to onCommentsClick
        // together with the bound item.
        if (v == faqButton) {
            ((GameIntroEvaluatingListener) getListener()).onCommentsClick(v, (GameIntroItem) getData());
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // The registrations here are matched by the unregistrations in notifyDetached. Both must
        // list the same names, or the holder keeps receiving notifications after it leaves the
        // screen.
        Framework.getInstance().getEnvironment().registerNotification("notification_switch_tab", this);
        Framework.getInstance().getEnvironment().registerNotification("notification_switch_game_comment_count_changed", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getEnvironment().unregisterNotification("notification_switch_tab", this);
        Framework.getInstance().getEnvironment().unregisterNotification("notification_switch_game_comment_count_changed", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if (TextUtils.equals(notification.name, "notification_switch_tab")) {
            String navItemId = BundleArgs.getString(notification.bundle, "tab_id");
            String navItemName = BundleArgs.getString(notification.bundle, "tab_name");
            // A tab switch counts for this holder when either the id is "dp" or the name is "点评".
            // Taps on GameCommentCategoryItemViewHolder send tab_id "dp" with the category type,
            // so those taps arrive here too.
            if (TextUtils.equals(navItemId, "dp") || TextUtils.equals(navItemName, "点评")) {
                int type = BundleArgs.getIntLegacy(notification.bundle, "type");
                // A type of 0 or less leaves the selection alone. For example, a tap on a type 0
                // tag arrives with type 0 and is ignored here; that tag holder has already updated
                // the selection itself.
                if (type <= 0) {
                    return;
                }
                boolean selected = false;
                // Only the category whose type matches ends up selected; all others are cleared.
                for (GameCommentCategory category : categoryAdapter.getDataList()) {
                    selected = category.type == type;
                    category.selected = false;
                    if (selected) {
                        category.selected = true;
                    }
                }
                // notifyChanged on the list redraws the tags, so each one reads its new selected
                // flag.
                categoryAdapter.getDataList().notifyChanged();
            }

        } else if (TextUtils.equals(notification.name, "notification_switch_game_comment_count_changed")) {
            String op = BundleArgs.getString(notification.bundle, "op");
            int gameId = BundleArgs.getInt(notification.bundle, "gameId");
            int isUserRecommend = BundleArgs.getInt(notification.bundle, "isUserRecommend");
            GameIntroItem itemData = (GameIntroItem) boundItem;
            // Events for another game, or events that arrive before any item has been bound, are
            // ignored.
            if (itemData == null || gameId != itemData.gameId) {
                return;
            }
            // Type 0 is adjusted for every event; type 1 only when isUserRecommend is 1; type 2
            // only when it is not 1. For example, op "add" with isUserRecommend 0 adds one to the
            // type 0 and type 2 counts and leaves type 1 unchanged.
            for (GameCommentCategory category : categoryAdapter.getDataList()) {
                if (category.type == 0) {
                    updateCategoryCount(op, category);
                } else if (category.type == 1) {
                    if (isUserRecommend == 1) {
                        updateCategoryCount(op, category);
                    }
                } else if (category.type == 2) {
                    if (isUserRecommend != 1) {
                        updateCategoryCount(op, category);
                    }
                }
            }
            categoryAdapter.getDataList().notifyChanged();
        }
    }

    /**
     * Only "add" and "del" change the count, by one each; any other op leaves it unchanged. The
     * count > 0 filter runs only in bindItem, so a tag whose count falls to 0 stays in the strip
     * until the next full bind.
     */
    private void updateCategoryCount(String op, GameCommentCategory category) {
        if ("add".equals(op)) {
            category.count++;
        } else if ("del".equals(op)) {
            category.count--;
        }
    }
}
