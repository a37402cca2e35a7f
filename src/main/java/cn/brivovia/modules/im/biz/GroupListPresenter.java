/*
 * Abstract base for a group list presenter that binds a ListView and loads the list, optionally
 * from cache. It reports completion, removed rows and loaded rows with their titles through the
 * ListCallback passed to each loadDataList call.
 */
package cn.brivovia.modules.im.biz;

import android.widget.ListView;

import java.io.Serializable;

public abstract class GroupListPresenter implements Serializable {

    public interface ListCallback {
        public void onLoadFinished();
        public void onItemRemoved(int position);
        public void onItemLoaded(int position, String groupTitle);
    }

    public abstract void setListView(ListView listView, boolean shouldFingerScrollAsc);

    public abstract void loadDataList(boolean useCache, ListCallback ListCallback);

    public abstract void onDestroy();
}
