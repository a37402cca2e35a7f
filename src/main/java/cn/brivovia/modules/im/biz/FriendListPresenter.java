/*
 * Abstract base for a friend list presenter. A subclass binds to a ListView, loads the list,
 * optionally from cache, and maps positions to items, ids and sections. It reports load completion
 * and section changes through the ListCallback stored by setListViewsCallback.
 */
package cn.brivovia.modules.im.biz;

import android.widget.ListView;

import java.io.Serializable;

public abstract class FriendListPresenter implements Serializable {

    /**
     * Null until setListViewsCallback is called; subclasses read it to report progress.
     */
    protected ListCallback mViewsCallback;

    public void setListViewsCallback(ListCallback viewsCallback) {
        mViewsCallback = viewsCallback;
    }

    public interface ListCallback {
        public void onLoadFinished();
        public void onSectionChanged(int sectionId, String title);
    }

    public abstract void setListView(ListView listView, boolean shouldFingerScrollAsc);

    public abstract void loadDataList(boolean useCache);

    public abstract Object getListItemObject(int pos);

    public abstract int getListItemCount();

    public abstract long getListItemId(int pos);

    public abstract int getSectionForPosition(int position);

    public abstract int getListPositionForSection(int section);

    public abstract void onDestroy();
}
