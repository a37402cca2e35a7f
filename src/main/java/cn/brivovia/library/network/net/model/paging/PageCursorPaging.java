/*
 * Cursor paging over a TaskParams. After each load, processData stores the pageFlag of the first
 * and last items, and nextPageIndex hands back that last value as the cursor for the next request,
 * with an empty string standing for the first page. setupTaskPageParams attaches a cursor to the
 * task params, and key and hashCode are taken from the TaskParams, so these three need the
 * constructor that takes one.
 */
package cn.brivovia.library.network.net.model.paging;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.library.network.protocal.model.IPaging;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.check.ArgChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PageCursorPaging implements IPaging<String> {
    private TaskParams mTaskParams;
    /**
     * 第一个id
     */
    private String firstId;
    /**
     * 最后一个id
     */
    private String lastId;

    public PageCursorPaging() {
        super();
    }

    public PageCursorPaging(@NonNull TaskParams taskParams) {
        super();
        ArgChecker.checkNotNull(taskParams);
        mTaskParams = taskParams;
    }

    public TaskParams setupTaskPageParams(String cursor) {
        ArgChecker.checkNotNull(mTaskParams);
        return mTaskParams.appendCursorPage((TaskParams.CursorPage) TaskParams.cursor().apply("cursor", cursor));
    }

    /**
     * 处理数据，缓存第一个和最后一个Id(loadMore使用)
     */
    public void processData(Object list) {
        // Only an ArrayList is read; any other type or an empty list leaves firstId and lastId
        // unchanged.
        if (list instanceof ArrayList) {
            int size = ((ArrayList) list).size();
            if (size > 0) {
                processData(((ArrayList) list).get(0), ((ArrayList) list).get(size - 1));
            }
        }
    }

    private void processData(Object firstData, Object lastData) {
        if (firstData != null) {
            firstId = getId(firstData);
        }
        if (lastData != null) {
            lastId = getId(lastData);
        }
    }

    @Override
    public String firstPageIndex() {
        return "";
    }

    @Override
    public String nextPageIndex() {
        // Example: items whose pageFlag runs from 41 to 50 leave lastId as "50", the next cursor;
        // before any data it is "".
        return TextUtils.isEmpty(lastId) ? "" : lastId;
    }

    // 通过反射读取条目的 pageFlag 字段
    private static String getId(Object o) {
        try {
            // getDeclaredField looks only at the item's own class, not its superclasses; a missing
            // or null field is caught, logged, and yields null.
            Field field = o.getClass().getDeclaredField("pageFlag");
            field.setAccessible(true);
            Object ret = field.get(o);
            return ret.toString();
        } catch (Exception ex) {
            NgLog.warn("PageCursorPaging#getId  pageFlag == null");
            return null;
        }
    }

    @Override
    public int hashCode() {
        return mTaskParams.hashCode();
    }

    /**
     * 获取key
     */
    public String key() {
        return mTaskParams.toString();
    }

}
