/*
 * When more rows are requested, calls loadThemes again with the list's current display limit,
 * type, sort mode and page number, plus pageInfo.nextPage, 20 and true as the last arguments.
 */
package cn.brivovia.modules.forum.fragment;

final class ThemeListLoadMoreListener implements in.srain.cube.views.ptr.loadmore.LoadMoreHandler {
    final ThemeListFragment fragment;

    ThemeListLoadMoreListener(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void a() {
        ThemeListFragment themeListFragment = this.fragment;
        themeListFragment.loadThemes(themeListFragment.dataModel.displayLimit, themeListFragment.dataModel.listType, themeListFragment.dataModel.sortMode, themeListFragment.dataModel.pageNo, themeListFragment.dataModel.pageInfo.nextPage, 20, true);
    }
}
