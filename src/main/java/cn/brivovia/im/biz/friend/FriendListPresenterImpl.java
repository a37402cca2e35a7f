/*
 * Supplies a friend list view with data. FriendListObserver delivers the friend list, and the
 * presenter assigns each entry a section letter from the first character of its name. It then
 * sorts the list with FriendInfoComparator, puts it into a FriendAdapter and tells the view
 * callback the load has finished. Position, section and item queries are passed straight to the
 * adapter, so they reflect the last list applied. setListView must attach the adapter before
 * anything shows, and onDestroy releases the observer.
 */
package cn.brivovia.im.biz.friend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import cn.brivovia.im.base.model.FriendListObserver;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.friend.adapter.FriendAdapter;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.modules.im.biz.FriendListPresenter;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;

import java.util.Collections;
import java.util.List;

public class FriendListPresenterImpl extends FriendListPresenter {
    /**
     * Created with the presenter from the IM environment and released in onDestroy; loadDataList
     * still checks it for null before use.
     */
    private FriendListObserver mFriendListViewModel = new FriendListObserver(ImBizManager.getInstance().getImEnvironment());
    private FriendAdapter<FriendInfo> mFriendAdapter;

    @Override
    public void onDestroy() {
        mFriendListViewModel.release();
    }

    /**
     * The adapter is built here, but it appears on screen only once setListView attaches it.
     */
    public FriendListPresenterImpl(Context context) {
        this.mFriendAdapter = new FriendAdapter<>(context);
    }

    @Override
    public void setListView(ListView listView, boolean isFloatAlphabet) {
        this.mFriendAdapter.setFloatStyle(isFloatAlphabet);
        listView.setAdapter(this.mFriendAdapter);
    }

    @Override
    public void loadDataList(boolean fromLocal) {
        if (this.mFriendListViewModel != null) {
            // fromLocal ^ true is the negation of fromLocal, so passing true sends false to
            // requestFriendList. Both onLoaded and onUpdated end in applyList, so each delivery
            // replaces the adapter's items.
            this.mFriendListViewModel.requestFriendList(fromLocal ^ true, new LoadCallback() {
                @Override
                public void onLoaded(@Nullable Object data) {
                    onUpdatedList((List) data);
                }

                @Override
                public void onUpdated(@Nullable Object data) {
                    onLoadedList((List) data);
                }

                public void onLoadedList(@Nullable List<FriendInfo> friendInfoList) {
                    applyList(friendInfoList);
                }

                public void onUpdatedList(@Nullable List<FriendInfo> friendInfoList) {
                    applyList(friendInfoList);
                }

                // Sorts the list in place before handing it to the adapter. The views callback is
                // notified after every delivery, including a null list, which sortFriendList
                // skips.
                void applyList(List<FriendInfo> list) {
                    sortFriendList(list);
                    FriendListPresenterImpl.this.mFriendAdapter.setItems(list);
                    if (mViewsCallback != null) {
                        mViewsCallback.onLoadFinished();
                    }
                }
            });
        }
    }

    @Override
    public int getListPositionForSection(int position) {
        return this.mFriendAdapter.getPositionForSection(position);
    }

    @Override
    public int getSectionForPosition(int position) {
        return this.mFriendAdapter.getSectionForPosition(position);
    }

    @Override
    public int getListItemCount() {
        return this.mFriendAdapter.getCount();
    }

    @Override
    public Object getListItemObject(int position) {
        return this.mFriendAdapter.getItem(position);
    }

    @Override
    public long getListItemId(int position) {
        return this.mFriendAdapter.getItemId(position);
    }

    private void sortFriendList(List<FriendInfo> friendInfoList) {
        if (friendInfoList != null) {
            for (FriendInfo info : friendInfoList) {
                if (info != null) {
                    // Only entries with no sortLetters and a non-empty name get a letter, so
                    // letters already present are kept. The first character of the converted text
                    // is upper-cased: "zhang" gives "Z", while a leading digit or symbol gives
                    // "#".
                    if (TextUtils.isEmpty(info.sortLetters) && !TextUtils.isEmpty(info.name)) {
                        String romaji = converterToFirstSpell(info.name);
                        if (!TextUtils.isEmpty(romaji)) {
                            String sortStr = romaji.substring(0, 1).toUpperCase();
                            if (sortStr.matches("[A-Z]")) {
                                info.sortLetters = sortStr;
                            } else {
                                info.sortLetters = "#";
                            }
                        }
                    }
                }
            }
            // Sorts in place with FriendInfoComparator, which puts entries without letters first
            // and "#" entries after the lettered ones.
            Collections.sort(friendInfoList, new FriendInfoComparator());
        }
    }

    /**
     * Only the first character goes to extractText; if that yields nothing, the whole name is
     * returned instead. The caller guarantees a non-empty name, which substring(0, 1) needs.
     */
    private String converterToFirstSpell(String chines) {
        String text = StringUtils2.extractText(chines.substring(0, 1));
        if (TextUtils.isEmpty(text)) {
            return chines;
        }
        return text;
    }
}
