/*
 * Click listener for one ListDialog row that passes the row's text to the owner's
 * OnItemClickListener.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ListDialog owner;
    final int position;
    final String text;

    ItemClickListener(ListDialog owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so it may be assigned after the rows are built; with
        // none set, the click does nothing.
        if (owner.listener != null) {
            owner.listener.onItemClick(text);
        }
    }
}
