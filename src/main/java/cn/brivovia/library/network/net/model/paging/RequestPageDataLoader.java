/*
 * Page-number paging built on PageIndexTask, with state kept in the superclass's PageIndexPaging.
 * refresh, nextPage and prePage each turn a page index into a task with page size 10, and
 * doSendRequest runs it. On success the PageInfo under key_page_info is stored in the paging state
 * before onSuccess receives the key_bundle_result list and the full response Bundle. Errors are
 * reported with the error code as a string.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.util.base.Preconditions;

import java.util.ArrayList;

/**
 * 带分页参数的请求接口
 * <p/>
 * 对网络请求的成功和失败分别回调
 * <p/>
 * 默认请求任务{@link #getTask(int)}，API接口返回解析任务 {@link PageIndexTask}
 * <p/>
 * 参数：分页index， 分页大小 10
 *
 * @see PageIndexTask 请求任务
 * @see BrivoViaRequestTask.ResponseBundleCallback API接口返回回调
 */
public class RequestPageDataLoader<T> extends PageDataLoader<T, Bundle> {


    public RequestPageDataLoader() {
        super();
    }

    public RequestPageDataLoader(@NonNull final TaskParams params) {
        super(params);
    }

    @Override
    public void nextPage(@NonNull final ListDataCallback<T, Bundle> callback) {
        Preconditions.checkNotNull(callback);
        doSendRequest(getTask(getPageIndexPaging().nextPageIndex()), callback);
    }

    @Override
    public void refresh(final ListDataCallback<T, Bundle> callback, final boolean force) {
        Preconditions.checkNotNull(callback);
        // The paging state is reset first, so firstPageIndex is computed from cleared state.
        getPageIndexPaging().resetPage();
        doSendRequest(getTask(getPageIndexPaging().firstPageIndex()), callback);
    }

    @Override
    public void prePage(final ListDataCallback<T, Bundle> callback) {
        Preconditions.checkNotNull(callback);
        int pageIndex = getPageIndexPaging().getPageIndex();
        // The index never goes below 1; for example, current page 3 requests page 2, and page 1 or
        // 0 requests page 1.
        doSendRequest(getTask(pageIndex > 1 ? pageIndex - 1 : 1), callback);
    }

    /**
     * 网络请求任务，分页大小为10
     *
     * @param page 页码
     * @return 网络请求
     */
    protected BrivoViaRequestTask getTask(final int page) {
        // Both the page and the fixed size of 10 are written into the paging params; subclasses
        // override this to use another task or size.
        return new PageIndexTask(getPageIndexPaging().setupTaskPageParams(page, 10));
    }

    protected void doSendRequest(final BrivoViaRequestTask task, final ListDataCallback<T, Bundle> callBack) {
        // A null callback also throws this IllegalArgumentException, with the same message.
        if (task == null || callBack == null) {
            throw new IllegalArgumentException("BrivoViaRequestTask is null");
        }

        task.execute(new BrivoViaRequestTask.ResponseBundleCallback() {
            @Override
            public void onFinish(Request request, Bundle resultData) {
                final ArrayList listObjects = resultData.getParcelableArrayList("key_bundle_result");
                PageInfo pageInfo = resultData.getParcelable("key_page_info");
                // The paging state is updated before the callback, so the next nextPage call
                // starts from this response's page info; a missing key_page_info stores null.
                getPageIndexPaging().setPageInfo(pageInfo);
                callBack.onSuccess((T) listObjects, resultData);
            }

            @Override
            public void onError(Request request, long errorCode, int subCode, String errorMsg) {
                callBack.onFailure(String.valueOf(errorCode), errorMsg);
            }
        });
    }

}
