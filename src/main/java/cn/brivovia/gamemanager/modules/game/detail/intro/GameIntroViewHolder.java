/*
 * Abstract multi-type adapter over TypedItems. It passes its view-type resolver to the base class
 * and leaves subclasses to bind a whole GameIntroModel through bindIntro.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro;

import cn.brivovia.gamemanager.modules.game.detail.intro.model.GameIntroModel;

import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

public abstract class GameIntroViewHolder extends MultiTypeAdapter<TypedItem> {
    public GameIntroViewHolder(ViewTypeResolver<TypedItem> resolver) {
        super(resolver);
    }

    public abstract void bindIntro(GameIntroModel bizData);
}
