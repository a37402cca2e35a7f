/*
 * Binds the account-value commercial panel, which has three parts: a rotating notice line fed by
 * recycledList, one recycle offer taken from the first entry of recycleList, and up to three icons
 * of played games. bindData stores the panel in recyclePanel and shows or hides each part
 * according to whether it has data. Notice rotation goes through handler: restartNoticeSwitch
 * posts noticeSwitchTask after 3 s, and showNextNotice advances the switcher using the tag on its
 * current view. onClick sends the recycle area to its URL or to login, and sends the title and
 * played areas to urlMore. onDetach clears every pending handler callback.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.gamedetail.view.NGTextSwitcher;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelAccountRecycle;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.AccountRecycle;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.AccountRecycled;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.NumberFont;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.view.SVGImageView;

import java.util.List;

import elritia.wk.R;

public class IndexAccountValueViewHolder extends IndexBaseViewHolder implements View.OnClickListener {

    //话用于商业化模块需要记录当前的数据对象
    private PanelAccountRecycle recyclePanel;

    /**
     * Handler bound to the looper of the thread that constructs the holder. In this class it posts
     * only noticeSwitchTask, so onDetach can clear all of its callbacks without touching anything
     * else.
     */
    Handler handler = new Handler();
    /**
     * Builds the switcher's child views. It is set on the switcher again on every multi-notice
     * bind, after the old children are removed.
     */
    private ViewSwitcher.ViewFactory noticeViewFactory = new AccountValueViewFactory(this);
    private Runnable noticeSwitchTask = new AccountValueRefreshRunnable(this);

    private View recycleTitleLayout;
    private TextView recycleTitleView;
    private TextView recycleMoreView;
    private SVGImageView noticeIcon;
    /**
     * Assigned in bindData only when the panel has two or more notices.
     */
    List<AccountRecycled> recycledList;
    NGTextSwitcher noticeSwitcher;

    private View recycleMainLayout;
    private RTRoundImageView gameIconView;
    private TextView gameNameView;
    private TextView gameValueView;
    private NGBorderButton recycleButton;
    //试玩记录
    private View playedLayout;
    private RTRoundImageView playedIconView1;
    private RTRoundImageView playedIconView2;
    private RTRoundImageView playedIconView3;

    // 跑马灯切换到下一条数据，到末尾后回到第一条
    static void showNextNotice(IndexAccountValueViewHolder holder) {
        // The current item is found from the tag on the switcher's visible view, not from a stored
        // index. Nothing changes when the switcher, its current view, that view's tag or the list
        // is missing.
        AccountRecycled next = null;
        if (holder.noticeSwitcher != null && holder.noticeSwitcher.getCurrentView() != null
                && holder.noticeSwitcher.getCurrentView().getTag() != null) {
            AccountRecycled current = (AccountRecycled) holder.noticeSwitcher.getCurrentView().getTag();
            if (current != null && holder.recycledList != null) {
                // Example with three notices: a tag at index 2 gives nextIndex 3, which wraps to
                // 0. If the tagged item is no longer in the list, indexOf returns -1 and rotation
                // restarts at index 0.
                int nextIndex = holder.recycledList.indexOf(current) + 1;
                if (nextIndex >= holder.recycledList.size()) {
                    nextIndex = 0;
                }
                next = holder.recycledList.get(nextIndex);
            }
        }
        if (next != null) {
            // The tag is set on the next view before setText swaps it in. After the switch, the
            // visible view carries this item, and the following call can find it.
            holder.noticeSwitcher.getNextView().setTag(next);
            holder.noticeSwitcher.setText(Html.fromHtml(next.msg));
        }
    }

    @Override
    public final void bindData(Object panelData) {
        // The item must be a PanelAccountRecycle; any other type throws ClassCastException.
        PanelAccountRecycle pojo = (PanelAccountRecycle) panelData;
        super.bindData(pojo);
        recyclePanel = pojo;
        recycleTitleLayout.setOnClickListener(this);

        List<AccountRecycled> noticeList = pojo.recycledList;

        //回收头部跑马灯数据处理
        if (noticeList != null && noticeList.size() > 1) {
            // Rotation is used only with two or more notices. With zero or one notice, the icon
            // and switcher are hidden instead of showing a single static line.
            recycledList = noticeList;

            noticeIcon.setVisibility(View.VISIBLE);
            noticeSwitcher.setVisibility(View.VISIBLE);
            // ViewSwitcher.setFactory adds two new children and a ViewSwitcher cannot hold more
            // than two. Clearing the children first lets the factory be set again on a rebind
            // without an IllegalStateException.
            noticeSwitcher.removeAllViews();
            noticeSwitcher.setFactory(noticeViewFactory);
            Animation anim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.slide_fade_in_bottom);
            noticeSwitcher.setInAnimation(anim);
            noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.slide_fade_out_top));
            noticeSwitcher.setText(Html.fromHtml(noticeList.get(0).msg));//先填充TextSwitcher
            noticeSwitcher.getCurrentView().setTag(noticeList.get(0));//将第一条数据设置为Tag。
            // Drops any switch still pending from an earlier bind and schedules the next change 3
            // s from now.
            restartNoticeSwitch();
        } else {
            noticeIcon.setVisibility(View.GONE);
            noticeSwitcher.setVisibility(View.GONE);
        }


        //回收
        List<AccountRecycle> recycleList = pojo.recycleList;
        if (recycleList != null && !recycleList.isEmpty()) {
            // Only the first recycle entry is shown; any later entries are ignored.
            AccountRecycle data = recycleList.get(0);
            recycleMainLayout.setVisibility(View.VISIBLE);
            recycleMainLayout.setOnClickListener(this);
            gameIconView.setImageURL(data.gameIcon, R.drawable.default_icon_9u);
            gameNameView.setText(data.gameName);
            gameValueView.setText(data.recycleAmt);
            gameValueView.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
            // recycleStatus 0 shows the exchange label; any other value shows the in-progress
            // label.
            recycleButton.setText(data.recycleStatus == 0 ? "去换取 >" : "回收中");
        } else {
            recycleMainLayout.setVisibility(View.GONE);
        }

        //试玩记录
        if (pojo.playedList != null && !pojo.playedList.isEmpty()) {
            playedLayout.setVisibility(View.VISIBLE);
            playedLayout.setOnClickListener(this);
            playedIconView1.setVisibility(View.VISIBLE);
            playedIconView1.setImageURL(pojo.playedList.get(0).gameIcon, R.drawable.default_icon_9u);
            // Each icon slot is shown only if the list reaches its index. For example, a list of
            // two shows icons 1 and 2 and hides icon 3. Slots 2 and 3 get a growing white fade.
            if (pojo.playedList.size() > 1) {
                playedIconView2.setVisibility(View.VISIBLE);
                playedIconView2.setImageURL(pojo.playedList.get(1).gameIcon, R.drawable.default_icon_9u);
                playedIconView2.setColorFilter(0x26FFFFFF, PorterDuff.Mode.DST_OUT);//15% 白色蒙版
            } else {
                playedIconView2.setVisibility(View.GONE);
            }
            if (pojo.playedList.size() > 2) {
                playedIconView3.setVisibility(View.VISIBLE);
                playedIconView3.setImageURL(pojo.playedList.get(2).gameIcon, R.drawable.default_icon_9u);
                playedIconView3.setColorFilter(0x4DFFFFFF, PorterDuff.Mode.DST_OUT);//30% 白色蒙版
            } else {
                playedIconView3.setVisibility(View.GONE);
            }
        } else {
            playedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every child view once; bindData and onClick depend on these fields. The "more"
     * label gets a tinted SVG arrow, which is skipped when the drawable loads as null.
     */
    public IndexAccountValueViewHolder(View itemView) {
        super(itemView);
        recycleTitleLayout = findView(R.id.llyt_recycle_title);
        recycleTitleView = (TextView) findView(R.id.tv_recycle_title);
        recycleTitleView.setTextSize(21);
        recycleTitleView.getPaint().setFakeBoldText(true);
        recycleMoreView = (TextView) findView(R.id.tv_recycle_more);
        recycleMoreView.setTextSize(14);
        recycleMoreView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
        Drawable drawable = cn.elravo.svg.SvgDrawables.loadTintedDrawable(itemView.getContext(), R.raw.ng_more_icon,
                R.color.color_666666);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so without this 7x12 dp size
            // the arrow would not show.
            drawable.setBounds(0, 0, KeyboardUtil.dipToPx(itemView.getContext(), 7), KeyboardUtil.dipToPx(itemView.getContext(), 12));
            recycleMoreView.setCompoundDrawables(null, null, drawable, null);
            recycleMoreView.setCompoundDrawablePadding(KeyboardUtil.dipToPx(itemView.getContext(), 8));
        }
        noticeIcon = (SVGImageView) findView(R.id.iv_recycle_notice);
        noticeSwitcher = (NGTextSwitcher) findView(R.id.ts_recycle_notice);
        recycleMainLayout = findView(R.id.llyt_recycle_main);
        gameIconView = (RTRoundImageView) findView(R.id.iv_game_icon);
        gameNameView = (TextView) findView(R.id.tv_game_name);
        gameValueView = (TextView) findView(R.id.tv_game_value);
        recycleButton = (NGBorderButton) findView(R.id.btn_recycle);
        playedLayout = findView(R.id.rlyt_played_main);
        playedIconView1 = (RTRoundImageView) findView(R.id.iv_game_icon1);
        playedIconView2 = (RTRoundImageView) findView(R.id.iv_game_icon2);
        playedIconView3 = (RTRoundImageView) findView(R.id.iv_game_icon3);
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // Restarts the 3 s cycle under the same two-or-more rule that bindData uses.
        if (noticeSwitcher != null && recycledList != null && recycledList.size() > 1) {
            restartNoticeSwitch();
        }
        // 统计：曝光统计
        int gameId = 0;
        // gameId stays 0 when there is no recycle entry or the first entry is null. The login
        // state goes in the last field as "true" or "false".
        if (recyclePanel != null && recyclePanel.recycleList != null && !recyclePanel.recycleList.isEmpty()) {
            AccountRecycle recycle = recyclePanel.recycleList.get(0);
            if (recycle != null) gameId = recycle.gameId;
        }
        StatManager.getInstance().recordWithThree("block_show", "home_zhjz",
                String.valueOf(gameId), String.valueOf(AccountManagerProvider.getInstance().isLogin()));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // A null token removes every pending callback and message, which stops notice rotation
        // until restartNoticeSwitch runs again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the stored fields. The recycle area is checked
        // first, and any other view is checked against the title and played areas.
        if (v == recycleMainLayout) {
            //回收
            if (recyclePanel != null && recyclePanel.recycleList != null && !recyclePanel.recycleList.isEmpty()) {
                AccountRecycle recycle = recyclePanel.recycleList.get(0);
                // 统计：回收区点击统计
                StatManager.getInstance().recordWithThree("btn_recycle", "home_zhjz", String.valueOf(recycle.gameId), String.valueOf(AccountManagerProvider.getInstance().isLogin()));
                // Logged-in users jump to the entry's url. Otherwise login starts with the source
                // "sy" and no jump happens on this click.
                if (AccountManagerProvider.getInstance().isLogin()) {
                    UrlJumper.jump(recycle.url, null);
                } else {
                    AccountManagerProvider.getInstance().login(StatSource.create("sy"), null);
                }
            }
        } else {
            //点击title和试玩记录区域都是跳转折叠页
            if ((v == recycleTitleLayout || v == playedLayout) && recyclePanel != null) {
                // When urlMore is empty or null, nothing happens, not even the stat.
                if (!TextUtils.isEmpty(recyclePanel.urlMore)) {
                    UrlJumper.jump(recyclePanel.urlMore, null);
                    StatManager.getInstance().recordWithThree("btn_more", "home_zhjz", "", String.valueOf(AccountManagerProvider.getInstance().isLogin()));
                }
            }
        }
    }


    /**
     * Removing pending work first means repeated binds or recycles never leave more than one
     * switch scheduled.
     */
    private void restartNoticeSwitch() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(noticeSwitchTask, 3000);//3s刷新一次
    }


}
