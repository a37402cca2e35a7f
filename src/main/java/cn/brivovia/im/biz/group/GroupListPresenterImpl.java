/*
 * Feeds the group list into a ListView. A GroupListObserver built on the group model fetches the
 * groups, and each loaded or updated list replaces the adapter's items while the caller's
 * ListCallback is told the count. setListView attaches the adapter, and onDestroy releases the
 * observer.
 */
package cn.brivovia.im.biz.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ListView;

import cn.brivovia.im.base.model.GroupListObserver;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.group.adapter.GroupListAdapter;
import cn.brivovia.modules.im.biz.GroupListPresenter;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import java.util.List;

public class GroupListPresenterImpl extends GroupListPresenter {

    private GroupListObserver mGroupListViewModel = new GroupListObserver(ImBizManager.getInstance().getGroupModel());

    private GroupListAdapter mAdapter;

    public GroupListPresenterImpl(Context context) {
        mAdapter = new GroupListAdapter<>(context);
    }

    @Override
    public void onDestroy() {
        mGroupListViewModel.release();
    }

    @Override
    public void setListView(ListView listView, boolean isCompact) {
        mAdapter.setCompact(isCompact);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void loadDataList(boolean force, final ListCallback callback) {
        // onLoadFinished fires before the request is even made, so the caller's refresh state ends
        // at once, not when data arrives.
        if(callback != null){// 刷新状态
            callback.onLoadFinished();
        }

        // The inverse of force is passed, so a forced load sends false.
        mGroupListViewModel.requestGroupList(!force, new LoadCallback() {
            @Override
            public void onUpdated(@Nullable Object data) {
                handleUpdated((List<GroupInfo>) data);
            }

            @Override
            public void onLoaded(@Nullable Object data) {
                handleLoaded((List<GroupInfo>) data);
            }

            public void handleLoaded(@Nullable List<GroupInfo> data) {
                notifyChanged(data);
            }

            public void handleUpdated(@Nullable List<GroupInfo> data) {
                notifyChanged(data);
            }

            // Loaded and updated lists go the same way. A list of 3 groups reports 3 to
            // onItemRemoved and replaces the adapter items, while a null list reports
            // onItemLoaded(0, null) and leaves the adapter as it was.
            void notifyChanged(List<GroupInfo> data) {
                if(data != null) {
                    if (callback != null) {
                        callback.onItemRemoved(data.size());
                    }
                    mAdapter.setItems(data);
                } else{
                    if(callback != null){
                        callback.onItemLoaded(0, null);
                    }
                }
            }
        });
    }
}
