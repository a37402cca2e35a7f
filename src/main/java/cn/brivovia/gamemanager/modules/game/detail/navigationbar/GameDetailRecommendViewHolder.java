/*
 * Shows a recommended video as a floating popup over the navigation bar. The holder's item view
 * becomes the content of a non-focusable PopupWindow, and the holder is bound to a
 * GetRecommend4Download. Callers must set the listener, the anchor view and the data before
 * showPopup, which reads gameId and anchorView. A tap on the body opens the video as a moment feed
 * or a post detail; the close button only dismisses. Both are reported through ActionListener.
 */
package cn.brivovia.gamemanager.modules.game.detail.navigationbar;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.model.content.moment.MomentSceneCode;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.navigationbar.model.GetRecommend4Download;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.HashMap;

public class GameDetailRecommendViewHolder extends BaseViewHolder<GetRecommend4Download> implements View.OnClickListener {

    /**
     * One window per holder; its content view is this holder's itemView.
     */
    private final PopupWindow popupWindow = new PopupWindow();
    private ActionListener actionListener;
    private View anchorView;
    private final View closeButton;

    public GameDetailRecommendViewHolder(View itemView) {
        super(itemView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(itemView);
        closeButton = findView(GameResources.id.btn_close);
        closeButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);
        if (listener instanceof ActionListener) {
            actionListener = (ActionListener) listener;
        }
    }

    void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * The scroll notification is sent on every call, even when the popup is already showing, but
     * onPopupShown fires only when it is actually shown.
     */
    public void showPopup() {
        Framework.getInstance()
                .getEnvironment()
                .sendNotification(Notification2.create("notification_scroll_to_player_video", new BundleBuilder()
                        .put("gameId", getData().gameId)
                        .build()));

        if (!popupWindow.isShowing()) {
            try {
                // The x offset, taken from the anchor's left edge, centres a 300dp-wide popup: on
                // a 1080px screen at density 3, (1080 - 900) / 2 = 90px. The y offset of -152dp
                // lifts it up over the anchor.
                popupWindow.showAsDropDown(
                        anchorView,
                        (KeyboardUtil.getScreenWidth() - KeyboardUtil.dpToPx(getContext(), 300)) / 2,
                        -KeyboardUtil.dpToPx(getContext(), 152));

                if (actionListener != null) {
                    actionListener.onPopupShown();
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, and onPopupShown is skipped.
                NgLog.error(e);
            }
        }
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The listener is told first, then the popup closes, then navigation happens.
        if (v == itemView) {
            if (actionListener != null) {
                actionListener.onVideoClicked();
            }

            popupWindow.dismiss();

            final TagCategory tagCategory = getData().tagCategory;
            final Content video = getData().videoInfo;
            // Moment content opens the feed with a scene context of gameId and category_id, using
            // 0 when there is no tag category; any other content opens a post detail with only
            // content_id.
            if (video.isMomentContent()) {
                int categoryId = tagCategory == null ?  0 :tagCategory.categoryId;
                HashMap<String, String> sceneContext = new HashMap<>(2);
                sceneContext.put("gameId", String.valueOf(getData().gameId));
                sceneContext.put("category_id", String.valueOf(categoryId));
                Navigation.navigate(PageType.MOMENT_FEED_FLOW, new BundleBuilder()
                        .put("content_id", video.contentId)
                        .put("from_column", "wjsptstc")
                        .put("source", String.valueOf(MomentSceneCode.SCENECODE_GAME_DETAIL))
                        .put("scene_context", sceneContext)
                        .build());
            } else {
                Navigation.navigate(PageType.POST_DETAIL, new BundleBuilder()
                        .put("content_id", video.contentId)
                        .build());
            }
        } else if (v == closeButton) {
            if (actionListener != null) {
                actionListener.onPopupClosed();
            }
            popupWindow.dismiss();
        }
    }

    /**
     * Implemented by the navigation bar holder, which reports each event as a stat.
     */
    public interface ActionListener {

        void onPopupShown();

        void onVideoClicked();

        void onPopupClosed();
    }
}
