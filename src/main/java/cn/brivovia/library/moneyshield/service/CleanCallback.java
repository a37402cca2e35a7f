/*
 * Collects the selected junk of a clean tree into the caller's lists that the cleaners take, and
 * adds the bytes of each kind to a counter. CleanTree.accept calls visit once for each checked
 * leaf below the root. The leaf's data decides the list, and for an AppInfo the scan type of its
 * level-0 group decides between memory and cache.
 */
package cn.brivovia.library.moneyshield.service;

import cn.brivovia.library.moneyshield.model.AppJunkItem;
import cn.brivovia.library.moneyshield.model.CleanData;
import cn.brivovia.library.moneyshield.model.CleanTree;
import cn.brivovia.library.moneyshield.util.CleanReporter;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.List;

/**
 * Sorts the selected junk items of a tree into the lists the cleaners take, counting the bytes of
 * each kind.
 */
final class CleanCallback implements CleanTree.CleanVisitor {
    private final List cacheItems;
    private final CleanReporter.CleanCounter counter;
    private final List<PkgJunkInfo> pkgJunkItems;
    private final List<AppInfo> appInfos;
    private final List<JunkData.JunkFile> apkJunkFiles;
    private final List<JunkData.JunkFile> residualFiles;

    CleanCallback(List cacheItems, CleanReporter.CleanCounter counter, List<PkgJunkInfo> pkgJunkItems,
                  List<AppInfo> appInfos, List<JunkData.JunkFile> apkJunkFiles, List<JunkData.JunkFile> residualFiles) {
        this.cacheItems = cacheItems;
        this.counter = counter;
        this.pkgJunkItems = pkgJunkItems;
        this.appInfos = appInfos;
        this.apkJunkFiles = apkJunkFiles;
        this.residualFiles = residualFiles;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void visit(CleanTree.CleanGroup leaf) {
        // Rows of other node types are left out, as are leaves whose data is null or of a type not
        // matched below.
        if (!(leaf instanceof AppJunkItem)) {
            return;
        }
        Object data = ((AppJunkItem) leaf).data;
        // A leaf's own size, since an AppJunkItem without children returns its size field.
        long size = leaf.getSize();
        if (data instanceof AppInfo) {
            // An AppInfo sits under either the memory group or the cache group; memory apps go to
            // appInfos and add nothing to the counter.
            if (CleanData.typeOf(leaf) == CleanData.TYPE_MEMORY) {
                appInfos.add((AppInfo) data);
            } else {
                cacheItems.add(data);
                counter.systemCache += size;
            }
        } else if (data instanceof PkgJunkInfo) {
            pkgJunkItems.add((PkgJunkInfo) data);
            counter.appCache += size;
        } else if (data instanceof JunkData.JunkApk) {
            apkJunkFiles.add((JunkData.JunkFile) data);
            counter.apkJunk += size;
        } else if (data instanceof JunkData.JunkResidual) {
            residualFiles.add((JunkData.JunkFile) data);
            counter.uninstallResidue += size;
        }
    }
}
