/*
 * Cycles the account-value holder's notices: each run shows the next notice, then posts itself
 * again on the holder's handler 3000 ms later, so it keeps repeating every three seconds.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

final class AccountValueRefreshRunnable implements Runnable {
    final IndexAccountValueViewHolder holder;

    AccountValueRefreshRunnable(IndexAccountValueViewHolder indexAccountValueViewHolder) {
        holder = indexAccountValueViewHolder;
    }
    @Override
    public void run() {
        IndexAccountValueViewHolder.showNextNotice(holder);
        holder.handler.postDelayed(this, 3000L);
    }
}
