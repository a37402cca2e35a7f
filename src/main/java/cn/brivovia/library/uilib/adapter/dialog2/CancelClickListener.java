/*
 * Click listener that cancels the ListDialog it was built for; ListDialog attaches it to the
 * cancel row.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final ListDialog owner;

    CancelClickListener(ListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancel();
    }
}
