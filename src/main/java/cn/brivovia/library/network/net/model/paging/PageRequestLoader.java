/*
 * Loads pages through PageIndexRequest, reusing the helper's PagingParams and setting a new page
 * number on them for each request. loadFirstPage resets the helper and asks for page 1, and
 * loadNextPage asks the helper which page comes next. TaskCallback writes the returned page info
 * back into the helper.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.util.check.Checks;

public class PageRequestLoader<T> extends PagingSupport<T, Bundle> {

	public PageRequestLoader() {
		super();
	}

	/**
	 * 分页请求Loader,设置初始请求
	 */
	public PageRequestLoader(PagingParams pagingParams) {
		super(pagingParams);
	}

	/**
	 * 加载下一页
	 */
	@Override
	public final void loadNextPage(PageListener<T, Bundle> l) {
		Checks.checkNotNull(l);
		// The helper's Integer is unboxed when it is passed to createTask, so it must not be null.
		Integer currPageToLoad = getHelper().getPageToLoad();
		BaseNetRequest task = createTask(currPageToLoad);
		execute(task, l);
	}

	/**
	 * 加载第一页
	 */
	@Override
	public final void loadFirstPage(PageListener<T, Bundle> l, boolean refreshAll) {
		Checks.checkNotNull(l);
		getHelper().reset();
		getHelper();
		Integer firstPage = 1;
		BaseNetRequest task = createTask(firstPage);
		execute(task, l);
	}

	public BaseNetRequest createTask(int page) {
		PagingHelper pageLoaderHelper = getHelper();
		Checks.checkNotNull(pageLoaderHelper.pagingParams);
		PagingParams params = pageLoaderHelper.pagingParams;
		// 每页 10 条
		PagingParams.PageParams pageParams = (PagingParams.PageParams) PagingParams.ParamsPageFactory.INSTANCE.apply(page, 10);
		// The shared params object is changed in place, so every request built by this loader
		// carries the latest page number.
		params.pageParams = pageParams;
		BaseNetRequest task = new PageIndexRequest(params);
		return task;
	}

	public void execute(BaseNetRequest task, final PageListener<T, Bundle> l) {

		if (task == null || l == null) {
			throw new IllegalArgumentException("BrivoViaRequestTask is null");
		}
        task.requestWithBundleCallback(new TaskCallback(this, l));
	}


	/**
	 * The last page loaded (its page info), or null before any page came back.
	 */
	public final LoadedPage getPageResult() {
		cn.brivovia.library.uilib.model.pojo.PageInfo pageInfo = getHelper().getPageInfo();
		// Wraps the helper's page info by reference; it does not copy it.
		return pageInfo == null ? null : new LoadedPage(pageInfo);
	}

	public static final class LoadedPage {
		public final cn.brivovia.library.uilib.model.pojo.PageInfo page;

		LoadedPage(cn.brivovia.library.uilib.model.pojo.PageInfo page) {
			this.page = page;
		}
	}
}
