/*
 * Builds the emoticon group of a downloaded package from files under the download manager's root.
 * Package info comes from the package's own configs and falls back to the database record; entries
 * are then sorted by index and each becomes a bean with file-scheme paths. Emoticons whose files
 * exist are reported to EmoticonManager for URL-to-file lookup.
 */
package cn.brivovia.library.emoticon;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.emoticon.model.EmoticonDownloadManager;
import cn.brivovia.library.emoticon.model.dao.EmoticonPackageDao;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.imageloader.NGScheme;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;

import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 可下载的表情
 */
public class PackageEmoticon extends EmoticonBean {

    private EmoticonPackageDao packageDao = ReflectiveInstanceCache.getOrCreate(EmoticonPackageDao.class);

    public PackageEmoticon() {
    }


    @Override
    public String getEmoticonPackagePath() {
        // Example: root "/data/emo" and pkgId "p1" give "/data/emo/p1". pkgId is set by
        // EmoticonManager.loadEmoticonSet before loading.
        return EmoticonDownloadManager.getInstance().getRootPath() + File.separator + pkgId;
    }

    @Override
    public EmoticonBean createInstance() {
        return new PackageEmoticon();
    }


    @Override
    public EmoticonGroup loadEmoticonSet(Context context) {
        EmoticonGroup groups = null;

        final String dir = getEmoticonPackagePath();

        EmoticonPackageInfo pack = readConfigsForPackage();
        if (pack == null) {
            // The database record is used only when the package yields no config.
            pack = packageDao.qryInfoByPkgId(pkgId);
        }

        if (pack != null) {
            groups = new EmoticonGroup(
                    EmoticonType.PackageEmoticon, pack.getPkgId(), pack.getTitle(), pack.getLogoUrl());
            List<EmoticonInfo> list = pack.getEmoticons();
            if (list == null || list.isEmpty()) {
                // An info with no emoticons yields null rather than an empty group, so
                // EmoticonManager stores nothing for it.
                return null;
            }

            // Sorts the list returned by the package in place, by index.
            Collections.sort(list, new Comparator<EmoticonInfo>() {
                @Override
                public int compare(EmoticonInfo lhs, EmoticonInfo rhs) {
                    // Collections.sort is stable, so entries with equal index keep their config
                    // order.
                    return Integer.compare(lhs.getIndex(), rhs.getIndex());
                }
            });

            for (EmoticonInfo config : list) {
                EmoticonBean bean = createInstance();
                bean.setPkgId(pkgId);
                bean.setWord(config.getWord());
                // Thumbnail and image names are resolved under the package directory and wrapped
                // with the file scheme.
                bean.setThumbFileName(NGScheme.FILE.wrap(dir + File.separator + config.getThumbFileName()));
                bean.setFileName(NGScheme.FILE.wrap(dir + File.separator + config.getFileName()));
                bean.setCode(config.getCode());
                bean.setType(pack.getType());
                bean.setOriginalUrl(config.getOriginalUrl());
                bean.setThumb(config.getThumb());
                bean.setUrl(config.getUrl());
                // A positive package size overrides the item size. Example: package width 120 and
                // item width 80 give 120; package width 0 gives 80.
                if (pack.getWidth() > 0) {
                    bean.setWidth(pack.getWidth());
                } else {
                    bean.setWidth(config.getWidth());
                }
                if (pack.getHeight() > 0) {
                    bean.setHeight(pack.getHeight());
                } else {
                    bean.setHeight(config.getHeight());
                }
                bean.setFormat(config.getFormat());
                groups.add(bean);
                if (!TextUtils.isEmpty(config.getFileName())) {
                    File file = new File(URI.create(bean.getFileName()));
                    // Only files present on disk are recorded, so getLocalFileName returns the URL
                    // unchanged for missing ones.
                    if (file.exists()) {
                        EmoticonManager.getInstance().recordFileName(bean);
                    }
                }
            }
        }

        return groups;


    }

    @Override
    public String getEmoticonRegex() {
        // Matches a bracketed run of word characters such as "[smile]".
        return "\\[\\w+\\]";
    }
}
