package cn.brivovia.gamemanager.game.newgame.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.brivovia.library.uilib.generic.TabLayoutSecond;

import elritia.wk.R;

/**
 * The main tab row of the new-game rank home: the hot rank and the expected rank, following the
 * page's view pager.
 */
public class NewGameRankTabLayout extends TabLayoutSecond {

    public NewGameRankTabLayout(Context context) {
        super(context);
        initTabs();
    }

    public NewGameRankTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public NewGameRankTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs();
    }

    private void initTabs() {
        setTabTitles(getContext().getString(R.string.new_games_hot_rank),
            getContext().getString(R.string.new_games_expect_rank));
    }
}
