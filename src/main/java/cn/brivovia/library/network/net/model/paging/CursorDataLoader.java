/*
 * Loads a cursor-paged list in the background. load() takes params for the empty tag and runs a
 * RefreshTask, while nextPage() takes params for the data source's current tag and runs a
 * NextPageTask, both on an IO thread at higher priority. Each task either answers from an optional
 * PageCache or issues a GenericRequest whose callback writes the fetched list back into this
 * loader's DataSource before telling the listener.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.ThrottledExecutor;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.base.Preconditions;

public class CursorDataLoader<T> implements CursorLoader<T, Bundle> {
    private static final String TAG = CursorDataLoader.class.getSimpleName();
    private DataSource dataSource;
    /**
     * Shared by every loader: the refresh and next-page callbacks enqueue their cache-writing
     * tasks here, so such tasks from all loaders pass through this one executor.
     */
    static ThrottledExecutor cache;

    static {
        cache = new ThrottledExecutor(8);
    }

    public CursorDataLoader(PagingParams params) {
        dataSource = new DataSource(params);
    }

    @Override
    public final DataSource getDataSource() {
        // If the field is null, a DataSource is recreated with the no-argument constructor, so
        // callers never get null, but the new one is not given the constructor's PagingParams.
        if (dataSource == null) {
            dataSource = new DataSource();
        }

        return dataSource;
    }

    @Override
    public final void load(PageListener<T, Bundle> listener, boolean refresh) {
        Preconditions.checkNotNull(listener);

        DataSource source = getDataSource();
        getDataSource();
        // The empty tag is the only thing distinguishing a load's params from nextPage's, which
        // asks with the data source's current tag.
        PagingParams params = source.getParams("");

        TaskExecutor.execute(new RefreshTask(this, ThreadType.IO, ThreadPriority.HIGHER, params, refresh, listener));
    }

    @Override
    public final void nextPage(PageListener<T, Bundle> listener) {
        Preconditions.checkNotNull(listener);

        String tag = getDataSource().getTag();
        PagingParams params = getDataSource().getParams(tag);

        TaskExecutor.execute(new NextPageTask(this, ThreadType.IO, ThreadPriority.HIGHER, params, listener));
    }

    @Override
    public int hashCode() {
        return getDataSource().hashCode();
    }

    /**
     * The cursor of the next page ("" before the first page).
     */
    public final String getCursor() {
        return getDataSource().getTag();
    }

    @Override
    public final String getKey() {
        return getDataSource().key.toString();
    }
}
