/*
 * Adapts an NGCall-based paging call to the PagingSupport listener API. A subclass supplies the
 * call field and convertResponse. loadFirstPage resets the paging helper and then requests a
 * refresh, while loadNextPage requests the next page. Both route the reply through LoaderCallback,
 * which converts the response, copies any server page info into the helper and reports to the
 * listener.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGCallback;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.base.model.page.index.IndexPageResponse;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

import java.util.List;

public abstract class MasoPageLoader<T extends NGResponse, E> extends PagingSupport<E, Bundle>{

	public abstract E convertResponse(T response);

	public NGCall<T> call;


    /**
     * Accepts a null listener, in which case the failure is not reported to anyone.
     */
    static void notifyError(PageListener l, int code, String msg) {
		if (l != null) {
			l.onFailure(code, msg);
		}
	}

	/**
	 * When no call has been set, the listener gets code -1 with an empty message, and the load is
	 * skipped.
	 */
	private boolean hasCall(PageListener<List<TopicInfo>, Bundle> l) {
		if(call == null) {
			notifyError(l,-1,"");
			StatLogger.log("maso get call null!");
			return false;
		}
		return true;
	}

	/**
	 * 加载下一页
	 */
	@Override
	public final void loadNextPage(PageListener l) {
		if(hasCall(l)) {
			call.asynNextPageCallbackOnUI(new LoaderCallback(l));
		}
	}

	/**
	 * 加载第一页
	 */
	@Override
	public final void loadFirstPage(PageListener l, boolean refreshAll) {
		if(hasCall(l)) {
			// Reset runs before the refresh request, so the reply's page info is written into a
			// freshly reset helper.
			getHelper().reset();
			call.asynRefreshCallbackOnUI(new LoaderCallback(l));
		}
	}

	/**
	 * 回调
	 */
	private class LoaderCallback implements NGCallback<T> {

		PageListener<E,Bundle> listener;

		public LoaderCallback(PageListener<E, Bundle> l){
            this.listener = l;
        }

		@Override
		public void onResponse(Call<T> call, T response) {
			// 解析数据
			E result = convertResponse(response);
			// A null conversion ends the callback with code -1 before the helper's page info is
			// touched.
			if(result == null) {
				notifyError(listener,-1,"convert failed!");
				return;
			}

			// 更新分页信息
			if (response != null && response.result instanceof IndexPageResponse){
				IndexPageResponse pageResponse = (IndexPageResponse) response.result;
				if (pageResponse.page != null){
                    PageInfo pageInfo = new PageInfo();
					pageInfo.currPage = pageResponse.page.currPage;
					pageInfo.pageCount = pageResponse.page.pageCount;
					pageInfo.nextPage = pageResponse.page.nextPage;
					pageInfo.size = pageResponse.page.size;
					pageInfo.total = pageResponse.page.total;
					pageInfo.totalPage = pageResponse.page.totalPage;
					getHelper().setPageInfo(pageInfo);
				}
			}

			// 回调
			Bundle bundle = new Bundle();
			if(listener != null) {
				listener.onSuccess(result, bundle);
			}
		}

        @Override
        public void onFailure(Call<T> call, NGState state) {
			notifyError(listener, state.code, state.msg);
        }
    }
}
