/*
 * Contract for paged data sources: refresh, load more, report remaining pages.
 */
package cn.brivovia.modules.base;

public interface PagingController {

	boolean hasMore();

	void refresh();

	void loadMore();

}
