/*
 * Gives each bound holder of the recommend base type the adapter's stat tag and its current
 * fly-animation starter as the download listener; any other holder is left untouched.
 */
package cn.brivovia.gamemanager.game.mygame;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;

final class MyGamesViewBinder extends NoOpBinder {
    final MyGamesAdapter owner;
    final String tag;

    MyGamesViewBinder(MyGamesAdapter owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void bind(ItemViewHolder itemViewHolder, Object itemObject) {
        // Reads owner.flyAnimation again on every bind, so holders bound after the first animation
        // get the starter.
        if ((itemViewHolder instanceof RCBaseViewHolder)) {
            ((RCBaseViewHolder) itemViewHolder).setStatSource(this.tag);
            ((RCBaseViewHolder) itemViewHolder).setDownloadListener(this.owner.flyAnimation);
        }
    }
}
