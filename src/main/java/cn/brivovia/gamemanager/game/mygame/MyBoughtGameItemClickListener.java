/*
 * On click, hands the URL held by an account-book view holder to UrlJumper.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;

final class MyBoughtGameItemClickListener implements View.OnClickListener {
    final MyBoughtGameFragment.AccountBookViewHolder holder;

    MyBoughtGameItemClickListener(MyBoughtGameFragment.AccountBookViewHolder accountBookViewHolder) {
        this.holder = accountBookViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The URL is read at click time, so a holder that has been given a new url opens the new
        // one.
        UrlJumper.jump(this.holder.url, null);
    }
}
