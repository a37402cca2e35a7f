/*
 * Binds one card of the reserve list: avatars of users who reserved, reserve count, background
 * picture, icon, name, description text, the reserve button and the recommending user. bindData
 * fills every view and installs new click listeners that capture the current game. After a
 * successful reservation, the button's result callback calls back into updateReserveState.
 * onBindPayload can replace the row click listener, and onRecycle records an exposure stat when
 * the holder is recycled.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve.ListV2Response;
import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.pojo.ReserveGame;
import cn.brivovia.gamemanager.game.reserve.view.IconMovementContainer;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.ImageSize;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.search.widget.ItemClickCallback;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * 预约页列表 ViewHolder
 *
 */
public class ReserveGameItemViewHolder extends ItemViewHolder {
    private ImageLoaderBase.DisplayOptions placeholderOptions;
    private IconMovementContainer iconContainer;
    private TextView reserveCountText;
    private NGImageView reserveBgImage;
    private RTRoundImageView gameIconImage;
    private TextView gameNameText, gameOpenTimeText;
    private NGBorderButton reserveButton;
    private TextView recommendTipsText;
    private TextView recommendUserNameText;
    private RTRoundImageView recommendUserAvatar;
    private ImageView recommendUserNameIcon;
    private ImageLoaderBase.DisplayOptions iconOptions;

    public ReserveGameItemViewHolder(View itemView) {
        super(itemView);
        iconContainer = (IconMovementContainer) findView(R.id.icon_container);
        reserveCountText = (TextView) findView(R.id.tv_reserve_count);
        reserveBgImage = (NGImageView) findView(R.id.iv_reserve_bg);
        gameIconImage = (RTRoundImageView) findView(R.id.game_icon_iv);
        gameNameText = (TextView) findView(R.id.game_name_tv);
        gameOpenTimeText = (TextView) findView(R.id.game_open_time_tv);
        reserveButton = (NGBorderButton) findView(R.id.reserve_btn);
        recommendTipsText = (TextView) findView(R.id.tv_recommend_tips);
        recommendUserNameText = (TextView) findView(R.id.tv_recommend_user_name);
        recommendUserAvatar = (RTRoundImageView) findView(R.id.tv_recommend_user_avatar);
        recommendUserNameIcon = (ImageView) findView(R.id.tv_recommend_user_name_icon);

        // These are the background picture options. The 8dp radius, converted to px, is given four
        // times to ImageSize as the displayer. The f5f5f5 colour stands in while loading, on
        // failure and for an empty URL.
        int radius = ViewUtils.dipToPxRounded(itemView.getContext(), 8.0F);
        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        options.failedResId = R.color.color_f5f5f5;
        options.emptyResId = R.color.color_f5f5f5;
        options.loadingResId = R.color.color_f5f5f5;
        options.displayer = new ImageSize(radius, radius, radius, radius);
        placeholderOptions = options;
        iconOptions = ImageOptions.createFadeInOptions(ImageOptions.defaultPicRes, ImageOptions.defaultPicRes, ImageOptions.defaultPicRes);
    }

    @Override
    public final void bindData(Object data) {
        ReserveGame game = (ReserveGame) data;
        super.bindData(game);

        // Without magaData the method returns before touching any view, so a recycled holder keeps
        // the previous item's contents and listeners.
        if (game.magaData == null) return;

        // 绑定预约用户列表
        List<ListV2Response.ResponseDataListReserveusers> users = game.magaData.reserveUsers;
        List<String> urlList;
        // An empty list reaches setUrls, which hides the old avatars.
        if (users == null || users.isEmpty()) {
            urlList = new ArrayList<>();
        } else {
            urlList = new ArrayList<>();
            // Null users are skipped, but a user whose logoUrl is null still adds a null entry,
            // which counts toward the avatar total.
            for (ListV2Response.ResponseDataListReserveusers user : users) {
                if (user != null) {
                    urlList.add(user.logoUrl);

                }
            }
        }
        iconContainer.setUrls(urlList);

        // 绑定预约人数
        reserveCountText.setText(String.valueOf(game.magaData.reserveCount));

        // 绑定预约背景图
        reserveBgImage.setImageURL(game.magaData.picUrl, placeholderOptions);

        // 绑定游戏 icon 和 名称
        gameIconImage.setImageURL(game.magaData.gameIconUrl, iconOptions);
        gameNameText.setText(game.magaData.gameName);

        // 绑定上线时间
        gameOpenTimeText.setText(game.magaData.gameDesc);

        // 绑定预约按钮
        updateReserveState(game.magaData.reserveStatus == 1);
        // A new listener on each bind ties the button to this bind's game, so a recycled holder
        // does not act on an older item.
        reserveButton.setOnClickListener(new ReserveButtonClickListener(this, game));

        // 绑定游戏推荐用户
        if (game.magaData.reference != null) {
            recommendUserAvatar.setAvatarURL(game.magaData.reference.logoUrl);
            recommendUserNameText.setText(game.magaData.reference.name);
            // A certificateType of 0 hides the badge. A value of 1 shows honor_appreciate, and any
            // other non-zero value shows honor_b_client. INVISIBLE keeps the badge's space in the
            // layout.
            recommendUserNameIcon.setVisibility(game.magaData.reference.certificateType == 0 ? View.INVISIBLE : View.VISIBLE);
            recommendUserNameIcon.setImageResource(game.magaData.reference.certificateType == 1 ? R.drawable.honor_appreciate : R.drawable.honor_b_client);
            recommendTipsText.setText(game.magaData.reference.recommendation);
        } else {
            // Every recommender view is cleared here so a recycled holder does not show the
            // recommender of a previously bound game.
            recommendUserAvatar.setAvatarURL(null);
            recommendUserNameText.setText("");
            recommendUserNameIcon.setVisibility(View.INVISIBLE);
            recommendTipsText.setText("");
        }

        // 绑定点击
        itemView.setOnClickListener(new GameItemClickListener(this, game));


    }

    /**
     * Sets the button's text, enabled state and leading icon from the reserve state. Disabling the
     * button once reserved stops this row from sending a second request. It is called from
     * bindData and from ReserveResultListener after success.
     */
    void updateReserveState(boolean alreadyReserve) {
        reserveButton.setText(alreadyReserve ? itemView.getContext().getString(R.string.reserve_already) : itemView.getContext().getString(R.string.reserve));
        reserveButton.setEnabled(!alreadyReserve);

        Drawable orderedDrawable = SvgDrawables.createAltTintedDrawable(itemView.getContext(), R.raw.ng_gamezone_ordered_icon, R.color.white_normal);
        Drawable notOrderDrawable = SvgDrawables.createAltTintedDrawable(itemView.getContext(), R.raw.ng_gamezone_order_icon, R.color.white_normal);
        // setCompoundDrawables draws each drawable at its own bounds, so both icons get explicit
        // 15dp square bounds here; without them they would have zero size.
        int d15 = DisplayUtil.dipToPx(itemView.getContext(), 15.0F);
        orderedDrawable.setBounds(0, 0, d15, d15);
        notOrderDrawable.setBounds(0, 0, d15, d15);
        Drawable drawable = alreadyReserve ? orderedDrawable : notOrderDrawable;
        reserveButton.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // 上传曝光
        ReserveGame reserveGame = (ReserveGame) getData();
        // Exposure is recorded with the game id and the adapter position at recycle time. This
        // requires that bindData has already run with a game whose magaData is set.
        StatManager.getInstance().recordWithThree("block_show", "xy_xyye",
                String.valueOf(reserveGame.magaData.gameId),
                String.valueOf(getAdapterPosition()));
    }

    @Override
    public final void onBindPayload(Object childData, Object payload) {
        ReserveGame reserveGame = (ReserveGame) childData;
        super.onBindPayload(reserveGame, payload);
        // payload2 is expected to hold an ItemClickCallback. This call replaces the row listener
        // set by bindData, so whichever of the two methods runs last decides what a row tap does.
        ItemClickCallback callback = (ItemClickCallback) this.payload2;
        itemView.setOnClickListener(new ReservePayloadClickListener(this, callback, reserveGame));
    }
}
