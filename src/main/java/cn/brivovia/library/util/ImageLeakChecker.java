/*
 * Debug-only check that reports image views still held by the image loader after they have left
 * the current screen. getVisibleImageViews walks the foreground activity's view tree for
 * NGImageView instances, fetches the loader's locked views through a test class loaded by
 * reflection, and keeps the locked views not found in the tree. checkLeaks compares the size of
 * that list with the previous call's. When the size has not shrunk, it reports each view-and-URL
 * pair once to StatCollector under NGIVLeak.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatCollector;
import cn.brivovia.library.stat.log.StatLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 检查图片View的泄露
 */
public final class ImageLeakChecker {

    // 已报告的重复图片
    private static Map<String, String> reportedLeaks = new HashMap<String, String>();

    /**
     * Size of the leftover list from the previous check; 0 means there is no baseline yet, so the
     * first check only records the count.
     */
    private static int lastImageCount = 0;

    /**
     * Resolved once by reflection and reused on later calls.
     */
    private static Method lockedImageMethod = null;

    private static Comparator viewHashComparator = new ViewHashComparator();

    /**
     * 检查图片重复
     */
    public static void checkLeaks(BaseFragment f) {
        if (!StatLogger.isDebug())
            return;
        List<NGImageView> currentAllViews = getVisibleImageViews();
        if (currentAllViews == null || currentAllViews.size() <= 0)
            return;

        // Example: counts 3 then 5 report on the second call, while counts 5 then 2 only reset the
        // baseline to 2. An empty list returns earlier without touching the baseline.
        if (lastImageCount != 0 && lastImageCount <= currentAllViews.size()) {
            lastImageCount = currentAllViews.size();
            for (NGImageView iv : currentAllViews) {
                // The key combines hashCode and URL, so the same view with a new URL is reported
                // again, while a repeated pair is never reported twice in the life of the process.
                String hash = iv.hashCode() + "#" + iv.getURL();
                if (!reportedLeaks.containsKey(hash)) {
                    final String leakedFragment = f.getClass().getName() + "#" + iv.getURL();
                    reportedLeaks.put(hash, leakedFragment);

                    StatCollector.getInstance().collect("NGIVLeak", leakedFragment);
                }
            }
        } else {
            lastImageCount = currentAllViews.size();
        }

    }

    /**
     * 从一个顶层的容器View开始，遍历出所有的NGImageView对象
     */
    private static void collectImageViews(List<View> allViewsList, View parent) {
        // Walks depth-first; an NGImageView is collected without looking inside it, and the
        // starting view itself is never collected.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) parent;
        final int cc = container.getChildCount();
        View child;
        for (int i = 0; i < cc; i++) {
            child = container.getChildAt(i);
            if (child instanceof NGImageView) {
                allViewsList.add(child);
                continue;
            } else if (child instanceof ViewGroup) {
                collectImageViews(allViewsList, child);
            }
        }
    }

    /**
     * Returns the elements of i1 that do not appear in i2, in i1's order. Membership is tested by
     * identity rather than equals, so the result does not depend on how the inputs were sorted.
     */
    private static List mergeSortedByHash(Iterator i1, Iterator i2) {
        List list = new ArrayList();

        Map seen = new IdentityHashMap();
        while (i2.hasNext()) {
            seen.put(i2.next(), Boolean.TRUE);
        }
        while (i1.hasNext()) {
            Object v1 = i1.next();
            if (!seen.containsKey(v1)) {
                list.add(v1);
            }
        }
        return list;
    }

    /**
     * 返回当前测试环境的前台Activity中交给ImageLoader加载图片的View
     * <p/>
     * 实现：从Activity中获取所有的image
     * view，然后跟ImageLoader到的去比较。因此只应该用在测试环境，请用{@link StatLogger#isDebug()}来判断．
     */
    private static List<NGImageView> getVisibleImageViews() {
        if (!StatLogger.isDebug()) {
            return null;
        }

        List<NGImageView> ret = new ArrayList<NGImageView>();

        // With no foreground activity the result is an empty list.
        Activity a = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        if (a == null)
            return ret;
        View topView = a.getWindow().getDecorView();

        List<View> allImageViews = new ArrayList<View>();
        collectImageViews(allImageViews, topView);

        try {
            if (lockedImageMethod == null) {
                Class c = Class.forName("com.alralix.core.TestVisitor");
                lockedImageMethod = c.getDeclaredMethod("getLockedImageView");
                lockedImageMethod.setAccessible(true);
            }

            List<View> list;
            // The target method is static, so the receiver passed is null.
            list = (List<View>) lockedImageMethod.invoke(null);

            // 列表较大时先按hashCode排序再合并比较
            if (allImageViews.size() > 20 && list.size() > 10) {
                Collections.sort(allImageViews, viewHashComparator);
                Collections.sort(list, viewHashComparator);
                ret = mergeSortedByHash(list.iterator(), allImageViews.iterator());
            } else {
                boolean found;
                for (View vp : list) {
                    found = false;
                    for (View vv : allImageViews) {
                        if (vp == vv) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        ret.add((NGImageView) vp);
                    }
                }
            }
        } catch (Throwable e) {

        }

        // Any failure, including the test class being absent, leaves only what was collected
        // before it, usually nothing.
        return ret;
    }

}
