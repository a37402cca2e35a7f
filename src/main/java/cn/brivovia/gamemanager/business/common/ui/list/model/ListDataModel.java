package cn.brivovia.gamemanager.business.common.ui.list.model;

/**
 * The name some list models use for a {@link PagedDataSource}: load a page, reload, has more.
 */
public interface ListDataModel<T, E> extends PagedDataSource<T, E> {
}
