/*
 * Pages through one forum's user list for a chosen list type, keeping a single PageIndexPaging
 * that tracks where the next page starts. refresh and reload reset that paging and fetch the first
 * page; loadData fetches the page after the last one loaded. Each fetch goes through
 * ForumUserRequestTask and stores the returned page info into the paging before calling back. The
 * caller receives that same paging object, so hasMore answers for the latest page.
 */
package cn.brivovia.modules.forum.forumuser.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.PageIndexPaging;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.forum.forumuser.model.Task.ForumUserRequestTask;
import cn.brivovia.modules.forum.forumuser.model.pojo.ForumUserData;

import java.util.List;

/**
 * 板块用户列表数据源
 */

public class ForumUserListModel implements PagedDataSource<List<ForumUserData>, PageIndexPaging> {

    /**
     * Shared by every load and updated on each success; callers receive this same instance.
     */
    private PageIndexPaging paging = new PageIndexPaging();

    private boolean loading = false;

    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 20;
    private int type;
    private int fid;

    public PageIndexPaging getPaging() {
        return paging;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes which endpoint later loads use; paging is not reset.
     */
    public void setType(int type) {
        this.type = type;
    }


    public ForumUserListModel(int type, int fid) {
        this.type = type;
        this.fid = fid;
    }


    /**
     * Does the same as refresh: resets paging and fetches the first page index.
     */
    @Override
    public void reload(boolean silent, ListDataCallback<List<ForumUserData>, PageIndexPaging> callback) {
        getPaging().resetPage();
        loadPage(getPaging().firstPageIndex(), callback);
    }

    @Override
    public void loadData(ListDataCallback<List<ForumUserData>, PageIndexPaging> callback) {
        loadPage(getPaging().nextPageIndex(), callback);
    }

    public void refresh(ListDataCallback<List<ForumUserData>, PageIndexPaging> callback) {
        getPaging().resetPage();
        loadPage(getPaging().firstPageIndex(), callback);
    }

    @Override
    public boolean hasMore() {
        return getPaging().hasNext();
    }


    /**
     * Both outcomes are forwarded as they come, except that the PageInfo is absorbed into the
     * paging before onSuccess is called.
     */
    private void loadPage(int page, final ListDataCallback<List<ForumUserData>, PageIndexPaging> callback) {
        ForumUserRequestTask
                .getTask(fid, type, page, PAGE_SIZE)
                .execute(new ListDataCallback<List<ForumUserData>, PageInfo>() {
                    @Override
                    public void onSuccess(List<ForumUserData> forumUserDatas, PageInfo pageInfo) {
                        getPaging().setPageInfo(pageInfo);
                        callback.onSuccess(forumUserDatas, getPaging());
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }


}
