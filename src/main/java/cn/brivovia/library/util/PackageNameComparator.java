/*
 * Orders PackageInfo objects by package name with String.compareTo, so uppercase letters sort
 * before lowercase; AppUtils uses it to sort installed packages.
 */
package cn.brivovia.library.util;

import android.content.pm.PackageInfo;

import java.util.Comparator;

final class PackageNameComparator implements Comparator{
    @Override
    public int compare(Object object, Object object1) {
        PackageInfo pkgInfo = (PackageInfo) object;
        PackageInfo pkgInfo2 = (PackageInfo) object1;
        return pkgInfo.packageName.compareTo(pkgInfo2.packageName);
    }
}
