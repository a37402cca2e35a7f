/*
 * A panel with up to three recommended-game slots, a tip line, a loading animation and an error
 * message. The content block starts fully transparent. setData binds each game to its slot and
 * logs a show statistic, and setLoadingVisible(false) fades the content in over 250 ms. Tapping a
 * slot logs a click and navigates to the game detail page with the bundle's column name.
 * getRootView is overridden to return the inner content view instead of the hierarchy root.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.recommend;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;

import java.util.ArrayList;

public class HorizontalRecGameChildView extends FrameLayout {

    private String countText;
    private String tipText;
    /**
     * Filled in initViews in slot order, so indexes 0 to 2 match the three recommend item views.
     */
    private ArrayList<HorizontalRecSimpleGameView> gameViews = new ArrayList<HorizontalRecSimpleGameView>();
    private View contentView;
    private ObjectAnimator alphaAnimator;
    private View errorTipView;
    private RTLottieAnimationView loadingView;
    private TextView tipsView;
    /**
     * This default is replaced by any non-empty tips passed to setData, and the replacement stays
     * in place for later calls with empty tips.
     */
    private String downloadingTips = "大家正在下载:";
    private ArrayList<Game> games = new ArrayList<Game>();

    public HorizontalRecGameChildView(Context context) {
        super(context);
        initViews();
    }

    public HorizontalRecGameChildView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalRecGameChildView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.horizontal_rec_game_child, this, true);

        setBackgroundColor(getResources().getColor(MainResources.ColorRes.dark_color_bg));
        errorTipView = findViewById(MainResources.IdRes.tv_error_tip);
        errorTipView.setVisibility(View.GONE);
        loadingView = (RTLottieAnimationView) findViewById(MainResources.IdRes.iv_recommend_loading);
        loadingView.setVisibility(View.GONE);
        tipsView = (TextView) findViewById(MainResources.IdRes.tv_recommend_tips);

        contentView = findViewById(MainResources.IdRes.ll_recommend_content);
        // The content stays invisible until animateContentAlpha(true) runs, which
        // setLoadingVisible(false) triggers.
        ViewCompat.setAlpha(contentView, 0f);
        HorizontalRecSimpleGameView gameView1 = (HorizontalRecSimpleGameView) findViewById(MainResources.IdRes.recommend_item1);
        gameViews.add(gameView1);
        HorizontalRecSimpleGameView gameView2 = (HorizontalRecSimpleGameView) findViewById(MainResources.IdRes.recommend_item2);
        gameViews.add(gameView2);
        HorizontalRecSimpleGameView gameView3 = (HorizontalRecSimpleGameView) findViewById(MainResources.IdRes.recommend_item3);
        gameViews.add(gameView3);
    }


    public void setData(ArrayList<Game> gameList, String tips, int count, final Bundle bundle) {
        countText = String.valueOf(count);
        games.clear();
        games.addAll(gameList);
        if (!TextUtils.isEmpty(tips)) {
            downloadingTips = tips;
        }
        tipsView.setText(Html.fromHtml(downloadingTips));
        int index = 0;
        // setData expects at most three games; a fourth would make gameViews.get(3) throw
        // IndexOutOfBoundsException.
        for (final Game game : games) {
            HorizontalRecSimpleGameView gameView = gameViews.get(index);
            gameView.setVisibility(View.VISIBLE);
            gameView.bindGame(game, bundle);
            // Each bind sets a new listener that replaces the slot's previous one, so a reused
            // slot opens the latest game.
            gameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizLogBuilder.ofStat("game_click")
                            .putBundle(bundle)
                            .put("game_id", game.getGameId())
                            .put("recid", game.getRecId())
                            .commit();
                    HorizontalRecGameChildView.this.openGameDetail(game, bundle != null ? bundle.getString("column_name") : null);
                }
            });

            BizLogBuilder.ofStat("game_show")
                    .putBundle(bundle)
                    .put("game_id", game.getGameId())
                    .put("recid", game.getRecId())
                    .commit();
            index++;
        }
        // 不足三个时隐藏多余的推荐位
        if (games.size() < 3) {
            // With two games, showCount is 2 and only the slot at index 2 is hidden. The height
            // then switches to wrap content so the panel shrinks to the visible slots, which
            // requires the view to already have layout params.
            int count1 = 0;
            int showCount = games.size();
            for (HorizontalRecSimpleGameView view : gameViews) {
                if (count1 > showCount - 1) {
                    view.setVisibility(View.GONE);
                }
                ++count1;
            }
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            requestLayout();
        }
    }

    public void setLoadingVisible(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        errorTipView.setVisibility(View.GONE);
        // Showing or hiding the loader always clears the error tip, and hiding the loader also
        // fades the content in.
        if (!show) {
            animateContentAlpha(true);
        }
    }

    public void showError() {
        errorTipView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public View getRootView() {
        return contentView;
    }

    public void animateContentAlpha(boolean show) {
        // One animator is created lazily and reused. setFloatValues on each call sets the
        // direction, so show false animates alpha from 1 to 0 even if the animator was created for
        // show true.
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", show ? 0f : 1f, show ? 1f : 0f);
            alphaAnimator.setDuration(250);
        }

        alphaAnimator.setFloatValues(show ? 0f : 1f, show ? 1f : 0f);
        alphaAnimator.start();
    }


    public void openGameDetail(Game game, String columnName) {
        if (game == null) return;
        // A null columnName gives the from_column value xlyx_null. Ad position and material ids
        // are added only when the game has ad data.
        String fromColumn = "xlyx_" + columnName;
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", game.getGameId());
        bundle.putString("from_column", fromColumn);
        if (game.adm != null) {
            bundle.putInt("ad_position", game.adm.adpId);
            bundle.putInt("ad_material", game.adm.admId);
        }
        Navigation.navigate(PageType.GAME_DETAIL, bundle);
    }

}
