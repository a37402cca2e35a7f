/*
 * Binds one day of the recent-events strip in the new-game index: the weekday label, the time
 * label with its dot indicator, the game icon and name, and an event status marker. onRecycle
 * casts each item and calls bindItem, which hands the item to the base class's onRecycle and then
 * fills the views. A click is passed to the holder's listener when that listener implements
 * WeeklyItemListener. onStayVisible logs a block_show stat, and an ad_show stat as well when the
 * item has a positive ad position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.sub;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * 近期活动
 */
public class NewGameIndexWeeklySubViewHolder extends BizLogItemViewHolder<Object> {

    public static int LAYOUT_ID = MainResources.LayoutRes.layout_index_new_game_weekly_sub_item;

    private View gameInfoContainer;
    private TextView weekView;
    private TextView timeView;
    private View indicatorView;
    private ImageLoadView gameIcon;
    private TextView gameName;
    private View statusView;

    @Override
    public void onRecycle(Object data) {
        bindItem((NewGameIndexItem) data);
    }

    public NewGameIndexWeeklySubViewHolder(View itemView) {
        super(itemView);

        gameInfoContainer = findView(MainResources.IdRes.game_info_container);

        weekView = (TextView) findView(MainResources.IdRes.tv_event_week);

        timeView = (TextView) findView(MainResources.IdRes.tv_event_time);

        indicatorView = findView(MainResources.IdRes.v_indicator);

        gameIcon = findView(MainResources.IdRes.iv_game_icon);

        gameName = (TextView) findView(MainResources.IdRes.tv_game_name);

        statusView = findView(MainResources.IdRes.tv_status);
    }

    /**
     * The item is read without a null check, so callers must pass a non-null item.
     */
    public void bindItem(NewGameIndexItem item) {
        super.onRecycle(item);
        if (item.gameInfo != null) {
            // The placeholder is a solid color drawable parsed from imgColor, or none when
            // imgColor is empty; Color.parseColor throws IllegalArgumentException for a string it
            // cannot parse. The 9dp corner radius is converted to pixels for the current screen
            // density.
            ImageLoader.display(gameIcon, item.gameInfo.getIconUrl(), ImageLoader.getDefaultOptions().setPlaceholder(
                    TextUtils.isEmpty(item.imgColor) ? null : new ColorDrawable(Color.parseColor(item.imgColor))
            ).setCornerRadius(KeyboardUtil.dpToPx(getContext(), 9.0F)));
            gameName.setText(item.gameInfo.getGameName());
        }
        // The status marker is shown only when the event has a non-empty description; its text is
        // not set here.
        if (item.eventInfo == null || TextUtils.isEmpty(item.eventInfo.desc)) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.timeDesc)) {
            // INVISIBLE, unlike GONE, keeps the time label's space in the layout.
            timeView.setVisibility(View.INVISIBLE);
        } else {
            timeView.setText(item.timeDesc);
            timeView.setVisibility(View.VISIBLE);
            // The indicator background is chosen only when a time is shown; with no time it keeps
            // the background from the previous bind.
            if (item.isToday()) {
                indicatorView.setBackgroundResource(MainResources.DrawableRes.bg_new_game_index_weekly_indicator_selected);
            } else {
                indicatorView.setBackgroundResource(MainResources.DrawableRes.bg_new_game_index_weekly_indicator_unselected);
            }
        }
        if (TextUtils.isEmpty(item.weekDesc)) {
            weekView.setVisibility(View.INVISIBLE);
        } else {
            weekView.setText(item.weekDesc);
            weekView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, and it reads getData() when clicked rather than
        // capturing item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other listener type, or no listener, makes the click do nothing.
                if (getListener() instanceof WeeklyItemListener) {
                    ((WeeklyItemListener) getListener()).onItemClick((NewGameIndexItem) getData());
                }
            }
        });
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // Column position comes from mHorizontalIndex2, not from getPosition(). The ad position
        // and ad material are sent even when adpId is not positive.
        BizLogBuilder.ofStat("block_show")
                .put("column_name", "jqqdxy")
                .put("content_id", ((NewGameIndexItem) getData()).contentId)
                .put("game_id", ((NewGameIndexItem) getData()).getGameId())
                .put("column_position", ((NewGameIndexItem) getData()).mHorizontalIndex2)
                .put("ad_position", ((NewGameIndexItem) getData()).adpId)
                .put("ad_material", ((NewGameIndexItem) getData()).admId)
                .commit();

        // An ad_show stat with the same fields follows only when adpId is positive; for example,
        // adpId 0 sends block_show alone.
        if (((NewGameIndexItem) getData()).adpId > 0) {
            BizLogBuilder.ofStat("ad_show")
                    .put("column_name", "jqqdxy")
                    .put("content_id", ((NewGameIndexItem) getData()).contentId)
                    .put("game_id", ((NewGameIndexItem) getData()).getGameId())
                    .put("column_position", ((NewGameIndexItem) getData()).mHorizontalIndex2)
                    .put("ad_position", ((NewGameIndexItem) getData()).adpId)
                    .put("ad_material", ((NewGameIndexItem) getData()).admId)
                    .commit();
        }
    }

    /**
     * Callbacks a parent can implement to receive this strip's clicks; this holder calls only
     * onItemClick.
     */
    public interface WeeklyItemListener {
        void onItemClick(NewGameIndexItem item);

        void onItemDetailClick(NewGameIndexItem item);

        void onItemAdClick(NewGameIndexItem item);
    }
  
}
