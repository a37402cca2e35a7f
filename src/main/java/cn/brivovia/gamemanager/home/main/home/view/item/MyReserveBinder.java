/*
 * Binds a row of the user's reserved games from a MyReserveGame model. bindData sets the divider,
 * name, icon, optional event label and played-time text, attaches both click listeners, then calls
 * bindDownloadState. recycle runs only bindDownloadState. That method chooses between showing the
 * played-time text and showing download progress, and always ends by updating the action button
 * through DownloadButtonHelper.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import elritia.wk.R;

public final class MyReserveBinder implements GameItemBinder {

    private View moreButton;
    private TextView playedTimeView;

    @Override
    public final void bindViews(HorizontalGameItemView itemView) {
        moreButton = itemView.findViewById(R.id.more_btn);
        playedTimeView = itemView.findViewById(R.id.tv_played_time_content);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.horizontal_my_reserve_game_item;
    }

    /**
     * data is cast to MyReserveGame without a check, so any other wrapper type throws
     * ClassCastException.
     */
    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper data, boolean noMoreData, int position) {
        // divider
        if (wrapper.owner.dividerView != null) {
            wrapper.owner.dividerView.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        }
        // game
        HorizontalGameItemView itemView = wrapper.owner;
        MyReserveGame game = (MyReserveGame) data;
        itemView.appNameView.setText(game.reserveGame.gameName);
        itemView.appIcon.setImageURL(game.reserveGame.logourl, itemView.imageOptions);
        // 显示event content 或者游戏分类标签
        int gameType = data.getGameType();
        // The event text replaces the category label only for game type -1 or 0 with a non-empty
        // eventContent. Type 0 with empty text, or type 1 with any text, clears and hides the
        // label.
        if ((gameType == -1 || gameType == 0)
                && !TextUtils.isEmpty(game.reserveGame.eventContent)) {
            itemView.gameTypeView.setText(Html.fromHtml(game.reserveGame.eventContent));
            itemView.gameTypeView.setVisibility(View.VISIBLE);
        } else {
            itemView.gameTypeView.setText("");
            itemView.gameTypeView.setVisibility(View.GONE);
        }
        // 显示事件时间
        if (!TextUtils.isEmpty(game.reserveGame.playedTimeContent)) {
            playedTimeView.setText(game.reserveGame.playedTimeContent);
            playedTimeView.setVisibility(View.VISIBLE);
        } else {
            playedTimeView.setText("");
            playedTimeView.setVisibility(View.GONE);
        }
        // New listeners are created on every bind, so the action listener always holds the model
        // just bound.
        moreButton.setOnClickListener(new MoreButtonClickListener(this));
        itemView.actionButton.setOnClickListener(new MoreClickListener(this, itemView, data));
        bindDownloadState(itemView, game);
    }


    /**
     * The row counts as idle when there is no download record and downloadCheckStatus is zero or
     * below, or exactly 3. Then the download text and icon are hidden and the played-time text
     * shows. Any other case, such as status 1 or a non-null record, hides the played-time text and
     * shows download text and icon at the current speed.
     */
    private void bindDownloadState(HorizontalGameItemView itemView, MyReserveGame model) {
        // 显示下载进度
        if (model.getDownloadRecord() == null && (model.downloadCheckStatus <= 0 || model.downloadCheckStatus == 3)) {
            itemView.gameInfoView.setVisibility(View.GONE);
            itemView.downloadIconView.setVisibility(View.GONE);
            // 显示事件时间
            if (!TextUtils.isEmpty(model.reserveGame.playedTimeContent)) {
                playedTimeView.setText(model.reserveGame.playedTimeContent);
                playedTimeView.setVisibility(View.VISIBLE);
            } else {
                playedTimeView.setText("");
                playedTimeView.setVisibility(View.GONE);
            }
        } else {
            playedTimeView.setText("");
            playedTimeView.setVisibility(View.GONE);
            itemView.gameInfoView.setVisibility(View.VISIBLE);
            itemView.downloadIconView.setVisibility(View.VISIBLE);
            DownloadButtonHelper.getInstance().updateTextAndIcon(itemView.gameInfoView, itemView.downloadIconView, model, model.getCurSpeed());
        }
        DownloadButtonHelper.getInstance().updateButtonState(itemView.actionButton, itemView.progressView, model);
    }

    @Override
    public final void recycle(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper data) {
        bindDownloadState(delegate.owner, (MyReserveGame) data);
    }

}
