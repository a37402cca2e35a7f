package cn.brivovia.gamemanager.game.open.test.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.newgame.fragment.NewGameHomeFragment;
import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * The end row's button of the open-test list: it opens the new-game home on its first tab.
 */
final class NewGameClickListener implements View.OnClickListener {
    final EndViewHolder holder;

    NewGameClickListener(EndViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        GenericFramework.getInstance().getEnvironment().startFragment(NewGameHomeFragment.class.getName(), null);
    }
}
