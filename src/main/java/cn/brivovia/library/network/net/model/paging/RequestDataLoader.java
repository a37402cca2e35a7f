/*
 * Older page-number loader; subclasses supply the Request for a page and the parser for its
 * response. refresh discards the current PageInfo and requests page 1, and nextPage requests
 * mPageInfo.nextPage. doSendRequest sends the request through the BrivoViaRequestManager singleton
 * and stores the PageInfo found under the response's "page" key. It then reports to mCallback,
 * which is the callback passed most recently, not necessarily the one in use when that request was
 * sent.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.protocal.model.PageInfo;

/**
 * 数据网络接口请求类，数据按页返回的网络请求类<br/>
 * 此类不再推荐使用
 */
@Deprecated
public abstract class RequestDataLoader<T> {

    public static final int FETCH_PAGE_SIZE = 10;

    /**
     * Overwritten by every refresh and nextPage call, and responses always report to the latest
     * value.
     */
    private DataCallback<T> mCallback;
    private boolean mIsLoadMorePage;
    private PageInfo mPageInfo = new PageInfo();

    /**
     * 刷新第一页
     */
    public int refresh(DataCallback<T> callback) {
        mCallback = callback;
        mPageInfo = new PageInfo();

        doSendRequest(getRequest(1), callback);

        return 1;
    }

    /**
     * 请求下一页
     */
    public int nextPage(DataCallback<T> callback) {
        // A null callback sends nothing and returns -1; refresh has no such check.
        if (callback == null) {
            return -1;
        }
        mCallback = callback;
        int page = 1;
        // Page 1 is requested when there is no page info or nextPage is 0; for example, nextPage 3
        // sends getRequest(3) and returns 3.
        if (mPageInfo == null || mPageInfo.nextPage == 0) {
            page = 1;
        } else {
            page = mPageInfo.nextPage;
        }
        doSendRequest(getRequest(page), callback);

        return page;
    }

    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    /**
     * Returns -1 once a response without a "page" entry has left mPageInfo null.
     */
    public int getPageIndex() {
        if (mPageInfo != null) {
            return mPageInfo.currPage;
        } else {
            return -1;
        }
    }

    public boolean isFirstPage() {
        return mPageInfo != null && mPageInfo.currPage == 1;
    }

    public boolean hasNext() {
        return PageInfo.hasNext(mPageInfo);
    }

    public boolean isLoadMorePage() {
        return mIsLoadMorePage;
    }

    protected abstract Request getRequest(int page);

    /**
     * 解析返回数据
     *
     * @return the parse callback data
     */
    protected abstract T parseCallbackData(Bundle responseData);

    /**
     * 网络请求失败回调，默认直接调用{@link DataCallback#onFailure(String, String)}
     */
    protected void onLoaderRequestError(Request request, Bundle requestArgs,
                                        int errorCode, int subCode, String message,
                                        DataCallback<T> callback) {
        callback.onFailure(String.valueOf(errorCode), message);
    }

    private void doSendRequest(Request request, final DataCallback<T> callback) {
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle data) {
                PageInfo pageInfo = data.getParcelable("page");
                // The page state is updated before parsing and the callback run, so isFirstPage,
                // hasNext and isLoadMorePage already reflect this response inside onSuccess.
                setPageInfo(pageInfo);

                T result = parseCallbackData(data);
                mCallback.onSuccess(result);
            }

            @Override
            public void onRequestError(Request request, Bundle requestArgs, int errorCode, int subCode, String message) {
                // Errors go through the overridable hook, which calls mCallback.onFailure unless a
                // subclass overrides it.
                onLoaderRequestError(request, requestArgs, errorCode, subCode, message, mCallback);
            }
        });
    }

    private void setPageInfo(PageInfo pageInfo) {
        // True only when the new page is past page 1 and past the stored page; for example, stored
        // 2 and new 3 gives true, while new 1 after a refresh gives false.
        mIsLoadMorePage = pageInfo != null
                && mPageInfo != null
                && pageInfo.currPage > 1
                && pageInfo.currPage > mPageInfo.currPage;
        mPageInfo = pageInfo;
    }
}
