/*
 * Reacts to a game row's visibility switch by writing the new state into the bound UserPlayGame
 * and asking the owning fragment to submit the played games.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.widget.CompoundButton;

import cn.brivovia.sns.user.info.model.pojo.UserPlayGame;

// 玩过的游戏的可见开关: a change of the shown game's visibility is sent with the whole list
final class PlayGameVisibleListener implements CompoundButton.OnCheckedChangeListener {
    final UserInfoEditFragment.PlayGameAdapter adapter;
    final UserInfoEditFragment.PlayGameViewHolder holder;
    final UserPlayGame game;

    PlayGameVisibleListener(UserInfoEditFragment.PlayGameAdapter adapter, UserInfoEditFragment.PlayGameViewHolder holder, UserPlayGame game) {
        this.adapter = adapter;
        this.holder = holder;
        this.game = game;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a real change is stored and submitted. A switch set to the value the game already
        // holds sends no request.
        if (game.isVisible != isChecked) {
            game.isVisible = isChecked;
            adapter.fragment().submitPlayGames();
        }
    }
}
