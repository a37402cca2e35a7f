/*
 * Shows a game's reserve block: a horizontal gift list, an ad line and a reserve button, all
 * filled by setReserveData from a Game and its Reserve. The button's look comes from
 * updateReserveState, which also sets the click listener. reserveGame sends the request, and
 * ReserveResultListener handles a success: it switches the button to its reserved look, adds a
 * calendar reminder when setReserveData prepared calendarText and remindTime, and reports the
 * success. setReserveData must run before reserveGame, because reserveGame reads game and gameId,
 * which only setReserveData sets.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.gamedetail.adapter.GameGiftAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GameEvent;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class GameDetailActiveView extends LinearLayout {

    /**
     * Set from the game in setReserveData, then sent with the reserve request and with the success
     * report.
     */
    public int gameId;

    public com.nineoldandroids.animation.AnimatorSet imageLoader;
    public String statSource;
    /**
     * 底部礼包列表
     */
    private InnerRecyclerView giftRecyclerView;
    private GameGiftAdapter giftAdapter;
    private TextView adText;

    private Reserve reserve;
    /**
     * Kept after setReserveData so that reserveGame can read op and the result listener can read
     * the name, icon and package once the request returns.
     */
    Game game;
    private String packageName;


    /**
     * Stays null and 0 until setReserveData sees an event with a begin time; the result listener
     * adds a reminder only when calendarText is non-null and remindTime is positive.
     */
    String calendarText;
    long remindTime;

    /**
     * Both decorations are created once, so the same instances can be removed before one is
     * re-added; zeroDivider has 0 px spacing and is only ever removed here.
     */
    private DividerItemDecoration zeroDivider;
    private DividerItemDecoration giftDivider;

    /**
     * 预约按钮 视图对象
     */
    private NGBorderButton reserveButton;

    public GameDetailActiveView(Context context) {
        super(context);
        initView(context);
    }

    public GameDetailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GameDetailActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 发起预约请求，结果由 ReserveResultListener 处理
     */
    void reserveGame() {
        // Without op no request is sent, and the button keeps its current state.
        if (game.op != null) {
            GameReserveUtil.sendReserve(gameId, game.op.needReserveByMobile, statSource, true,
                    new ReserveResultListener(this));
        }
    }

    /**
     * The lookups below search the children added by inflate into this view, so they must come
     * after it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.game_detail_ad_head, this);
        setOrientation(VERTICAL);

        giftRecyclerView = (InnerRecyclerView) this.findViewById(R.id.game_detail_ad_rv);
        giftRecyclerView.setNestedScrollingEnabled(false);
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        adText = (TextView) this.findViewById(R.id.game_detail_ad_gift_tv);

        zeroDivider = new DividerItemDecoration(0, false, false);
        giftDivider = new DividerItemDecoration(getContext().getResources().getDimensionPixelSize(R.dimen.size_10), false, false);
        reserveButton = (NGBorderButton) this.findViewById(R.id.btn_game_detail_ad_reserve);
    }

    public void setReserveStatus(int status) {
        updateReserveState(status);
    }

    /**
     * game must be non-null because its id is read at once; if it has no reserve, the method
     * returns and the gifts, ad text, button and reminder fields keep whatever an earlier call
     * left.
     */
    public void setReserveData(Game game, int reserveStatus, GameEvent gameEvent) {
        this.game = game;
        gameId = game.getGameId();
        this.packageName = game.getPackageName();

        if (game.reserve == null) {
            return;
        }

        reserve = game.reserve;

        // An empty gift list hides the list; giftInfoList itself must be non-null here.
        if (reserve.giftInfoList.size() == 0) {
            giftRecyclerView.setVisibility(View.GONE);
        } else {

            giftRecyclerView.setVisibility(View.VISIBLE);
            // Up to three gifts get 15dp on both sides, while more than three drop the right
            // margin, e.g. 4 gifts give left 15dp and right 0.
            boolean isScroll = reserve.giftInfoList.size() > 3 ? true : false;
            if (!isScroll) {
                LinearLayout.LayoutParams itemFlag = (LayoutParams) giftRecyclerView.getLayoutParams();
                //这里设置了recycle的margin至左侧,间接使adapter的第一个childView和周围的view隔了一定距离
                itemFlag.leftMargin = DensityUtil.dipToPx(this.getContext(), 15.0f);
                itemFlag.rightMargin = DensityUtil.dipToPx(this.getContext(), 15.0f);
            } else {
                LinearLayout.LayoutParams itemFlag = (LayoutParams) giftRecyclerView.getLayoutParams();
                //这里设置了recycle的margin至左侧,间接使adapter的第一个childView和周围的view隔了一定距离
                itemFlag.leftMargin = DensityUtil.dipToPx(this.getContext(), 15.0f);
                itemFlag.rightMargin = 0;
            }

            TextUtils.isEmpty(reserve.giftInfoList.get(0).icon);

            // Removing both decorations before adding giftDivider leaves exactly one decoration,
            // however often this method runs.
            giftRecyclerView.removeItemDecoration(zeroDivider);
            giftRecyclerView.removeItemDecoration(giftDivider);
            giftRecyclerView.addItemDecoration(giftDivider);

            // A new adapter over the reserve's gift list replaces the previous one on every call.
            giftAdapter = new GameGiftAdapter(reserve.giftInfoList, getContext());
            giftRecyclerView.setAdapter(giftAdapter);
        }

        // This default text is replaced only by the first entry of a non-empty ads list; any later
        // entries are ignored.
        String adTextString = "预约赢豪礼";
        if (reserve.ads != null && reserve.ads.size() > 0) {
            adTextString = reserve.ads.get(0);
        }
        adText.setText(adTextString);

        updateReserveState(reserveStatus);


        if (gameEvent != null && !TextUtils.isEmpty(gameEvent.beginTime)) {
            calendarText = String.format(getContext().getString(R.string.calendar_text), game.getGameName(), gameEvent.title);
            // The day is rounded on epoch milliseconds, so the boundary is midnight UTC; e.g. t =
            // 90,000,000 gives 90,000,000 − 3,600,000 + 1,800,000 = 88,200,000.
            long t = DateTimeUtil.parseDateTimeMillis(gameEvent.beginTime);
            // 提醒时间：活动开始当天（按整天取整）之后 30 分钟
            remindTime = t - t % 86400000L + 1800000L;
        }

    }

    private void updateReserveState(int reserveStatus) {
        // 状态 3 时不更新按钮，状态 1 表示已预约
        if (reserveStatus != 3) {
            updateReserveButton(reserveStatus == 1);
        }

        // A fresh click listener is set on each call, status 3 included, and replaces the earlier
        // one.
        reserveButton.setOnClickListener(new ActiveViewClickListener(this));
    }


    /**
     * true disables the button so it can't be pressed again and gives it the reserved text and
     * weak style; false restores the enabled, normal look.
     */
    void updateReserveButton(boolean reserved) {
        reserveButton.setEnabled(!reserved);
        Resources res = getContext().getResources();
        reserveButton.setText(reserved ? res.getString(R.string.reserve_already) : res.getString(R.string.reserve_download));
        reserveButton.setStyle(reserved ? R.style.NGBorderButton_WeakStyle : R.style.NGBorderButton_NormalStyle);
    }

    private static class ReserveResultListener extends IResultListener
    {
      final GameDetailActiveView activeView;

      ReserveResultListener(GameDetailActiveView paramGameDetailActiveView)
      {
        activeView = paramGameDetailActiveView;
      }

      @Override
      public void onResult(Bundle paramBundle)
      {
        // A null bundle or a missing flag reads as false, and a failure leaves the view unchanged.
        boolean bool = false;
        if (paramBundle != null) {
          bool = paramBundle.getBoolean("bundle_param_is_success");
        }
        if (bool)
        {
          this.activeView.updateReserveButton(true);
          // 预约成功后添加日历提醒，提醒时长 3.5 小时
          if ((this.activeView.calendarText != null) && (this.activeView.remindTime > 0L)) {
            // The reminder runs from remindTime to remindTime + 12,600,000 ms, e.g. 88,200,000 to
            // 100,800,000.
            DensityUtil.addCalendarReminder(this.activeView.getContext().getContentResolver(), this.activeView.remindTime, this.activeView.remindTime + 12600000L, this.activeView.calendarText);
          }
          // Runs on every success, even when no reminder was added, and reads game and gameId as
          // they stand when the result arrives.
          GameReserveUtil.reportReserveSuccess(this.activeView.game.getGameName(), this.activeView.game.getIconUrl(), this.activeView.game.getPackageName(), this.activeView.gameId, this.activeView.statSource);
        }
      }
    }
}
