/*
 * Data set observer that makes its NGLineBreakLayout refresh each time the observed data reports a
 * change.
 */
package cn.brivovia.library.uilib.generic;

import android.database.DataSetObserver;

final class LineBreakLayoutObserver extends DataSetObserver {
	final NGLineBreakLayout owner;
	LineBreakLayoutObserver(NGLineBreakLayout view) {
		owner = view;
	}

    @Override
    public final void onChanged() {
        super.onChanged();
        owner.refresh();
    }
}
