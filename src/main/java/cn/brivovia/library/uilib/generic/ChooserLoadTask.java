/*
 * Fetches a list for a MultiImageChooser and hands it to the chooser's adapter. doInBackground
 * asks the chooser's data provider and returns null when there is none. onPostExecute reads its
 * argument as a List.
 */
package cn.brivovia.library.uilib.generic;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.brivovia.library.thread.task.async.BackgroundTask;

final class ChooserLoadTask extends BackgroundTask {
	final MultiImageChooser chooser;
	ChooserLoadTask(MultiImageChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return chooser.dataProvider != null ? chooser.dataProvider.getData() : null;
	}

	@Override
	protected final void onPostExecute(Object param) {
		List data = (List) param;
		if (data != null) {

			// A null result leaves the view and adapter untouched. An empty list hides the first
			// child of the empty view, if that view is a ViewGroup.
			if (data.size() == 0 && chooser.getEmptyView() instanceof ViewGroup) {
				ViewGroup emptyView = (ViewGroup) chooser.getEmptyView();
				if (emptyView.getChildAt(0) != null) {
					((ViewGroup) chooser.getEmptyView()).getChildAt(0).setVisibility(View.GONE);
				}
			}

			if (chooser.adapter != null) {
				chooser.adapter.paths = data;
				chooser.adapter.notifyDataSetChanged();
			}
		}
	}
}
