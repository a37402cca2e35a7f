/*
 * Binds one followed or reserved game into a row of the user's game list and handles cancelling
 * it. bindItem fills the icon, name and played-time text, and wraps the item's game data in a Game
 * for the status button. The more button opens a one-entry menu whose action depends on the item
 * type. Type 5 rows cancel the follow through a network request, and other rows cancel the
 * reservation through a notifier message. A successful cancel removes the row's block from the
 * adapter. Exposure and clicks are reported through UserCenterStat under a page tag chosen by the
 * same item type.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.GameStatusButtonWhiteBtn;
import cn.brivovia.gamemanager.StatusListener;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.UserCenterStat;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.CancelReserveResp;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FollowGameItem;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.popup.PopupMenuHelper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.reserve.ReserveUtils;
import cn.elravo.svg.view.SVGImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The holder is its own click listener, but only the more button is registered with it, in the
 * constructor.
 */
public class MyFollowReserveGameViewHolder extends BizLogItemViewHolder implements View.OnClickListener {

    public static final int layoutId = MainResources.LayoutRes.my_follow_game_horizontal_item;
    public ImageLoadView gameIconView;
    public TextView gameNameView;
    private TextView playedTimeView;

    private View moreButton;
    private GameStatusButtonWhiteBtn statusButton;
    private RelativeLayout contentView;
    private LinearLayout gameInfoContainer;
    private SVGImageView downloadIconView;
    private TextView downloadInfoView;
    private View dividerLineView;

    public MyFollowReserveGameViewHolder(View itemView) {
        super(itemView);
        gameIconView = (ImageLoadView) findView(MainResources.IdRes.ivAppIcon);
        gameNameView = (TextView) findView(MainResources.IdRes.tvAppName);
        playedTimeView = (TextView) findView(MainResources.IdRes.tv_played_time_content);

        moreButton = findView(MainResources.IdRes.btn_more);
        moreButton.setOnClickListener(this);

        statusButton = (GameStatusButtonWhiteBtn) findView(MainResources.IdRes.game_status);

        contentView = (RelativeLayout) findView(MainResources.IdRes.real_content_view);

        gameInfoContainer = (LinearLayout) findView(MainResources.IdRes.app_game_info_container2);
        downloadIconView = (SVGImageView) findView(MainResources.IdRes.iv_game_download_icon);
        downloadInfoView = (TextView) findView(MainResources.IdRes.tv_download_info);

        dividerLineView = findView(MainResources.IdRes.divider_line);
    }

    @Override
    public void onRecycle(Object data) {
        // The adapter passes Object; the cast assumes every row bound here holds a FollowGameItem.
        bindItem((FollowGameItem) data);
    }

    public void bindItem(final FollowGameItem FollowGameItem) {
        // This call runs first, since onClick and both cancel paths read the item back through
        // getData().
        super.onRecycle(FollowGameItem);
        // Without gameInfo or its base, no view, status button or row listener is updated for this
        // item.
        if (FollowGameItem.gameInfo != null && FollowGameItem.gameInfo.base != null) {
            ImageLoader.display(gameIconView,
                    FollowGameItem.gameInfo.base.iconUrl,
                    ImageLoader.getDefaultOptions().cornerRadius(BackgroundHelper.dpToPx(getContext(), 12.0F)));
            gameNameView.setText(FollowGameItem.gameInfo.base.name);

            // The status button takes a Game, so one is assembled from the item's package base,
            // base, package data and reserve parts.
            final Game game = new Game();
            game.pkgBase = FollowGameItem.gameInfo.pkgBase;
            game.base = FollowGameItem.gameInfo.base;
            game.pkgDatas = FollowGameItem.gameInfo.pkgDatas;
            game.reserve = FollowGameItem.gameInfo.reserve;
            // Hidden first so a recycled row drops the previous game's download info; the status
            // listener may show it again.
            gameInfoContainer.setVisibility(View.GONE);

            Bundle bundle = new BundleBuilder().with("column_name",FollowGameItem.column).build();
            statusButton.setData(game, "whiteStyle", bundle, new StatusListener() {
                @Override
                public void onStatusText(int source, CharSequence info) {
                    // A null info leaves the row unchanged. Empty info hides the container,
                    // non-empty info shows it, and in both cases the text is set.
                    if (info != null) {
                        if (TextUtils.isEmpty(info)) {
                            gameInfoContainer.setVisibility(View.GONE);
                        } else {
                            gameInfoContainer.setVisibility(View.VISIBLE);
                            // 设置下载图标
                            downloadIconView.setVisibility(source == -1 ? View.GONE : View.VISIBLE);
                            // Source -1 hides the icon; 0 picks the wifi icon and any other value
                            // picks the mobile-data icon.
                            downloadIconView.setSVGDrawable(source == 0 ?
                                    ResourceIds.DrawableRes.ng_list_download_net_wifi_icon
                                    : ResourceIds.DrawableRes.ng_list_download_net_mobiledate_icon);
                        }
                        // 设置下载文案
                        downloadInfoView.setText(info);
                    }
                }

                @Override
                public void onToggle(boolean isFollow) {

                }
            });

            playedTimeView.setText(FollowGameItem.gameInfo.playedTimeContent);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开游戏详情
                    reportClick();
                    // The click is reported before navigating, and the gameId comes from the Game
                    // built in this binding.
                    Navigation.navigate(PageType.GAME_DETAIL, new BundleBuilder().with("gameId", game.getGameId()).build());
                }
            });

            // The divider line shows only when gameRelatedInfoList has at least one entry.
            if (FollowGameItem.gameRelatedInfoList != null && FollowGameItem.gameRelatedInfoList.size() > 0) {
                dividerLineView.setVisibility(View.VISIBLE);
            } else {
                dividerLineView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        FollowGameItem FollowGameInfo = (FollowGameItem) getData();
        // Nothing happens until an item has been bound.
        if (FollowGameInfo == null) {
            return;
        }

        if (v.getId() == MainResources.IdRes.btn_more) {
            // 显示更多浮层：取消预约/取消关注
            int pos = getItemType();
            // The menu holds a single entry chosen by item type, so onItemClick never reads the
            // index or item text.
            String[] followReservers = null;
            // 关注
            if (pos == 5) {
                followReservers = new String[]{"取消关注"};
            } else {
                // 预约
                followReservers = new String[]{"取消预约"};
            }
            // The menu drops down from the more button, 120 dp wide and shifted 44 dp left and 10
            // dp down.
            PopupMenuHelper.showMenuFromBuilder(new PopupMenuHelper.PopupMenuBuilder()
                    .setContext(getContext())
                    .setItems(followReservers)
                    .setAnchor(moreButton)
                    .setDropDown(true)
                    .setWidth(BackgroundHelper.dpToPx(getContext(), 120.0F))
                    .setOffsetY(BackgroundHelper.dpToPx(getContext(), 10.0F))
                    .setOffsetX(BackgroundHelper.dpToPx(getContext(), -44.0F))
                    .setNormalTextColor(Color.parseColor("#222426"))
                    .setListener(new PopupMenuHelper.OnMenuItemClickListener() {

                        @Override
                        public void onItemClick(int index, String item, View view) {
                            // Item type 5 cancels the follow; any other type cancels the
                            // reservation.
                            if (MyFollowReserveGameViewHolder.this.getItemType() == 5) {
                                dispatchVisibility();
                            } else {
                                unReserveGame();
                            }
                        }

                        @Override
                        public void onDismiss2() {

                        }
                    }));
        }
    }

    private void dispatchVisibility() {
        // Assumes gameInfo and its base are present; the cancel stat is reported before the
        // request, whatever its outcome.
        final int gameId = ((FollowGameItem) getData()).gameInfo.base.gameId;
        UserCenterStat.reportAttentionCancel(gameId);

        NGRequest request = new NGRequest("mtop.brivovia.cscore.userFollowGame.unFollowGame");
        request.put("gameId", gameId);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<CancelReserveResp>() {
            @Override
            public void onSuccess(CancelReserveResp cancelReserveResp) {
                // Only a non-null response with success true counts. Any other response, and
                // onFailure, both show the failure toast.
                if (cancelReserveResp != null && cancelReserveResp.success) {
                    FollowGameItem FollowGameItemData = (FollowGameItem) getData();
                    // The position is read when the response arrives, not when the menu was
                    // tapped.
                    int position = getPosition();
                    int deleteItemCount;
                    if (FollowGameItemData.gameRelatedInfoList != null) {
                        // The block is two rows plus one per related entry; for example, three
                        // related entries remove five rows.
                        deleteItemCount = 2 + FollowGameItemData.gameRelatedInfoList.size();
                    } else {
                        deleteItemCount = 2;
                    }
                    // Removing at the same index repeatedly deletes a contiguous block, since each
                    // removal shifts the following rows up by one.
                    for (int incr = 0; incr < deleteItemCount; incr++) {
                        getAdapter2().remove(position);
                    }
                    ToastUtil.showToast("操作成功");
                    // Other listeners learn of the unfollow through unsubscribe_game, with the
                    // gameId read again through getData() after the rows were removed.
                    Framework.getInstance().getNotifier().send(Notification2.create("unsubscribe_game", new BundleBuilder().with("gameId", ((FollowGameItem) getData()).gameInfo.base.gameId).build()));
                    notifyFollowStateChange(gameId, false);
                } else {
                    ToastUtil.showToast("操作失败");
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastUtil.showToast("操作失败");
            }
        });
    }

    /**
     * 状态变更广播
     *
     * @param gameId
     * @param isFollow
     */
    private void notifyFollowStateChange(int gameId, boolean isFollow) {
        // Packs the change as a JSON array string holding one object with keys gameId and
        // isFollow, stored under follow_game_array for the base_biz_follow_state_change
        // notification.
        Bundle bundle = new Bundle();
        JSONArray ja = new JSONArray();
        JSONObject jo = new JSONObject();
        jo.put("gameId", gameId);
        jo.put("isFollow", isFollow);
        ja.add(jo);
        bundle.putString("follow_game_array", ja.toString());
        Framework.getInstance().getNotifier().send(Notification2.create("base_biz_follow_state_change", bundle));
    }

    private void unReserveGame() {
        final int gameIdToUnReserve = ((FollowGameItem) getData()).gameInfo.base.gameId;
        // Reported before the reservation is cancelled, whatever the outcome.
        UserCenterStat.reportBookCancel(gameIdToUnReserve);

        Bundle bd = new BundleBuilder().with("gameId", gameIdToUnReserve).with("scene_context", ReserveUtils.buildSceneJson("")).build();
        // The cancel is delegated through the notifier, and the success flag in the result bundle
        // decides between removing rows and the failure toast.
        Framework.getInstance().getNotifier().sendForResult("msg_un_reserve_game", bd, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle.getBoolean("bundle_key_reserve_result_success")) {
                    FollowGameItem FollowGameItemData = (FollowGameItem) getData();
                    int position = getPosition();
                    int deleteItemCount;
                    if (FollowGameItemData.gameRelatedInfoList != null) {
                        // The block size matches the unfollow path: two rows plus one per related
                        // entry.
                        deleteItemCount = 2 + FollowGameItemData.gameRelatedInfoList.size();
                    } else {
                        deleteItemCount = 2;
                    }
                    for (int incr = 0; incr < deleteItemCount; incr++) {
                        getAdapter2().remove(position);
                    }
                    // Unlike the unfollow path, no unsubscribe or follow-state notification is
                    // sent here.
                    ToastUtil.showToast("操作成功");
                } else {
                    ToastUtil.showToast("操作失败");
                }
            }
        });
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // A game exposure is reported each time the row stays visible.
        resolveFragment();
    }

    public void resolveFragment() {
        // Reports the game id and the item's stored list position under the page tag.
        UserCenterStat.reportGameShow(isFragmentForeground(), ((FollowGameItem) getData()).gameInfo.getGameId(), ((FollowGameItem) getData()).curpostion);
    }

    public void reportClick() {
        UserCenterStat.reportGameButtonClick(isFragmentForeground(), ((FollowGameItem) getData()).gameInfo.getGameId(), ((FollowGameItem) getData()).curpostion);
    }

    /**
     * Returns the stat page tag, one value for type 5 rows and another for all others;
     * resolveFragment and reportClick both use it.
     */
    public String isFragmentForeground() {
        if (getItemType() == 5) {
            return "wdyx_ygz";
        } else {
            return "wdyx_yyy";
        }
    }
}
