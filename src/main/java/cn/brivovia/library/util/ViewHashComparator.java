/*
 * Orders views by the difference of their hashCode values for ImageLeakChecker's sort; for
 * example, hashes 5 and 9 compare as -4. It also overrides equals to compare hash codes.
 */
package cn.brivovia.library.util;

import android.view.View;

import java.util.Comparator;

/**
 * 用在{@link ImageLeakChecker}中按hashCode对View排序
 */
final class ViewHashComparator implements Comparator {

    @Override
    public int compare(Object object, Object object1) {
        View view = (View) object;
        View another = (View) object1;
        return view.hashCode() - another.hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
        return hashCode() == obj.hashCode();
    }
}
