/*
 * Callbacks that an evaluating item raises for click, exposure, share and its more action, plus a
 * click on a comments item. Each callback gets the view and the wrapped intro data.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComments;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.model.pojo.GameEvaluating;

public interface GameIntroEvaluatingListener {
    void onEvaluatingClick(View view, GameIntroItem<GameEvaluating> data);

    void onEvaluatingExpose(View view, GameIntroItem<GameEvaluating> data);

    void onEvaluatingShare(View view, GameIntroItem<GameEvaluating> data);

    void onEvaluatingMore(View view, GameIntroItem<GameEvaluating> data);

    void onCommentsClick(View view, GameIntroItem<GameComments> data);
}
