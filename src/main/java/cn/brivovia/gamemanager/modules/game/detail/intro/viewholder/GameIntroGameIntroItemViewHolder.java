/*
 * Binds the game intro block, which holds three sub-sections: developer, QQ groups and brief
 * description. Each sub-section is its own holder built on a child view, and bindIntro shows and
 * fills a sub-section when its data is present and hides it otherwise. Expanding a sub-section
 * reports a statistic with the game id of the item bound at that moment.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntro;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.library.uikit.generic.ContentTextView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 游戏详情页，游戏介绍（游戏厂商，游戏QQ群，游戏简介）
 */

public class GameIntroGameIntroItemViewHolder extends BaseViewHolder{

    public static int LAYOUT_RES = GameResources.layout.layout_game_intro_game_intro_item;

    private final GameIntroDeveloperItemViewHolder developerHolder;

    private final GameIntroQqGroupItemViewHolder qqGroupsHolder;

    private final GameIntroBriefItemViewHolder briefHolder;

    /**
     * viewholder 获取展示数据
     */
    @Override
    public void onRecycle(Object data) {
        bindIntro((GameIntroItem<GameIntro>) data);
    }


    /**
     * 构造函数
     */
    public GameIntroGameIntroItemViewHolder(View itemView) {
        super(itemView);
        developerHolder = new GameIntroDeveloperItemViewHolder(findView(GameResources.id.rl_game_developer));
        // The listener reads getData() when it fires, so it relies on bindIntro having stored an
        // item; an expand before any bind would fail at the gameId lookup.
        developerHolder.setListener(new ContentTextView.OnExpandListener() {
            @Override
            public void onExpand() {
                IntroStatistics.statDeveloperClick(((GameIntroItem<GameIntro>)getData()).gameId);
            }
        });
        qqGroupsHolder = new GameIntroQqGroupItemViewHolder(findView(GameResources.id.rl_game_qq_groups));
        qqGroupsHolder.setListener(new ContentTextView.OnExpandListener() {
            @Override
            public void onExpand() {
                IntroStatistics.statQqGroupClick(((GameIntroItem<GameIntro>)getData()).gameId);

            }
        });
        briefHolder = new GameIntroBriefItemViewHolder(findView(GameResources.id.rl_game_brief));
        briefHolder.setListener(new ContentTextView.OnExpandListener() {
            @Override
            public void onExpand() {
                IntroStatistics.statBriefClick(((GameIntroItem<GameIntro>)getData()).gameId);

            }
        });
    }

    /**
     * viewholder 绑定游戏介绍数据项
     */
    public void bindIntro(GameIntroItem<GameIntro> pojo) {
        // Stores the item for the expand listeners; pojo and pojo.data must be non-null, as both
        // are read without checks.
        super.onRecycle(pojo);
        if (pojo.data.gameDeveloper != null) {
            developerHolder.itemView.setVisibility(View.VISIBLE);
            developerHolder.bindData(pojo.data.gameDeveloper);
        } else {
            developerHolder.itemView.setVisibility(View.GONE);
        }
        // QQ groups are hidden for an empty list as well as a null one, while developer and brief
        // are hidden only when null.
        if (pojo.data.gameQQGroupList != null && !pojo.data.gameQQGroupList.isEmpty()) {
            qqGroupsHolder.itemView.setVisibility(View.VISIBLE);
            qqGroupsHolder.bindData(pojo.data.gameQQGroupList);
        } else {
            qqGroupsHolder.itemView.setVisibility(View.GONE);
        }
        if (pojo.data.gameBrief != null) {
            briefHolder.itemView.setVisibility(View.VISIBLE);
            briefHolder.bindData(pojo.data.gameBrief);
        } else {
            briefHolder.itemView.setVisibility(View.GONE);
        }
    }

}
